/*
 * Stand-in for the support library's LinearLayoutManager: tells the stand-in RecyclerView to show
 * its items in one vertical or horizontal line.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /** Takes effect when the RecyclerView next rebuilds its items. */
    public void setOrientation(int orientation) {
        // This stub accepts any value; the library rejects others.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
