/*
 * Drives the wallet screens against an ApiServer that TestEnv.startServer runs anew for each test,
 * seeded with two users and one card bin. A test signs in through the login form, seeds data with
 * post(), then builds each started screen by hand with start() and hands its result back with
 * returnResult(). post() reads the token of whoever signed in last, so signIn must come first.
 * APPayAssistEx.testPaid is static state read by APPayActivity, which decides whether a charge
 * counts as paid; tearDown clears it so each test begins unpaid.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayActivity;
import com.allinpay.appayassistex.APPayAssistEx;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.contact.activity.MyContactActivity;
import com.valleto.lawyer.discover.activity.WalletActivity;
import com.valleto.lawyer.discover.activity.WalletAddCardActivity;
import com.valleto.lawyer.discover.activity.WalletCardActivity;
import com.valleto.lawyer.discover.activity.WalletChargeHasCardActivity;
import com.valleto.lawyer.discover.activity.WalletChargeStep1Activity;
import com.valleto.lawyer.discover.activity.WalletChargeStep2Activity;
import com.valleto.lawyer.discover.activity.WalletSetPayPswStep1Activity;
import com.valleto.lawyer.discover.activity.WalletSetPayPswStep2Activity;
import com.valleto.lawyer.discover.activity.WalletTransfer2LyunActivity;
import com.valleto.lawyer.discover.activity.WalletTransfersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitToast;
import static com.valleto.lawyer.TestEnv.awaitCount;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.click;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.text;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet jobs through the real screens and the API server stand-in: the wallet and its records,
 * cards, the pay password, withdraw, charge and transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/** The chat stand-in keeps users across tests, so each test has its own two users. */
	private static int users;

	/**
	 * Holds the server for this test only; tearDown stops it, and the confirmation test stops it
	 * early to make a call fail.
	 */
	private ApiServer server;

	/** 100.50 yuan and no pay password */
	private String me;

	/** 20 yuan and the pay password 654321 */
	private String other;

	@Before
	public void setUp() throws Exception {
		users++;
		// In the first test users is 1, so me is 13700001002 and other is 13700001003; later tests
		// move on to 1004/1005 and so on, so the two names never repeat within a run.
		me = "1370000" + (1000 + users * 2);
		other = "1370000" + (1001 + users * 2);
		// Card numbers starting with the bin 622202 are named 工商银行 by the server; the card
		// 6228480000000000001 has no bin entry and the app shows it as 银行卡.
		server = TestEnv.startServer("{\"users\":[{\"userName\":\"" + me + "\",\"password\":\"secret1\",\"realName\":\"张律师\",\"balance\":100.5},"
				+ "{\"userName\":\"" + other + "\",\"password\":\"secret2\",\"realName\":\"李律师\",\"balance\":20,\"payPwd\":\"654321\"}],"
				+ "\"bankCardBins\":[{\"bin\":\"622202\",\"bankName\":\"工商银行\",\"cardType\":\"借记卡\"}]}");
	}

	@After
	public void tearDown() {
		// lets ButterKnife's click guard open again for the next test
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing testPaid after stopping the server keeps a paid setting from leaking into the
		// next test's charges.
		server.stop();
		APPayAssistEx.testPaid = false;
	}

	private static void awaitText(final View view, final String text) throws Exception {
		TestEnv.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The cast assumes the view is a TextView; if the text never matches,
				// TestEnv.await fails with a timeout after 10 seconds.
				return text.equals(((TextView) view).getText().toString());
			}
		});
	}

	/** A call to the server as the signed-in user, for setting up what other jobs made. */
	private String post(String path, String body) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST to /api/<path> on this test's port.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/" + path).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		// The token comes from the app's current user info, so the call acts as whoever signed in
		// last; the body is sent as given, so callers pass only values that need no URL encoding.
		out.write(("tokenKey=" + AppApplication.getInstance().getUserInfo().getTokenKey() + "&" + body).getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes next() return the whole response as one token; an empty body
		// would throw instead of returning an empty string.
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** Types the pay password into the dialog that is showing and confirms it. */
	private static void enterPayPsw(String psw) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails at once if the tap before it did not open a pay password dialog.
		assertTrue(dialog.isShowing());
		((TextView) dialog.findViewById(R.id.input_pay_psw_et_view)).setText(psw);
		dialog.findViewById(R.id.input_pay_psw_yes).performClick();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void returnResult(Activity caller, Intent started, Activity finished) {
		assertTrue(finished.isFinishing());
		// The shadow delivers the finished screen's result code and intent to the caller's
		// onActivityResult, matched to the intent the caller started.
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Opens the wallet and waits until it shows the balance. */
	private WalletActivity wallet(String balance) throws Exception {
		WalletActivity wallet = start(WalletActivity.class);
		// The balance arrives from the server asynchronously, so the screen is returned only after
		// it is shown.
		awaitText(wallet.findViewById(R.id.wallet_overview_big), balance);
		return wallet;
	}

	/** The newest record that the wallet lists. */
	private static void assertRecord(Activity wallet, String amount, String remark) {
		ListView list = (ListView) wallet.findViewById(R.id.wallet_list);
		// Position 0 is an extra row, which is why the counts below are 1 + N; position 1 is the
		// newest record, and a null convertView builds a fresh row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(amount, ((TextView) row.findViewById(R.id.wallet_record_amount)).getText().toString());
		assertEquals(remark, ((TextView) row.findViewById(R.id.wallet_record_remarks)).getText().toString());
	}

	/** Scrolls the list to its end and pulls it up, as a finger would, to load more. */
	private static void pullUp(ListView list) {
		// Selecting the last row and running the looper puts the list at its end before the drag.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The touch events go to the list's parent, which handles the upward drag.
		View container = (View) list.getParent();
		long time = SystemClock.uptimeMillis();
		container.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// Moves to y 250, 200, 150 and 100, a 200-pixel upward drag from the down event at 300;
		// every event shares one timestamp.
		for (int y = 250; y >= 100; y -= 50) {
			container.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		container.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void walletTabShowsBalanceIncomeAndPagesOfRecords() throws Exception {
		TestEnv.signIn(other, "secret2");
		for (int i = 1; i <= 12; i++) {
			// Twelve transfers of 1.5 from other add 18.00 to me, so me ends at 100.5 + 18 =
			// 118.50 with 18.00 of income this month.
			post("app-transferMoney.json", "payPwd=654321&targetUserName=" + me + "&transferMoney=1.5&tradeRemark=r" + i);
		}
		// Signing in again swaps the app's token to me for what follows.
		TestEnv.signIn(me, "secret1");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_tab_rb_wallet);
		awaitText(main.findViewById(R.id.wallet_overview_big), "118.50");
		assertEquals("18.00", text(main, R.id.wallet_overview_month_income));
		ListView list = (ListView) main.findViewById(R.id.wallet_list);
		// The first page holds 10 of the 12 records, plus the extra row; r12 is newest, so it is
		// listed first.
		assertEquals(1 + 10, list.getAdapter().getCount());
		assertRecord(main, "+1.50", "r12");

		pullUp(list);
		// The second page brings the last 2 records; a further pull finds none and only shows a
		// toast.
		awaitCount(list, 1 + 12);
		pullUp(list);
		awaitToast("没有更多了！");
		assertEquals(1 + 12, list.getAdapter().getCount());
	}

	@Test
	public void cardsAreAddedListedAndDeletedBySwipe() throws Exception {
		TestEnv.signIn(me, "secret1");
		// The card is added through the server, so the list holds it plus the row that opens the
		// add-card screen.
		post("add-bankCard.json", "cardId=6228480000000000001");
		WalletCardActivity cards = start(WalletCardActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.wallet_card_list);
		awaitCount(list, 1 + 1);
		list.getChildAt(1).performClick();
		Intent add = awaitStarted(cards);
		WalletAddCardActivity addCard = start(WalletAddCardActivity.class, add);
		type(addCard, R.id.wallet_add_card_card, "622202123456789");
		// Digits are grouped in fours as typed; 15 digits are rejected, 16 are accepted.
		assertEquals("6222 0212 3456 789", text(addCard, R.id.wallet_add_card_card));
		click(addCard, R.id.wallet_add_card_yes);
		awaitToast("银行卡号位数不正确！");
		type(addCard, R.id.wallet_add_card_card, "6222021234567890");
		click(addCard, R.id.wallet_add_card_yes);
		awaitToast("银行卡添加成功！");
		returnResult(cards, add, addCard);
		awaitCount(list, 2 + 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The new 工商银行 card is listed after the 6228… card at row 0.
		View row = list.getChildAt(1);
		assertEquals("工商银行", ((TextView) row.findViewById(R.id.wallet_card_item_bank_name)).getText().toString());
		assertEquals("尾号7890", ((TextView) row.findViewById(R.id.wallet_card_item_card_no)).getText().toString());

		// swipe the first card to the left and tap its delete button
		long time = SystemClock.uptimeMillis();
		// The swipe starts near the right edge of the first row, 5 pixels below its top.
		float y = list.getChildAt(0).getTop() + 5;
		float right = list.getWidth() - 5;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, right, y, 0));
		// Steps left by 40 pixels to right-280, then lifts at right-300; the second tap at the
		// right edge hits the delete button the swipe revealed, removing the 6228… card.
		for (float x = right - 40; x > right - 300; x -= 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, right - 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, right, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, right, y, 0));
		awaitToast("删除成功！");
		assertEquals(1 + 1, list.getAdapter().getCount());
		// A new card screen reloads from the server, showing the deletion was stored and not only
		// removed from the adapter.
		list = (ListView) start(WalletCardActivity.class).findViewById(R.id.wallet_card_list);
		awaitCount(list, 1 + 1);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("尾号7890", ((TextView) row.findViewById(R.id.wallet_card_item_card_no)).getText().toString());
	}

	@Test
	public void withoutAPayPasswordTheUserSetsOneAndTheWithdrawGoesOn() throws Exception {
		TestEnv.signIn(me, "secret1");
		// This wallet screen is opened now and used again at the end, after the password exists.
		WalletActivity screen = wallet("100.50");
		MainActivity wallet = start(MainActivity.class);
		click(wallet, R.id.main_tab_rb_wallet);
		awaitText(wallet.findViewById(R.id.wallet_overview_big), "100.50");
		click(wallet, R.id.wallet_withdraw);
		// me has no pay password, so withdraw first asks; confirming starts the set-password
		// screens.
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_message_yes).performClick();
		Intent set = awaitStarted(wallet);
		WalletSetPayPswStep1Activity step1 = start(WalletSetPayPswStep1Activity.class, set);
		type(step1, R.id.wallet_set_pay_psw_et_phone, other);
		click(step1, R.id.wallet_set_pay_psw_btn_send_sms_code);
		awaitToast("手机号与当前账户绑定的手机号不匹配！");
		type(step1, R.id.wallet_set_pay_psw_et_phone, me);
		click(step1, R.id.wallet_set_pay_psw_btn_send_sms_code);
		// The code is read from what the server printed for this phone.
		String code = TestEnv.smsCode(me);
		awaitToast("验证码已成功发送到您的手机！");
		// Types a code certain to differ from the real one, so the next tap must be rejected.
		type(step1, R.id.wallet_set_pay_psw_et_smd_code, "000000".equals(code) ? "111111" : "000000");
		click(step1, R.id.wallet_set_pay_psw_btn_next);
		awaitToast("验证码错误");
		type(step1, R.id.wallet_set_pay_psw_et_smd_code, code);
		click(step1, R.id.wallet_set_pay_psw_btn_next);
		Intent next = awaitStarted(step1);

		WalletSetPayPswStep2Activity step2 = start(WalletSetPayPswStep2Activity.class, next);
		type(step2, R.id.wallet_set_pay_psw_et_password, "123456");
		type(step2, R.id.wallet_set_pay_psw_et_repassword, "123457");
		click(step2, R.id.wallet_set_pay_psw_step2_btn_next);
		awaitToast("两次输入的密码不一致");
		type(step2, R.id.wallet_set_pay_psw_et_repassword, "123456");
		click(step2, R.id.wallet_set_pay_psw_step2_btn_next);
		awaitToast("支付密码设置成功");
		// Results go back innermost first: step 2 to step 1, then step 1 to the tab that started
		// it.
		returnResult(step1, next, step2);
		returnResult(wallet, set, step1);

		Intent withdraw = awaitStarted(wallet);
		assertEquals(WalletChargeStep1Activity.class.getName(), withdraw.getComponent().getClassName());
		// With no card the withdraw opens the amount screen, and extra 1 marks a withdraw.
		assertEquals(1, withdraw.getIntExtra("isChargeOrWithDraw", 0));

		// the wallet screen, opened before, asks too and goes on the same way once the password is set
		click(screen, R.id.wallet_withdraw);
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_message_yes).performClick();
		set = awaitStarted(screen);
		// Reuses step 1's finished result, so the earlier screen resumes the withdraw without
		// setting the password again.
		returnResult(screen, set, step1);
		withdraw = awaitStarted(screen);
		assertEquals(WalletChargeStep1Activity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals(1, withdraw.getIntExtra("isChargeOrWithDraw", 0));
	}

	@Test
	public void withdrawToTheDefaultCardLowersTheBalance() throws Exception {
		TestEnv.signIn(other, "secret2");
		post("add-bankCard.json", "cardId=6222021234567890");
		// With a card on file, withdraw opens the screen for the default card, 工商银行 ending 7890.
		WalletActivity wallet = wallet("20.00");
		click(wallet, R.id.wallet_withdraw);
		Intent intent = awaitStarted(wallet);
		WalletChargeHasCardActivity withdraw = start(WalletChargeHasCardActivity.class, intent);
		assertEquals("工商银行(7890)", text(withdraw, R.id.wallet_charge_has_card_bank_name));
		type(withdraw, R.id.wallet_charge_has_card_step2_card, ".");
		click(withdraw, R.id.wallet_charge_has_card_step2_yes);
		awaitToast("请输入正确的提现金额");
		type(withdraw, R.id.wallet_charge_has_card_step2_card, "20.01");
		click(withdraw, R.id.wallet_charge_has_card_step2_yes);
		awaitToast("提现金额不能大于余额");
		type(withdraw, R.id.wallet_charge_has_card_step2_card, "12.34");
		click(withdraw, R.id.wallet_charge_has_card_step2_yes);
		// A wrong password shows a toast and needs the button tapped again to reopen the dialog.
		enterPayPsw("111111");
		awaitToast("支付密码错误");
		click(withdraw, R.id.wallet_charge_has_card_step2_yes);
		enterPayPsw("654321");
		awaitToast("提现成功");
		returnResult(wallet, intent, withdraw);
		// 20.00 - 12.34 = 7.66.
		awaitText(wallet.findViewById(R.id.wallet_overview_big), "7.66");
		assertRecord(wallet, "-12.34", "提现到银行卡（尾号7890）");
	}

	@Test
	public void withdrawWithoutACardTakesTheAmountThenTheCardNumber() throws Exception {
		TestEnv.signIn(other, "secret2");
		// Extra 1 makes the amount screen a withdraw; other has no card.
		WalletChargeStep1Activity step1 = start(WalletChargeStep1Activity.class, new Intent().putExtra("isChargeOrWithDraw", 1));
		awaitText(step1.findViewById(R.id.wallet_charge_step1_account_balance), "当前余额20.00");
		type(step1, R.id.wallet_charge_step1_sum, "0");
		click(step1, R.id.wallet_charge_step1_next);
		awaitToast("请输入正确的提现金额");
		type(step1, R.id.wallet_charge_step1_sum, "20.01");
		click(step1, R.id.wallet_charge_step1_next);
		awaitToast("提现金额不能大于余额");
		type(step1, R.id.wallet_charge_step1_sum, "0.29");
		click(step1, R.id.wallet_charge_step1_next);
		Intent next = awaitStarted(step1);

		WalletChargeStep2Activity step2 = start(WalletChargeStep2Activity.class, next);
		type(step2, R.id.wallet_charge_step2_card, "622202123456789");
		click(step2, R.id.wallet_charge_step2_yes);
		// 15 digits are rejected here too, with this screen's own message.
		awaitToast("银行卡号长度不正确！");
		type(step2, R.id.wallet_charge_step2_card, "6222021234567890");
		click(step2, R.id.wallet_charge_step2_yes);
		enterPayPsw("654321");
		awaitToast("提现成功");
		returnResult(step1, next, step2);
		assertTrue(step1.isFinishing());
		// 20.00 - 0.29 = 19.71, read straight from the server.
		assertTrue(post("query-user-wallet.json", "currentPage=0").contains("\"accountBalance\":19.71"));
	}

	@Test
	public void chargeToAPickedCardIsAnsweredUnpaidAndCreditedOnlyWhenPaid() throws Exception {
		TestEnv.signIn(me, "secret1");
		post("add-bankCard.json", "cardId=6222021234567890");
		post("add-bankCard.json", "cardId=6228480000000000001");
		WalletActivity wallet = wallet("100.50");
		click(wallet, R.id.wallet_charge);
		Intent intent = awaitStarted(wallet);
		WalletChargeHasCardActivity charge = start(WalletChargeHasCardActivity.class, intent);
		// The first card added is the default until another is picked.
		assertEquals("工商银行(7890)", text(charge, R.id.wallet_charge_has_card_bank_name));
		click(charge, R.id.wallet_charge_has_card_select_card);
		Intent pick = awaitStarted(charge);
		WalletCardActivity picker = start(WalletCardActivity.class, pick);
		ListView list = (ListView) picker.findViewById(R.id.wallet_card_list);
		awaitCount(list, 2 + 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 is the second card, 6228…0001, whose bin the server does not know.
		list.performItemClick(list.getChildAt(1), 1, 1);
		returnResult(charge, pick, picker);
		assertEquals("银行卡(0001)", text(charge, R.id.wallet_charge_has_card_bank_name));

		type(charge, R.id.wallet_charge_has_card_step2_card, "0.29");
		click(charge, R.id.wallet_charge_has_card_step2_yes);
		Intent payment = awaitStarted(charge);
		// 0.29 yuan is sent to the pay screen as 29 fen, with the picked card's number.
		assertTrue(payment.getStringExtra("payData").contains("\"orderAmount\":\"29\""));
		assertTrue(payment.getStringExtra("payData").contains("\"cardNo\":\"6228480000000000001\""));
		// testPaid is still false, so APPayActivity answers unpaid and posts nothing; the balance
		// stays 100.5.
		returnResult(charge, payment, start(APPayActivity.class, payment));
		awaitToast("支付失败");
		assertFalse(charge.isFinishing());
		assertTrue(post("query-user-wallet.json", "currentPage=0").contains("\"accountBalance\":100.5"));

		APPayAssistEx.testPaid = true;
		click(charge, R.id.wallet_charge_has_card_step2_yes);
		payment = awaitStarted(charge);
		// Now APPayActivity posts the payment notice to the server before finishing, so the app's
		// confirmation finds the order paid.
		returnResult(charge, payment, start(APPayActivity.class, payment));
		awaitToast("充值成功");
		returnResult(wallet, intent, charge);
		// 100.50 + 0.29 = 100.79.
		awaitText(wallet.findViewById(R.id.wallet_overview_big), "100.79");
		assertRecord(wallet, "+0.29", "银行卡充值（尾号0001）");
	}

	@Test
	public void chargeToATypedCardIsNotReportedDoneWhenItsConfirmationFails() throws Exception {
		TestEnv.signIn(me, "secret1");
		// Extra 0 marks a charge; sum is the amount in yuan, sent on as 29 fen.
		Intent intent = new Intent().putExtra("isChargeOrWithDraw", 0).putExtra("sum", 0.29);
		WalletChargeStep2Activity charge = start(WalletChargeStep2Activity.class, intent);
		type(charge, R.id.wallet_charge_step2_card, "6222021234567890");
		click(charge, R.id.wallet_charge_step2_yes);
		Intent payment = awaitStarted(charge);
		assertTrue(payment.getStringExtra("payData").contains("\"orderAmount\":\"29\""));
		returnResult(charge, payment, start(APPayActivity.class, payment));
		awaitToast("支付失败");

		APPayAssistEx.testPaid = true;
		click(charge, R.id.wallet_charge_step2_yes);
		payment = awaitStarted(charge);
		// The pay screen is built while the server still runs, so its payment notice gets through;
		// the server is then stopped so only the app's confirmation fails.
		Activity payScreen = start(APPayActivity.class, payment);
		server.stop();
		returnResult(charge, payment, payScreen);
		TestEnv.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The failed confirmation shows an AlertDialog instead of a success toast.
				return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog;
			}
		});
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(charge.isFinishing());
		// The charge screen stays open and sets no success result after the error is acknowledged.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(charge).getResultCode());
	}

	@Test
	public void transferToAFriendChangesBothBalancesAndRecords() throws Exception {
		TestEnv.signIn(other, "secret2");
		// These two calls make the users friends, so me is the only contact other can pick.
		post("send-friend-request.json", "userName=" + other + "&contactUserName=" + me + "&remark=hi");
		post("send-affirmOrReject.json", "userName=" + me + "&contactUserName=" + other + "&friReqState=2");
		WalletActivity wallet = wallet("20.00");
		click(wallet, R.id.wallet_transfer);
		Intent pick = awaitStarted(wallet);
		MyContactActivity contacts = start(MyContactActivity.class, pick);
		ListView list = (ListView) contacts.findViewById(R.id.contacts_list);
		awaitCount(list, 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The title button confirms the picked contact and finishes the list with it.
		click(contacts, R.id.title_fuction);
		returnResult(wallet, pick, contacts);
		Intent intent = awaitStarted(wallet);

		WalletTransfersActivity transfer = start(WalletTransfersActivity.class, intent);
		assertEquals("张律师", text(transfer, R.id.wallet_transfer_user_name));
		// The phone is masked to its first 3 and last 4 digits, e.g. 13700001002 becomes
		// 137****1002.
		assertEquals(me.substring(0, 3) + "****" + me.substring(7), text(transfer, R.id.wallet_transfer_phone));
		type(transfer, R.id.wallet_transfer_amount, "5.678");
		// Typing is cut at two decimals, so 5.678 shows as 5.67.
		assertEquals("5.67", text(transfer, R.id.wallet_transfer_amount));
		type(transfer, R.id.wallet_transfer_amount, "5");
		type(transfer, R.id.wallet_transfer_remarks, "律师费");
		click(transfer, R.id.wallet_transfer_btn_yes);
		Dialog payPsw = ShadowDialog.getLatestDialog();
		enterPayPsw("111111");
		// A wrong password closes the dialog before the server answers with its toast.
		assertFalse(payPsw.isShowing());
		awaitToast("支付密码错误");
		click(transfer, R.id.wallet_transfer_btn_yes);
		enterPayPsw("654321");
		// A successful transfer shows no toast that is awaited here, so the test waits for the
		// screen to finish.
		TestEnv.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return transfer.isFinishing();
			}
		});
		returnResult(wallet, intent, transfer);
		awaitText(wallet.findViewById(R.id.wallet_overview_big), "15.00");
		assertRecord(wallet, "-5.00", "律师费");

		TestEnv.signIn(me, "secret1");
		// The transfer reaches me too: 100.50 + 5 = 105.50, with the same remark.
		assertRecord(wallet("105.50"), "+5.00", "律师费");
	}

	@Test
	public void transferToThePlatformLowersTheBalance() throws Exception {
		TestEnv.signIn(other, "secret2");
		WalletActivity wallet = wallet("20.00");
		click(wallet, R.id.wallet_transfer_2_lyun);
		Intent intent = awaitStarted(wallet);
		WalletTransfer2LyunActivity transfer = start(WalletTransfer2LyunActivity.class, intent);
		type(transfer, R.id.wallet_transfer_2_lyun_amount, "1.234");
		click(transfer, R.id.wallet_transfer_2_lyun_btn_yes);
		// Three decimals are rejected here, not cut as on the friend transfer screen.
		awaitToast("请输入正确的金额！");
		type(transfer, R.id.wallet_transfer_2_lyun_amount, "8");
		type(transfer, R.id.wallet_transfer_2_lyun_remarks, "一二三四五六七八九十一二三四五六");
		click(transfer, R.id.wallet_transfer_2_lyun_btn_yes);
		// The remark has 16 characters and is rejected; 服务费 is accepted.
		awaitToast("留言必须小于15个字！");
		type(transfer, R.id.wallet_transfer_2_lyun_remarks, "服务费");
		click(transfer, R.id.wallet_transfer_2_lyun_btn_yes);
		enterPayPsw("654321");
		awaitToast("转账成功");
		returnResult(wallet, intent, transfer);
		// 20.00 - 8 = 12.00.
		awaitText(wallet.findViewById(R.id.wallet_overview_big), "12.00");
		assertRecord(wallet, "-8.00", "服务费");
	}

}
