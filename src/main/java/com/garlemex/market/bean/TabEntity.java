/*
 * Tab model for FlycoTabLayout's CustomTabEntity, holding a title and selected and unselected icon
 * ints. These fields are returned by the interface getters and also by plain getters and setters.
 */
package com.garlemex.market.bean;

import kotlin.jvm.internal.Intrinsics;

import com.flyco.tablayout.listener.CustomTabEntity;

public final class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon)
    {
        super();
        // A null title throws here, and setTitle applies the same check, so the title field is
        // never null.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return this.title;
    }

    /**
     * getTabSelectedIcon and getSelectedIcon read the same field, so one setSelectedIcon call
     * changes what both return.
     */
    @Override
    public int getTabSelectedIcon() {
        return this.selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return this.unSelectedIcon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final int getSelectedIcon() {
        return this.selectedIcon;
    }

    public final void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public final int getUnSelectedIcon() {
        return this.unSelectedIcon;
    }

    public final void setUnSelectedIcon(int unSelectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
    }
}
