/*
 * Drives the contact features end to end under Robolectric: each test signs users in through the
 * app's form, follows the real Activities from one started intent to the next, and checks list
 * rows, toasts and results. setUp seeds the local API server with nine groups of three users, one
 * group per test number. tearDown stops the server and clears the system properties that the group
 * and scan tests set. The helpers chain together: next checks and starts whatever the previous
 * screen launched, rows lays the window out and flattens each list row into text, and awaitRows
 * polls that text until it matches. befriend makes friends only through the same request and
 * accept screens the tests check.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.activity.QRCodeScanActivity;
import com.valleto.lawyer.contact.activity.AddFriendInfoActivity;
import com.valleto.lawyer.contact.activity.EditActivity;
import com.valleto.lawyer.contact.activity.FindFriendActivity;
import com.valleto.lawyer.contact.activity.FriendsRequestListActivity;
import com.valleto.lawyer.contact.activity.FriendsSettingActivity;
import com.valleto.lawyer.contact.activity.JoinGroupActivity;
import com.valleto.lawyer.contact.activity.MyContactActivity;
import com.valleto.lawyer.contact.activity.SearchFriendsActivity;
import com.valleto.lawyer.discover.activity.MyBarCodeActivity;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.db.ContactsDao;
import com.valleto.easemob.domain.LYunContacts;
import com.valleto.util.QRCodeGenerator;
import com.valleto.widget.SwitchButton;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitToast;
import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.click;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact jobs through the real screens, the API server stand-in and the chat stand-in. The chat
 * stand-in keeps invitations and rosters across tests, so each test has its own users.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/**
	 * Started fresh in setUp and stopped in tearDown, so no test sees another test's server data.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		StringBuilder users = new StringBuilder();
		String[] names = {"张律师", "李明", "安娜"};
		// Test numbers 1 to 9 cover every user(test, i) the tests below ask for, and i picks the
		// name from names.
		for (int test = 1; test <= 9; test++) {
			for (int i = 0; i < 3; i++) {
				// The comma is skipped only before the first entry, and only i == 0 gets userRole
				// "1", which is why user 0 shows as the lawyer in the contact rows. For example,
				// test 2 with i 1 gives userName "13800020001" with no userRole.
				users.append(users.length() == 0 ? "" : ",").append("{\"userName\":\"138000").append(test).append("000").append(i)
						.append("\",\"password\":\"secret1\",\"realName\":\"").append(names[i]).append(i == 0 ? "\",\"userRole\":\"1\"}" : "\"}");
			}
		}
		server = TestEnv.startServer("{\"users\":[" + users + "]}");
	}

	@After
	public void tearDown() {
		server.stop();
		// Clearing these keeps a group list or scan image set by one test from reaching later
		// tests in the same JVM.
		System.clearProperty("easemob.groups");
		System.clearProperty("capture.image");
	}

	/** User i (0 张律师 lawyer, 1 李明, 2 安娜) of the given test. */
	private static String user(int test, int i) {
		// Must build the same string that setUp wrote; for example user(4, 2) is "13800040002".
		return "138000" + test + "000" + i;
	}

	/** Signs out whoever is signed in, then signs in through the form. */
	private static void signInAs(String user) throws Exception {
		AppApplication.getInstance().clearUserData();
		TestEnv.signIn(user, "secret1");
	}

	/** MainActivity on its consult tab, the contact list. */
	private static ActivityController<MainActivity> contactList() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Later helpers read R.id.contacts_list from this Activity, so this tab must be checked
		// first.
		main.get().check(R.id.main_tab_rb_consult);
		return main;
	}

	private static <T extends Activity> T next(Activity from, Class<T> activityClass) throws Exception {
		// The intent is checked by class name first, so a wrong screen fails here instead of at a
		// later findViewById; the new screen is then started from that same intent, which carries
		// its extras along.
		Intent intent = awaitStarted(from);
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		return start(activityClass, intent);
	}

	/** The visible texts of a list's rows, each row's joined by " ", rows by "|". */
	private static String rows(Activity activity, int listId) throws Exception {
		// The condition is already true, so await returns at its first check; whatever await does
		// before checking still runs once before the rows are read.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		});
		View root = activity.getWindow().getDecorView();
		// ListView creates its child rows only during layout, so without this measure and layout
		// at 480 by 1600 getChildCount could stay 0 and the result would be empty.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		ListView list = (ListView) activity.findViewById(listId);
		StringBuilder rows = new StringBuilder();
		// Only rows that exist as children are read, so rows past the 1600-pixel height would be
		// left out.
		for (int i = 0; i < list.getChildCount(); i++) {
			// trim drops the space that texts adds after each TextView; for example a row holding
			// "L" and a name gives "L name" rather than "L name ".
			rows.append(i == 0 ? "" : "|").append(texts(list.getChildAt(i)).trim());
		}
		return rows.toString();
	}

	private static String texts(View view) {
		// INVISIBLE and GONE views give "" and their children are skipped. In
		// searchFindsAUserWhoseProfileSendsAFriendRequest the first row reads "新的朋友 1" while a
		// request is pending, and in acceptingARequestMakesBothFriends it reads "新的朋友" once the
		// request is accepted.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof TextView) {
			// A TextView's own text ends the walk for that branch; its children are not visited.
			return ((TextView) view).getText() + " ";
		}
		String texts = "";
		// The instanceof test sits in the loop condition, so a plain View that is not a TextView
		// gives "".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	private static void awaitRows(final Activity activity, final int listId, final String expected) throws Exception {
		// Each poll lays the window out again and reads the rows afresh, so rows filled in later
		// by network replies are picked up; a match that never arrives fails inside await.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return expected.equals(rows(activity, listId));
			}
		});
	}

	/** The signed-in user sends a friend request from the profile's add screen. */
	private static void sendRequest(String to) throws Exception {
		// The screen is started directly with the userName extra, without opening the profile
		// first.
		final AddFriendInfoActivity add = start(AddFriendInfoActivity.class, new Intent().putExtra("userName", to));
		type(add, R.id.add_friend_info_reason, "我是张律师");
		click(add, R.id.title_fuction);
		// Finishing is taken as the request having been sent; in acceptingARequestMakesBothFriends
		// the same screen stays open when the target is already a friend.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return add.isFinishing();
			}
		});
	}

	/** The signed-in user accepts the only request on the request list. */
	private static FriendsRequestListActivity acceptRequest() throws Exception {
		FriendsRequestListActivity requests = start(FriendsRequestListActivity.class);
		// The whole text must match, so a second pending request would keep this wait from
		// passing; the accept button is then found inside row 0 by its id.
		awaitRows(requests, R.id.friends_request_list, "张律师 我是张律师 同意");
		((ListView) requests.findViewById(R.id.friends_request_list)).getChildAt(0).findViewById(R.id.search_friends_add_friends).performClick();
		// Accepting opens the chat; the list is returned so a caller can check that the row's
		// state changed.
		Intent chat = awaitStarted(requests);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		return requests;
	}

	/** User 0 of the test sends requests to the others, who accept; user 0 is then signed in. */
	private static void befriend(int test, int... others) throws Exception {
		// All requests are sent in one session of user 0 before anyone else signs in, so each
		// other user has exactly the one request acceptRequest expects.
		signInAs(user(test, 0));
		for (int other : others) {
			sendRequest(user(test, other));
		}
		for (int other : others) {
			signInAs(user(test, other));
			acceptRequest();
		}
		// The caller is left signed in as user 0, whose contact list then holds every accepted
		// friend.
		signInAs(user(test, 0));
	}

	@Test
	public void searchFindsAUserWhoseProfileSendsAFriendRequest() throws Exception {
		signInAs(user(1, 0));
		MainActivity main = contactList().get();
		click(main, R.id.contacts_add);
		FindFriendActivity find = next(main, FindFriendActivity.class);
		click(find, R.id.find_friends_search);
		SearchFriendsActivity search = next(find, SearchFriendsActivity.class);
		// user(1, 1) is "13800010001", so the search should return exactly that one user's row.
		type(search, R.id.search_friends_info, "13800010001");
		awaitRows(search, R.id.search_friends_list, "李明");
		shadowOf((ListView) search.findViewById(R.id.search_friends_list)).performItemClick(0);
		final LawyerInfoDetailActivity profile = next(search, LawyerInfoDetailActivity.class);
		// The profile's name arrives from the server after the screen starts, so the click waits
		// for it.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "李明".equals(((TextView) profile.findViewById(R.id.lawyer_info_detail_username)).getText().toString());
			}
		});
		// On a profile that is not yet a friend, btn2 leads to the add screen; for a friend it
		// opens FriendsSettingActivity, as starredFriendComesFirstAndADeletedOneGoes shows.
		click(profile, R.id.lawyer_info_detail_btn2);
		AddFriendInfoActivity add = next(profile, AddFriendInfoActivity.class);
		type(add, R.id.add_friend_info_reason, "我是张律师");
		click(add, R.id.title_fuction);
		awaitToast("好友请求发送成功");

		signInAs(user(1, 1));
		// The "1" after the first row's label is the one pending request, and there are no friend
		// rows because nothing has been accepted yet.
		awaitRows(contactList().get(), R.id.contacts_list, "新的朋友 1|在线咨询|群聊");
	}

	@Test
	public void acceptingARequestMakesBothFriends() throws Exception {
		signInAs(user(2, 0));
		sendRequest(user(2, 1));
		signInAs(user(2, 1));
		ActivityController<MainActivity> main = contactList();
		// Position 0 is the new-friends entry; the test only checks the class it starts, and
		// acceptRequest then starts its own request list.
		shadowOf((ListView) main.get().findViewById(R.id.contacts_list)).performItemClick(0);
		assertEquals(FriendsRequestListActivity.class.getName(), awaitStarted(main.get()).getComponent().getClassName());
		FriendsRequestListActivity requests = acceptRequest();
		// The row's button now reads "已同意" where it read "同意" before the accept.
		assertEquals("张律师 我是张律师 已同意", rows(requests, R.id.friends_request_list));
		// Pausing and resuming makes the main screen reload its list, which now shows the new
		// friend under an index letter with the lawyer marked after the name.
		main.pause().resume();
		awaitRows(main.get(), R.id.contacts_list, "新的朋友|在线咨询|群聊|Z 张律师(律师)");

		signInAs(user(2, 0));
		// The lawyer's list shows the other user too, so the accept made the friendship on both
		// sides.
		awaitRows(contactList().get(), R.id.contacts_list, "新的朋友|在线咨询|群聊|L 李明");
		AddFriendInfoActivity again = start(AddFriendInfoActivity.class, new Intent().putExtra("userName", user(2, 1)));
		// A request to someone who is already a friend only shows a toast; the screen stays open,
		// unlike the finish that sendRequest waits for.
		click(again, R.id.title_fuction);
		awaitToast("对方已经是您的好友");
		assertFalse(again.isFinishing());
	}

	@Test
	public void swipingARequestDeletesIt() throws Exception {
		signInAs(user(3, 0));
		sendRequest(user(3, 1));
		signInAs(user(3, 1));
		FriendsRequestListActivity requests = start(FriendsRequestListActivity.class);
		awaitRows(requests, R.id.friends_request_list, "张律师 我是张律师 同意");
		ListView list = (ListView) requests.findViewById(R.id.friends_request_list);
		// Half the height of row 0, so every touch below lands on that row.
		int y = list.getChildAt(0).getHeight() / 2;
		// A leftward drag from x 400 to x 200 across row 0, then a tap at x 460 near the right
		// edge of the 480-pixel-wide layout that awaitRows applied; the toast shows that this
		// gesture deletes the request.
		touch(list, MotionEvent.ACTION_DOWN, 400, y);
		touch(list, MotionEvent.ACTION_MOVE, 300, y);
		touch(list, MotionEvent.ACTION_MOVE, 200, y);
		touch(list, MotionEvent.ACTION_UP, 200, y);
		touch(list, MotionEvent.ACTION_DOWN, 460, y);
		touch(list, MotionEvent.ACTION_UP, 460, y);
		awaitToast("删除成功");
		// The count is gone from the first row, and a freshly started request list has no rows, so
		// rows returns "".
		awaitRows(contactList().get(), R.id.contacts_list, "新的朋友|在线咨询|群聊");
		awaitRows(start(FriendsRequestListActivity.class), R.id.friends_request_list, "");
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0; the event goes straight to the
		// list, not through the window.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// recycle returns the event to MotionEvent's pool once dispatch has finished with it.
		event.recycle();
	}

	@Test
	public void starredFriendComesFirstAndADeletedOneGoes() throws Exception {
		befriend(4, 1, 2);
		ActivityController<MainActivity> main = contactList();
		// Friends are ordered by their index letters, A before L, so user 2 comes before user 1;
		// position 4 is therefore user 1's row after the three fixed entries.
		awaitRows(main.get(), R.id.contacts_list, "新的朋友|在线咨询|群聊|A 安娜|L 李明");
		shadowOf((ListView) main.get().findViewById(R.id.contacts_list)).performItemClick(4);
		LawyerInfoDetailActivity profile = next(main.get(), LawyerInfoDetailActivity.class);
		click(profile, R.id.lawyer_info_detail_btn2);
		final FriendsSettingActivity settings = next(profile, FriendsSettingActivity.class);
		((SwitchButton) settings.findViewById(R.id.friends_settings_star)).setChecked(true);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				LYunContacts contact = new ContactsDao(settings).getContact(user(4, 1));
				return contact.getFriStartState() == 1;
			}
		});
		main.pause().resume();
		// The starred friend moves ahead of the lettered rows, with a star header in place of its
		// letter.
		awaitRows(main.get(), R.id.contacts_list, "新的朋友|在线咨询|群聊|★星标好友 李明|A 安娜");

		click(settings, R.id.friends_settings_del);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return settings.isFinishing();
			}
		});
		// The deleted friend is gone after a reload, and signing in as user 1 shows no friend
		// either, so the deletion took effect on both sides.
		main.pause().resume();
		awaitRows(main.get(), R.id.contacts_list, "新的朋友|在线咨询|群聊|A 安娜");
		signInAs(user(4, 1));
		awaitRows(contactList().get(), R.id.contacts_list, "新的朋友|在线咨询|群聊");
	}

	@Test
	public void contactListFiltersByNameOrPinyinAndOpensProfiles() throws Exception {
		befriend(5, 1, 2);
		MainActivity main = contactList().get();
		awaitRows(main, R.id.contacts_list, "新的朋友|在线咨询|群聊|A 安娜|L 李明");
		// "LI" matches user 1 by pinyin and "安" matches user 2 by its characters; the three fixed
		// entries do not show while a filter is set.
		type(main, R.id.contacts_search, "LI");
		awaitRows(main, R.id.contacts_list, "L 李明");
		type(main, R.id.contacts_search, "安");
		awaitRows(main, R.id.contacts_list, "A 安娜");
		type(main, R.id.contacts_search, "");
		awaitRows(main, R.id.contacts_list, "新的朋友|在线咨询|群聊|A 安娜|L 李明");
		// Position 3 is the first friend row, user 2 under A, so the started intent must carry
		// user(5, 2).
		shadowOf((ListView) main.findViewById(R.id.contacts_list)).performItemClick(3);
		assertEquals(user(5, 2), awaitStarted(main).getStringExtra("userName"));
	}

	@Test
	public void pickedContactIsReturnedAsUserName() throws Exception {
		befriend(6, 1, 2);
		// With requestContacts set, the list has no fixed entries and the title button counts the
		// picks.
		MyContactActivity pick = start(MyContactActivity.class, new Intent().putExtra("requestContacts", true));
		awaitRows(pick, R.id.contacts_list, "A 安娜|L 李明");
		// picked while the list is filtered, the contact stays picked when the filter is cleared
		type(pick, R.id.contacts_search, "LI");
		awaitRows(pick, R.id.contacts_list, "L 李明");
		shadowOf((ListView) pick.findViewById(R.id.contacts_list)).performItemClick(0);
		// The count in brackets is the number of contacts picked so far.
		assertEquals("确定(1)", ((TextView) pick.findViewById(R.id.title_fuction)).getText().toString());
		type(pick, R.id.contacts_search, "");
		awaitRows(pick, R.id.contacts_list, "A 安娜|L 李明");
		click(pick, R.id.title_fuction);
		// The pick comes back as RESULT_OK with the userName extra of the contact picked while the
		// list was filtered.
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals(user(6, 1), shadowOf(pick).getResultIntent().getStringExtra("userName"));
	}

	@Test
	public void aDatabaseFromTheFirstVersionIsUpgradedAndKeepsNewFriends() throws Exception {
		// The file is named after the user, plus "_lyun.db", and is made before that user first
		// signs in, so the app finds an existing version-1 database with only the columns listed
		// below instead of making a new one.
		File file = RuntimeEnvironment.getApplication().getDatabasePath(user(8, 0) + "_lyun.db");
		// The databases directory may not exist yet in a fresh test application.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE lyun_contacts (adept TEXT, contactRealName TEXT, contactUserName TEXT, contactUserType TEXT, "
				+ "userName TEXT, picture TEXT, id TEXT PRIMARY KEY, lawyerGrade smallint);");
		db.setVersion(1);
		db.close();
		// The test passes only if the app can still store and list the new friend in this older
		// file.
		befriend(8, 1);
		awaitRows(contactList().get(), R.id.contacts_list, "新的朋友|在线咨询|群聊|L 李明");
	}

	@Test
	public void acceptingOnTheProfileWorksWhenItsDetailsFailedToLoad() throws Exception {
		signInAs(user(9, 0));
		sendRequest(user(9, 1));
		signInAs(user(9, 1));
		// the profile's details fail to load: the server cannot be reached just then
		String base = System.getProperty("lyun.api.base");
		System.setProperty("lyun.api.base", "http://127.0.0.1:1");
		// Resetting first means the toast count below reflects only this profile's failure.
		ShadowToast.reset();
		LawyerInfoDetailActivity profile = start(LawyerInfoDetailActivity.class,
				new Intent().putExtra("userName", user(9, 0)).putExtra("friendsRequest", true).putExtra("reason", "我是张律师"));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > 0;
			}
		});
		// Restored before the click, so the accept itself reaches the server.
		System.setProperty("lyun.api.base", base);
		click(profile, R.id.lawyer_info_detail_btn1);
		assertEquals(ChatActivity.class.getName(), awaitStarted(profile).getComponent().getClassName());
		// The accept must also have written the lawyer into the local contacts table.
		assertTrue(new ContactsDao(profile).isContact(user(9, 0)));
	}

	@Test
	public void editReturnsTheEditedText() throws Exception {
		EditActivity edit = start(EditActivity.class, new Intent().putExtra("title", "备注").putExtra("data", "老李"));
		assertEquals("老李", ((TextView) edit.findViewById(R.id.edittext)).getText().toString());
		click(edit, R.id.edittext_clear);
		// The hint is built from the title: title "备注" gives "请输入备注".
		assertEquals("请输入备注", ((TextView) edit.findViewById(R.id.edittext)).getHint().toString());
		type(edit, R.id.edittext, "李明");
		click(edit, R.id.title_fuction);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The typed text comes back in the same "data" extra that carried the starting text.
		assertEquals("李明", shadowOf(edit).getResultIntent().getStringExtra("data"));
	}

	@Test
	public void joiningAGroupOpensItsChat() throws Exception {
		signInAs(user(7, 0));
		// The value is group id, name and comma-separated members, split by "|"; g7 starts with
		// users 1 and 2, so user 0 is not a member.
		System.setProperty("easemob.groups", "g7|律师交流群|" + user(7, 1) + "," + user(7, 2));
		// g0 is not in that list, so loading its details fails with a toast.
		start(JoinGroupActivity.class, new Intent().putExtra("groupId", "g0"));
		awaitToast("加载群组信息失败");
		final JoinGroupActivity join = start(JoinGroupActivity.class, new Intent().putExtra("groupId", "g7"));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two members are counted before user 0 joins.
				return "(共2人)".equals(((TextView) join.findViewById(R.id.join_group_member)).getText().toString());
			}
		});
		assertEquals("律师交流群", ((TextView) join.findViewById(R.id.join_group_name)).getText().toString());
		assertEquals("加入群组", ((TextView) join.findViewById(R.id.join_group_ok)).getText().toString());
		click(join, R.id.join_group_ok);
		Intent chat = awaitStarted(join);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is started as a group chat, chatType 2, for g7.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals("g7", chat.getStringExtra("groupId"));

		// Opened again after joining, the screen counts three members and offers to start the chat
		// instead.
		final JoinGroupActivity member = start(JoinGroupActivity.class, new Intent().putExtra("groupId", "g7"));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "(共3人)".equals(((TextView) member.findViewById(R.id.join_group_member)).getText().toString());
			}
		});
		assertEquals("开始聊天", ((TextView) member.findViewById(R.id.join_group_ok)).getText().toString());

		// a group code whose details are cut off after the marker is refused
		MyBarCodeActivity card = start(MyBarCodeActivity.class, new Intent().putExtra("isGroup", true).putExtra("groupId", "g7"));
		TestEnv.awaitQrCode(card);
		click(card, R.id.my_bar_code_save);
		// The save toast is that prefix followed by the saved file's path, so removing the prefix
		// leaves the path.
		String text = decode(ShadowToast.getTextOfLatestToast().replace("二维码已保存至", ""));
		File cut = File.createTempFile("group", ".png");
		// Keeps the decoded text up to and including its first '{', then writes that text as a new
		// 300 by 300 QR image.
		QRCodeGenerator.generateQRImage(text.substring(0, text.indexOf('{') + 1), 300, 300, null, cut.getPath());
		// The scan screen reads the image at this path, so it gets the shortened code.
		System.setProperty("capture.image", cut.getPath());
		QRCodeScanActivity scan = start(QRCodeScanActivity.class);
		assertEquals("请扫描正确的用户二维码", ShadowToast.getTextOfLatestToast());
		// The shortened code is refused with a toast and no screen is started.
		assertNull(shadowOf(scan).getNextStartedActivity());
	}

	/** The text of the QR code in the image file, read as the scanner stand-in reads it. */
	private static String decode(String path) throws Exception {
		// decode is looked up as a declared method and invoked with a null receiver, so it has to
		// be static; setAccessible lets the test call it even when it is not public.
		Method decode = CaptureActivity.class.getDeclaredMethod("decode", String.class);
		decode.setAccessible(true);
		// getText is the decoded QR text from the returned Result.
		return ((Result) decode.invoke(null, path)).getText();
	}

}
