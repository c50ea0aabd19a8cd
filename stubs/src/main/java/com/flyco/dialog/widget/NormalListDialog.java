/*
 * Stand-in for the FlycoDialog list dialog: a title above a platform ListView of the items.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private final String[] items;
    private String title = "";
    /**
     * Null until layoutAnimation is called, so rows appear without animation; FlycoDialog's list
     * dialog animates its rows by default.
     */
    private LayoutAnimationController layoutAnimation;
    private OnOperItemClickL listener;

    private TextView titleView;
    private ListView listView;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items != null ? items : new String[0];
        widthScale(0.85f);
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    /** Animation for the rows; null shows them without one. */
    public NormalListDialog layoutAnimation(LayoutAnimationController layoutAnimation) {
        this.layoutAnimation = layoutAnimation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp(4)));

        titleView = new TextView(mContext);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = dp(16);
        titleView.setPadding(pad, pad, pad, dp(8));
        root.addView(titleView);

        listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(Color.DKGRAY);
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOperItemClick(parent, view, position, id);
            }
        });
        root.addView(listView);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        listView.setLayoutAnimation(layoutAnimation);
    }

    public ListView getListView() {
        return listView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
