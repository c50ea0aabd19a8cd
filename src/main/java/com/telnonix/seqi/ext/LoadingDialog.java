/*
 * Shows a modal loading indicator: a spinner above a caption, on a rounded, mostly opaque black
 * square 120 dp wide. The caption is stored by tpis() and copied into the TextView in
 * setUiBeforShow, so it must be set before the dialog is shown. Touching outside does not close
 * it, and the back key is handed to the host activity.
 */
package com.telnonix.seqi.ext;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.app.tool.AppUtils;
import com.telnonix.seqi.R;

public class LoadingDialog extends BaseDialog<LoadingDialog>{
	
    /**
     * Back is forwarded to the host activity rather than closing the dialog. With a non-Activity
     * context nothing happens and the dialog stays open.
     */
    @Override
	public void onBackPressed() {
		if (mContext!=null&&mContext instanceof Activity) {
			((Activity) mContext).onBackPressed();
		}
	}
	private TextView mTvContent;
	/**
	 * Default caption, meaning "Loading...".
	 */
	private String tpis ="加载中...";
	
	public LoadingDialog(Context context) {
		super(context);
		widthScale(0.88f);
		mTvContent =new TextView(context);
	}

	/**
	 * Takes effect only on the next show, because setUiBeforShow reads the field.
	 */
	public void tpis(String tpis){
		 this.tpis =tpis;
	}
	
	@Override
	public View onCreateView() {
		setCanceledOnTouchOutside(false);
		LinearLayout linearLayout =new LinearLayout(mContext);
		int w = AppUtils.dip2px(mContext, 120.0f);
		 // Clears the 0.88 width scale set in the constructor. The view below sets its own fixed
		 // size.
		 widthScale(0.0f).heightScale(0.0f);
		LayoutParams layoutParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar =new ProgressBar(mContext);
		progressBar.setIndeterminate(true);
	     mTvContent.setTextColor(mContext.getResources().getColor(R.color.white));
		linearLayout.addView(progressBar,layoutParams);
		linearLayout.addView(mTvContent,layoutParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundDrawable(CornerUtils.cornerDrawable(mContext.getResources().getColor(R.color.md_black_1000_transparent90),3));
		// Square of w by w pixels, where w is 120 dp converted for the current screen density.
		linearLayout.setLayoutParams(new LayoutParams(w, w));
		return linearLayout;
	}

	
	@Override
	public void setUiBeforShow() {
		mTvContent.setText(tpis);
	}
		
}
