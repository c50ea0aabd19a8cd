/*
 * Wraps the IM SDK behind static calls and reports changes with event 1300 on the default
 * EventBus. The event carries no count, so listeners call unRead to read it. After a successful
 * connect, the unread listener is registered and one event is posted right away. Connection errors
 * and a rejected token are ignored. logout posts the event, but dissConnect does not.
 */
package com.telnonix.seqi.im;

import android.content.Context;

import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.UserService;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The member's instant messaging: connects with the IM token from login and posts event 1300
 * whenever the unread count may have changed.
 */
public final class Ims {

	public static void connect(Context context) {
		RongIM.connect(UserService.service(context).getIM_Token(), new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				RongIM.getInstance().getRongIMClient().setOnUnreadCountChangedListener(new RongIMClient.OnUnreadCountChangedListener() {
					@Override
					public void onCountChanged(int total) {
						EventBus.getDefault().post(BurroEvent.event(1300));
					}
				});
				EventBus.getDefault().post(BurroEvent.event(1300));
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
			}

			@Override
			public void onTokenIncorrect() {
			}
		});
	}

	public static boolean isConnect() {
		// Being connected is judged only by the SDK having a client object.
		return RongIM.getInstance().getRongIMClient() != null;
	}

	public static int unRead() {
		RongIMClient client = RongIM.getInstance().getRongIMClient();
		// Returns 0 when there is no client, so callers can ask before connect or after logout.
		return client == null ? 0 : client.getTotalUnreadCount();
	}

	public static void logout(Context context) {
		RongIM.getInstance().logout();
		EventBus.getDefault().post(BurroEvent.event(1300));
	}

	public static void dissConnect() {
		RongIM.getInstance().disconnect();
	}

	public static void toConversation(Context context, String memberId, String title) {
		RongIM.getInstance().startPrivateChat(context, memberId, title);
	}
}
