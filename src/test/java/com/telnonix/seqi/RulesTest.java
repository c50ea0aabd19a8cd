/*
 * Checks behaviour that many screens share: the request progress helper, session expiry, paged and
 * refreshed lists, day labels in the dt list, and empty group sections. It also covers the message
 * bar's emoji and gift panels, the notice and cache flags, and the phone number pattern. Tests
 * shape SeqiServer's tables with add, clear and remove before starting screens, then count or find
 * shown text.
 */
package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.telnonix.ants.TimeoutError;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Forms;
import com.telnonix.seqi.ext.CacheService;
import com.telnonix.seqi.ext.EmojiBanner;
import com.telnonix.seqi.ext.LoadingDialog;
import com.telnonix.seqi.ext.NoticeService;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.fragment.AppTopicReplyNoticeFragment;
import com.telnonix.seqi.server.SeqiServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends SeqiTestCase {

	/**
	 * Counts shown TextViews whose whole text equals text, recursing through ViewGroups. Hidden
	 * views and partial matches add nothing, so a repeated row or label shows up as a count above
	 * 1.
	 */
	private static int count(View root, String text) {
		int n = root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text) ? 1 : 0;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			n += count(((ViewGroup) root).getChildAt(i), text);
		}
		return n;
	}

	/**
	 * Pairs alternate key then value, so an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key; every value is stored as a String.
	 */
	private static void add(String table, String... pairs) {
		Map<String, Object> row = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		SeqiServer.table(table).add(row);
	}

	@Test
	public void postProgressLocksSwapsDelaysItsDialogAndTipsFailures() {
		MemberLoginActivity login = start(MemberLoginActivity.class);
		Button button = (Button) login.findViewById(R.id.button1);
		type(login, R.id.editText1, RICH);
		type(login, R.id.editText2, PASSWORD);
		button.performClick();
		// While the login request is in flight, the button is locked and shows the progress label;
		// settle lets the reply arrive and restore both.
		assertFalse(button.isEnabled());
		assertEquals("登录中...", button.getText().toString());
		settle();
		assertTrue(button.isEnabled());
		assertEquals("登录", button.getText().toString());
		PostProgress progress = new PostProgress(login, null);
		progress.onRequestStart(null);
		// At 300 ms the loading dialog is not up yet, and by 400 ms it shows, so only requests
		// lasting past that delay get a dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		progress.onRequestEnd(null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A TimeoutError turns into the connection-timeout toast.
		progress.onRequestFailure(null, new TimeoutError());
		assertEquals("连接超时，请检查您的网络情况", toast());
	}

	@Test
	public void anExpiredSessionTipsLogsOutAndAsksToLogIn() {
		// Only the flag is set, with no login request, so no member id or token exists and the
		// gold log's first request gets the offline answer.
		UserService.service(app()).setLogin(true);
		MemberGoldLogActivity gold = start(MemberGoldLogActivity.class);
		assertEquals("当前用户不在线，请重新登录", toast());
		assertFalse(UserService.service(app()).isLogin());
		assertEquals(".MemberLoginActivity", startedName(gold));
	}

	@Test
	public void pagesLoadToTheEndAndARefreshStartsOver() {
		String me = loginAs(RICH);
		// With the 25 added replies and the seeded one on screen, the check below expects every
		// reply loaded exactly once.
		for (int i = 0; i < 25; i++) {
			add("replies", "topic_reply_id", "r" + i, "topic_id", "2", "topic_reply_content", "回复" + i, "topic_reply_member_id", "2",
					"topic_to_member_id", me, "add_time", "2024-06-01 10:00:00");
		}
		AppTopicReplyNoticeActivity notices = start(AppTopicReplyNoticeActivity.class);
		View decor = notices.getWindow().getDecorView();
		// The product is 1 only when all three counts are 1, since a missing row gives 0 and a
		// duplicate gives 2 or more.
		assertEquals(1, count(decor, "回复0") * count(decor, "回复24") * count(decor, "拍得真好"));
		((AppTopicReplyNoticeFragment) notices.getFragmentManager().findFragmentById(R.id.telnonix__fragment)).onRefreshBegin();
		settle();
		assertEquals(1, count(decor, "拍得真好"));
	}

	@Test
	public void aRefusedListTipsAndShowsItsEmptyText() {
		// The detail request for dt_id 99 is refused, so both a toast and the comment list's empty
		// text appear.
		SocialDtActivity dt = start(SocialDtActivity.class, new Intent(app(), SocialDtActivity.class).putExtra("dt_id", "99"));
		assertTrue(toast() != null && shows(dt, "还没有评论"));
	}

	@Test
	public void dayLabelsMarkTheFirstDtOfEachDayAcrossPages() {
		loginAs(POOR);
		SeqiServer.table("dts").clear();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String today = day.format(new Date());
		// 86400000 ms is one day, so this is yesterday's date.
		String yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
		add("dts", "dt_id", "1", "dt_member_id", "2", "dt_content", "旧事", "add_time", "2024-03-07 09:00:00");
		add("dts", "dt_id", "2", "dt_member_id", "2", "dt_content", "昨事", "add_time", yesterday + " 09:00:00");
		// Ids 3 to 13 add eleven dts dated today after yesterday's and the old one.
		for (int i = 3; i < 14; i++) {
			add("dts", "dt_id", String.valueOf(i), "dt_member_id", "2", "dt_content", "今事" + i, "add_time", today + " 09:00:00");
		}
		View decor = start(MemberDtActivity.class).getWindow().getDecorView();
		// Only the first dt of each day carries a label: today's splits into 今 and 天, yesterday's
		// into 昨 and 天, so 天 appears twice. The old date shows its day 07 and its month 03月.
		assertEquals(1, count(decor, "今"));
		assertEquals(1, count(decor, "昨"));
		assertEquals(2, count(decor, "天"));
		assertEquals(1, count(decor, "07") * count(decor, "03月"));
	}

	@Test
	public void groupSectionsShowTheirFeetWhenEmpty() {
		loginAs(RICH);
		SeqiServer.table("group_applies").clear();
		SeqiServer.table("groups").remove(0);
		MainActivity main = start(MainActivity.class);
		tap(main, "奇友");
		// With no applications and the first group removed, the created section shows its empty
		// footer while the joined section still lists 旅行团.
		assertTrue(shows(main, "你还没有创建群组") && shows(main, "旅行团"));
		assertFalse(shows(main, "入群申请") || shows(main, "你还没有加入群组"));
	}

	@Test
	public void messageBarPagesEmojiSwitchesPanelsAndSendsOnlyText() {
		SocialTopicActivity topic = start(SocialTopicActivity.class, new Intent(app(), SocialTopicActivity.class).putExtra("topic_id", "3"));
		View send = topic.findViewById(R.id.button3);
		assertFalse(send.isEnabled());
		click(topic, R.id.button2);
		EmojiBanner banner = (EmojiBanner) topic.findViewById(R.id.emojiBanner1);
		GridView page = (GridView) banner.getChildAt(0);
		ViewGroup marks = (ViewGroup) banner.getChildAt(1);
		// Three page marks means three emoji pages; the first holds 28 cells and the third,
		// reached through its mark, holds 10.
		assertEquals(3, marks.getChildCount());
		assertEquals(28, page.getAdapter().getCount());
		marks.getChildAt(2).performClick();
		assertEquals(10, page.getAdapter().getCount());
		// Picking an emoji puts text in the box, which enables send.
		page.performItemClick(null, 0, 0);
		assertTrue(send.isEnabled());
		// button4 swaps the emoji banner for the gift list.
		click(topic, R.id.button4);
		assertFalse(banner.isShown());
		assertTrue(topic.findViewById(R.id.giftRecyclerView).isShown());
		click(topic, R.id.button3);
		assertFalse(topic.findViewById(R.id.message_container).isShown());
	}

	@Test
	public void noticeAndCacheFlags() {
		NoticeService notices = NoticeService.service(app());
		// Keys outside NoticeTag do not count as notices; DT_REPLY does, and setting it false
		// clears both hasNotice and its own flag.
		notices.putKey("hello", true);
		assertFalse(notices.hasNotice());
		notices.putKey(NoticeService.NoticeTag.DT_REPLY, true);
		assertTrue(notices.hasNotice());
		notices.putKey(NoticeService.NoticeTag.DT_REPLY, false);
		assertFalse(notices.hasNotice() || notices.hasBool(NoticeService.NoticeTag.DT_REPLY));
		CacheService other = CacheService.service(app());
		// A key committed under member id _u1 is not seen by a fresh service instance that has no
		// such id.
		other.setmId("_u1");
		other.putKey("_version", true).commit();
		assertFalse(CacheService.service(app()).hasBool("_version"));
		assertTrue(other.hasBool("_version"));
	}

	@Test
	public void phonePattern() {
		// disValid answers true for numbers the pattern rejects. The pattern takes 11 digits
		// starting 13, 15 but not 154, 17, or 18 followed by 0, 2, 3 or 5 to 9.
		String pattern = "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0,2,3,5-9]))\\d{8}$";
		for (String good : new String[] { "13800000001", "15912345678", "17000000000", "18512345678" }) {
			assertFalse(good, Forms.disValid(good, pattern));
		}
		// The 154 and 181 prefixes, ten digits, a leading 2 and the empty string all fail.
		for (String bad : new String[] { "15412345678", "18112345678", "1380000000", "23800000001", "" }) {
			assertTrue(bad, Forms.disValid(bad, pattern));
		}
	}
}
