/*
 * Exercises the signed-in user's own screens under Robolectric against an API server that setUp
 * seeds for each test. The server holds one lawyer with profile figures and twelve coin records,
 * plus a second user. Tests sign in through TestEnv, start screens, click views and idle the main
 * looper, then poll with await or awaitToast for results from background work. Camera capture, QR
 * scanning and group data are fed in through system properties that the tests set and tearDown
 * clears. A helper writes small red PNG photos to serve as camera and album results.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valleto.activity.CameraActivity;
import com.valleto.dialog.DatePickerDialog;
import com.valleto.lawyer.activity.AboutActivity;
import com.valleto.lawyer.activity.HelpRookieActivity;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.activity.MyLawyerCoinsActivity;
import com.valleto.lawyer.activity.QRCodeScanActivity;
import com.valleto.lawyer.activity.RealNameAuthenticationActivity;
import com.valleto.lawyer.contact.activity.FindFriendActivity;
import com.valleto.lawyer.contact.activity.JoinGroupActivity;
import com.valleto.lawyer.discover.activity.ModifyPswActivity;
import com.valleto.lawyer.discover.activity.MyBarCodeActivity;
import com.valleto.lawyer.discover.activity.SettingsActivity;
import com.valleto.util.QRCodeGenerator;
import com.valleto.widget.PullToRefreshLayout;
import com.valleto.widget.crop.CropImageActivity;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitToast;
import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.text;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" jobs: the left panel, settings, real-name authentication, coins, my QR code and
 * scanning, through the real screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/**
	 * Signed-in lawyer whose profile, balance and coin history the server is seeded with.
	 */
	private static final String ME = "13800000001";

	/**
	 * Second user, who owns the scanned QR code and is a member of the test group.
	 */
	private static final String OTHER = "13900000003";

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Builds twelve coin records numbered 1 to 12, each with day of month 10 + i, so record 12
		// has the latest time and is listed first. Twelve records make a page of ten and a second
		// page of two.
		StringBuilder coins = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			// The comma goes only before records after the first, which keeps the JSON array
			// valid.
			coins.append(i > 1 ? "," : "").append("{\"userName\":\"" + ME + "\",\"moneyInterfaceId\":220,\"number\":" + i
					+ ",\"moneyDate\":\"2016-03-" + (10 + i) + " 09:30\"}");
		}
		// ME carries the fields the left panel shows: a balance of 780, a grade of 4, an address,
		// a skill, 3 follows and 5 fans.
		server = TestEnv.startServer("{\"users\":["
				+ "{\"userName\":\"" + ME + "\",\"password\":\"secret1\",\"realName\":\"张律师\",\"userRole\":\"1\",\"lyunMoney\":780,\"lawyerGrade\":4,"
				+ "\"address\":\"北京市朝阳区\",\"adept\":\"婚姻家庭\",\"attentionNum\":3,\"fansNum\":5,\"storeNum\":2},"
				+ "{\"userName\":\"" + OTHER + "\",\"password\":\"secret3\",\"realName\":\"李律师\",\"userType\":0}],"
				+ "\"coinHistory\":[" + coins + "]}");
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so that a later test does not pick up an earlier test's image path or group.
		System.clearProperty("camera.image");
		System.clearProperty("capture.image");
		System.clearProperty("easemob.groups");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling after the click lets dialogs and other posted work appear before the test looks them
	 * up.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}


	private static File photo(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The colour 0xFFCC3333 has red 204 and green 51, which the avatar check later tells apart
		// from a grey default.
		bitmap.eraseColor(0xFFCC3333);
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void leftPanelShowsTheSignedInUser() throws Exception {
		TestEnv.signIn(ME, "secret1");
		MainActivity main = start(MainActivity.class);
		assertEquals("张律师", text(main, R.id.main_sliding_left_username));
		// The auth label is the one shown before any authentication has been submitted for ME.
		assertEquals("马上认证", text(main, R.id.main_sliding_left_auth));
		assertEquals(4f, ((RatingBar) main.findViewById(R.id.main_sliding_left_rating)).getRating(), 0f);
		assertEquals("北京市朝阳区", text(main, R.id.main_sliding_left_location));
		assertEquals("婚姻家庭", text(main, R.id.main_sliding_left_skills));
		// Follow and fan counts are shown with their label on a second line.
		assertEquals("3\n关注", text(main, R.id.main_sliding_left_follow));
		assertEquals("5\n粉丝", text(main, R.id.main_sliding_left_fans));
		assertEquals("780", text(main, R.id.main_sliding_left_coin_num));
	}

	@Test
	public void avatarFromTheCameraIsCroppedSquareUploadedAndShown() throws Exception {
		TestEnv.signIn(ME, "secret1");
		MainActivity main = start(MainActivity.class);
		// The camera screen is expected to return this 400x300 photo as its shot.
		System.setProperty("camera.image", photo(400, 300).getPath());
		click(main, R.id.main_sliding_left_avatar);
		ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		// The camera activity is built from the requested intent, and its result code and intent
		// are handed back to the main screen.
		Activity shot = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
		shadowOf(main).receiveResult(camera.intent, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());

		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		// Confirming the crop returns its result, which starts the upload.
		click(cropper, R.id.title_fuction);
		shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppApplication.getInstance().getUserInfo().getPicture() != null;
			}
		});
		String base = System.getProperty("lyun.api.base");
		// Reads the uploaded image back from the server by the picture name the app stored.
		InputStream in = new URL(base + "/api/user-img.htm?name=" + AppApplication.getInstance().getUserInfo().getPicture()).openStream();
		Bitmap served = BitmapFactory.decodeStream(in);
		in.close();
		// Cropping 400x300 square keeps the shorter side, so the served image is 300x300.
		assertEquals(300, served.getWidth());
		assertEquals(300, served.getHeight());
		final ImageView avatar = (ImageView) main.findViewById(R.id.main_sliding_left_avatar);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (!(avatar.getDrawable() instanceof BitmapDrawable)) {
					return false;
				}
				Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
				// the photo's red, not the default avatar's grey
				int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
				// The centre pixel must be mostly red: 0xCC is 204, which is above 0xB0 (176), and
				// 0x33 is 51, which is below 0x60 (96).
				return Color.red(pixel) > 0xB0 && Color.green(pixel) < 0x60;
			}
		});
	}

	@Test
	public void busyTimePickerOpensAndCloses() throws Exception {
		TestEnv.signIn(ME, "secret1");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_sliding_left_busy_time_container);
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// Confirming the picker must close the dialog.
		picker.findViewById(R.id.sf_time_picker_yes).performClick();
		assertTrue(!picker.isShowing());
	}

	@Test
	public void settingsOpenHelpAndAboutAndTheUpdateCheckFindsNone() throws Exception {
		TestEnv.signIn(ME, "secret1");
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.setting_help);
		HelpRookieActivity help = start(HelpRookieActivity.class, shadowOf(settings).getNextStartedActivity());
		// Clicking the first help row must make its hidden answer visible.
		click(help, R.id.help_layout1);
		assertEquals(View.VISIBLE, help.findViewById(R.id.help1).getVisibility());
		click(settings, R.id.setting_about);
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals("关于", text(start(AboutActivity.class, about), R.id.title_title));
		click(settings, R.id.setting_update);
		// The update check is asynchronous, so the test waits for its toast.
		awaitToast("没有更新");
	}

	@Test
	public void changedPasswordSignsInAndAWrongOldOneIsRefused() throws Exception {
		TestEnv.signIn(ME, "secret1");
		ModifyPswActivity modify = start(ModifyPswActivity.class);
		type(modify, R.id.setting_modify_psw_origin_psw, "wrong12");
		type(modify, R.id.setting_modify_psw_psw, "renewed1");
		// The new passwords differ, so the mismatch is reported before the old password is ever
		// checked.
		type(modify, R.id.setting_modify_psw_re_psw, "renewed2");
		click(modify, R.id.setting_modify_psw_btn_next);
		awaitToast("两次输入的密码不一致");
		type(modify, R.id.setting_modify_psw_re_psw, "renewed1");
		click(modify, R.id.setting_modify_psw_btn_next);
		// Once the new passwords match, the wrong old password is refused by the server.
		awaitToast("原密码错误");
		type(modify, R.id.setting_modify_psw_origin_psw, "secret1");
		click(modify, R.id.setting_modify_psw_btn_next);
		awaitToast("密码修改成功");
		assertTrue(modify.isFinishing());
		// Signing in with the new password proves that the server stored the change.
		TestEnv.signIn(ME, "renewed1");
	}

	@Test
	public void authenticationWithACityFromTheWheelsShowsUnderReview() throws Exception {
		TestEnv.signIn(ME, "secret1");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_sliding_left_auth);
		// Tapping the auth label starts the authentication form, and awaitStarted waits for that
		// start.
		Intent form = awaitStarted(main);
		assertEquals(RealNameAuthenticationActivity.class.getName(), form.getComponent().getClassName());
		RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class, form);
		type(auth, R.id.real_name_auth_name, "张三");
		click(auth, R.id.real_name_auth_gender);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_gender_male).performClick();
		click(auth, R.id.real_name_auth_location);
		Dialog city = ShadowDialog.getLatestDialog();
		((WheelView) city.findViewById(R.id.city_picker_province)).setCurrentItem(2);
		((WheelView) city.findViewById(R.id.city_picker_city)).setCurrentItem(1);
		city.findViewById(R.id.city_picker_yes).performClick();
		// Province item 2 and city item 1 are joined with a hyphen into the location text.
		assertEquals("广东省-深圳市", text(auth, R.id.real_name_auth_location));
		type(auth, R.id.real_name_auth_ic_no, "11010519491231002X");
		click(auth, R.id.real_name_auth_lawyer_skill);
		Dialog skills = ShadowDialog.getLatestDialog();
		((ListView) skills.findViewById(R.id.skills_picker_list)).setItemChecked(0, true);
		skills.findViewById(R.id.skills_picker_yes).performClick();
		click(auth, R.id.real_name_auth_lawyer_identification);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_lawyer_id_type_license).performClick();
		click(auth, R.id.real_name_auth_lawyer_id_add_pic);
		ShadowActivity.IntentForResult album = shadowOf(auth).getNextStartedActivityForResult();
		// The album result returns a 200x120 photo as the lawyer ID picture.
		shadowOf(auth).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(200, 120))));
		type(auth, R.id.real_name_auth_lawyer_price, "200");
		click(auth, R.id.real_name_auth_enter);
		awaitToast("信息提交成功，请等待审核通过！");

		main = start(MainActivity.class);
		// A freshly started main screen shows the under-review status and the submitted real name.
		assertEquals("审核中", text(main, R.id.main_sliding_left_auth));
		assertEquals("张三", text(main, R.id.main_sliding_left_username));
		final LawyerInfoDetailActivity profile = start(LawyerInfoDetailActivity.class, new Intent().putExtra("userName", ME));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The submitted price of 200 appears on the profile with its unit, once the
				// profile's data has loaded.
				return "200元/小时".equals(text(profile, R.id.lawyer_info_detail_price_interview));
			}
		});
	}

	@Test
	public void authenticationNamesTheFirstMissingOrWrongField() throws Exception {
		TestEnv.signIn(ME, "secret1");
		RealNameAuthenticationActivity auth = start(RealNameAuthenticationActivity.class);
		click(auth, R.id.real_name_auth_enter);
		// An empty form reports the name as the first missing field.
		awaitToast("请先填写真实姓名！");
		type(auth, R.id.real_name_auth_name, "张三");
		click(auth, R.id.real_name_auth_gender);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_gender_female).performClick();
		click(auth, R.id.real_name_auth_location);
		ShadowDialog.getLatestDialog().findViewById(R.id.city_picker_yes).performClick();
		// Confirming the wheels without moving them gives the first province and its first
		// district.
		assertEquals("北京市-东城区", text(auth, R.id.real_name_auth_location));
		type(auth, R.id.real_name_auth_ic_no, "1101051949");
		click(auth, R.id.real_name_auth_enter);
		// A ten-digit ID number is refused, while the eighteen-digit one typed next passes.
		awaitToast("证件号码格式不正确！");
		type(auth, R.id.real_name_auth_ic_no, "110105194912310021");
		click(auth, R.id.real_name_auth_lawyer_skill);
		Dialog skills = ShadowDialog.getLatestDialog();
		((ListView) skills.findViewById(R.id.skills_picker_list)).setItemChecked(1, true);
		skills.findViewById(R.id.skills_picker_yes).performClick();
		click(auth, R.id.real_name_auth_lawyer_identification);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_lawyer_id_type_practice).performClick();
		click(auth, R.id.real_name_auth_enter);
		// With every other field filled, the missing ID photo is the field reported.
		awaitToast("请先选择要上传的律师证件照片！");
	}

	@Test
	public void datePickerOpensOnThisYearAndAShortMonthEndsOnItsLastDay() throws Exception {
		// A plain activity hosts the dialog, so nothing else is needed to show it.
		DatePickerDialog picker = new DatePickerDialog(Robolectric.buildActivity(Activity.class).setup().get());
		final int[] set = new int[3];
		picker.setTimeSetListener(new DatePickerDialog.OnTimeSetListener() {
			@Override
			public void timeSet(int year, int month, int day) {
				set[0] = year;
				set[1] = month;
				set[2] = day;
			}
		});
		picker.show();
		WheelView year = (WheelView) picker.findViewById(R.id.date_picker_year);
		// Steps one year back from the year shown when the picker opens.
		year.setCurrentItem(year.getCurrentItem() - 1);
		((WheelView) picker.findViewById(R.id.date_picker_month)).setCurrentItem(1);
		((WheelView) picker.findViewById(R.id.date_picker_day)).setCurrentItem(-1);
		picker.findViewById(R.id.date_picker_yes).performClick();
		Calendar february = Calendar.getInstance();
		february.set(february.get(Calendar.YEAR) - 1, Calendar.FEBRUARY, 1);
		assertEquals(february.get(Calendar.YEAR), set[0]);
		// Month item 1 is reported as 2, because items are zero-based and the listener gets a
		// one-based month.
		assertEquals(2, set[1]);
		// Day item -1 must land on the last day of February in that year, which is 28 or 29 by
		// Calendar's count.
		assertEquals(february.getActualMaximum(Calendar.DAY_OF_MONTH), set[2]);
	}

	@Test
	public void coinsShowTheBalanceAndPageTheHistory() throws Exception {
		TestEnv.signIn(ME, "secret1");
		final MyLawyerCoinsActivity coins = start(MyLawyerCoinsActivity.class);
		final ListView list = (ListView) coins.findViewById(R.id.my_lawyer_coins_list);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The first page shows ten of the twelve records, and the balance shows 780.
				return list.getAdapter().getCount() == 10 && "780".equals(text(coins, R.id.my_lawyer_coins));
			}
		});
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("普通签到奖励", ((TextView) newest.findViewById(R.id.my_lawyer_coins_way)).getText().toString());
		// Row 0 is record 12, the one with the latest time.
		assertEquals("2016-03-22 09:30", ((TextView) newest.findViewById(R.id.my_lawyer_coins_time)).getText().toString());
		PullToRefreshLayout container = (PullToRefreshLayout) coins.findViewById(R.id.my_lawyer_coins_list_container);
		// The first load-more adds the remaining two records, for a total of 12.
		coins.onLoadMore(container);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 12;
			}
		});
		coins.onLoadMore(container);
		// A further load-more finds no records and reports that there are no more.
		awaitToast("没有更多了！");
	}

	@Test
	public void aSavedQrCodeScannedByAnotherUserOpensItsOwnersProfile() throws Exception {
		TestEnv.signIn(OTHER, "secret3");
		MyBarCodeActivity bar = start(MyBarCodeActivity.class);
		TestEnv.awaitQrCode(bar);
		click(bar, R.id.my_bar_code_save);
		// The toast text without its prefix is the saved image path, and the file must not be
		// empty.
		String saved = ShadowToast.getTextOfLatestToast().replace("二维码已保存至", "");
		assertTrue(new File(saved).length() > 0);

		TestEnv.signIn(ME, "secret1");
		FindFriendActivity find = start(FindFriendActivity.class);
		click(find, R.id.find_friends_scan_code);
		// Set before the scan screen starts, so that the scan reads OTHER's saved code.
		System.setProperty("capture.image", saved);
		QRCodeScanActivity scan = start(QRCodeScanActivity.class, shadowOf(find).getNextStartedActivity());
		// The scan opens OTHER's profile for ME, and the profile shows OTHER's real name once it
		// loads.
		final LawyerInfoDetailActivity profile = start(LawyerInfoDetailActivity.class, shadowOf(scan).getNextStartedActivity());
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "李律师".equals(text(profile, R.id.lawyer_info_detail_username));
			}
		});
	}

	@Test
	public void scanningAGroupCodeOpensJoinGroupAndAForeignCodeIsRefused() throws Exception {
		TestEnv.signIn(ME, "secret1");
		// Describes group g7 with its name and both users as members, separated by bars.
		System.setProperty("easemob.groups", "g7|律师交流群|" + OTHER + "," + ME);
		// Opened as a group code, so the saved image encodes group g7 rather than the user.
		MyBarCodeActivity bar = start(MyBarCodeActivity.class, new Intent().putExtra("isGroup", true).putExtra("groupId", "g7"));
		TestEnv.awaitQrCode(bar);
		click(bar, R.id.my_bar_code_save);
		System.setProperty("capture.image", ShadowToast.getTextOfLatestToast().replace("二维码已保存至", ""));
		QRCodeScanActivity scan = start(QRCodeScanActivity.class);
		Intent next = shadowOf(scan).getNextStartedActivity();
		// Scanning the group code starts the join-group screen, which shows the group's name once
		// it loads.
		assertEquals(JoinGroupActivity.class.getName(), next.getComponent().getClassName());
		final JoinGroupActivity join = start(JoinGroupActivity.class, next);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "律师交流群".equals(text(join, R.id.join_group_name));
			}
		});

		File foreign = File.createTempFile("foreign", ".png");
		// A code holding an ordinary web address is refused with a toast, and no screen is
		// started.
		QRCodeGenerator.generateQRImage("http://www.example.com/", 300, 300, null, foreign.getPath());
		System.setProperty("capture.image", foreign.getPath());
		scan = start(QRCodeScanActivity.class);
		assertEquals("请扫描正确的用户二维码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scan).getNextStartedActivity());
	}

}
