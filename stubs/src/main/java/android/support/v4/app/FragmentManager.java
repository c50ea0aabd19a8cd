/*
 * Stand-in for the support library's FragmentManager, over the platform one.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public FragmentTransaction beginTransaction() {
        // This gives the platform transaction, not the support library's type.
        return platform.beginTransaction();
    }

    /** The support fragments the platform manager holds now. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment f : platform.getFragments()) {
            if (f instanceof Fragment) {
                fragments.add((Fragment) f);
            }
        }
        return fragments;
    }
}
