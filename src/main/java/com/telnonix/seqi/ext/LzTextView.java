/*
 * A fixed badge label reading "楼主" (thread starter), with 10 dp side and 2 dp vertical padding,
 * inverse light text colours and a rounded black background.
 */
package com.telnonix.seqi.ext;

import android.content.Context;
import android.widget.TextView;

import com.telnonix.app.tool.AppUtils;
import com.telnonix.seqi.R;

public class LzTextView extends TextView {

	public LzTextView(Context context) {
		super(context);
		this.setText("楼主");
		int p = AppUtils.dip2px(context, 2);
		int l = AppUtils.dip2px(context, 10);
		this.setPadding(l, p, l, p);
		this.setTextColor(context.getResources().getColorStateList(R.color.primary_text_inv_light_1));
		this.setBackgroundResource(R.drawable.burro_item_rounded_black);
	}

}
