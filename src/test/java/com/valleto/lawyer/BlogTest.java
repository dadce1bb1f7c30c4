/*
 * Drives the blog screens under Robolectric against a local ApiServer seeded in setUp with two
 * users, four blog categories and two posts by the second user, then checks what the screens show,
 * which activities they start and what the server holds afterwards. Tests sign in through TestEnv,
 * start real activities and poll with await helpers, since lists and toasts appear only after the
 * calls that trigger them return. Small helpers walk the view tree: texts gathers visible text,
 * find and list locate a TextView by its text or the first ListView, and page picks one category's
 * BlogFragment view. MediaProvider answers media-store queries with file paths the tests add
 * before opening a picker.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleto.activity.AudioUploadInformationActivity;
import com.valleto.activity.CameraActivity;
import com.valleto.activity.UploadInformationActivity;
import com.valleto.lawyer.activity.CollectionsActivity;
import com.valleto.lawyer.activity.CollectionsListActivity;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.blog.BlogCenterActivity;
import com.valleto.lawyer.blog.BlogDetailActivity;
import com.valleto.lawyer.blog.fragment.BlogFragment;
import com.valleto.widget.selectimg.PicSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Blog jobs through the real screens and the API server stand-in: the blog tab, the right panel,
 * the blog centre and follows, publishing, and collections.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	/**
	 * User names of the two seeded accounts; A is the one the tests sign in as, B owns both seeded
	 * posts.
	 */
	private static final String A = "13800000001";
	private static final String B = "13800000002";
	/**
	 * B_POST is seeded in category 2 and B_POST2 in category 1, which the category-filter test
	 * relies on.
	 */
	private static final String B_POST = "合同纠纷的三个要点";
	private static final String B_POST2 = "离婚财产如何分割";

	/**
	 * A new server is started in setUp and stopped in tearDown, so each test gets its own
	 * instance.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Post ids are not given in the seed; the tests assume the seeded posts get ids 1 and 2
		// and the first new post gets 3, as the detail_id extras and the blogId=3 query show.
		server = TestEnv.startServer("{\"users\":[{\"userName\":\"" + A + "\",\"password\":\"secret1\",\"realName\":\"张律师\"},"
				+ "{\"userName\":\"" + B + "\",\"password\":\"secret2\",\"realName\":\"李律师\",\"address\":\"上海\",\"adept\":\"合同纠纷\"}],"
				+ "\"blogCategories\":[{\"id\":1,\"name\":\"法律评论\"},{\"id\":2,\"name\":\"案例分析\"},{\"id\":3431,\"name\":\"音频\"},{\"id\":3432,\"name\":\"视频\"}],"
				+ "\"blogs\":[{\"userName\":\"" + B + "\",\"title\":\"" + B_POST + "\",\"content\":\"保留证据。\",\"typeId\":2},"
				+ "{\"userName\":\"" + B + "\",\"title\":\"" + B_POST2 + "\",\"content\":\"共同财产平分。\",\"typeId\":1}]}");
		// paths is static and outlives a test, so clearing it keeps files added by earlier tests
		// out of the pickers.
		MediaProvider.paths.clear();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	@After
	public void tearDown() {
		server.stop();
		// takePicture sets this property before starting CameraActivity; clearing it keeps one
		// test's camera image out of the next.
		System.clearProperty("camera.image");
	}

	/** The device's media store: every query answers the files in paths. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Tests add paths before opening a picker and setUp clears it; query reads it on every
		 * call.
		 */
		static final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, projection, selection and sort order and returns one DATA row per path
		 * in insertion order; an empty list gives an empty cursor.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes are not kept: insert returns null and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Creates a fresh temp .jpg holding three bytes; name is only the prefix, which createTempFile
	 * needs to be at least three characters, as every caller's is.
	 */
	private static File file(String name) throws Exception {
		File file = File.createTempFile(name, ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return file;
	}

	/** What the server answers to a GET of one path. */
	private String api(String path) throws Exception {
		// The \A delimiter matches only at the start of input, so next() returns the whole body as
		// one string; an empty body makes next() throw.
		return new Scanner(new URL("http://127.0.0.1:" + server.getPort() + "/api/" + path).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/**
	 * Measures and lays out the window at a fixed 480x800 so lists and RecyclerViews attach child
	 * views; getChildAt on them finds rows only after this.
	 */
	private static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/**
	 * Joins the text of each visible TextView in depth-first order, one per line, and skips a
	 * hidden view's whole subtree; checks such as the tab-title string depend on this order and
	 * separator.
	 */
	private static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return texts.toString();
	}

	/**
	 * Depth-first search for the first TextView whose full text equals text, visible or not;
	 * returns null when none matches, so chained performClick calls then fail.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Lays the window out again on every poll so rows loaded since the last try are attached
	 * before their text is read.
	 */
	private static void awaitText(final Activity activity, final String text) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				layout(activity);
				return texts(activity.getWindow().getDecorView()).contains(text);
			}
		});
	}


	/** Clicks a button of the ActionSheet that is showing. */
	private static void sheet(String button) throws Exception {
		// Waits for a showing dialog, clicks the view whose text is button, then idles the main
		// looper so the activity the click starts is recorded before the caller reads it.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The blog tab of a new MainActivity, once its category pages have loaded. */
	private static MainActivity blogTab() throws Exception {
		// Waits for the 全部 page, category 0, which the tests read first.
		final MainActivity main = start(MainActivity.class);
		click(main, R.id.main_tab_rb_blog);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page(main, 0) != null;
			}
		});
		return main;
	}

	/** The view of the blog list page for one category (0 is "全部"). */
	private static View page(MainActivity main, int categoryId) {
		// Returns the view of the BlogFragment whose category-id argument matches; it stays null
		// until that page's view exists, which blogTab and the tests' await loops poll for.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof BlogFragment && fragment.getView() != null
					&& fragment.getArguments().getInt(Constants.KEY_FOR_CATEGORY_ID) == categoryId) {
				return fragment.getView();
			}
		}
		return null;
	}

	/**
	 * Only rows already laid out are searched; the click passes the adapter position and id the
	 * way a tap would, and a missing row fails the test.
	 */
	private static void clickRow(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (find(row, title) != null) {
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Depth-first search for the first ListView under view, or null.
	 */
	private static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Category 2 is 案例分析 in the seed, so its page must show B_POST and not B_POST2; the row click
	 * is checked through the intent it starts, which carries the author's user name.
	 */
	@Test
	public void blogTabListsPostsByCategoryAndARowOpensItsDetail() throws Exception {
		TestEnv.signIn(A, "secret1");
		final MainActivity main = blogTab();
		// Waiting for the second seeded post makes sure the 全部 page has its data before texts are
		// read.
		awaitText(main, B_POST2);
		// Tab titles follow the seeded category order after the leading 全部 tab.
		assertTrue(texts(main.findViewById(R.id.news_index_tabs_id)).contains("全部\n法律评论\n案例分析\n音频\n视频"));
		String all = texts(page(main, 0));
		assertTrue(all.contains(B_POST) && all.contains(B_POST2) && all.contains("李律师"));
		find(main.findViewById(R.id.news_index_tabs_id), "案例分析").performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page(main, 2) != null && texts(page(main, 2)).contains(B_POST);
			}
		});
		assertFalse(texts(page(main, 2)).contains(B_POST2));

		clickRow(list(page(main, 0)), B_POST);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(B, detail.getStringExtra("user_name"));
	}

	/**
	 * The praise and the comment must survive reopening: the second BlogDetailActivity reloads the
	 * post, whose support count must now read 1.
	 */
	@Test
	public void blogDetailPraisesAndComments() throws Exception {
		TestEnv.signIn(A, "secret1");
		Intent intent = new Intent().putExtra("detail_id", 1).putExtra("user_name", B);
		BlogDetailActivity detail = start(BlogDetailActivity.class, intent);
		awaitText(detail, B_POST);
		click(detail, R.id.news_focus_on_detail);
		awaitToast("点赞成功");
		type(detail, R.id.feedprofile_eet_editer, "这篇文章写得很清楚，对我很有帮助。");
		click(detail, R.id.feedprofile_btn_send);
		awaitText(detail, "这篇文章写得很清楚，对我很有帮助。");

		detail = start(BlogDetailActivity.class, intent);
		awaitText(detail, "这篇文章写得很清楚，对我很有帮助。");
		assertEquals("1", ((TextView) detail.findViewById(R.id.news_detail_view_support)).getText().toString());
	}

	/**
	 * Without sign-in the my-blog entry starts LoginActivity; after sign-in it starts
	 * BlogCenterActivity for A.
	 */
	@Test
	public void rightPanelOpensMyBlogOrSignInAndSendOffersThreeKinds() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.blog_sliding_right_myblog);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		TestEnv.signIn(A, "secret1");
		main = start(MainActivity.class);
		click(main, R.id.blog_sliding_right_myblog);
		Intent center = shadowOf(main).getNextStartedActivity();
		assertEquals(BlogCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals(A, center.getStringExtra("user_name"));

		// Each sheet choice is checked only through the intent it starts; the first and third
		// carry upload_type 64 and 67, and the second starts the audio upload screen.
		String[] kinds = { "发图文", "传音频", "传视频" };
		List<Intent> started = new ArrayList<Intent>();
		for (String kind : kinds) {
			click(main, R.id.blog_sliding_right_sendblog);
			sheet(kind);
			started.add(shadowOf(main).getNextStartedActivity());
		}
		assertEquals(64, started.get(0).getIntExtra("upload_type", 0));
		assertEquals(AudioUploadInformationActivity.class.getName(), started.get(1).getComponent().getClassName());
		assertEquals(UploadInformationActivity.class.getName(), started.get(2).getComponent().getClassName());
		assertEquals(67, started.get(2).getIntExtra("upload_type", 0));
	}

	@Test
	public void anotherUsersCentreShowsTheProfileAndPostsAndFollows() throws Exception {
		TestEnv.signIn(A, "secret1");
		Intent intent = new Intent().putExtra("own_key", "own_key").putExtra("user_name", B);
		BlogCenterActivity centre = start(BlogCenterActivity.class, intent);
		awaitText(centre, B_POST);
		String shown = texts(centre.getWindow().getDecorView());
		assertTrue(shown.contains("李律师") && shown.contains("上海") && shown.contains("合同纠纷"));
		CheckBox follow = (CheckBox) centre.findViewById(R.id.blog_center_support_ck);
		assertEquals("0", follow.getText().toString());

		follow.performClick();
		awaitToast("关注成功");
		assertTrue(follow.isChecked());
		assertEquals("1", follow.getText().toString());

		centre = start(BlogCenterActivity.class, intent);
		awaitText(centre, B_POST);
		follow = (CheckBox) centre.findViewById(R.id.blog_center_support_ck);
		assertTrue(follow.isChecked());
		assertEquals("1", follow.getText().toString());
		follow.performClick();
		awaitToast("取消关注成功");
		assertFalse(follow.isChecked());
		assertEquals("0", follow.getText().toString());
	}

	/** Adds a picture to the upload screen through its add slot and the ActionSheet. */
	private static Intent addPicture(UploadInformationActivity post, String choice) throws Exception {
		// The last child of the horizontal RecyclerView is taken as the add slot, so layout must
		// run first; clicking its image opens the ActionSheet, and the chosen entry starts an
		// activity for result whose intent is returned.
		layout(post);
		RecyclerView recycler = (RecyclerView) post.findViewById(R.id.id_recyclerview_horizontal);
		recycler.getChildAt(recycler.getChildCount() - 1).findViewById(R.id.upload_img_item_iv_id).performClick();
		sheet(choice);
		return shadowOf(post).getNextStartedActivityForResult().intent;
	}

	/** Takes a picture for the upload screen through its add slot and the camera. */
	private static void takePicture(UploadInformationActivity post) throws Exception {
		// Storage must read as mounted and camera.image must be set before the capture intent
		// starts; CameraActivity is then built from a copy of that intent and its result is handed
		// back to the upload screen by hand, as Robolectric does not pass results between
		// activities.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("camera.image", file("camera").getAbsolutePath());
		Intent capture = addPicture(post, "拍照上传");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(capture)).setup().get();
		shadowOf(post).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
	}

	/**
	 * Opens the category popup and clicks grid item position, with the id equal to the position;
	 * position 1 shows 案例分析, so positions follow the seeded category order.
	 */
	private static void chooseCategory(UploadInformationActivity post, int position) throws Exception {
		click(post, R.id.create_post_type);
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_gridview);
		grid.performItemClick(null, position, position);
	}

	@Test
	public void picturePostWithTwoPicturesShowsInTheBlogTabAndTheCentre() throws Exception {
		TestEnv.signIn(A, "secret1");
		MainActivity main = blogTab();
		click(main, R.id.blog_sliding_right_sendblog);
		sheet("发图文");
		UploadInformationActivity post = start(UploadInformationActivity.class, shadowOf(main).getNextStartedActivity());
		type(post, R.id.create_post_title_et_id, "劳动合同解除须知");
		type(post, R.id.create_post_content_et_id, "用人单位解除劳动合同应当提前三十日书面通知。");
		click(post, R.id.choose_img_iv_id);

		// The album picker reads the media store, so the path must be added before it opens.
		MediaProvider.paths.add(file("album").getAbsolutePath());
		Intent pick = addPicture(post, "本地选择");
		PicSelActivity album = Robolectric.buildActivity(PicSelActivity.class, pick).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.pic_sel_grid);
		// Item 0 is the only path in the media store; the title-bar button then sets the picker's
		// result.
		grid.performItemClick(null, 0, 0);
		click(album, R.id.title_fuction);
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

		takePicture(post);
		assertEquals("2", ((TextView) post.findViewById(R.id.pic_icon_count)).getText().toString());

		chooseCategory(post, 0);
		click(post, R.id.title_fuction);
		awaitToast("发表成功");
		assertTrue(post.isFinishing());
		String posted = api("query-blog-detail.json?blogId=3");
		assertEquals(posted, 3, posted.split("img src").length);

		// A new blog tab, the author's centre opened by user name, and one's own centre opened
		// without extras must all list the new post.
		main = blogTab();
		awaitText(main, "劳动合同解除须知");
		BlogCenterActivity centre = start(BlogCenterActivity.class, new Intent().putExtra("user_name", A));
		awaitText(centre, "劳动合同解除须知");
		// one's own centre, opened without extras
		awaitText(start(BlogCenterActivity.class), "劳动合同解除须知");
	}

	@Test
	public void picturePostNeedsTitleTextAndCategoryAndMayHaveNoPictures() throws Exception {
		TestEnv.signIn(A, "secret1");
		blogTab();
		UploadInformationActivity post = start(UploadInformationActivity.class, new Intent().putExtra("upload_type", 64));
		click(post, R.id.title_fuction);
		awaitToast("请填写内容");
		type(post, R.id.create_post_title_et_id, "无图博文");
		type(post, R.id.create_post_content_et_id, "只有文字。");
		click(post, R.id.title_fuction);
		awaitToast("请选择分类");
		chooseCategory(post, 1);
		assertEquals("案例分析", ((TextView) post.findViewById(R.id.create_post_type_tv)).getText().toString());
		assertEquals(View.VISIBLE, post.findViewById(R.id.upload_flag).getVisibility());
		// a picture taken and deleted again leaves none
		click(post, R.id.choose_img_iv_id);
		takePicture(post);
		layout(post);
		((RecyclerView) post.findViewById(R.id.id_recyclerview_horizontal)).getChildAt(0).findViewById(R.id.create_post_del_pic_iv_id).performClick();
		assertEquals(View.GONE, post.findViewById(R.id.pic_icon_count).getVisibility());
		click(post, R.id.title_fuction);
		awaitToast("发表成功");
		assertTrue(post.isFinishing());
		assertTrue(api("query-blogManage-list.json?id=2").contains("无图博文"));
	}

	@Test
	public void videoPostGoesUpWithItsProgressDialogAndNoCategory() throws Exception {
		TestEnv.signIn(A, "secret1");
		UploadInformationActivity video = start(UploadInformationActivity.class, new Intent().putExtra("upload_type", 67));
		type(video, R.id.create_post_title_et_id, "视频：如何签合同");
		type(video, R.id.create_post_content_et_id, "三分钟讲清要看的条款。");
		click(video, R.id.title_fuction);
		awaitToast("请选择或者拍摄视频");

		click(video, R.id.choose_img_iv_id);
		// The file goes into the media store for the picker, but the result handed back is a
		// content URI under the video media path, not that file.
		MediaProvider.paths.add(file("clip").getAbsolutePath());
		Intent pick = addPicture(video, "本地选择");
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(video).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		layout(video);
		View chosen = ((RecyclerView) video.findViewById(R.id.id_recyclerview_horizontal)).getChildAt(0);
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.upload_play_button_bt_id).getVisibility());
		click(video, R.id.title_fuction);
		awaitToast("发表成功");
		assertTrue(video.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.valleto.dialog.ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(api("query-userVideo-list.json?userName=" + A).contains("视频：如何签合同"));
	}

	@Test
	public void audioPostShowsInTheAudioCategory() throws Exception {
		TestEnv.signIn(A, "secret1");
		AudioUploadInformationActivity audio = start(AudioUploadInformationActivity.class);
		type(audio, R.id.create_post_title_et_id, "婚姻法问答");
		click(audio, R.id.title_fuction);
		awaitToast("请选择音频");
		click(audio, R.id.upload_audio_choose);
		Intent pick = shadowOf(audio).getNextStartedActivityForResult().intent;
		File talk = file("talk");
		shadowOf(audio).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(talk)));
		assertEquals(talk.getName(), ((TextView) audio.findViewById(R.id.upload_audio_name)).getText().toString());
		click(audio, R.id.title_fuction);
		awaitToast("发表成功");
		assertTrue(audio.isFinishing());

		final MainActivity main = blogTab();
		find(main.findViewById(R.id.news_index_tabs_id), "音频").performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page(main, 3431) != null && texts(page(main, 3431)).contains("婚姻法问答");
			}
		});
	}

	@Test
	public void aStoredPostShowsInCollectionsAndOpensItsDetail() throws Exception {
		TestEnv.signIn(A, "secret1");
		BlogDetailActivity detail = start(BlogDetailActivity.class, new Intent().putExtra("detail_id", 1).putExtra("user_name", B));
		awaitText(detail, B_POST);
		click(detail, R.id.news_fav_detail);
		awaitToast("收藏成功");

		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_sliding_left_collection);
		CollectionsActivity collections = start(CollectionsActivity.class, awaitStarted(main));
		// Entries and expected store types pair by index; after the loop list holds the intent
		// from the last entry, the blog collection.
		int[] entries = { R.id.collections_news, R.id.collections_video, R.id.collections_audio, R.id.collections_blog };
		int[] kinds = { 903, 902, 901, 900 };
		Intent list = null;
		for (int i = 0; i < entries.length; i++) {
			click(collections, entries[i]);
			list = awaitStarted(collections);
			assertEquals(kinds[i], list.getIntExtra(CollectionsActivity.STORETYPE, 0));
		}
		CollectionsListActivity stored = start(CollectionsListActivity.class, list);
		awaitText(stored, B_POST);
		RecyclerView rows = (RecyclerView) stored.findViewById(R.id.recycler_view);
		rows.getChildAt(0).performClick();
		Intent opened = shadowOf(stored).getNextStartedActivity();
		assertEquals(BlogDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("detail_id", 0));
		assertEquals(B, opened.getStringExtra("user_name"));
	}
}
