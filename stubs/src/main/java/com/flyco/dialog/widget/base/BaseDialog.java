/*
 * Stand-in for the FlycoDialog base dialog: a platform Dialog without title or window background
 * whose content comes from onCreateView() and whose size is a fraction of the screen.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float widthScale;
    private float heightScale;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** Window width as a fraction of the screen width; 0 wraps the content. */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    /** Window height as a fraction of the screen height; 0 wraps the content. */
    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        this.heightScale = heightScale;
        return (T) this;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = onCreateView();
        ViewGroup.LayoutParams own = view.getLayoutParams();
        FrameLayout.LayoutParams params = own != null
                ? new FrameLayout.LayoutParams(own.width, own.height, Gravity.CENTER)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        setContentView(view, params);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int width = widthScale > 0 ? (int) (metrics.widthPixels * widthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = heightScale > 0 ? (int) (metrics.heightPixels * heightScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
    }

    @Override
    public void show() {
        create();
        setUiBeforShow();
        super.show();
    }

    /** Dismisses at once. */
    public void superDismiss() {
        // Same as dismiss() here, because this stub has no exit animation to skip, unlike
        // FlycoDialog.
        super.dismiss();
    }
}
