/*
 * Tests the home tab's recommended list, the search screen's hot list and keyword search, overseas
 * lawyers by country with paging and a filter, and lawyer profiles. Every test runs against a
 * local API server seeded from DATA, with the client user signed in by setUp. Helpers lay the
 * window out before reading list rows, take the next started intent only after the main looper is
 * idled, and page with synthetic pull-up touches. Several checks also read the app's local
 * database through the DAO classes to confirm that fetched lawyers were cached.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.db.LYunLawyerDao;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.lawyer.contact.activity.AddFriendInfoActivity;
import com.valleto.lawyer.contact.activity.FriendsSettingActivity;
import com.valleto.lawyer.pagemain.activity.FindLawyersFilterActivity;
import com.valleto.lawyer.pagemain.activity.FindLawyersResultActivity;
import com.valleto.lawyer.pagemain.activity.IndexSearchActivity;
import com.valleto.lawyer.pagemain.activity.OverseaChancesActivity;
import com.valleto.lawyer.pagemain.bean.response.IndexResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitCount;
import static com.valleto.lawyer.TestEnv.awaitToast;
import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.click;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab, lawyer search, overseas lawyers and lawyer profiles through the real screens and the
 * API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyersTest {

	/**
	 * One client user, three lawyers with different fields, and eleven more in the USA; recLawyers
	 * and hotLawyers pick from the first three.
	 */
	private static final String DATA;

	static {
		StringBuilder data = new StringBuilder("{\"users\":["
				+ "{\"userName\":\"13900000041\",\"password\":\"secret1\",\"realName\":\"李用户\"},"
				+ "{\"userName\":\"13800000041\",\"password\":\"secret1\",\"realName\":\"张律师\",\"userRole\":\"1\",\"lawyerType\":\"执业律师\","
				+ "\"strongField\":\"刑事辩护\",\"adept\":\"刑事、合同\",\"empAge\":8,\"price\":\"300\",\"checkStatus\":1,\"address\":\"北京市朝阳区\"},"
				+ "{\"userName\":\"13800000042\",\"password\":\"secret1\",\"realName\":\"王律师\",\"userRole\":\"1\",\"strongField\":\"婚姻家庭\",\"adept\":\"婚姻\",\"empAge\":5},"
				+ "{\"userName\":\"13800000043\",\"password\":\"secret1\",\"realName\":\"史密斯\",\"userRole\":\"1\",\"lawyerType\":\"海外律师\","
				+ "\"strongField\":\"公司法务\",\"adept\":\"公司、合同\",\"empAge\":12,\"price\":\"500\",\"country\":\"美国\",\"region\":\"纽约\"}");
		// 11 more lawyers in the USA: 12 there in all, two pages
		for (int i = 50; i < 61; i++) {
			// i from 50 to 60 gives eleven user names, "13800000050" to "13800000060", all in one
			// region; with the lawyer above, that makes the twelve the comment counts, and only
			// that one is in the other region.
			data.append(",{\"userName\":\"138000000" + i + "\",\"password\":\"secret1\",\"realName\":\"律师" + i + "\",\"userRole\":\"1\",\"adept\":\"刑事\",\"country\":\"美国\",\"region\":\"加州\"}");
		}
		// Three recommended and two hot lawyers, which the home list and the search hot list show.
		DATA = data.append("],\"recLawyers\":[\"13800000041\",\"13800000042\",\"13800000043\"],\"hotLawyers\":[\"13800000041\",\"13800000043\"]}").toString();
	}

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestEnv.startServer(DATA);
		// The tests view lawyers as this non-lawyer client unless they sign in as someone else.
		TestEnv.signIn("13900000041", "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}

	/**
	 * Lays the screen out and returns the list's row at position.
	 */
	private static View row(Activity activity, ListView list, int position) {
		layout(activity);
		// getChildAt counts from the first visible row, so the position must be on screen after
		// this layout, or null comes back.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static Intent next(Activity activity, Class<?> expected) {
		// Idling first lets a click's startActivity run; getNextStartedActivity then takes that
		// intent off the queue, so each intent can be read once.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Starts the screen that the intent names and checks that it stays open.
	 */
	private static void opens(Intent intent) throws Exception {
		// Built from the intent so the screen gets its extras; it must still be open once the
		// looper has idled.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	/**
	 * Scrolls the list to its end and drags the pull-to-refresh container up past its footer.
	 */
	private static void pullUp(Activity activity, ListView list) {
		// Selecting the last item and laying out again puts the list at its end before the drag.
		list.setSelection(list.getCount() - 1);
		layout(activity);
		View container = activity.findViewById(R.id.find_lawyer_list_container);
		long now = SystemClock.uptimeMillis();
		// Down at y 600, then moves every 20 pixels from 580 to 200 and up at 200: a 400-pixel
		// upward drag with all events stamped at one moment.
		container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 600, 0));
		for (int y = 580; y >= 200; y -= 20) {
			container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, y, 0));
		}
		container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 200, 0));
	}

	@Test
	public void homeShowsTheRecommendedLawyersAndItsRowsOpenTheirScreens() throws Exception {
		MainActivity main = start(MainActivity.class);
		final ListView list = (ListView) main.findViewById(R.id.main_index_list_view);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Five items: positions 0 and 1 are entries that switch to the consult tab and
				// open the overseas screen, and 2 to 4 are the three recommended lawyers, so item
				// 2 must be the first of them.
				return list.getCount() == 5 && "13800000041".equals(((IndexResponse) list.getAdapter().getItem(2)).getUserName());
			}
		});
		View first = row(main, list, 2);
		// lawyerType is shown in parentheses after the name and empAge 8 as years; the second
		// lawyer has no lawyerType, so its name shows alone.
		assertEquals("张律师(执业律师)", text(first, R.id.item_find_lawyer_user_name_main));
		assertEquals("刑事辩护", text(first, R.id.item_find_lawyer_adept));
		assertEquals("从业8年", text(first, R.id.item_find_lawyer_seniority));
		assertEquals("王律师", text(row(main, list, 3), R.id.item_find_lawyer_user_name_main));
		// The home load also stored the lawyer in the local lawyer table.
		assertEquals("张律师", new LYunLawyerDao(main).getUser("13800000041").getRealName());

		row(main, list, 1).performClick();
		next(main, OverseaChancesActivity.class);
		row(main, list, 4).performClick();
		assertEquals("13800000043", next(main, LawyerInfoDetailActivity.class).getStringExtra("userName"));
		click(main, R.id.main_index_search_button);
		next(main, IndexSearchActivity.class);
		row(main, list, 0).performClick();
		assertTrue(((RadioButton) main.findViewById(R.id.main_tab_rb_consult)).isChecked());

		// with the server gone, the home tab shows the cached list
		server.stop();
		main = start(MainActivity.class);
		ListView cached = (ListView) main.findViewById(R.id.main_index_list_view);
		assertEquals("史密斯(海外律师)", text(row(main, cached, 4), R.id.item_find_lawyer_user_name_main));
	}

	@Test
	public void searchShowsTheHotListFindsLawyersAndOpensTheProfile() throws Exception {
		IndexSearchActivity search = start(IndexSearchActivity.class);
		final ListView list = (ListView) search.findViewById(R.id.index_search_hot);
		final View hotLabel = search.findViewById(R.id.index_search_hot_label);
		awaitCount(list, 2);
		View first = row(search, list, 0);
		// A hot row shows adept and strongField in separate fields.
		assertEquals("张律师", text(first, R.id.index_hot_list_user_name));
		assertEquals("刑事、合同", text(first, R.id.index_hot_list_adept));
		assertEquals("刑事辩护", text(first, R.id.index_hot_list_strongField));

		type(search, R.id.index_search_info, "婚姻");
		click(search, R.id.index_search_search);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The hot label hides and only the one lawyer whose fields hold the keyword is
				// left.
				return hotLabel.getVisibility() == View.GONE && list.getCount() == 1;
			}
		});
		assertEquals("王律师", text(row(search, list, 0), R.id.index_hot_list_user_name));
		list.performItemClick(row(search, list, 0), 0, 0);
		assertEquals("13800000042", next(search, LawyerInfoDetailActivity.class).getStringExtra("userName"));

		// clearing the box brings the hot list back
		type(search, R.id.index_search_info, "");
		// No wait here, so the hot list must be back as soon as type returns.
		assertEquals("张律师", text(row(search, list, 0), R.id.index_hot_list_user_name));
		assertEquals(View.VISIBLE, hotLabel.getVisibility());
	}

	@Test
	public void aCountryListsItsLawyersPageByPageAndTheFilterNarrowsThem() throws Exception {
		OverseaChancesActivity oversea = start(OverseaChancesActivity.class);
		ListView countries = (ListView) oversea.findViewById(R.id.oversea_main_list_view);
		// Countries come from the server; the first row is the country whose lawyers the rest of
		// the test pages through.
		awaitCount(countries, 8);
		assertEquals("美国", text(row(oversea, countries, 0), R.id.item_oversea_cname));
		countries.performItemClick(row(oversea, countries, 0), 0, 0);
		// Started from the intent that the row click produced, so the result screen gets its
		// country.
		FindLawyersResultActivity result = start(FindLawyersResultActivity.class, next(oversea, FindLawyersResultActivity.class));
		ListView list = (ListView) result.findViewById(R.id.find_lawyer_list);
		// The first page holds 10, the pull adds the other 2, and a third pull only shows the
		// no-more toast.
		awaitCount(list, 10);
		pullUp(result, list);
		awaitCount(list, 12);
		pullUp(result, list);
		awaitToast("没有更多了！");
		assertEquals(12, list.getCount());

		click(result, R.id.find_lawyer_select);
		Intent filterIntent = next(result, FindLawyersFilterActivity.class);
		FindLawyersFilterActivity filter = start(FindLawyersFilterActivity.class, filterIntent);
		GridView cities = (GridView) filter.findViewById(R.id.find_lawyer_filter_city);
		layout(filter);
		cities.getChildAt(2).performClick(); // 纽约
		cities.getChildAt(1).performClick(); // 加州: only one region
		// The region clicked second ends unchecked and the result city below is the first one.
		assertFalse(((CheckBox) cities.getChildAt(1)).isChecked());
		((GridView) filter.findViewById(R.id.find_lawyer_filter_kind)).getChildAt(7).performClick(); // 合同
		click(filter, R.id.find_lawyer_filter_yes);
		assertEquals("纽约", shadowOf(filter).getResultIntent().getStringExtra("city"));
		// Robolectric does not hand the result back by itself, so it is delivered to the result
		// screen here.
		shadowOf(result).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// Only one lawyer has both the picked city and the picked field.
		awaitCount(list, 1);
		assertEquals("史密斯", text(row(result, list, 0), R.id.item_find_lawyer_user_name_find));
		// The avatar opens a chat with that lawyer rather than the profile.
		row(result, list, 0).findViewById(R.id.item_find_lawyer_avatar).performClick();
		assertEquals("13800000043", next(result, ChatActivity.class).getStringExtra("userId"));
	}

	@Test
	public void profileShowsTheLawyerCachesItAndItsButtonsOpenTheirScreens() throws Exception {
		LawyerInfoDetailActivity profile = start(LawyerInfoDetailActivity.class, new Intent().putExtra("userName", "13800000041"));
		awaitName(profile, "张律师");
		// Years, fields, the price with its unit and the address all come from the seeded user.
		assertEquals("8年", text(profile, R.id.lawyer_info_detail_emp_years));
		assertEquals("刑事、合同", text(profile, R.id.lawyer_info_detail_good_at));
		assertEquals("300元/小时", text(profile, R.id.lawyer_info_detail_price_interview));
		assertEquals("北京市朝阳区", text(profile, R.id.lawyer_info_detail_area));
		// checkStatus 1 is shown as the checked authentication box, and the cached userType is 1
		// from userRole.
		assertTrue(((CheckBox) profile.findViewById(R.id.lawyer_info_detail_auth)).isChecked());
		assertEquals(1, new LYunLawyerDao(profile).getUser("13800000041").getUserType());

		click(profile, R.id.lawyer_info_detail_btn1);
		Intent chat = next(profile, ChatActivity.class);
		assertEquals("13800000041", chat.getStringExtra("userId"));
		// Each button's intent is also started, to check that the screen opens with those extras.
		opens(chat);
		click(profile, R.id.lawyer_info_detail_btn2);
		opens(next(profile, AddFriendInfoActivity.class));
		click(profile, R.id.lawyer_info_detail_blog);
		Intent blog = next(profile, BlogCenterActivity.class);
		assertEquals("13800000041", blog.getStringExtra("user_name"));
		opens(blog);
	}

	private static void awaitName(final Activity profile, final String name) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.equals(text(profile, R.id.lawyer_info_detail_username));
			}
		});
	}

	@Test
	public void profileAcceptsAFriendRequestThenOpensFriendSettingsAndShowsClientsAndNobody() throws Exception {
		// The lawyer sends the client a request; the client then signs back in to answer it.
		TestEnv.signIn("13800000042", "secret1");
		AddFriendInfoActivity add = start(AddFriendInfoActivity.class, new Intent().putExtra("userName", "13900000041"));
		type(add, R.id.add_friend_info_reason, "想加您为好友");
		click(add, R.id.title_fuction);
		awaitToast("好友请求发送成功");
		TestEnv.signIn("13900000041", "secret1");

		Intent request = new Intent().putExtra("userName", "13800000042").putExtra("friendsRequest", true).putExtra("reason", "想加您为好友");
		LawyerInfoDetailActivity requester = start(LawyerInfoDetailActivity.class, request);
		// The reason comes from the extras, so it shows before any load finishes.
		assertEquals("想加您为好友", text(requester, R.id.lawyer_info_detail_validate_info));
		// This user's name shows with its middle four digits masked, not as the real name.
		awaitName(requester, "138****0042");
		click(requester, R.id.lawyer_info_detail_btn1);
		assertEquals("13800000042", TestEnv.awaitStarted(requester).getStringExtra("userId"));
		// Accepting opens the chat and closes the profile, and the local friend-request state
		// becomes 2.
		assertTrue(requester.isFinishing());
		assertEquals(2, new ContactsDao(requester).getContact("13800000042").getFriReqState());
		// a second accept: the server has no pending request left
		requester = start(LawyerInfoDetailActivity.class, request);
		awaitName(requester, "138****0042");
		click(requester, R.id.lawyer_info_detail_btn1);
		awaitToast("好友请求不存在");

		LawyerInfoDetailActivity friend = start(LawyerInfoDetailActivity.class, new Intent().putExtra("userName", "13800000042"));
		// Now that they are friends, btn2 reads "好友设置" and starts its screen for a result.
		assertEquals("好友设置", text(friend, R.id.lawyer_info_detail_btn2));
		click(friend, R.id.lawyer_info_detail_btn2);
		ShadowActivity.IntentForResult settings = shadowOf(friend).getNextStartedActivityForResult();
		assertEquals(FriendsSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
		opens(settings.intent);

		LawyerInfoDetailActivity client = start(LawyerInfoDetailActivity.class, new Intent().putExtra("userName", "13900000041"));
		awaitName(client, "李用户");
		// A client's profile hides the lawyer-only section.
		assertEquals(View.GONE, client.findViewById(R.id.lawyer_info_detail_lawyer_container).getVisibility());

		LawyerInfoDetailActivity nobody = start(LawyerInfoDetailActivity.class, new Intent().putExtra("userName", "13800000099"));
		// An unknown user name gives a toast and closes the profile.
		awaitToast("用户不存在");
		assertTrue(nobody.isFinishing());
	}

}
