/*
 * onCreate uses the Gum fields right after setContentView, so they must already be bound at that
 * point. Both buttons reach onClick, which first checks the phone number against a pattern and
 * stops with a tip if it fails. The code button then sends a GET to /app/smCode. The bind button
 * POSTs the phone and code to /app/auth/bind/phone, and on success posts event 1900 on the default
 * EventBus and closes the screen.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Forms;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;

import de.greenrobot.event.EventBus;

/**
 * Binds a phone to the member with an sms code; once bound the safety screen reloads (event 1900).
 */
public class MemberBindPhoneActivity extends TelnonixToolbarActivity {

	@Gum(resId = R.id.editText1)
	EditText phone;
	@Gum(resId = R.id.editText2)
	EditText code;
	@Gum(resId = R.id.button1)
	Button codeButton;
	@Gum(resId = R.id.button2)
	Button bindButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// The activity itself is the listener. onClick tells the two buttons apart by reference.
		codeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String number = phone.getText().toString();
		// Runs before either request, so neither a code request nor a bind is sent for a number
		// that fails the pattern.
		if (Forms.disValid(number, "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0,2,3,5-9]))\\d{8}$")) {
			tips("请输入正确的手机号.");
			return;
		}
		if (v == codeButton) {
			AntsGet get = new AntsGet();
			// Cache reading is turned off so that each tap really asks the server.
			get.setReadCache(false);
			get.setUrl("/app/smCode");
			get.param("to", number);
			get.param("check", "1");
			// The progress is tied to codeButton, the button that started this request.
			get.setProgress(new PostProgress(this, "获取中...", codeButton));
			get.setResponse(new BurroPostResponse() {
				@Override
				public void process(boolean success, String msg, Record data, Record bodyRecord) {
					tips(msg);
				}
			});
			get.setAntsQueue(antsQueue());
			get.request();
		} else if (v == bindButton) {
			AntsPost post = new AntsPost();
			post.setUrl("/app/auth/bind/phone");
			post.param("phone", number);
			// The code is sent exactly as typed; only the phone number is checked locally.
			post.param("code", code.getText().toString());
			post.setProgress(new PostProgress(this, "绑定中...", bindButton));
			post.setResponse(new BurroPostResponse() {
				@Override
				public void process(boolean success, String msg, Record data, Record bodyRecord) {
					tips(msg);
					if (success) {
						// Runs only on success. A failed bind just shows msg and leaves the screen
						// open.
						EventBus.getDefault().post(BurroEvent.event(1900));
						finish();
					}
				}
			});
			post.setAntsQueue(antsQueue());
			post.request();
		}
	}
}
