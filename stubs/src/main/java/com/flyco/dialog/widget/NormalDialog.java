/*
 * Stand-in for the FlycoDialog message dialog: an optional title, a content text and a row of one
 * to three buttons, built from platform views.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    private String title = "提示";
    private String content = "";
    private boolean titleShow = true;
    private int btnNum = 2;
    private String[] btnTexts = new String[0];
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    private TextView titleView;
    private TextView contentView;
    private LinearLayout buttonRow;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.85f);
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    /** Number of buttons, 1 to 3. */
    public NormalDialog btnNum(int btnNum) {
        // Clamps the count into 1 to 3, so 0 gives one button and 5 gives three; FlycoDialog
        // throws IllegalStateException for a count outside that range.
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return this;
    }

    /** Button texts from left to right; missing ones keep their defaults. */
    public NormalDialog btnText(String... texts) {
        this.btnTexts = texts != null ? texts : new String[0];
        return this;
    }

    /** One listener per button from left to right; a null or missing one just dismisses. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners != null ? listeners : new OnBtnClickL[0];
    }

    @Override
    public View onCreateView() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp(4)));

        titleView = new TextView(mContext);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(0, 0, 0, dp(8));
        root.addView(titleView);

        contentView = new TextView(mContext);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, 0, 0, dp(12));
        root.addView(contentView);

        buttonRow = new LinearLayout(mContext);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonRow);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setText(title);
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        contentView.setText(content);
        buttonRow.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            Button button = new Button(mContext);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(0xFF1E88E5);
            button.setText(i < btnTexts.length && btnTexts[i] != null ? btnTexts[i] : defaultText(i));
            final OnBtnClickL listener = i < listeners.length ? listeners[i] : null;
            button.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the dialog to the listener, whereas FlycoDialog's
                    // OnBtnClickL.onBtnClick takes no argument.
                    listener.onBtnClick(NormalDialog.this);
                } else {
                    dismiss();
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Default button text: "确定" alone, else "取消" then "确定" (and "继续" third). */
    private String defaultText(int index) {
        if (btnNum == 1) {
            return "确定";
        }
        String[] texts = {"取消", "确定", "继续"};
        return texts[index];
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
