/*
 * Walks the account screens under Robolectric. It covers phone login with its form checks,
 * third-party login through the QQ platform record, SMS registration with avatar cropping and the
 * complete-info form, the prompt on leaving that form, and password reset. Form errors are read
 * from each TextInputLayout, server results from toasts and SeqiServer's tables, and login state
 * from UserService. The tests rely on the seeded RICH and POOR accounts. They also rely on
 * SeqiServer.smsCode to learn the code issued to a phone.
 */
package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.telnonix.seqi.ext.UserService;
import com.telnonix.seqi.server.SeqiServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberAccountTest extends SeqiTestCase {

	/**
	 * Returns the error the layout with that id currently shows, or null once it is cleared.
	 */
	private static CharSequence error(android.app.Activity activity, int layout) {
		return ((TextInputLayout) activity.findViewById(layout)).getError();
	}

	@Test
	public void loginChecksTheFormLogsInAndRemembersTheAccount() {
		MemberLoginActivity login = start(MemberLoginActivity.class);
		// Five digits fail the phone check, and the error shows on the first field's layout.
		type(login, R.id.editText1, "12345");
		click(login, R.id.button1);
		assertEquals("请输入正确的手机号.", error(login, R.id.textInputLayout1));
		type(login, R.id.editText1, RICH);
		type(login, R.id.editText2, "123");
		// A valid phone clears its error, and a three-character password then fails the
		// six-character rule.
		click(login, R.id.button1);
		assertNull(error(login, R.id.textInputLayout1));
		assertEquals("请输入6位密码.", error(login, R.id.textInputLayout2));
		type(login, R.id.editText2, "654321");
		click(login, R.id.button1);
		// A well-formed but wrong password reaches the server, and the user stays logged out.
		assertEquals("账号或密码错误", toast());
		assertFalse(UserService.service(app()).isLogin());
		type(login, R.id.editText2, PASSWORD);
		// The toggle switches the password field to visible text, and the exact input type is
		// asserted.
		click(login, R.id.awesomeText1);
		EditText password = (EditText) login.findViewById(R.id.editText2);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		click(login, R.id.button1);
		assertTrue(UserService.service(app()).isLogin());
		assertEquals("1", UserService.service(app()).getMemberId());
		// Login posts event 100 and finishes the screen. The next login screen refills the phone.
		assertTrue(events.contains(100));
		assertTrue(login.isFinishing());
		MemberLoginActivity again = start(MemberLoginActivity.class);
		assertEquals(RICH, ((EditText) again.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void thirdPartyLoginCompletesInfoForANewIdentityAndLogsInABoundOne() {
		MemberLoginActivity login = start(MemberLoginActivity.class);
		// With no QQ identity stored yet, authorisation fails with a toast.
		click(login, R.id.imageView3);
		assertEquals("授权失败", toast());
		PlatformDb qq = ShareSDK.getPlatform(QQ.NAME).getDb();
		// An unknown identity opens the complete-info screen with the type extra set to QQ. The
		// nickname is prefilled, and gender m checks radio1.
		qq.put("userID", "qq-new");
		qq.put("nickname", "新来的");
		qq.put("gender", "m");
		click(login, R.id.imageView3);
		Intent complete = started(login);
		assertEquals(UserService.QQ, complete.getStringExtra("_type"));
		MemberCompleteInfoActivity info = start(MemberCompleteInfoActivity.class, complete);
		assertEquals("新来的", ((EditText) info.findViewById(R.id.editText1)).getText().toString());
		assertTrue(((RadioButton) info.findViewById(R.id.radio1)).isChecked());
		// An identity already bound to member 1 logs in directly and records the account type as
		// QQ.
		qq.put("userID", "qq-openid-1");
		click(start(MemberLoginActivity.class), R.id.imageView3);
		assertEquals("1", UserService.service(app()).getMemberId());
		assertEquals(UserService.QQ, UserService.service(app()).account().getType());
	}

	@Test
	public void registerWithSmsCodeThenCompleteInfo() throws Exception {
		String phone = "13900000009";
		MemberRegisterActivity register = start(MemberRegisterActivity.class);
		type(register, R.id.editText1, phone);
		click(register, R.id.button1);
		// After a code is requested, the button is disabled and shows a countdown below 60.
		TextView codeButton = (TextView) register.findViewById(R.id.button1);
		assertFalse(codeButton.isEnabled());
		assertTrue(Integer.parseInt(codeButton.getText().toString()) < 60);
		type(register, R.id.editText2, "000000");
		click(register, R.id.button2);
		assertEquals("验证码错误", toast());
		// smsCode returns the code the server issued for that phone.
		type(register, R.id.editText2, SeqiServer.smsCode(phone));
		click(register, R.id.button2);
		MemberCompleteInfoActivity info = start(MemberCompleteInfoActivity.class, started(register));
		click(info, R.id.imageView1);
		pickImage(info);
		Intent crop = started(info);
		// The crop request writes to avata.png. The test fills that file with a PNG and delivers
		// RESULT_OK as the crop result.
		File avatar = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		assertEquals("avata.png", avatar.getName());
		Files.write(avatar.toPath(), png());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		click(info, R.id.button1);
		// Each submit reports the next missing item in order: nickname, then password, then sex by
		// dialog, then the agreement by dialog.
		assertEquals("请输入昵称.", error(info, R.id.textInputLayout1));
		type(info, R.id.editText1, "新人");
		click(info, R.id.button1);
		assertEquals("请输入密码.", error(info, R.id.textInputLayout2));
		type(info, R.id.editText2, "abcdef");
		click(info, R.id.button1);
		assertNotNull(text(dialog().getWindow().getDecorView(), "请选择性别"));
		press(dialog(), "确定");
		((RadioButton) info.findViewById(R.id.radio2)).setChecked(true);
		click(info, R.id.button1);
		assertNotNull(text(dialog().getWindow().getDecorView(), "请仔细阅读用户协议"));
		press(dialog(), "确定");
		((TextView) info.findViewById(R.id.checkBox1)).performClick();
		click(info, R.id.button1);
		assertEquals("注册成功", toast());
		assertTrue(UserService.service(app()).isLogin());
		assertEquals(phone, UserService.service(app()).account().getAccount());
		assertTrue(info.isFinishing());
		// Index 5 is the new member row: radio2 is stored as female, and the avatar is stored as
		// an uploaded path under /file/.
		assertEquals("女", SeqiServer.table("members").get(5).get("member_sex"));
		assertTrue(((String) SeqiServer.table("members").get(5).get("member_avatar")).startsWith("/file/"));
	}

	@Test
	public void leavingCompleteInfoAsksFirst() {
		MemberCompleteInfoActivity info = start(MemberCompleteInfoActivity.class);
		// finish is held back until the dialog is confirmed.
		info.finish();
		assertFalse(info.isFinishing());
		press(dialog(), "确定");
		assertTrue(info.isFinishing());
	}

	@Test
	public void passwordResetWithItsCode() {
		MemberPasswordActivity reset = start(MemberPasswordActivity.class);
		type(reset, R.id.editText1, "13911111111");
		click(reset, R.id.button1);
		// An unregistered phone is refused when a code is requested.
		assertEquals("该手机号未注册", toast());
		type(reset, R.id.editText1, POOR);
		click(reset, R.id.button1);
		type(reset, R.id.editText2, SeqiServer.smsCode(POOR));
		type(reset, R.id.editText3, "654321");
		click(reset, R.id.button2);
		assertTrue(reset.isFinishing());
		// The row at index 1, POOR's, now holds the new password.
		assertEquals("654321", SeqiServer.table("members").get(1).get("password"));
	}
}
