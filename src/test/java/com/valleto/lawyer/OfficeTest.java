/*
 * Drives the office tab of the main screen, and the screens it opens, under Robolectric against an
 * ApiServer seeded per test from JSON. Each test first calls signInToOffice, which builds the
 * users and cases JSON, stores the server in the field that tearDown stops, signs the first user
 * in and returns the main screen already on the office tab. Helpers click and idle the main
 * looper, read the class of the next started activity, and poll with TestEnv.await because server
 * answers arrive on other threads. Later steps rely on what earlier steps saved on the server, so
 * steps inside a test must keep their order.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.activity.MemoDetalActivity;
import com.valleto.lawyer.activity.MemoListActivity;
import com.valleto.lawyer.activity.ProjectManagementActivity;
import com.valleto.lawyer.activity.ProjectManagementDetalActivity;
import com.valleto.lawyer.activity.RealNameAuthenticationActivity;
import com.valleto.lawyer.discover.activity.FriendsNearbyActivity;
import com.valleto.lawyer.discover.activity.MyBarCodeActivity;
import com.valleto.lawyer.discover.activity.SalaryCalculatorActivity;
import com.valleto.lawyer.discover.activity.SettingsActivity;
import com.valleto.lawyer.discover.activity.SusongCalcuActivity;
import com.valleto.lawyer.discover.activity.TaxCalculatorActivity;
import com.valleto.lawyer.discover.activity.WalletActivity;
import com.valleto.lawyer.fragment.MainProjectManagementFragment;
import com.valleto.lawyer.mail.view.MailLoginActivity;
import com.valleto.util.ACache;
import com.valleto.widget.refresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;
import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitToast;
import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitCount;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.text;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud office jobs through the real screens and the API server stand-in: the tab and its
 * entries, translators' free time, projects, memos and the calculators.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

	/**
	 * Each test sets this through signInToOffice before doing anything else, which is what lets
	 * tearDown stop it unconditionally.
	 */
	private ApiServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the server with these users (name:userType) and cases, and signs the first one in. */
	private MainActivity signInToOffice(String users, String cases) throws Exception {
		// The opening text is exactly 10 characters, so the length check below adds no comma
		// before the first user and one before each later user; "a:1,b:3" becomes two objects
		// separated by one comma.
		StringBuilder data = new StringBuilder("{\"users\":[");
		for (String user : users.split(",")) {
			// Each entry must be name:userType; the type is appended unquoted, so it must be a
			// JSON number, and every user gets the same password and a coin balance of 12.
			data.append(data.length() > 10 ? "," : "").append("{\"userName\":\"").append(user.split(":")[0])
					.append("\",\"password\":\"secret1\",\"userType\":").append(user.split(":")[1]).append(",\"lyunMoney\":12}");
		}
		// Cases are pasted in raw, so the argument must be zero or more comma-separated JSON
		// objects; an empty string gives an empty array.
		server = TestEnv.startServer(data.append("],\"cases\":[").append(cases).append("]}").toString());
		// Splitting the whole list on ":" and taking element 0 yields the first user's name, since
		// that name ends at the first colon.
		TestEnv.signIn(users.split(":")[0], "secret1");
		return office();
	}

	/**
	 * Starts a fresh main screen, so after a new sign-in it shows whatever the session now holds
	 * rather than an older screen's state.
	 */
	private static MainActivity office() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_tab_rb_office);
		return main;
	}

	/** Clicks, then idles the main looper so that the next click passes ButterKnife's guard. */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String started(Activity activity) {
		// Consumes the intent, so each call checks the activity started after the one the previous
		// call returned.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	/**
	 * Waits rather than asserting at once because the view's text is set when a server answer
	 * arrives.
	 */
	private static void awaitText(final Activity activity, final int id, final String text) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}


	@Test
	public void officeTabShowsTheUserAndItsEntriesOpenTheirScreens() throws Exception {
		// userType 1 with no cases; the 12 expected below is the lyunMoney every seeded user gets,
		// and the name shows with its middle four digits masked.
		MainActivity main = signInToOffice("13800000081:1", "");
		assertEquals("138****0081", text(main, R.id.discover_username));
		assertEquals("马上认证", text(main, R.id.discover_auth));
		assertEquals("12", text(main, R.id.discover_law_coins));

		// Paired by index with screens: clicking entries[i] must start screens[i].
		int[] entries = {R.id.discover_lyun_wallet, R.id.discover_lyun_settings, R.id.discover_bar_code, R.id.discover_around,
				R.id.discover_auth, R.id.discover_lyun_email, R.id.discover_lyun_proj_manager, R.id.discover_leaveword};
		Class<?>[] screens = {WalletActivity.class, SettingsActivity.class, MyBarCodeActivity.class, FriendsNearbyActivity.class,
				RealNameAuthenticationActivity.class, MailLoginActivity.class, ProjectManagementActivity.class, MemoListActivity.class};
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			assertEquals(screens[i].getName(), started(main));
		}
		// The tools dialog lists its items in this order, so item i must start tools[i].
		Class<?>[] tools = {SusongCalcuActivity.class, TaxCalculatorActivity.class, SalaryCalculatorActivity.class};
		for (int i = 0; i < tools.length; i++) {
			click(main, R.id.discover_lyun_tools);
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
			assertEquals(tools[i].getName(), started(main));
		}

		// a saved mail account whose server is not there: the entry takes clicks again
		main.getSharedPreferences("MAIL_ACCOUNT", Context.MODE_PRIVATE).edit().putString("mail_address", "a@localhost")
				.putString("mail_password", "pa").commit();
		// Binding port 0 picks a free port and closing it leaves nothing listening there, so the
		// mail login's SMTP connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("lyun.mail.host", "127.0.0.1");
		System.setProperty("lyun.mail.smtp.port", "" + closed.getLocalPort());
		// The properties are cleared in finally so a failed assertion does not leave later tests
		// pointing mail at the closed port.
		try {
			click(main, R.id.discover_lyun_email);
			await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
				}
			});
			assertEquals("设置无法完成", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
			// After the failure dialog the entry must be clickable again, not left disabled by the
			// abandoned attempt.
			assertTrue(main.findViewById(R.id.main_fragment_mail).isClickable());
		} finally {
			System.clearProperty("lyun.mail.host");
			System.clearProperty("lyun.mail.smtp.port");
		}
	}

	/**
	 * Opens the picker for one slot, selects a wheel item and confirms; the wheel's item-to-time
	 * mapping is whatever the asserts after each call expect.
	 */
	private static void setSlot(MainActivity main, int editId, int item) {
		click(main, editId);
		WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.free_time_picker_times);
		wheel.setCurrentItem(item);
		ShadowDialog.getLatestDialog().findViewById(R.id.free_time_picker_yes).performClick();
	}

	@Test
	public void translatorSetsFreeTimeAndSignInReadsItBack() throws Exception {
		// userType 3 is the account type for which this test expects the free-time panel.
		MainActivity main = signInToOffice("13800000082:3", "");
		click(main, R.id.discover_set_free_time);
		// With no second time saved, slot 1 shows its default and slot 2 is still the unset
		// checkbox.
		assertEquals("18:00 - 24:00", text(main, R.id.discover_set_free_time_1));
		CheckBox slot2 = (CheckBox) main.findViewById(R.id.discover_set_free_time_2);
		// checked and unchecked before a second time was saved; the answer writes the cache again
		ACache.get(main).remove("free_times");
		slot2.setChecked(true);
		slot2.setChecked(false);
		// Toggling slot 2 with nothing saved for it sends a save whose answer writes back only
		// slot 1's time; the wait proves the cache was refilled after being removed above.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "18:00 - 24:00".equals(ACache.get(AppApplication.getInstance()).getAsString("free_times"));
			}
		});
		// The unchecked toggle was the last one, and with no saved second time the box stays
		// unchecked.
		assertFalse(slot2.isChecked());
		slot2.setChecked(true);
		// Wheel item 2 on slot 2 gives "12:00 - 13:00" and item 1 on slot 1 gives "9:00 - 12:00",
		// both saved on the server.
		setSlot(main, R.id.discover_set_free_time_edit_2, 2);
		awaitText(main, R.id.discover_set_free_time_2, "12:00 - 13:00");
		setSlot(main, R.id.discover_set_free_time_edit_1, 1);
		awaitText(main, R.id.discover_set_free_time_1, "9:00 - 12:00");

		// Clearing the cache before signing in again means the wait below can only succeed once
		// sign-in has fetched the times from the server.
		ACache.get(main).remove("free_times");
		TestEnv.signIn("13800000082", "secret1");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ACache.get(AppApplication.getInstance()).getAsString("free_times") != null;
			}
		});
		main = office();
		// Both slots now come from the sign-in data, proving the server kept what setSlot saved.
		click(main, R.id.discover_set_free_time);
		assertEquals("9:00 - 12:00", text(main, R.id.discover_set_free_time_1));
		slot2 = (CheckBox) main.findViewById(R.id.discover_set_free_time_2);
		assertEquals("12:00 - 13:00", slot2.getText().toString());

		// Unchecking clears slot 2 on the server, so after another sign-in only slot 1's "9:00 -
		// 12:00" comes back.
		slot2.setChecked(false);
		awaitText(main, R.id.discover_set_free_time_2, "设置空闲时间");
		ACache.get(main).remove("free_times");
		TestEnv.signIn("13800000082", "secret1");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "9:00 - 12:00".equals(ACache.get(AppApplication.getInstance()).getAsString("free_times"));
			}
		});
	}

	@Test
	public void projectListSearchesLoadsMoreAndOpensACaseWithItsEntries() throws Exception {
		// User 84 owns two cases, one shared with 83 and carrying two entries; 83 owns twenty
		// more, so 83 sees 21 cases and never the unshared one.
		StringBuilder cases = new StringBuilder("{\"userName\":\"13800000084\",\"title\":\"别人的案子\"},"
				+ "{\"userName\":\"13800000084\",\"title\":\"张三合同纠纷\",\"shareUserName\":\"13800000083\",\"createDate\":\"2024-05-01 09:30\","
				+ "\"entries\":[{\"type\":1,\"content\":\"第一次会谈记录\",\"createDate\":\"2024-05-02 10:00\"},{\"type\":2,\"content\":\"rec.amr\"}]}");
		for (int i = 1; i <= 20; i++) {
			cases.append(",{\"userName\":\"13800000083\",\"title\":\"案子").append(i).append("\"}");
		}
		MainActivity main = signInToOffice("13800000083:1,13800000084:1", cases.toString());
		click(main, R.id.discover_lyun_proj_manager);
		// awaitStarted returns the intent the main screen fired, and the list screen is started
		// with it.
		ProjectManagementActivity projects = (ProjectManagementActivity) start(ProjectManagementActivity.class, awaitStarted(main));
		PullToRefreshListView pull = (PullToRefreshListView) projects.findViewById(R.id.project_list);
		ListView list = pull.getRefreshableView();
		// The first page holds 20 of the 21 visible cases; a pull-up adds the shared case, and a
		// second pull-up finds nothing more.
		awaitCount(list, 20);
		MainProjectManagementFragment fragment = (MainProjectManagementFragment) projects.getSupportFragmentManager().getFragments().get(0);
		// The fragment's pull-up handler is called directly instead of dragging the list.
		fragment.onPullUpToRefresh(pull);
		awaitCount(list, 21);
		fragment.onPullUpToRefresh(pull);
		awaitToast("没有更多内容");

		// typed fast: the answer for "案" comes when the box already says "张三"
		type(projects, R.id.search_edit, "案");
		type(projects, R.id.search_edit, "张三");
		// The pause lets the answer for the first query arrive; the count must still match "张三",
		// proving a stale answer is not shown.
		Thread.sleep(500);
		awaitCount(list, 1);
		// the search has one page, whatever the first list had
		ShadowToast.reset();
		fragment.onPullUpToRefresh(pull);
		awaitToast("没有更多内容");
		// The position skips the list's header views, opening the first real row.
		list.performItemClick(null, list.getHeaderViewsCount(), list.getAdapter().getItemId(list.getHeaderViewsCount()));
		Intent open = shadowOf(projects).getNextStartedActivity();
		final ProjectManagementDetalActivity detail = (ProjectManagementDetalActivity) start(ProjectManagementDetalActivity.class, open);
		assertEquals("张三合同纠纷", text(detail, R.id.title_title));
		ListView entries = (ListView) detail.findViewById(R.id.project_detal_list);
		// The case carries a text entry and a recording; the text entry's note is expected at
		// adapter position 1.
		awaitCount(entries, 2);
		assertEquals("第一次会谈记录", ((TextView) entries.getAdapter().getView(1, null, entries).findViewById(R.id.project_list_item_note_tv)).getText().toString());

		assertEquals("结束", text(detail, R.id.title_fuction));
		// Ending the case turns the title button into the reopen action once the server answers.
		click(detail, R.id.title_fuction);
		awaitText(detail, R.id.title_fuction, "重新开启");
		// Hands the detail screen's OK result back to the list screen, which reloads; the search
		// filter still holds, so one row remains, now marked ended.
		shadowOf(projects).receiveResult(open, Activity.RESULT_OK, null);
		final ListView reloaded = list;
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reloaded.getAdapter().getCount() == 1 && "已结束".equals(((TextView) reloaded.getAdapter()
						.getView(reloaded.getHeaderViewsCount(), null, reloaded).findViewById(R.id.project_manager_item_status)).getText());
			}
		});
	}

	/**
	 * Writes one memo through a fresh edit screen and waits until saving finishes it, so the next
	 * memo is written only after this one is stored.
	 */
	private static void writeMemo(String text) throws Exception {
		MemoDetalActivity write = start(MemoDetalActivity.class);
		type(write, R.id.memo_detal_context, text);
		click(write, R.id.title_fuction);
		awaitFinished(write);
	}

	private static void awaitFinished(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/**
	 * findViewByPosition returns only laid-out rows, so callers scroll and idle first for rows
	 * that may be off screen.
	 */
	private static String row(RecyclerView list, int position) {
		return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.memo_list_item_title)).getText().toString();
	}

	@Test
	public void memosAreWrittenEditedAndDeleted() throws Exception {
		MainActivity main = signInToOffice("13800000085:1", "");
		click(main, R.id.discover_leaveword);
		MemoListActivity memos = start(MemoListActivity.class, awaitStarted(main));
		RecyclerView list = (RecyclerView) memos.findViewById(R.id.recycler_view);
		click(memos, R.id.title_fuction);
		MemoDetalActivity write = start(MemoDetalActivity.class, shadowOf(memos).getNextStartedActivity());
		// An empty memo is refused with a toast and the screen stays open.
		click(write, R.id.title_fuction);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		type(write, R.id.memo_detal_context, "周三开庭");
		click(write, R.id.title_fuction);
		awaitCount(list, 1);
		writeMemo("约见客户");
		awaitCount(list, 2);
		// The list shows the newest memo first, so the second memo is row 0 and the first is row
		// 1.
		assertEquals("约见客户", row(list, 0));

		list.getLayoutManager().findViewByPosition(1).performClick();
		final MemoDetalActivity edit = start(MemoDetalActivity.class, shadowOf(memos).getNextStartedActivity());
		// The edit screen loads the memo's text from the server, hence the wait before typing over
		// it.
		awaitText(edit, R.id.memo_detal_context, "周三开庭");
		type(edit, R.id.memo_detal_context, "周四开庭");
		click(edit, R.id.title_fuction);
		awaitFinished(edit);
		awaitCount(list, 2);
		assertEquals("周四开庭", row(list, 1));

		// Long-clicking row 0 deletes the newer memo after the dialog's positive button confirms.
		list.getLayoutManager().findViewByPosition(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast("删除成功");
		// A fresh list screen proves the deletion is on the server, not just in the old adapter.
		memos = start(MemoListActivity.class);
		list = (RecyclerView) memos.findViewById(R.id.recycler_view);
		awaitCount(list, 1);
		assertEquals("周四开庭", row(list, 0));

		// a memo that cannot be loaded is not offered empty for saving over it
		server.stop();
		list.getLayoutManager().findViewByPosition(0).performClick();
		awaitFinished(start(MemoDetalActivity.class, shadowOf(memos).getNextStartedActivity()));
	}

	/** Drags the pull view up past its footer, as a finger would. */
	private static void pullUp(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 700, 0));
		for (int y = 680; y >= 100; y -= 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void memoListSearchesByTitleAndLoadsTheNextPage() throws Exception {
		signInToOffice("13800000086:1", "");
		// Eleven memos against a first page of ten leaves exactly one for the next page.
		for (int i = 1; i <= 11; i++) {
			writeMemo("备忘" + i);
		}
		MemoListActivity memos = start(MemoListActivity.class);
		RecyclerView list = (RecyclerView) memos.findViewById(R.id.recycler_view);
		awaitCount(list, 10);
		// The list is scrolled to its last row and the looper idled so the pull view sees the list
		// at its end before the drag.
		list.scrollToPosition(9);
		shadowOf(Looper.getMainLooper()).idle();
		pullUp(memos.findViewById(R.id.pull_view));
		awaitCount(list, 11);
		list.scrollToPosition(10);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 10 is the oldest memo because the newest comes first.
		assertEquals("备忘1", row(list, 10));

		// typed fast: the answer for "备忘" comes when the box already says "备忘1"
		type(memos, R.id.search_edit, "备忘");
		type(memos, R.id.search_edit, "备忘1");
		Thread.sleep(500);
		// "备忘1" matches 备忘1, 备忘10 and 备忘11, so three rows show whatever the earlier "备忘" answer
		// held.
		awaitCount(list, 3);
	}

	/**
	 * Picks a tools dialog item (0 litigation fee, 1 tax, 2 salary, as the first test pairs them)
	 * and starts the class the intent names, with that intent.
	 */
	private static Activity tool(MainActivity main, int item) {
		click(main, R.id.discover_lyun_tools);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		Intent intent = shadowOf(main).getNextStartedActivity();
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void calculatorsComputeFromTheTypedAmountAndRefuseBadInput() throws Exception {
		MainActivity main = signInToOffice("13800000087:1", "");
		Activity tax = tool(main, 1);
		// the tax is on the salary less the contributions (19% of the base + 10), above 3500
		type(tax, R.id.tax_cal_salary, "10000");
		click(tax, R.id.tax_cal_calculate);
		assertEquals("363.00", text(tax, R.id.tax_cal_tax));
		type(tax, R.id.tax_cal_salary, "abc");
		click(tax, R.id.tax_cal_calculate);
		assertEquals("请输入正确的金额！", ShadowToast.getTextOfLatestToast());
		// Input that is not a number shows a toast and leaves the last result in place.
		assertEquals("363.00", text(tax, R.id.tax_cal_tax));
		type(tax, R.id.tax_cal_salary, "10000");
		click(tax, R.id.tax_cal_specify);
		// With a specified base of 3000 the contributions drop to 570 + 10 = 580, leaving 5920
		// taxed, for the expected 629.00.
		type(tax, R.id.tax_cal_specified_num, "3000");
		click(tax, R.id.tax_cal_calculate);
		assertEquals("629.00", text(tax, R.id.tax_cal_tax));

		Activity salary = tool(main, 2);
		type(salary, R.id.salary_cal_salary, "8000");
		click(salary, R.id.salary_cal_calculate);
		// Worked: contributions 8000 × 19% + 10 = 1530, taxed 8000 − 1530 − 3500 = 2970 for a tax
		// of 192, and take-home 8000 − 1530 − 192 = 6278.
		assertEquals("6278.00", text(salary, R.id.salary_cal_real_get));
		assertEquals("1530.00", text(salary, R.id.salary_cal_handin_other));
		assertEquals("192.00", text(salary, R.id.salary_cal_handin_tax));
		click(salary, R.id.salary_cal_handin_specify);
		type(salary, R.id.salary_cal_handin_specified_sum, "5000");
		click(salary, R.id.salary_cal_calculate);
		// With a base of 5000: contributions 950 + 10 = 960, tax 249 on 3540, and take-home 8000 −
		// 960 − 249 = 6791.
		assertEquals("6791.00", text(salary, R.id.salary_cal_real_get));
		assertEquals("960.00", text(salary, R.id.salary_cal_handin_other));
		assertEquals("249.00", text(salary, R.id.salary_cal_handin_tax));

		Activity susong = tool(main, 0);
		type(susong, R.id.edit_money_biao, "50000");
		// Clicking a fee row triggers the calculation from the typed amount.
		click(susong, R.id.shouli_money_layout);
		assertEquals("1250.00", text(susong, R.id.jisuan_total_money));
		type(susong, R.id.edit_money_biao, "abc");
		click(susong, R.id.baoquan_money_layout);
		// A bad amount must leave the earlier total unchanged.
		assertEquals("1250.00", text(susong, R.id.jisuan_total_money));
	}
}
