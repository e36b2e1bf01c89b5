package com.garlemex.market.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared per-second countdown on the main thread: start(n) reports n, n-1, ... 0 to the listener,
 * then completes one second after 0.
 */
public class CountDownManager {

    public interface CountDownListener {
        void updateTime(Long time);

        void onComplete();
    }

    public static final class SingletonHolder {
        public static final CountDownManager instance = new CountDownManager();
    }

    public CountDownListener listener;
    public long remaining;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Goes below 0 only after 0 was reported. For example, start(2) reports 2, 1, 0 and
            // then completes on the fourth tick, three seconds after the first.
            if (remaining < 0) {
                listener.onComplete();
                return;
            }
            listener.updateTime(remaining);
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    /** The first tick is posted, so a listener assigned right after this call receives it. */
    public void start(int seconds) {
        // Cancels the previous tick chain, so a restart never runs two countdowns at once.
        reset();
        remaining = seconds;
        handler.post(tick);
    }

    public void reset() {
        handler.removeCallbacks(tick);
    }
}
