/*
 * Drives the chat screens under Robolectric: each test seeds a local ApiServer with eight users,
 * all with password secret1 and user type 1 except 庚翻译 with type 3, signs in as one or more of
 * them through TestEnv, and checks chat rows, titles and location picks. The system properties
 * amap.location, amap.pois and easemob.groups are set by tests before opening the screens that use
 * them, and tearDown clears all three. rows renders every adapter item to a string, so assertions
 * compare whole conversations rather than visible rows. Results between activities are handed back
 * by hand with receiveResult.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiItem;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valleto.easemob.activity.ChatActivity;
import com.valleto.easemob.activity.ChooseLocationActivity;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.bean.chat.EMExtMessageType;
import com.valleto.lawyer.bean.chat.EMExtTranslationMessageBody;
import com.valleto.lawyer.contact.activity.AddFriendInfoActivity;
import com.valleto.lawyer.contact.activity.JoinGroupActivity;
import com.valleto.lawyer.discover.activity.MyBarCodeActivity;
import com.valleto.widget.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitCount;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.click;
import static com.valleto.lawyer.TestEnv.signIn;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat jobs through the real screens, the API server stand-in and the chat SDK stand-in. The chat
 * stand-in keeps conversations across tests, so each test has its own users.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * A new server per test, stopped in tearDown.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Builds the users JSON array, skipping the comma before the first entry; the third column
		// of names becomes the userType.
		StringBuilder users = new StringBuilder();
		String[][] names = { { "13811110001", "甲律师", "1" }, { "13811110002", "乙先生", "1" }, { "13811110003", "丙", "1" },
				{ "13811110004", "丁", "1" }, { "13811110005", "戊", "1" }, { "13811110006", "己", "1" },
				{ "13811110007", "庚翻译", "3" }, { "13811110008", "辛", "1" } };
		for (String[] user : names) {
			users.append(users.length() == 0 ? "" : ",").append("{\"userName\":\"").append(user[0])
					.append("\",\"password\":\"secret1\",\"realName\":\"").append(user[1]).append("\",\"userType\":").append(user[2]).append("}");
		}
		server = TestEnv.startServer("{\"users\":[" + users + "]}");
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so one test's fix, place list or groups do not carry into the next.
		System.clearProperty("amap.location");
		System.clearProperty("amap.pois");
		System.clearProperty("easemob.groups");
	}

	/** Each row of the chat as "name:text", or the text alone for a notice. */
	private static List<String> rows(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.chat_item_name);
			String text = ((TextView) row.findViewById(R.id.chat_item_content)).getText().toString();
			rows.add(name.getVisibility() == View.VISIBLE ? name.getText() + ":" + text : text);
		}
		return rows;
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title_title)).getText().toString();
	}

	private static void send(ChatActivity chat, String text) {
		type(chat, R.id.chat_input, text);
		click(chat, R.id.chat_send);
	}

	@Test
	public void aNewFriendsChatKeepsTwoTextsAndALocationWhenReopened() throws Exception {
		signIn("13811110001", "secret1");
		final AddFriendInfoActivity add = start(AddFriendInfoActivity.class, new Intent().putExtra("userName", "13811110002"));
		type(add, R.id.add_friend_info_reason, "你好");
		click(add, R.id.title_fuction);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return add.isFinishing();
			}
		});

		signIn("13811110002", "secret1");
		final LawyerInfoDetailActivity profile = start(LawyerInfoDetailActivity.class,
				new Intent().putExtra("userName", "13811110001").putExtra("friendsRequest", true).putExtra("reason", "你好"));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) profile.findViewById(R.id.lawyer_info_detail_username)).getText().length() > 0;
			}
		});
		click(profile, R.id.lawyer_info_detail_btn1);
		Intent opened = awaitStarted(profile);
		ChatActivity chat = start(ChatActivity.class, opened);
		assertEquals("甲律师", title(chat));
		send(chat, "第一条");
		send(chat, "第二条");

		// The fix is in Beijing, with one place near it and one in Shanghai; the one-row assertion
		// below expects the Shanghai place left out.
		System.setProperty("amap.location", "39.9087,116.3975,北京市东城区东长安街");
		System.setProperty("amap.pois", "故宫博物院,39.9163,116.3972,景山前街4号;外滩,31.2400,121.4900");
		click(chat, R.id.chat_location);
		Intent pick = awaitStarted(chat);
		ChooseLocationActivity choose = start(ChooseLocationActivity.class, pick);
		final ListView pois = (ListView) choose.findViewById(R.id.choose_location_poi_list);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pois.getChildCount() > 0;
			}
		});
		assertEquals("北京市东城区东长安街", ((TextView) choose.findViewById(R.id.choose_location_location)).getText().toString());
		assertEquals(1, pois.getAdapter().getCount());
		pois.getChildAt(0).performClick();
		click(choose, R.id.title_fuction);
		// Robolectric does not pass the location screen's result back, so it is handed to the chat
		// here.
		shadowOf(chat).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

		ChatActivity reopened = start(ChatActivity.class, opened);
		assertEquals(Arrays.asList("我:第一条", "我:第二条", "我:[位置] 故宫博物院"), rows(reopened));
	}

	@Test
	public void aJoinedGroupsChatReachesTheOtherMember() throws Exception {
		// Group id, group name and comma-separated members, separated by |.
		System.setProperty("easemob.groups", "chat-test-group|律师群|13811110003,13811110004");
		signIn("13811110004", "secret1");
		final JoinGroupActivity join = start(JoinGroupActivity.class, new Intent().putExtra("groupId", "chat-test-group"));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "开始聊天".equals(((TextView) join.findViewById(R.id.join_group_ok)).getText().toString());
			}
		});
		click(join, R.id.join_group_ok);
		ChatActivity chat = start(ChatActivity.class, awaitStarted(join));
		assertEquals("律师群", title(chat));
		send(chat, "大家好");

		signIn("13811110003", "secret1");
		ChatActivity other = start(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("groupId", "chat-test-group"));
		assertEquals(Arrays.asList("13811110004:大家好"), rows(other));

		// once the sender's profile has been shown, his chats carry his real name though he is no friend
		final LawyerInfoDetailActivity profile = start(LawyerInfoDetailActivity.class, new Intent().putExtra("userName", "13811110004"));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) profile.findViewById(R.id.lawyer_info_detail_username)).getText().length() > 0;
			}
		});
		click(profile, R.id.lawyer_info_detail_btn1);
		assertEquals("丁", title(start(ChatActivity.class, awaitStarted(profile))));
		other = start(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("groupId", "chat-test-group"));
		assertEquals(Arrays.asList("丁:大家好"), rows(other));
	}

	@Test
	public void theQrCardSentToAContactShowsAsAFile() throws Exception {
		signIn("13811110005", "secret1");
		MyBarCodeActivity card = start(MyBarCodeActivity.class);
		TestEnv.awaitQrCode(card);
		click(card, R.id.my_bar_code_transmit);
		Intent contacts = awaitStarted(card);
		shadowOf(card).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("userName", "13811110006"));
		ChatActivity chat = start(ChatActivity.class, awaitStarted(card));
		assertEquals(Arrays.asList("我:[文件] 13811110005_qrcode.png"), rows(chat));
	}

	/** Sends translator notices of these types to a user, as another (chat-only) sign-in. */
	private static void notices(String from, String to, int... types) throws Exception {
		EMChatManager.getInstance().login(from, "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onProgress(int progress, String status) {
			}

			public void onError(int code, String message) {
			}
		});
		for (int type : types) {
			EMExtTranslationMessageBody body = new EMExtTranslationMessageBody();
			body.setType(type);
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(body.toString()));
			message.setAttribute(ChatActivity.MESSAGE_ATTR_EXT_TYPE, EMExtMessageType.TRANSLATOR);
			message.setReceipt(to);
			EMChatManager.getInstance().sendMessage(message);
		}
	}

	@Test
	public void translatorNoticesShowEachSidesTextAndHideTheOthers() throws Exception {
		int[] types = { EMExtTranslationMessageBody.Type.USER_REQUEST_TRANSLATION, EMExtTranslationMessageBody.Type.USRE_CACEL_ORDER,
				EMExtTranslationMessageBody.Type.TRANSLATION_5_MINUTE };
		notices("13811110007", "13811110008", types);
		notices("13811110008", "13811110007", types);

		signIn("13811110008", "secret1");
		ChatActivity user = start(ChatActivity.class, new Intent().putExtra("userId", "13811110007"));
		assertEquals(Arrays.asList("正在连接翻译人员,请稍后", "服务已结束,点击继续使用"), rows(user));

		signIn("13811110007", "secret1");
		ChatActivity translator = start(ChatActivity.class, new Intent().putExtra("userId", "13811110008"));
		assertEquals(Arrays.asList("用户请求翻译服务,回复开始免费试用", "用户取消了订单,服务已结束"), rows(translator));
	}

	@Test
	public void aNewFixListsItsOwnPlacesAfterMorePagesWereLoaded() throws Exception {
		StringBuilder pois = new StringBuilder("外滩,31.2400,121.4900");
		// Each place lies 0.0001 degrees further north; the last, i = 24, sits at 39.9111, still
		// near the Beijing fix.
		for (int i = 0; i < 25; i++) {
			pois.append(";胡同").append(i).append(",").append(39.9087 + 0.0001 * i).append(",116.3975");
		}
		System.setProperty("amap.pois", pois.toString());
		System.setProperty("amap.location", "39.9087,116.3975,北京市东城区东长安街");
		ChooseLocationActivity choose = start(ChooseLocationActivity.class);
		ListView list = (ListView) choose.findViewById(R.id.choose_location_poi_list);
		awaitCount(list, 20);
		choose.onLoadMore((PullToRefreshLayout) choose.findViewById(R.id.choose_location_poi_container));
		awaitCount(list, 25);

		// at the Bund the user taps the map's locate button, in its top right corner
		System.setProperty("amap.location", "31.2400,121.4900,上海市黄浦区中山东一路");
		// The locate button is reached by position inside the map view: its first child, that
		// child's seventh child, and then its first child.
		ViewGroup map = (ViewGroup) ((ViewGroup) choose.findViewById(R.id.choose_location_mapview)).getChildAt(0);
		View locate = ((ViewGroup) map.getChildAt(6)).getChildAt(0);
		// A down and an up at the same point 50 ms apart form a tap on the button.
		long now = SystemClock.uptimeMillis();
		locate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		locate.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		awaitCount(list, 1);
		assertEquals("外滩", ((PoiItem) list.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void blankTextAndMissingFixSendNothing() throws Exception {
		signIn("13811110001", "secret1");
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "13811110003"));
		send(chat, "   ");
		assertEquals(new ArrayList<String>(), rows(chat));

		// amap.location is unset here, tearDown having cleared it, so the screen has no fix when
		// confirm is clicked.
		ChooseLocationActivity choose = start(ChooseLocationActivity.class);
		click(choose, R.id.title_fuction);
		TestEnv.awaitToast("尚未确定您的位置！");
		assertFalse(choose.isFinishing());
	}

}
