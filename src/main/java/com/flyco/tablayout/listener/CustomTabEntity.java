/*
 * Gives CommonTabLayout each tab's title and its two icon resource ids.
 */
package com.flyco.tablayout.listener;

/**
 * One tab of CommonTabLayout: its title and its icons when selected and not selected.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
