/*
 * Subclass of ViewPager that overrides both touch hooks. It keeps both the plain and the XML
 * constructor so it can be built in code or inflated from layouts.
 */
package com.garlemex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager that ignores swipes; pages change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false never takes touches away from the child pages, so views inside a page still
     * get their taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returning false leaves the event unconsumed, so a drag never starts a page change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
