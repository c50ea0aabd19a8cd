/*
 * Checks the main screen under Robolectric. It covers the tab bar and action-bar title, the
 * version check and its cache flag, logging in again with a saved account, the double-back exit,
 * push broadcasts, and the IM connection with its unread badge. Pushes are simulated by
 * broadcasting the push SDK's intent actions to the application and then calling settle. App
 * events are posted as BurroEvents on the default EventBus.
 */
package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.telnonix.seqi.ext.BurroEvent;
import com.telnonix.seqi.ext.CacheService;
import com.telnonix.seqi.ext.NoticeService;
import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.im.Ims;
import com.telnonix.seqi.server.SeqiServer;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SeqiTestCase {

	private static View tab(MainActivity main, int position) {
		// The clickable tab is two parents above its title view in CommonTabLayout.
		return (View) ((CommonTabLayout) main.findViewById(R.id.tl_2)).getTitleView(position).getParent().getParent();
	}

	@Test
	public void startShowsTabsSwitchesTitlesAndOpensNotices() {
		MainActivity main = start(MainActivity.class);
		assertEquals(5, ((CommonTabLayout) main.findViewById(R.id.tl_2)).getTabCount());
		assertTrue(shows(main, "黑白作品"));
		tab(main, 1).performClick();
		// Tab 1 puts a segment switch in the action bar, while tab 2 shows a plain text title.
		assertTrue(main.getActionBar().getCustomView() instanceof SegmentTabLayout);
		tab(main, 2).performClick();
		settle();
		assertEquals("社区", ((TextView) main.getActionBar().getCustomView()).getText().toString());
		assertTrue(shows(main, "摄影吧"));
		// Event 700 replaces the tab's title text.
		EventBus.getDefault().post(BurroEvent.event(700));
		assertEquals("色奇", ((TextView) main.getActionBar().getCustomView()).getText().toString());
		// The home button opens the notice screen.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertEquals(AppNoticeActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void newerVersionAsksToUpdateAndIsCachedUntilAVersionPush() {
		MainActivity main = start(MainActivity.class);
		// The server's first version row is 1.1, so start asks to update, and accepting enqueues
		// exactly one download.
		assertTrue(text(dialog().getWindow().getDecorView(), "发现新版本:1.1") != null);
		press(dialog(), "确定");
		DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		Map<String, Object> newer = SeqiServer.table("versions").get(0);
		// Raising the server row to 1.2 does not change the next prompt, which still shows 1.1.
		// This shows the earlier answer is cached.
		newer.put("version", "1.2");
		start(MainActivity.class);
		assertNotNull(text(dialog().getWindow().getDecorView(), "发现新版本:1.1"));
		// A push whose extra is version sets the _version flag. The next start then shows 1.2 and
		// clears the flag.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "version"));
		settle();
		assertTrue(CacheService.service(app()).hasBool("_version"));
		start(MainActivity.class);
		assertNotNull(text(dialog().getWindow().getDecorView(), "发现新版本:1.2"));
		assertFalse(CacheService.service(app()).hasBool("_version"));
	}

	@Test
	public void offlineSessionLogsInAgainWithTheSavedAccount() {
		UserService user = UserService.service(app());
		// Only the login flag and a saved account are set. waitFor polls until start has logged in
		// again and member id 1 is stored.
		user.setLogin(true);
		user.saveAccount(new UserService.SimpleAccount(RICH, PASSWORD, UserService.ACCP));
		start(MainActivity.class);
		waitFor(() -> "1".equals(user.getMemberId()) && user.isLogin());
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = start(MainActivity.class);
		// The first finish only shows a toast and leaves the screen open. A second finish exits.
		main.finish();
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		main.finish();
		assertTrue(main.isFinishing());
	}

	@Test
	public void pushesSetFlagsAndOpenTheirTarget() {
		MainActivity main = start(MainActivity.class);
		// A custom message carrying the gift tag, and any notification, each set their own notice
		// flag.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, NoticeService.NoticeTag.GIFT));
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		settle();
		NoticeService notices = NoticeService.service(app());
		assertTrue(notices.hasBool(NoticeService.NoticeTag.GIFT) && notices.hasBool(NoticeService.NoticeTag.PUSH));
		// Opening a notification with nav_url topic and nav_id 2 starts the topic screen and then
		// the main screen. Each expected entry is the short class name, then topic_id, then a
		// space, for example ".SocialTopicActivity2 ".
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"nav_url\":\"topic\",\"nav_id\":\"2\"}"));
		settle();
		ShadowApplication shadow = shadowOf(main.getApplication());
		StringBuilder opened = new StringBuilder();
		for (Intent next; (next = shadow.getNextStartedActivity()) != null;) {
			opened.append(next.getComponent().getShortClassName()).append(next.getStringExtra("topic_id")).append(' ');
		}
		assertEquals(".SocialTopicActivity2 .MainActivitynull ", opened.toString());
	}

	@Test
	public void imConnectsOnLoginShowsUnreadAndDisconnectsOnLogout() {
		loginAs(RICH);
		MainActivity main = start(MainActivity.class);
		// Event 100 after login connects IM and sets the push alias derived from member id 1.
		EventBus.getDefault().post(BurroEvent.event(100));
		assertTrue(Ims.isConnect());
		assertEquals("u_1", JPushInterface.getAlias(app()));
		// A private message from member 4 makes the badge on tab 4 visible.
		RongIM.getInstance().getRongIMClient().receiveMessage(Conversation.ConversationType.PRIVATE, "4", "你好");
		settle();
		assertEquals(View.VISIBLE, ((CommonTabLayout) main.findViewById(R.id.tl_2)).getMsgView(4).getVisibility());
		// A launch carrying the IM push extras forwards to the private conversation with that
		// target. Opening it shows the message and hides the badge.
		MainActivity fromPush = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("PUSH_CONVERSATIONTYPE", "PRIVATE")
				.putExtra("PUSH_TARGETID", "4"));
		Intent conversation = started(fromPush);
		assertEquals("rong://com.telnonix.seqi/conversation/PRIVATE?targetId=4", conversation.getDataString());
		assertTrue(shows(open(conversation), "你好"));
		assertEquals(View.GONE, ((CommonTabLayout) main.findViewById(R.id.tl_2)).getMsgView(4).getVisibility());
		// After logout, the same event 100 disconnects IM.
		UserService.service(app()).setLogin(false);
		EventBus.getDefault().post(BurroEvent.event(100));
		assertFalse(Ims.isConnect());
	}
}
