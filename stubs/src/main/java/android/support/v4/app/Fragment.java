/*
 * Stand-in for the support library's Fragment (not served by any registry): the platform
 * android.app.Fragment does the work.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
