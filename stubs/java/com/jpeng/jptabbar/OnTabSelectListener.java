// Stand-in for JPTabBar (com.jpeng:JPTabBar): callbacks of a tab tap.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {

    /**
     * Called after the tab at index became the selected one.
     */
    void onTabSelect(int index);

    /**
     * Called first on a tab tap; returning true keeps the current tab.
     */
    boolean onInterruptSelect(int index);
}
