/*
 * Stand-in for FlycoTabLayout's bottom tab bar: a horizontal LinearLayout of tabs (icon above
 * title, with a badge over the icon's corner) that shows one fragment of a container at a time.
 */
package com.flyco.tablayout;

import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFFFF4081;
    private static final int UNSELECTED_COLOR = 0xFF888888;

    private final ArrayList<CustomTabEntity> entities = new ArrayList<>();
    private final ArrayList<ImageView> iconViews = new ArrayList<>();
    private final ArrayList<TextView> titleViews = new ArrayList<>();
    private final ArrayList<TextView> msgViews = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private FragmentActivity activity;
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds the tabs, adds all fragments to the container and shows the first one. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity,
            int containerViewId, ArrayList<Fragment> fragments) {
        this.activity = activity;
        this.fragments = fragments;
        entities.clear();
        // An empty list is taken here and leaves no tabs, while the first fragment, if any, is
        // still shown; FlycoTabLayout throws IllegalStateException for a null or empty list.
        entities.addAll(tabEntities);
        iconViews.clear();
        titleViews.clear();
        msgViews.clear();
        removeAllViews();
        currentTab = 0;
        for (int i = 0; i < entities.size(); i++) {
            addTab(i, entities.get(i));
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerViewId, fragments.get(i));
            if (i != currentTab) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        updateTabs();
    }

    private void addTab(final int position, CustomTabEntity entity) {
        FrameLayout tab = new FrameLayout(getContext());

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView msg = new TextView(getContext());
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF44336);
        badge.setCornerRadius(dp(8));
        msg.setBackground(badge);
        msg.setVisibility(GONE);
        tab.addView(msg, badgeParams(dp(16), dp(16)));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        iconViews.add(icon);
        titleViews.add(title);
        msgViews.add(msg);
    }

    /** Badge placement: top centre, shifted right so it sits on the icon's top right corner. */
    private FrameLayout.LayoutParams badgeParams(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.leftMargin = dp(24);
        params.topMargin = dp(2);
        return params;
    }

    private void updateTabs() {
        for (int i = 0; i < entities.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = entities.get(i);
            iconViews.get(i).setImageResource(selected ? entity.getTabSelectedIcon()
                    : entity.getTabUnselectedIcon());
            titleViews.get(i).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab and shows its fragment without calling the listener. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= entities.size()) {
            return;
        }
        currentTab = position;
        updateTabs();
        if (activity != null && fragments != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }

    public int getTabCount() {
        return entities.size();
    }

    /** Shows the tab's badge as a small dot without text. */
    public void showDot(int position) {
        if (position < 0 || position >= msgViews.size()) {
            return;
        }
        TextView msg = msgViews.get(position);
        msg.setText("");
        msg.setPadding(0, 0, 0, 0);
        msg.setLayoutParams(badgeParams(dp(8), dp(8)));
        msg.setVisibility(VISIBLE);
    }

    /** Shows the number on the tab's badge. */
    public void showMsg(int position, int num) {
        // A position out of range is ignored here; FlycoTabLayout moves a position past the end to
        // the last tab.
        if (position < 0 || position >= msgViews.size()) {
            return;
        }
        TextView msg = msgViews.get(position);
        // Shows the number as given, so 0 or 150 appear as written; FlycoTabLayout's badge shows 0
        // or less as a dot and anything over 99 as 99+.
        msg.setText(String.valueOf(num));
        msg.setMinWidth(dp(16));
        msg.setPadding(dp(4), 0, dp(4), 0);
        msg.setLayoutParams(badgeParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16)));
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= msgViews.size()) {
            return;
        }
        msgViews.get(position).setVisibility(GONE);
    }

    public TextView getTitleView(int position) {
        return titleViews.get(position);
    }

    /** The tab's badge: VISIBLE with empty text for a dot, with the number for a count, else GONE. */
    public TextView getMsgView(int position) {
        // A bad position throws IndexOutOfBoundsException here, and the badge is a plain TextView
        // rather than FlycoTabLayout's MsgView.
        return msgViews.get(position);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
