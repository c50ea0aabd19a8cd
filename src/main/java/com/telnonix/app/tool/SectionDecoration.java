/*
 * dividedRow decides for one child whether a divider goes under it. getItemOffsets reserves one
 * pixel below such rows, and onDraw fills that same pixel, so both use the same test. Only a
 * RecordAdapter provides sections; with any other adapter every item except the last gets a
 * divider.
 */
package com.telnonix.app.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnonix.app.RecordAdapter;

/**
 * A one-pixel divider under each row that another row of its section follows, starting
 * extLeft(indexPath) pixels in from the left.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();

	public SectionDecoration(Context context) {
		paint.setColor(0xFFE0E0E0);
	}

	/**
	 * Override to indent the divider of a given row. The value is in pixels and is added to the
	 * view's left edge.
	 */
	protected int extLeft(IndexPath indexPath) {
		return 0;
	}

	private IndexPath dividedRow(View view, RecyclerView parent) {
		int position = parent.getChildAdapterPosition(view);
		RecyclerView.Adapter<?> adapter = parent.getAdapter();
		// A view not bound to an adapter position reports -1, and the last item has nothing after
		// it, so neither gets a divider.
		if (position < 0 || position + 1 >= adapter.getItemCount()) {
			return null;
		}
		if (!(adapter instanceof RecordAdapter)) {
			return new IndexPath(IndexPath.CELL, 0, position);
		}
		IndexPath row = ((RecordAdapter) adapter).indexPathOf(position);
		IndexPath next = ((RecordAdapter) adapter).indexPathOf(position + 1);
		// Example: a row followed by its section's foot, or by the next section's head, gets no
		// divider.
		return row.isCell() && next.isCell() && row.getSection() == next.getSection() ? row : null;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (dividedRow(view, parent) != null) {
			outRect.bottom = 1;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		// Only the attached children are walked, so rows off screen are not drawn.
		for (int i = 0; i < manager.getChildCount(); i++) {
			View view = manager.getChildAt(i);
			IndexPath row = dividedRow(view, parent);
			if (row != null) {
				c.drawRect(view.getLeft() + extLeft(row), view.getBottom(), view.getRight(), view.getBottom() + 1, paint);
			}
		}
	}
}
