/*
 * Exercises the news, video and audio screens under Robolectric against a server seeded in setUp.
 * The seed holds three readers, categories for each medium, three items of each medium, 21 extra
 * cases and one banner. Tests build activities from intents, often ones captured with
 * awaitStarted. They then poll the view tree through TestEnv.await, with awaitText, hasText, list
 * and awaitCount, until replies show. Lists are read from their adapters, skipping header and
 * footer views. They are paged or refreshed by dragging the pull-to-refresh frame. Each test that
 * signs in uses a different reader.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valleto.activity.VideoPlayerActivity;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.bean.response.newslist.InformationTypeContent;
import com.valleto.lawyer.news.NewsActivity;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.lawyer.news.audio.AudioDetailActivity;
import com.valleto.lawyer.news.audio.AudioListActivity;
import com.valleto.lawyer.news.video.VideoActivity;
import com.valleto.lawyer.news.video.VideoDetailActivity;
import com.valleto.widget.refresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitToast;
import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.click;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News, video and audio jobs through the real screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to lay out whole lists
public class NewsTest {

	/** one reader per test: the chat stand-in keeps rosters across tests */
	private static final String[] READERS = { "13800000051", "13800000052", "13800000053" };

	/**
	 * Given to the server as the first audio's h5 address; the detail test registers media info
	 * for this same path so the shadow player can prepare it.
	 */
	private static final String SONG = "/tmp/lyun-news-song.mp3";

	/**
	 * Started in setUp and stopped in tearDown for every test.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// news category 2 holds 21 more items, to page by 20
		StringBuilder cases = new StringBuilder();
		// Ids 10 to 30; with news item 2 this puts 22 items in category 2, a page of 20 and a page
		// of 2, and 24 news items in all.
		for (int i = 10; i < 31; i++) {
			cases.append(",{\"id\":" + i + ",\"typeId\":2,\"title\":\"案例" + i + "\"}");
		}
		StringBuilder users = new StringBuilder();
		for (String reader : READERS) {
			// No comma before the first reader, so the users array stays valid JSON.
			users.append(users.length() == 0 ? "" : ",").append("{\"userName\":\"" + reader + "\",\"password\":\"secret1\",\"realName\":\"读者\"}");
		}
		server = TestEnv.startServer("{\"users\":[" + users + "],"
				+ "\"newsTypes\":[{\"id\":1,\"name\":\"法规\",\"blockName\":\"法规速递\"},{\"id\":2,\"name\":\"案例\"}],"
				+ "\"videoTypes\":[{\"id\":11,\"name\":\"讲座\"},{\"id\":12,\"name\":\"访谈\"}],"
				+ "\"audioTypes\":[{\"id\":21,\"name\":\"广播\"},{\"id\":22,\"name\":\"讲堂\"}],"
				+ "\"news\":[{\"id\":1,\"typeId\":1,\"title\":\"新法规发布\",\"remarks\":\"编辑部\",\"content\":\"<p>正文</p>\",\"newsDate\":1700000000000},"
				+ "{\"id\":2,\"typeId\":2,\"title\":\"典型案例\"},{\"id\":3,\"typeId\":1,\"title\":\"司法解释\"}" + cases + "],"
				+ "\"videos\":[{\"id\":1,\"typeId\":11,\"title\":\"合同法讲座\",\"remark\":\"<p>简介</p>\",\"v480p\":\"/tmp/lyun-news-film.mp4\"},"
				+ "{\"id\":2,\"typeId\":12,\"title\":\"律师访谈\"},{\"id\":3,\"typeId\":11,\"title\":\"劳动法讲座\"}],"
				+ "\"audios\":[{\"id\":1,\"typeId\":21,\"title\":\"普法广播\",\"h5\":\"" + SONG + "\"},"
				+ "{\"id\":2,\"typeId\":22,\"title\":\"法律讲堂\"},{\"id\":3,\"typeId\":21,\"title\":\"普法广播二\"}],"
				+ "\"banners\":[{\"infoId\":3,\"title\":\"轮播：司法解释\"}]}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void homeOpensNewsVideoAndAudioWithCategoryTabsAndLists() throws Exception {
		TestEnv.signIn(READERS[0], "secret1");
		MainActivity main = start(MainActivity.class);
		GridView entries = (GridView) main.findViewById(R.id.main_index_grid_view);
		String[][] expected = { { "法规速递", "新法规发布" }, { "访谈", "律师访谈" }, { "讲堂", "法律讲堂" } };
		Class<?>[] screens = { NewsActivity.class, VideoActivity.class, AudioListActivity.class };
		for (int i = 0; i < 3; i++) {
			// A null view with positions 0, 1 and 2 picks the news, video and audio entries in
			// turn.
			entries.performItemClick(null, i, i);
			Intent intent = awaitStarted(main);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			final FragmentActivity screen = (FragmentActivity) open(intent);
			awaitText(screen, "全部");
			awaitText(screen, expected[i][0]);
			assertTrue(titles(list(screen, 0)).contains(expected[i][1]));
		}
		// the 全部 news tab shows the banner; it and a row open their news
		FragmentActivity news = (FragmentActivity) open(new Intent(main, NewsActivity.class));
		((View) awaitText(news, "轮播：司法解释").getParent()).performClick();
		// The banner title is tapped through its parent view; the started intent carries detail_id
		// 3, the banner's infoId.
		assertEquals(3, awaitStarted(news).getIntExtra("detail_id", 0));
		ListView rows = list(news, 0);
		int row = titles(rows).indexOf("新法规发布");
		// The position passed counts the list's header views, while the id is the plain index
		// among titles.
		rows.performItemClick(null, row + rows.getHeaderViewsCount(), row);
		assertEquals(1, awaitStarted(news).getIntExtra("detail_id", 0));
		// the next page and a refresh keep the banner's one slide
		pull(rows, -300);
		// Dragging up at the end loads the second page: 24 rows, every news item, since the first
		// list covers all categories.
		awaitCount(rows, 24);
		pull(rows, 300);
		// Dragging down at the top refreshes back to the first 20.
		awaitCount(rows, 20);
		assertEquals(1, ((ViewPager) news.findViewById(R.id.main_index_auto_scroll_pager)).getAdapter().getCount());
	}

	@Test
	public void categoryFromThePopupListsItsItemsTwentyAPage() throws Exception {
		final NewsActivity news = start(NewsActivity.class);
		awaitText(news, "案例");
		// Opens the category popup; grid position 2 moves the pager to page 2, whose list is
		// looked up by category id 2.
		click(news, R.id.category_popup_window);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((GridView) popup.findViewById(R.id.popwindow_gridview)).performItemClick(null, 2, 2);
		final ViewPager pager = (ViewPager) news.findViewById(R.id.news_index_viewpager_id);
		assertEquals(2, pager.getCurrentItem());
		final ListView rows = list(news, 2);
		awaitCount(rows, 20);
		// Only category 2 items: the case is listed and the category 1 title is not.
		assertTrue(titles(rows).contains("典型案例") && !titles(rows).contains("新法规发布"));
		pull(rows, -300);
		// The second page adds the last two of the 22 cases.
		awaitCount(rows, 22);
		pull(rows, -300);
		// A further pull past the last page only shows a toast.
		awaitToast("没有更多内容");
		pull(rows, 300);
		awaitCount(rows, 20);
	}

	@Test
	public void detailScreensShowTheItemAndPlayItsMedia() throws Exception {
		// Each detail screen is opened straight from an intent built by detail() with detail_id 1.
		Activity news = open(detail(NewsDetailActivity.class, 1));
		awaitText(news, "新法规发布");
		awaitText(news, "编辑部");
		awaitText(news, "暂无评论");

		Activity video = open(detail(VideoDetailActivity.class, 1));
		awaitText(video, "合同法讲座");
		click(video, R.id.video_play_btn);
		Intent play = awaitStarted(video);
		// The play button starts the player with the video's v480p path in url; once opened, its
		// VideoView reports playing.
		assertEquals("/tmp/lyun-news-film.mp4", play.getStringExtra("url"));
		VideoView view = (VideoView) open(play).findViewById(R.id.main_video_view);
		assertTrue(view.isPlaying());

		final Activity audio = open(detail(AudioDetailActivity.class, 1));
		awaitText(audio, "普法广播");
		// Registers 75000 ms of media for the song before play so the player can prepare; 75 s is
		// shown as 01:15.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio, Uri.parse(SONG)), new ShadowMediaPlayer.MediaInfo(75000, 0));
		click(audio, R.id.play);
		awaitText(audio, "01:15");
	}

	@Test
	public void praiseAndStoreToggleAndAreKeptByTheServer() throws Exception {
		TestEnv.signIn(READERS[1], "secret1");
		Class<?>[] screens = { NewsDetailActivity.class, VideoDetailActivity.class, AudioDetailActivity.class };
		for (Class<?> screen : screens) {
			Activity detail = open(detail(screen, 2));
			// In all three screens, news_detail_view_support shows the praise count and
			// news_detail_view_oppose the store count; item 2 starts with no praise.
			await(hasText(detail, R.id.news_detail_view_support, "0"));
			click(detail, R.id.news_focus_on_detail);
			await(hasText(detail, R.id.news_detail_view_support, "1"));
			click(detail, R.id.news_fav_detail);
			await(hasText(detail, R.id.news_detail_view_oppose, "1"));
			// a new visit reads both from the server, and a second tap cancels
			Activity again = open(detail(screen, 2));
			await(hasText(again, R.id.news_detail_view_support, "1"));
			await(hasText(again, R.id.news_detail_view_oppose, "1"));
			click(again, R.id.news_focus_on_detail);
			await(hasText(again, R.id.news_detail_view_support, "0"));
			// A third visit reads 0, so the cancelling tap reached the server and was not only
			// shown on screen.
			await(hasText(open(detail(screen, 2)), R.id.news_detail_view_support, "0"));
		}
	}

	@Test
	public void signedOutPraiseStoreAndCommentOpenLogin() throws Exception {
		Activity detail = open(detail(NewsDetailActivity.class, 1));
		awaitText(detail, "新法规发布");
		int[] buttons = { R.id.news_focus_on_detail, R.id.news_fav_detail, R.id.feedprofile_btn_send };
		// Typed first so the send button has a comment to submit; each of the three buttons must
		// still start LoginActivity.
		type(detail, R.id.feedprofile_eet_editer, "未登录时写的评论，不会发到服务器上。");
		for (int button : buttons) {
			click(detail, button);
			assertEquals(LoginActivity.class.getName(), awaitStarted(detail).getComponent().getClassName());
		}
	}

	@Test
	public void commentsShowInTheDetailAndInTheFullList() throws Exception {
		TestEnv.signIn(READERS[2], "secret1");
		final Activity news = open(detail(NewsDetailActivity.class, 3));
		awaitText(news, "司法解释");
		type(news, R.id.feedprofile_eet_editer, "太短的评论");
		click(news, R.id.feedprofile_btn_send);
		// Text under fifteen characters is refused with a toast.
		awaitToast("评论不能少于15字");
		for (int i = 1; i <= 6; i++) {
			type(news, R.id.feedprofile_eet_editer, "第" + i + "条评论：这篇解释写得清楚明白。");
			click(news, R.id.feedprofile_btn_send);
			awaitText(news, "第" + i + "条评论：这篇解释写得清楚明白。");
		}
		// the title row, the newest five and the link to all of them
		awaitText(news, "评论");
		// With six posted, comment 1 is the oldest and is not among those shown.
		assertNull(text(news.getWindow().getDecorView(), "第1条评论：这篇解释写得清楚明白。"));
		awaitText(news, "查看更多评论").performClick();
		Intent more = awaitStarted(news);
		// The intent is kept in more so the full list can be opened afresh later.
		Activity all = open(more);
		awaitText(all, "第1条评论：这篇解释写得清楚明白。");
		type(all, R.id.feedprofile_eet_editer, "评论页里写的第七条评论，也记在这条新闻下。");
		click(all, R.id.feedprofile_btn_send);
		awaitText(all, "评论页里写的第七条评论，也记在这条新闻下。");
		// Comments 8 to 21 bring the item's total to 21, one more than a page of 20.
		for (int i = 8; i <= 21; i++) {
			type(all, R.id.feedprofile_eet_editer, "第" + i + "条评论：这篇解释写得清楚明白。");
			click(all, R.id.feedprofile_btn_send);
			awaitText(all, "第" + i + "条评论：这篇解释写得清楚明白。");
		}
		// 21 comments: page down to the 21st, then a new comment shows atop the first page again
		all = open(more);
		ListView comments = ((PullToRefreshListView) all.findViewById(R.id.common_pull_refresh_listView_layout_id)).getRefreshableView();
		TestEnv.awaitCount(comments, 20);
		pull(comments, -300);
		TestEnv.awaitCount(comments, 21);
		type(all, R.id.feedprofile_eet_editer, "第22条评论：翻页之后写的，应当排在最前面。");
		click(all, R.id.feedprofile_btn_send);
		awaitText(all, "第22条评论：翻页之后写的，应当排在最前面。");
		// Sending reloads the first page: 20 rows with the newest on top, though 22 exist.
		assertEquals(20, comments.getAdapter().getCount());

		// an audio comment is kept by the audio item
		Activity audio = open(detail(AudioDetailActivity.class, 2));
		awaitText(audio, "法律讲堂");
		type(audio, R.id.feedprofile_eet_editer, "音频评论：节目内容很实用，值得反复收听。");
		click(audio, R.id.feedprofile_btn_send);
		awaitText(audio, "音频评论：节目内容很实用，值得反复收听。");
		awaitText(open(detail(AudioDetailActivity.class, 2)), "音频评论：节目内容很实用，值得反复收听。");
	}

	/** The extras a list row hands to a detail screen. */
	private static Intent detail(Class<?> screen, int id) {
		// Sets the item id under detail_id and the application's current user name under
		// user_name.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("detail_id", id)
				.putExtra("user_name", AppApplication.getInstance().getUserInfo().getUserName());
	}

	private static Activity open(Intent intent) throws Exception {
		// Builds the activity class named in the intent and runs setup(), create through resume;
		// the same intent can be opened again for a new instance.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** The visible TextView (not a text box) under root that shows text, or null. */
	private static TextView text(View root, String text) {
		// A view that is not VISIBLE ends the search of its subtree, so text in hidden views is
		// never found.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// EditText is left out so text typed into the comment box is not taken for a shown
		// comment.
		if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			// Depth-first over the children, returning the first match.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static TextView awaitText(final Activity activity, final String text) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(activity.getWindow().getDecorView(), text) != null;
			}
		});
		// Searched again after the wait, since the poll only reports whether a match exists.
		return text(activity.getWindow().getDecorView(), text);
	}

	private static Callable<Boolean> hasText(final Activity activity, final int id, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Looked up on each poll; a missing view counts as not matching yet.
				TextView view = (TextView) activity.findViewById(id);
				return view != null && text.equals(view.getText().toString());
			}
		};
	}


	/** The list of the category screen's page for that category, once it is shown. */
	private static ListView list(final FragmentActivity screen, final int categoryId) throws Exception {
		// A one-element array, because the anonymous Callable cannot assign a local variable.
		final ListView[] list = new ListView[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
					// A page matches by the category id in its arguments, and only once its view
					// exists.
					if (page.getView() != null && page.getArguments().getInt(Constants.KEY_FOR_CATEGORY_ID) == categoryId) {
						list[0] = ((PullToRefreshListView) page.getView().findViewById(R.id.common_pull_refresh_listView_layout_id)).getRefreshableView();
					}
				}
				// Done once the list has an adapter and at least one row beyond its headers.
				return list[0] != null && list[0].getAdapter() != null && list[0].getCount() > list[0].getHeaderViewsCount();
			}
		});
		return list[0];
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Skips header and footer views, so only adapter items, each an InformationTypeContent,
		// are read.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((InformationTypeContent) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	private static void awaitCount(final ListView list, final int count) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts titles, not adapter rows, so headers and footers do not count.
				return titles(list).size() == count;
			}
		});
	}

	/** Scrolls the list to its top (dy > 0) or end and drags its pull-to-refresh frame by dy. */
	private static void pull(ListView list, float dy) throws Exception {
		// dy < 0 selects the last row so the drag loads more; dy > 0 selects the first so it
		// refreshes.
		list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		});
		// The ListView's parent is the pull-to-refresh frame that handles the drag.
		View frame = (View) list.getParent();
		long now = SystemClock.uptimeMillis();
		// Down at y 400, a move by dy, then up there: with dy -300 the finger goes from 400 to
		// 100.
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

}
