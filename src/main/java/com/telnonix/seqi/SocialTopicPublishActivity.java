/*
 * Checks that the title and content are not blank, then POSTs them with the topic_bar_id extra to
 * /app/auth/topic/add. PostProgress is tied to the publish button. The server's message is shown
 * either way. On success, event 400 is posted on the default EventBus before the screen closes.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.BurroPostResponse;

import de.greenrobot.event.EventBus;

import org.nutz.lang.Strings;

/**
 * A new topic in the bar of the topic_bar_id extra; once published the bar reloads (event 400).
 */
public class SocialTopicPublishActivity extends TelnonixToolbarActivity {

	@Gum(resId = R.id.editText1)
	EditText title;
	@Gum(resId = R.id.editText2)
	EditText content;
	@Gum(resId = R.id.button1)
	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_publish);
		// Only the publish button is wired; onClick checks the view before publishing.
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == button) {
			publish();
		}
	}

	private void publish() {
		// Blank covers both empty and whitespace-only text. The title is checked first, so when
		// both fields are blank only its tip shows.
		if (Strings.isBlank(title.getText())) {
			tips("请输入标题");
			return;
		}
		if (Strings.isBlank(content.getText())) {
			tips("请输入内容");
			return;
		}
		AntsPost post = new AntsPost();
		post.setUrl("/app/auth/topic/add");
		// Sent exactly as received from the intent; the extra is not checked here.
		post.param("topic_bar_id", getIntent().getStringExtra("topic_bar_id"));
		post.param("topic_title", title.getText().toString());
		post.param("topic_content", content.getText().toString());
		post.setProgress(new PostProgress(this, "发布中...", button));
		post.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				tips(msg);
				if (success) {
					EventBus.getDefault().post(BurroEvent.event(400));
					finish();
				}
			}
		});
		post.setAntsQueue(antsQueue());
		post.request();
	}
}
