/*
 * Stand-in for the support library's RecyclerView, without recycling: every item of the adapter
 * is shown at once inside a ScrollView, laid out as a list or grid by the layout manager, and all
 * item views are rebuilt whenever the adapter reports a change.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private ItemBox box;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        makeBox(LinearLayout.VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        // A null manager throws here, while the library's setLayoutManager accepts null; the
        // library also refuses a manager already attached to another RecyclerView, which this stub
        // simply takes over.
        layoutManager.recyclerView = this;
        if (adapter != null) {
            rebuild();
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Items already shown are rebuilt so that the new offsets apply to them. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        if (adapter != null) {
            rebuild();
        }
    }

    /** The adapter position of an item view shown here, or -1 for any other view. */
    public int getChildAdapterPosition(View itemView) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == itemView) {
                return holder.position;
            }
        }
        return -1;
    }

    private void makeBox(int orientation) {
        removeAllViews();
        box = new ItemBox(getContext());
        box.setOrientation(orientation);
        if (orientation == LinearLayout.VERTICAL) {
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            HorizontalScrollView strip = new HorizontalScrollView(getContext());
            strip.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void rebuild() {
        int orientation = LinearLayout.VERTICAL;
        // A GridLayoutManager set to HORIZONTAL still gets vertical rows here, while the library's
        // grid then lays its spans out as columns that scroll sideways.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            orientation = LinearLayout.HORIZONTAL;
        }
        if (box.getOrientation() != orientation) {
            makeBox(orientation);
        } else {
            box.removeAllViews();
        }
        holders.clear();
        if (adapter != null) {
            addItems(adapter);
        }
    }

    private <VH extends ViewHolder> void addItems(Adapter<VH> adapter) {
        int span = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 0;
        LinearLayout row = null;
        for (int p = 0; p < adapter.getItemCount(); p++) {
            ViewGroup parent = box;
            if (span > 0) {
                if (p % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setWeightSum(span);
                    box.addView(row, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                parent = row;
            }
            int type = adapter.getItemViewType(p);
            VH holder = adapter.onCreateViewHolder(parent, type);
            holder.position = p;
            holders.add(holder);
            adapter.onBindViewHolder(holder, p);
            parent.addView(holder.itemView, itemParams(holder.itemView, span > 0));
        }
    }

    /** The item's own size and margins, plus the offsets every decoration asks for. */
    private LinearLayout.LayoutParams itemParams(View itemView, boolean inGrid) {
        ViewGroup.LayoutParams own = itemView.getLayoutParams();
        LinearLayout.LayoutParams params;
        if (own instanceof LinearLayout.LayoutParams) {
            params = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) own);
        } else if (own instanceof MarginLayoutParams) {
            params = new LinearLayout.LayoutParams((MarginLayoutParams) own);
        } else if (own != null) {
            params = new LinearLayout.LayoutParams(own);
        } else if (box.getOrientation() == LinearLayout.VERTICAL) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        if (inGrid) {
            params.width = 0;
            params.weight = 1;
        }
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, itemView, this, state);
            params.leftMargin += offsets.left;
            params.topMargin += offsets.top;
            params.rightMargin += offsets.right;
            params.bottomMargin += offsets.bottom;
        }
        return params;
    }

    /** Holds the item views (or grid rows) and lets the decorations draw beneath them. */
    private class ItemBox extends LinearLayout {

        ItemBox(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            for (ItemDecoration decoration : decorations) {
                decoration.onDraw(canvas, RecyclerView.this, state);
            }
            super.dispatchDraw(canvas);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        /** Every RecyclerView showing this adapter rebuilds all its items. */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.rebuild();
            }
        }
    }

    public static abstract class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound at. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class LayoutManager {

        RecyclerView recyclerView;

        /** The number of item views shown (grid rows are not counted). */
        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.holders.size();
        }

        /** The item view at this index, in adapter order. */
        public View getChildAt(int index) {
            // This throws when the manager is not attached or the index is out of range, whereas
            // the library's getChildAt gives null when no RecyclerView is attached.
            return recyclerView.holders.get(index).itemView;
        }
    }

    public static abstract class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    /**
     * Carries nothing in this stub, so decorations get no item count or other data from it, unlike
     * the library's State, which reports getItemCount among others.
     */
    public static class State {
    }
}
