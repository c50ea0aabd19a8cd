/*
 * Stand-in for the FlycoTabLayout tab entry: a title and two drawable resource ids.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
