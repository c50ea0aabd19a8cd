/*
 * Binds a topic bar row and toggles following it. bindRecord keeps the bar id and sets the button
 * from the cached follow flag. A tap first requires a login, then posts the bar id; on success it
 * caches the server's follow state and redraws the button. The flag is shared through CacheService
 * under the key built from SocialTopicBarFragment.GUANZHUBAR, so other screens that read it see
 * the same state.
 */
package com.telnonix.seqi.cell;

import android.view.View;
import android.widget.TextView;

import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.SimpleViewHolder;
import com.telnonix.app.TelnonixActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.seqi.R;
import com.telnonix.seqi.ext.BurroPostResponse;
import com.telnonix.seqi.ext.CacheService;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.fragment.SocialTopicBarFragment;

/**
 * A topic bar with its 关注 button; whether the member follows it is kept under
 * SocialTopicBarFragment.GUANZHUBAR + the bar's id. Where hideButtonIfCancel holds, a followed
 * bar shows no button.
 */
public class TopicClassCell extends SimpleViewHolder implements View.OnClickListener {

	/**
	 * Defaults to true, so unless a caller turns it off, a bar that is already followed shows no
	 * button.
	 */
	private boolean hideButtonIfCancel = true;
	private String barId;
	private final TextView button;

	public TopicClassCell(View itemView) {
		super(itemView);
		button = (TextView) itemView.findViewById(R.id.button1);
		button.setOnClickListener(this);
	}

	public void setHideButtonIfCancel(boolean hideButtonIfCancel) {
		this.hideButtonIfCancel = hideButtonIfCancel;
	}

	@Override
	public void bindRecord(Record record) {
		super.bindRecord(record);
		// Kept for onClick, which sends it as topic_bar_id, so the row must be bound before the
		// button can be tapped.
		barId = record.getString("topic_bar_id");
		showFollow(CacheService.service(itemView.getContext()).hasBool(SocialTopicBarFragment.GUANZHUBAR + barId));
	}

	private void showFollow(boolean followed) {
		button.setText(followed ? "取消关注" : "关注");
		// Example: followed with hideButtonIfCancel true hides the button; followed with it false
		// shows 取消关注; not followed always shows 关注.
		button.setVisibility(followed && hideButtonIfCancel ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		final TelnonixActivity activity = (TelnonixActivity) v.getContext();
		try {
			// requireLogin opens the login screen and throws when nobody is logged in; the tap
			// then ends without posting.
			UserService.service(activity).requireLogin();
		} catch (Exception e) {
			return;
		}
		AntsPost post = new AntsPost();
		post.setUrl("/app/auth/follow/bar");
		post.param("topic_bar_id", barId);
		post.setProgress(new PostProgress(activity, button));
		post.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				activity.tips(msg);
				if (success) {
					// The new state comes from the server rather than being flipped locally:
					// follow equal to "1" means followed, and any other value, including none,
					// means not followed.
					boolean followed = "1".equals(data.getString("follow"));
					CacheService.service(activity).putKey(SocialTopicBarFragment.GUANZHUBAR + barId, followed).commit();
					showFollow(followed);
				}
			}
		});
		post.setAntsQueue(activity.antsQueue());
		post.request();
	}
}
