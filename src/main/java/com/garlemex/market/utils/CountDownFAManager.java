package com.garlemex.market.utils;

/**
 * The buy-order list's own countdown, separate from the pay screen's.
 */
public class CountDownFAManager extends CountDownManager {

    public static final class Holder {
        /**
         * Its own instance, with its own handler, tick and listener, apart from CountDownManager's
         * singleton.
         */
        public static final CountDownFAManager INSTANCE = new CountDownFAManager();
    }
}
