/*
 * Drives the community screens through their UI under Robolectric. It uses SeqiTestCase helpers to
 * tap visible text, type into fields, start the activity that a previous screen launched, and read
 * toasts and dialogs. Checks cover both what the screens show and the rows in SeqiServer's tables.
 * Because of that, each test depends on the server's seeded data and on the RICH and POOR
 * accounts. The tests cover a topic bar, a single topic with its replies and gifts, the gift log
 * leading to a member page, and the home, discovery and contacts tabs.
 */
package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telnonix.ants.tool.Record;
import com.telnonix.seqi.fragment.SocialMemberInfoFragment;
import com.telnonix.seqi.server.SeqiServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends SeqiTestCase {

	/**
	 * Finds the view showing text, then climbs its parents until one has a click listener, which
	 * is the row holding that text. The text must sit inside such a clickable ancestor.
	 */
	private static View rowOf(Activity activity, String text) {
		View view = text(activity.getWindow().getDecorView(), text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	@Test
	public void barsOpenABarWithPinnedPagedAndBestTopicsAndPublishingReloadsIt() {
		loginAs(RICH);
		MainActivity main = start(MainActivity.class);
		tap(main, "社区");
		tap(main, "摄影吧");
		SocialTopicBarActivity bar = recreate(start(SocialTopicBarActivity.class, started(main)));
		assertTrue(shows(bar, "本吧吧规") && shows(bar, "微距昆虫") && shows(bar, "春天的花"));
		tap(bar, "关注");
		assertTrue(shows(bar, "取消关注"));
		// Following the bar stores exactly one follow row on the server.
		assertEquals(1, SeqiServer.table("bar_follows").size());
		tap(bar, "精华");
		// The filter keeps two topics and hides one that the full list showed.
		assertTrue(shows(bar, "夜景怎么拍") && shows(bar, "镜头推荐") && !shows(bar, "春天的花"));
		tap(bar, "全部");
		shadowOf(bar).clickMenuItem(R.id.action_publish);
		SocialTopicPublishActivity publish = start(SocialTopicPublishActivity.class, started(bar));
		// Submitting with an empty title is refused with a toast.
		click(publish, R.id.button1);
		assertEquals("请输入标题", toast());
		type(publish, R.id.editText1, "新帖子");
		type(publish, R.id.editText2, "新内容");
		click(publish, R.id.button1);
		// Success both finishes the publish screen and posts event 400. The next check shows the
		// bar reloading with the new topic.
		assertTrue(publish.isFinishing() && events.contains(400));
		assertTrue(shows(bar, "新帖子"));
	}

	@Test
	public void topicShowsGiftsAndRepliesFiltersRepliesAndSharesTakesRepliesAndGifts() {
		loginAs(POOR);
		SocialTopicActivity topic = recreate(start(SocialTopicActivity.class, new Intent(app(), SocialTopicActivity.class).putExtra("topic_id", "2")));
		assertTrue(shows(topic, "春天的花") && shows(topic, "玫瑰×1") && shows(topic, "全部回帖(3)"));
		// The author marker appears on one reply's row and not on another's.
		assertTrue(text(rowOf(topic, "谢谢"), "楼主") != null && text(rowOf(topic, "拍得真好"), "楼主") == null);
		// The menu's action view toggles the author-only filter. Pressed a second time, it returns
		// to all replies.
		shadowOf(topic).getOptionsMenu().findItem(R.id.action_louzhu).getActionView().performClick();
		settle();
		assertTrue(shows(topic, "楼主回帖(1)") && !shows(topic, "拍得真好"));
		shadowOf(topic).getOptionsMenu().findItem(R.id.action_louzhu).getActionView().performClick();
		settle();
		View send = topic.findViewById(R.id.button3);
		// The send button stays disabled until text is entered.
		assertFalse(send.isEnabled());
		type(topic, R.id.editText1, "顶一下");
		tap(topic, "图");
		pickImage(topic);
		click(topic, R.id.button3);
		assertEquals("回复成功", toast());
		// The stored reply row at index 4 holds a path under /file/, which shows the picked image
		// was uploaded with the reply.
		assertTrue(((String) SeqiServer.table("replies").get(4).get("topic_reply_image")).startsWith("/file/"));
		assertTrue(shows(topic, "顶一下") && shows(topic, "全部回帖(4)"));
		// A long press on one's own reply offers deletion, and confirming removes it. The same
		// press on another member's reply opens no dialog.
		rowOf(topic, "顶一下").performLongClick();
		press(dialog(), "确定");
		assertFalse(shows(topic, "顶一下"));
		rowOf(topic, "谢谢").performLongClick();
		assertEquals(null, dialog());
		tap(topic, "打赏");
		tap(topic, "玫瑰");
		press(dialog(), "赠送");
		assertEquals("赠送成功", toast());
		assertTrue(shows(topic, "玫瑰×2"));
		tap(topic, "打赏");
		tap(topic, "城堡");
		press(dialog(), "赠送");
		// This gift leads to a further dialog, and confirming it opens MemberPayActivity.
		press(dialog(), "确定");
		assertEquals(".MemberPayActivity", startedName(topic));
		topic.onBackPressed();
		assertFalse(topic.findViewById(R.id.message_container).isShown());
		shadowOf(topic).clickMenuItem(R.id.action_share);
		assertEquals(Intent.ACTION_CHOOSER, started(topic).getAction());
	}

	@Test
	public void giftLogOpensTheSenderWithInfoDtsAndTopics() {
		// Runs without logging in.
		SocialTopicActivity topic = start(SocialTopicActivity.class, new Intent(app(), SocialTopicActivity.class).putExtra("topic_id", "2"));
		tap(topic, "玫瑰×1");
		SocialTopicGiftLogActivity log = start(SocialTopicGiftLogActivity.class, started(topic));
		tap(log, "小雨");
		SocialMemberActivity member = start(SocialMemberActivity.class, started(log));
		assertTrue(shows(member, "双鱼座"));
		// The info fragment is attached directly with a hand-built record to check that it shows
		// member_sign.
		SocialMemberInfoFragment page = new SocialMemberInfoFragment();
		page.setRecord(new Record(Map.<String, Object>of("member_sign", "喜欢旅行")));
		member.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		assertTrue(shows(member, "喜欢旅行"));
		tap(member, "动态");
		assertTrue(shows(member, "新买的相机到了") && shows(member, "05月"));
		tap(member, "帖子");
		assertTrue(shows(member, "夜景怎么拍"));
	}

	@Test
	public void homeDiscoveryAndContacts() {
		loginAs(RICH);
		MainActivity main = start(MainActivity.class);
		tap(main, "黑白作品");
		// A home item passes its topic_id, 12 here, to the screen it opens.
		assertEquals("12", started(main).getStringExtra("topic_id"));
		tap(main, "发现");
		tap(main, "小雨");
		assertEquals(".SocialMemberActivity", startedName(main));
		tap(main, "动态");
		tap(main, "今天天气不错");
		assertEquals("1", started(main).getStringExtra("dt_id"));
		tap(main, "群组");
		tap(main, "摄影小队");
		assertEquals("1", started(main).getStringExtra("group_id"));
		tap(main, "奇友");
		// The contacts tab opens on groups. The segment taps then switch to followers and
		// followings, which differ by one member.
		assertTrue(shows(main, "我创建的"));
		tap(main, "粉丝");
		assertTrue(shows(main, "小雨") && shows(main, "路人甲"));
		tap(main, "关注");
		assertTrue(shows(main, "小雨") && !shows(main, "路人甲"));
	}
}
