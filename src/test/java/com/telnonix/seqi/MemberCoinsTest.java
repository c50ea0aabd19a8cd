/*
 * Drives the member coin screens through Robolectric against SeqiServer's seeded tables. Each test
 * logs in a catalogue member, starts activities through SeqiTestCase, and checks the text they
 * show, the toasts they raise and the intents they fire. The cash-out and recharge tests also read
 * SeqiServer's tables to see what the requests wrote.
 */
package com.telnonix.seqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telnonix.seqi.server.SeqiServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberCoinsTest extends SeqiTestCase {

	@Test
	public void cashOutLoadsItsRulesChecksEachFieldAndIsLogged() {
		loginAs(RICH);
		MemberCashActivity cash = start(MemberCashActivity.class);
		assertTrue(shows(cash, "您拥有奇币：500") && shows(cash, "可提现奇币：300") && shows(cash, "最小提现金额：￥10"));
		// Each row pairs the toast expected after a submit with the value typed before it. That
		// value fills the field the previous toast asked for, so the prompts walk the form in
		// order, and 50 coins (￥5) finally trips the ￥10 minimum.
		String[][] steps = { { "请输入提现奇币数" }, { "请输入联系电话", "50" }, { "请输入支付宝账号", "13900000000" },
				{ "请输入支付宝认证姓名", "a@b.c" }, { "不能低于最小提现金额", "张三" } };
		// The 0 is never used, because step 0 submits the empty form without typing anything.
		int[] fields = { 0, R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4 };
		for (int i = 0; i < steps.length; i++) {
			if (i > 0) {
				type(cash, fields[i], steps[i][1]);
			}
			click(cash, R.id.button1);
			assertEquals(steps[i][0], toast());
		}
		// 150 coins give ￥15.00, ten coins to the yuan, which clears the ￥10 minimum and stays
		// under the 300 coins that may be cashed.
		type(cash, R.id.editText1, "150");
		assertEquals("可提现：￥15.00", ((TextView) cash.findViewById(R.id.textView4)).getText().toString());
		click(cash, R.id.button1);
		assertEquals("提现申请已提交", toast());
		assertTrue(cash.isFinishing());
		assertTrue(shows(start(MemberCashLogActivity.class), "15.00"));
		MemberGoldLogActivity gold = recreate(start(MemberGoldLogActivity.class));
		assertTrue(shows(gold, "-150"));
		shadowOf(gold).clickMenuItem(R.id.action_pay);
		assertEquals(".MemberPayActivity", startedName(gold));
	}

	@Test
	public void rechargeMakesAnUnpaidOrderShownInThePayLog() {
		loginAs(POOR);
		MemberPayActivity pay = start(MemberPayActivity.class);
		tap(pay, "30.00");
		assertTrue(text(dialog().getWindow().getDecorView(), "暂不支持在线支付") != null);
		Map<String, Object> order = SeqiServer.table("orders").get(0);
		assertEquals("未支付", order.get("order_state"));
		// The unpaid order leaves members row 1 at 5 gold.
		assertEquals(5, SeqiServer.table("members").get(1).get("member_gold"));
		assertTrue(shows(start(MemberPayLogActivity.class), (String) order.get("order_sn")));
	}

	@Test
	public void ordersCollectionAndOwnDts() {
		loginAs(RICH);
		assertTrue(shows(start(MemberOrderActivity.class), "S202405010001") && shows(start(MemberCollectionActivity.class), "三脚架"));
		// Emptying the collect table makes the list show its empty text instead of rows.
		SeqiServer.table("collect").clear();
		assertTrue(shows(start(MemberCollectionActivity.class), "没有收藏"));
		MemberDtActivity dts = start(MemberDtActivity.class);
		assertTrue(shows(dts, "今天天气不错") && shows(dts, "周末去爬山"));
		assertTrue(!shows(dts, "新买的相机到了"));
	}

	@Test
	public void ownEventsOpenTheirManagementOrDetail() {
		loginAs(RICH);
		MemberHuoDongActivity created = start(MemberHuoDongActivity.class);
		tap(created, "周末外拍");
		Intent manage = started(created);
		assertEquals(".MemberHdAcitvity", manage.getComponent().getShortClassName());
		MemberHdAcitvity hd = start(MemberHdAcitvity.class, manage);
		assertTrue(shows(hd, "颐和园东门") && shows(hd, "小雨"));
		// A type extra of 1 switches the list to joined events, and the rebuilt activity must load
		// them again before the tap.
		MemberHuoDongActivity joined = recreate(start(MemberHuoDongActivity.class, new Intent(app(), MemberHuoDongActivity.class).putExtra("type", 1)));
		tap(joined, "美食探店");
		assertTrue(shows(start(SocialHdDetailAcitvity.class, started(joined)), "一起去吃火锅"));
	}

	@Test
	public void groupsShowApplicationsCreatedAndJoinedAndOpenAGroup() {
		loginAs(RICH);
		MainActivity main = start(MainActivity.class);
		tap(main, "奇友");
		assertTrue(shows(main, "入群申请") && shows(main, "我创建的") && shows(main, "我加入的"));
		// Opening the groups tab is expected to post event code 3700, which SeqiTestCase.onEvent
		// records.
		assertTrue(events.contains(3700));
		tap(main, "旅行团");
		SocialGroupActivity group = start(SocialGroupActivity.class, started(main));
		assertTrue(shows(group, "结伴出游") && shows(group, "阿奇"));
	}
}
