package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.flyco.dialog.widget.NormalListDialog;
import com.telnonix.ants.Ants;
import com.telnonix.seqi.ext.NoticeService;
import com.telnonix.seqi.im.Ims;
import com.telnonix.seqi.server.SeqiServer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends SeqiTestCase {

	/**
	 * The visibility of the dot that sits in the same row as the label.
	 */
	private static int dot(Activity hub, String row) {
		return ((View) text(hub.getWindow().getDecorView(), row).getParent()).findViewById(R.id.imageView1).getVisibility();
	}

	/**
	 * Taps the row and takes the intent it started. Each call consumes that intent.
	 */
	private static Intent opened(Activity list, String row) {
		tap(list, row);
		return started(list);
	}

	@Test
	public void hubDotsFollowTheFlagsAndOpeningClearsOne() {
		NoticeService notices = NoticeService.service(app());
		// Only the gift flag is set, so only its row shows a dot.
		notices.putKey(NoticeService.NoticeTag.GIFT, true);
		AppNoticeActivity hub = start(AppNoticeActivity.class);
		assertEquals(View.VISIBLE, dot(hub, "收到礼物"));
		assertEquals(View.GONE, dot(hub, "系统通知"));
		Intent gifts = opened(hub, "收到礼物");
		assertEquals(".MemberGiftActivity", gifts.getComponent().getShortClassName());
		// A flagged row asks its list to refresh and clears the flag. An unflagged row passes no
		// refresh extra.
		assertEquals("1", gifts.getStringExtra("_is_refresh"));
		assertFalse(notices.hasBool(NoticeService.NoticeTag.GIFT));
		assertEquals(View.GONE, dot(hub, "收到礼物"));
		assertEquals(null, opened(hub, "帖子回复").getStringExtra("_is_refresh"));
	}

	@Test
	public void noticeListsOpenTheirTargets() {
		loginAs(RICH);
		AppPushNoticeActivity push = start(AppPushNoticeActivity.class);
		assertEquals("2", opened(push, "热门帖子").getStringExtra("topic_id"));
		assertEquals("3", opened(push, "新吧开张").getStringExtra("topic_bar_id"));
		assertEquals(Ants.HOST() + "/app/at?tag=帮助中心", opened(push, "使用帮助").getStringExtra("url"));
		assertEquals("2", opened(start(MemberGiftActivity.class), "玫瑰").getStringExtra("topic_id"));
		assertEquals("2", opened(start(AppTopicReplyNoticeActivity.class), "拍得真好").getStringExtra("topic_id"));
		Intent dt = opened(start(AppDtReplyNoticeActivity.class), "是啊");
		assertTrue(shows(start(SocialDtActivity.class, dt), "今天天气不错"));
	}

	@Test
	public void customerServiceChatsShowsHelpAndTakesFeedback() {
		loginAs(RICH);
		// The IM connection and a received message must exist before the chat opens, so it has a
		// message to show and mark read.
		Ims.connect(app());
		RongIM.getInstance().getRongIMClient().receiveMessage(Conversation.ConversationType.PRIVATE, "4", "有什么可以帮您");
		AppKefuActivity kefu = start(AppKefuActivity.class);
		tap(kefu, "在线客服");
		ListView agents = ((NormalListDialog) ShadowDialog.getLatestDialog()).getListView();
		// The first agent in the dialog is target 4.
		agents.performItemClick(agents.getChildAt(0), 0, 0);
		Intent chat = started(kefu);
		assertEquals("rong://com.telnonix.seqi/conversation/private?targetId=4", chat.getDataString());
		// Opening the chat reads the message, leaving no unread ones.
		assertTrue(shows(open(chat), "有什么可以帮您") && Ims.unRead() == 0);
		assertEquals(Ants.HOST() + "/app/at?tag=帮助中心", opened(kefu, "帮助中心").getStringExtra("url"));
		assertEquals(".AppFeedbackActivity", opened(kefu, "意见反馈").getComponent().getShortClassName());
		AppFeedbackActivity feedback = start(AppFeedbackActivity.class);
		// Submitting empty feedback is refused with a tip, and nothing closes.
		shadowOf(feedback).clickMenuItem(R.id.done);
		assertEquals("请填写反馈内容", toast());
		type(feedback, R.id.editText1, "很好用");
		shadowOf(feedback).clickMenuItem(R.id.done);
		settle();
		assertTrue(feedback.isFinishing());
		assertEquals("很好用", SeqiServer.table("feedback").get(0).get("content"));
	}
}
