/*
 * Stand-in for the support library's GridLayoutManager: tells the stand-in RecyclerView to show
 * its items in vertical rows of spanCount equal columns.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // This stub accepts any count; the library throws below 1.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
