/*
 * Lets a member turn coins into a cash withdrawal. onCreate wires the submit button and a text
 * watcher on the coin field, then loadInfo fetches the balance, the rate and the minimum from the
 * server. The watcher and loadInfo both compute cash as entered coins times bili and show it.
 * tixian checks the four fields, then checks cash against mini, before posting the withdrawal. The
 * menu opens the withdrawal log or a help page.
 */
package com.telnonix.seqi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.ants.Ants;
import com.telnonix.ants.Request;
import com.telnonix.ants.tool.AntsGet;
import com.telnonix.ants.tool.AntsPost;
import com.telnonix.ants.tool.JsonResponse;
import com.telnonix.ants.tool.Record;
import com.telnonix.app.TelnonixToolbarActivity;
import com.telnonix.app.tool.PostProgress;
import com.telnonix.gum.Gum;
import com.telnonix.seqi.ext.ActivityDispatchCenter;
import com.telnonix.seqi.ext.BurroPostResponse;

import org.nutz.lang.Strings;

public class MemberCashActivity extends TelnonixToolbarActivity {

	@Gum(resId = R.id.button1)
	Button button;

	@Gum(resId = R.id.editText1)
	EditText editText1;

	@Gum(resId = R.id.editText2)
	EditText editText2;

	@Gum(resId = R.id.editText3)
	EditText editText3;

	@Gum(resId = R.id.editText4)
	EditText editText4;

	@Gum(resId = R.id.textView1)
	TextView text1;

	@Gum(resId = R.id.textView2)
	TextView text2;

	@Gum(resId = R.id.textView3)
	TextView text3;

	/**
	 * Coin-to-cash rate from "cash_bili"; stays 0 until loadInfo succeeds, so an estimate made
	 * before then is 0 until loadInfo evaluates it again.
	 */
	double bili = 0;
	/**
	 * Minimum cash amount, read from "cash_mini"; until loadInfo succeeds it is 0, so the minimum
	 * check in tixian compares against 0.
	 */
	double mini = 0;

	/**
	 * Last estimate computed by the text watcher or loadInfo; tixian compares it against mini, so
	 * it is only as current as the most recent edit and rate.
	 */
	double cash = 0;

	@Gum(resId = R.id.textView4)
	TextView text4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);

		button.setOnClickListener(this);

		editText1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Reads the field itself rather than s; for example "150" with bili 0.01 gives
				// cash 1.5, shown as ￥1.50.
				String num = editText1.getText().toString();
				if (Strings.isBlank(num))
					cash = 0;
				else
					cash = Long.parseLong(num) * bili;

				text4.setText(String.format("可提现：￥%.2f", cash));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		loadInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_cash, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for the two items handled here and the superclass result for any other
		// item.
		boolean result = true;
		// The log screen is opened with the extra "_is_refresh" set to "1".
		if (item.getItemId() == R.id.action_cash_log)
			startActivity(MemberCashLogActivity.class, "_is_refresh", "1");
		else if (item.getItemId() == R.id.action_cash_desc) {
			ActivityDispatchCenter.openWebview(this, Ants.HOST() + "/app/at?tag=提现", "提现说明");
		} else
			result = super.onOptionsItemSelected(item);
		return result;
	}

	private void loadInfo() {

		AntsGet antsGet = new AntsGet();
		antsGet.setRefresh(true);
		antsGet.setUrl("/app/auth/cash/info");
		antsGet.setResponse(new JsonResponse() {
			@Override
			public void onRequestSuccess(Request request, Record record) {

				text1.setText(String.format("您拥有奇币：%d", record.getInt("goldnum")));
				text2.setText(String.format("可提现奇币：%d", record.getInt("cash_goldnum")));

				// Both the rate and the minimum are assigned only here, so the watcher and tixian
				// use 0 for them until this callback runs.
				bili = record.getDouble("cash_bili");
				// Text entered before the rate arrived is evaluated again with it.
				String num = editText1.getText().toString();
				cash = Strings.isBlank(num) ? 0 : Long.parseLong(num) * bili;
				text4.setText(String.format("可提现：￥%.2f", cash));

				mini = record.getDouble("cash_mini");
				// The label shows the server's raw string, while the comparison in tixian uses the
				// parsed mini.
				text3.setText(String.format("最小提现金额：￥%s", record.getString("cash_mini")));
			}

			// On failure nothing is shown, and bili and mini keep their values, which are 0 at
			// first.
			@Override
			public void onRequestFailure(Request request, Throwable throwable) {

			}
		});
		antsGet.setAntsQueue(antsQueue());
		antsGet.request();
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click first; a click on button1 then starts the withdrawal.
		super.onClick(v);

		if (v.getId() == R.id.button1)
			tixian();
	}

	public void tixian() {

		// Fields are checked in order (coins, phone, account, name); the first blank one shows its
		// tip, and nothing is posted.
		String num = editText1.getEditableText().toString();
		if (Strings.isBlank(num)) {
			tips("请输入提现奇币数");
			return;
		}

		String phone = editText2.getEditableText().toString();
		if (Strings.isBlank(phone)) {
			tips("请输入联系电话");
			return;
		}

		String ali_acc = editText3.getEditableText().toString();
		if (Strings.isBlank(ali_acc)) {
			tips("请输入支付宝账号");
			return;
		}

		String real_name = editText4.getEditableText().toString();
		if (Strings.isBlank(real_name)) {
			tips("请输入支付宝认证姓名");
			return;
		}

		// Uses the last computed estimate; for example cash 1.5 against mini 10 is refused.
		if (cash < mini) {
			tips("不能低于最小提现金额");
			return;
		}

		AntsPost antsPost = new AntsPost();
		antsPost.setUrl("/app/auth/cash");
		// Only the typed coin count is sent, not the computed cash.
		antsPost.param("num", num);
		antsPost.param("ali_acc", ali_acc);
		antsPost.param("real_name", real_name);
		antsPost.param("phone", phone);
		antsPost.setProgress(new PostProgress(this, button));

		antsPost.setResponse(new BurroPostResponse() {
			@Override
			public void process(boolean success, String msg, Record data, Record bodyRecord) {
				// The server's message is shown whatever the outcome; the screen closes only on
				// success.
				tips(msg);
				if (success) finish();
			}
		});

		antsPost.setAntsQueue(antsQueue());
		antsPost.request();

	}
}
