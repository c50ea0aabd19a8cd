/*
 * Reads and writes the member's login flag, member id, IM token and saved account in the
 * _burro_user preferences file. Each setter commits at once, so the value is stored when the call
 * returns. requireLogin is the check screens call before member-only actions: when the flag is off
 * it opens MemberLoginActivity and throws, and callers return on the exception.
 */
package com.telnonix.seqi.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telnonix.seqi.MemberLoginActivity;

import org.nutz.lang.Strings;

/**
 * The member's login state, id, IM token and saved account, kept in the app's preferences.
 */
public class UserService {

	/**
	 * Account type values; isValid asks for a password only when the type is ACCP.
	 */
	public static final String ACCP = "accp";
	public static final String QQ = "qq";
	public static final String WECHAT = "wechat";
	public static final String SINA = "sina";

	private final Context context;
	private final SharedPreferences preferences;

	private UserService(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("_burro_user", Context.MODE_PRIVATE);
	}

	public static UserService service(Context context) {
		return new UserService(context);
	}

	/**
	 * False until setLogin(true) is called; only the flag decides, and the member id is not
	 * checked.
	 */
	public boolean isLogin() {
		return preferences.getBoolean("login", false);
	}

	public void setLogin(boolean login) {
		preferences.edit().putBoolean("login", login).commit();
	}

	public String getMemberId() {
		return preferences.getString("member_id", null);
	}

	public void setMemberId(String memberId) {
		preferences.edit().putString("member_id", memberId).commit();
	}

	public String getIM_Token() {
		return preferences.getString("im_token", null);
	}

	public void setIM_Token(String token) {
		preferences.edit().putString("im_token", token).commit();
	}

	public void saveAccount(SimpleAccount account) {
		preferences.edit().putString("account", account.getAccount()).putString("password", account.getPassword())
				.putString("type", account.getType()).commit();
	}

	public SimpleAccount account() {
		return new SimpleAccount(preferences.getString("account", null), preferences.getString("password", null),
				preferences.getString("type", null));
	}

	/** Opens the login screen and throws when nobody is logged in. */
	public void requireLogin() throws Exception {
		if (!isLogin()) {
			Intent intent = new Intent(context, MemberLoginActivity.class);
			// Starting from a non-Activity context requires the new-task flag.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			// The exception only stops the caller's flow; the callers shown catch it and return.
			throw new Exception("login required");
		}
	}

	public static class SimpleAccount {

		private final String account;
		private final String password;
		private final String type;

		public SimpleAccount(String account, String password, String type) {
			this.account = account;
			this.password = password;
			this.type = type;
		}

		/** An account and a type, and a password for a phone account. */
		public boolean isValid() {
			// Example: type qq with an account and no password is valid; type accp with no
			// password is not; a blank account or a blank type is never valid.
			return !Strings.isBlank(account) && !Strings.isBlank(type) && (!ACCP.equals(type) || !Strings.isBlank(password));
		}

		public boolean isType(String type) {
			// The argument is the receiver, so a stored null type simply gives false.
			return type.equals(this.type);
		}

		public String getAccount() {
			return account;
		}

		public String getPassword() {
			return password;
		}

		public String getType() {
			return type;
		}
	}
}
