/*
 * Walks the profile, account safety, settings and "me" tab screens. Each editor is started from
 * the intent its parent fired and saved through the menu. The test then checks both the shown text
 * and SeqiServer's members row. Several checks rely on the event codes that SeqiTestCase collects,
 * and the last one on the balance after a cash-out round trip.
 */
package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.fragment.MemberProfileFragment;
import com.telnonix.seqi.server.SeqiServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest extends SeqiTestCase {

	/**
	 * Saving is a menu action whose request answers later, so settle lets the reply and any toast
	 * arrive before the asserts run.
	 */
	private static void save(android.app.Activity editor) {
		shadowOf(editor).clickMenuItem(R.id.action_save);
		settle();
	}

	@Test
	public void profileEditorsSaveAndTheProfileShowsThem() {
		loginAs(POOR);
		Map<String, Object> member = SeqiServer.table("members").get(1);
		// A blank sex lets the first choice through; once it is set, the editor refuses a change,
		// as the second save shows.
		member.put("member_sex", "");
		MemberProfileAcivity profile = start(MemberProfileAcivity.class);
		tap(profile, "昵称");
		Intent intent = started(profile);
		// The nickname editor receives the current value under V_KEY from the profile row.
		assertEquals("小雨", intent.getStringExtra(MemberProfileFragment.V_KEY));
		MemberNameActivity name = start(MemberNameActivity.class, intent);
		type(name, R.id.editText1, "小雨点");
		save(name);
		assertEquals("修改成功", toast());
		// A successful name save is expected to close the editor and post event code 200.
		assertTrue(name.isFinishing() && events.contains(200));
		assertTrue(shows(profile, "小雨点"));
		tap(profile, "性别");
		MemberSexActivity sex = start(MemberSexActivity.class, started(profile));
		((RadioButton) sex.findViewById(R.id.radio2)).setChecked(true);
		save(sex);
		assertEquals("女", member.get("member_sex"));
		tap(profile, "性别");
		sex = start(MemberSexActivity.class, started(profile));
		((RadioButton) sex.findViewById(R.id.radio1)).setChecked(true);
		save(sex);
		assertEquals("性别不可更改", toast());
		assertEquals("女", member.get("member_sex"));
		tap(profile, "婚恋状况");
		MemberMarriageActivity marriage = start(MemberMarriageActivity.class, started(profile));
		assertTrue(((RadioButton) marriage.findViewById(R.id.radio4)).isChecked());
		((RadioButton) marriage.findViewById(R.id.radio3)).setChecked(true);
		marriage.findViewById(R.id.switch1).performClick();
		save(marriage);
		assertEquals("已婚", member.get("member_marriage"));
		assertEquals("1", member.get("member_marriage_private"));
		assertTrue(shows(profile, "已婚"));
		// Started without the profile's intent, the marriage editor has no status to preselect and
		// refuses to save.
		MemberMarriageActivity unset = start(MemberMarriageActivity.class);
		save(unset);
		assertEquals("请选择婚恋状况", toast());
	}

	@Test
	public void accountSafetyShowsBindsBindsAPhoneAndUnbindsAfterAsking() {
		loginAs(POOR);
		// An empty phone makes the row offer binding, which the bind flow below then uses.
		SeqiServer.table("members").get(1).put("phone", "");
		MemberSafeActivity safe = start(MemberSafeActivity.class);
		TextView phone = (TextView) safe.findViewById(R.id.textView2);
		TextView qq = (TextView) safe.findViewById(R.id.button1);
		assertEquals("去绑定", phone.getText().toString());
		assertEquals("绑定", qq.getText().toString());
		click(safe, R.id.relativeLayout1);
		MemberBindPhoneActivity bind = start(MemberBindPhoneActivity.class, started(safe));
		type(bind, R.id.editText1, "13900000002");
		// button1 asks for the SMS code, which SeqiServer.smsCode then returns for that number.
		click(bind, R.id.button1);
		type(bind, R.id.editText2, SeqiServer.smsCode("13900000002"));
		click(bind, R.id.button2);
		assertTrue(bind.isFinishing() && events.contains(1900));
		// The TextView read before the bind flow now shows the bound number, so the safety screen
		// updated in place.
		assertEquals("13900000002", phone.getText().toString());
		ShareSDK.initSDK(app());
		// With a QQ userID in ShareSDK's platform db, the next tap binds that account and the
		// button turns to unbind.
		ShareSDK.getPlatform(QQ.NAME).getDb().put("userID", "qq-2");
		click(safe, R.id.relativeLayout3);
		assertEquals("解绑", qq.getText().toString());
		click(safe, R.id.relativeLayout3);
		// Unbinding asks first; confirming returns the button to bind.
		press(dialog(), "确定");
		assertEquals("绑定", qq.getText().toString());
	}

	@Test
	public void settingsOpenSafetyAndLogOut() {
		loginAs(RICH);
		AppSettingActivity settings = start(AppSettingActivity.class);
		tap(settings, "账号与安全");
		assertEquals(".MemberSafeActivity", startedName(settings));
		tap(settings, "退出登录");
		press(dialog(), "确定");
		assertFalse(UserService.service(app()).isLogin());
		assertFalse(UserService.service(app()).account().isValid());
		assertTrue(events.contains(100) && settings.isFinishing());
	}

	@Test
	public void meTabShowsTheLoginRowOrTheMemberAndItsScreens() {
		MainActivity main = start(MainActivity.class);
		tap(main, "我");
		tap(main, "登录/注册");
		assertEquals(".MemberLoginActivity", startedName(main));
		tap(main, "我的奇币");
		assertEquals(".MemberLoginActivity", startedName(main));
		loginAs(RICH);
		// loginAs does not refresh open screens, so posting event 100 makes MainActivity reload
		// the member row.
		de.greenrobot.event.EventBus.getDefault().post(com.telnonix.seqi.ext.BurroEvent.event(100));
		settle();
		assertTrue(shows(main, "阿奇") && shows(main, "奇币 500"));
		String[] rows = { "个人资料", "我的奇币", "提现", "充值", "充值记录", "我的动态", "我创建的活动", "我参与的活动", "我的收藏", "我的订单", "客服中心", "设置" };
		String[] screens = { "MemberProfileAcivity", "MemberGoldLogActivity", "MemberCashActivity", "MemberPayActivity", "MemberPayLogActivity",
				"MemberDtActivity", "MemberHuoDongActivity0", "MemberHuoDongActivity1", "MemberCollectionActivity", "MemberOrderActivity",
				"AppKefuActivity", "AppSettingActivity" };
		for (int i = 0; i < rows.length; i++) {
			tap(main, rows[i]);
			Intent screen = started(main);
			// Rows 6 and 7 open the same activity, told apart by the type extra, so its value is
			// appended: 0 for created events, 1 for joined ones.
			assertEquals("." + screens[i], screen.getComponent().getShortClassName() + (i == 6 || i == 7 ? screen.getIntExtra("type", -1) : ""));
		}
		MemberCashActivity cash = start(MemberCashActivity.class);
		String[] fields = { "120", "13900000000", "a@b.c", "张三" };
		int[] ids = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4 };
		for (int i = 0; i < ids.length; i++) {
			type(cash, ids[i], fields[i]);
		}
		click(cash, R.id.button1);
		// Resuming MainActivity reloads the member, so 500 minus the 120 cashed out shows as 380.
		backTo(main);
		assertTrue(shows(main, "奇币 380"));
	}
}
