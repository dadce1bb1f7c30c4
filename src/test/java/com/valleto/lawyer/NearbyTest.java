/*
 * Drives the nearby-users screen end to end under Robolectric. Each test seeds the server with
 * users, waits for the application's cached location, then starts FriendsNearbyActivity, either
 * directly or from the main screen. It then waits until getDatas() is non-null. Helpers read list
 * rows as "name distance" strings and map markers as sorted title lists per cluster. Other helpers
 * tap markers and drag the list frame with synthetic touch events, idling the main looper
 * afterwards so posted work runs. setUp sets the location property before the lazily loaded
 * application can read it; tearDown stops the server and clears the property.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.valleto.lawyer.activity.FriendsNearbyClusterActivity;
import com.valleto.lawyer.activity.LawyerInfoDetailActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.discover.activity.FriendsNearbyActivity;
import com.valleto.lawyer.discover.bean.response.FriendsNearbyResponse;
import com.valleto.lawyer.fragment.FriendNearbyMapFragment;
import com.valleto.lawyer.fragment.MarkerCluster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitCount;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.click;
import static com.valleto.lawyer.TestEnv.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends nearby: the list, the map with its clusters, and the filter, through the real screens and
 * the API server stand-in. The device stands at HERE: the application starts lazily, after the
 * location setting is made.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NearbyTest {

	/**
	 * Latitude comes first here, while the users' location arrays give longitude first, as the
	 * shared 116.3975 and 39.9087 values show.
	 */
	private static final String HERE = "39.9087,116.3975";

	/** 张三 has no location until he signs in; 王律师 is 54 m away, 李四 200 m. */
	private static final String USERS = "{\"userName\":\"13812120001\",\"password\":\"secret1\",\"realName\":\"张三\"},"
			+ "{\"userName\":\"13812120002\",\"password\":\"secret1\",\"realName\":\"王律师\",\"userRole\":\"1\",\"lawyerGrade\":4,\"adept\":\"合同纠纷\",\"location\":[116.3980,39.9090]},"
			+ "{\"userName\":\"13812120003\",\"password\":\"secret1\",\"realName\":\"李四\",\"location\":[116.3975,39.9105]}";

	/**
	 * Assigned inside each test rather than in setUp, so each test seeds its own users; tearDown
	 * stops it after every test.
	 */
	private ApiServer server;

	@Before
	public void setUp() {
		// Must come before the first use of the application, which with lazy loading happens
		// inside the test body.
		System.setProperty("amap.location", HERE);
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so the property does not carry over into other test classes run in the same JVM.
		System.clearProperty("amap.location");
	}

	/**
	 * Opens the screen once the device has its fix, and waits for the first page.
	 */
	private static FriendsNearbyActivity open(Intent intent) throws Exception {
		// Polls until the application has cached a location, so the screen is never started before
		// a fix exists.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((AppApplication) RuntimeEnvironment.getApplication()).getCachedLocation() != null;
			}
		});
		final FriendsNearbyActivity nearby = start(FriendsNearbyActivity.class, intent);
		// A non-null getDatas() is what the tests take as the first page having arrived.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return nearby.getDatas() != null;
			}
		});
		return nearby;
	}

	private static ListView showList(Activity nearby) {
		// Checks the list tab, then idles the main looper so the pending fragment switch runs
		// before the ListView is looked up.
		click(nearby, R.id.title_friends_nearby_rb_list);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) nearby.findViewById(R.id.friends_nearby_list_container_list);
	}

	/** Each row as "name distance". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Each row is built with getView(i, null, list) instead of reading child views, so rows
		// scrolled out of sight are included too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.friends_nearby_list_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.friends_nearby_list_distance)).getText());
		}
		return rows;
	}

	/** The users of each marker on the map, as a sorted list of titles per marker. */
	private static List<String> markers(FriendsNearbyActivity nearby) {
		List<String> markers = new ArrayList<String>();
		// Only markers now on screen are read; each marker's object is a MarkerCluster whose
		// getDatas() lists the users grouped under it.
		for (Marker marker : map(nearby).getMap().getMapScreenMarkers()) {
			List<String> titles = new ArrayList<String>();
			for (FriendsNearbyResponse user : ((MarkerCluster) marker.getObject()).getDatas()) {
				titles.add(user.getTitle());
			}
			Collections.sort(titles);
			markers.add(titles.toString());
		}
		// Sorting titles within a marker and then the markers' string forms makes the result
		// independent of the order the map returns, e.g. "[[13812120002, 13812120004],
		// [13812120003]]".
		Collections.sort(markers);
		return markers;
	}

	private static FriendNearbyMapFragment map(FriendsNearbyActivity nearby) {
		// Looked up by tag, so it finds the fragment of whichever activity instance is passed,
		// including one rebuilt by recreate().
		return (FriendNearbyMapFragment) nearby.getSupportFragmentManager().findFragmentByTag("FriendNearbyMapFragment");
	}

	/** Taps the marker that groups this many users, and returns the screen it starts. */
	private static Intent tap(FriendsNearbyActivity nearby, int users) {
		for (Marker marker : map(nearby).getMap().getMapScreenMarkers()) {
			// Takes the first on-screen cluster whose size equals users, so the tests use sizes
			// that occur once among the markers.
			if (((MarkerCluster) marker.getObject()).getSize() == users) {
				// The map projection turns the marker's geographic position into the screen pixels
				// that touch events on the map view use.
				Point point = map(nearby).getMap().getProjection().toScreenLocation(marker.getPosition());
				long now = SystemClock.uptimeMillis();
				// the icon stands above its point
				MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 10, 0);
				// Down and up at the same point 50 ms apart form a tap, not a drag or a long
				// press.
				MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y - 10, 0);
				map(nearby).getView().dispatchTouchEvent(down);
				map(nearby).getView().dispatchTouchEvent(up);
				// the single tap is confirmed after the double-tap timeout
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				// Returns the next intent the activity started, or null if the tap started
				// nothing.
				return shadowOf(nearby).getNextStartedActivity();
			}
		}
		// Reached only when no on-screen marker groups exactly that many users.
		throw new AssertionError("no marker of " + users);
	}

	/** Drags a finger on the view from y to toY. */
	private static void drag(View view, float y, float toY) {
		long now = SystemClock.uptimeMillis();
		// For y 300 and toY 50 this gives 300, 275, 50, 50: down, a short move, the full move,
		// then up where the last move ended.
		float[] path = { y, y + (toY - y) / 10, toY, toY };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < path.length; i++) {
			// Fixed x of 100 and 50 ms between events; each event is recycled after dispatch
			// because obtain takes it from a pool.
			MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], 100, path[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		// Lets the scroll, load or refresh set off by the up event run before the caller checks
		// the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signedInUserSeesNearestFirstAndARowOpensTheProfile() throws Exception {
		server = TestEnv.startServer("{\"users\":[" + USERS + "]}");
		TestEnv.signIn("13812120001", "secret1");
		MainActivity main = start(MainActivity.class);
		// Switches to the office tab before clicking the around entry; awaitStarted returns the
		// intent MainActivity started, which open replays.
		main.check(R.id.main_tab_rb_office);
		click(main, R.id.discover_around);
		FriendsNearbyActivity nearby = open(awaitStarted(main));
		ListView list = showList(nearby);

		// 张三 uploaded his location when he signed in.
		assertEquals("[张三(用户) 0米, 王律师(律师) 54米, 李四(用户) 200米]", rows(list).toString());
		// Row 1 is the only seeded user with userRole 1, lawyerGrade 4 and adept set, so its
		// rating bar and skills line come from those fields.
		View lawyer = list.getAdapter().getView(1, null, list);
		assertEquals(4f, ((RatingBar) lawyer.findViewById(R.id.friends_nearby_list_rating)).getRating(), 0);
		assertEquals("擅长：合同纠纷", ((TextView) lawyer.findViewById(R.id.friends_nearby_list_skills)).getText().toString());
		// Fires the list's item listener for position 1, whose started intent must carry that
		// row's userName.
		list.performItemClick(lawyer, 1, 1);
		Intent profile = shadowOf(nearby).getNextStartedActivity();
		assertEquals(LawyerInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("13812120002", profile.getStringExtra("userName"));
	}

	@Test
	public void theListPagesByTenUntilTheLastPageAndPullDownStartsAgain() throws Exception {
		StringBuilder users = new StringBuilder();
		// Twelve users, numbered 10 to 21, each 0.001 degree of longitude further east at HERE's
		// latitude. The user at i = 21 is 0.012 degree away, about 1 km at latitude 39.9, shown as
		// 1.0公里.
		for (int i = 10; i < 22; i++) {
			users.append(i == 10 ? "" : ",").append("{\"userName\":\"138121201" + i + "\",\"password\":\"secret1\",\"location\":[")
					.append(116.3975 + 0.001 * (i - 9)).append(",39.9087]}");
		}
		server = TestEnv.startServer("{\"users\":[" + users + "]}");
		FriendsNearbyActivity nearby = open(new Intent());
		ListView list = showList(nearby);
		View container = nearby.findViewById(R.id.friends_nearby_list_container);
		// Nobody signs in, so all twelve are other users; the first page holds ten of them.
		assertEquals(10, list.getAdapter().getCount());

		// Scrolls to the last row and idles so the list is at its end; the upward drag from 300 to
		// 50 then asks for the next page.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		drag(container, 300, 50);
		// The second page brings the remaining two, and the farthest user, number 21, is the last
		// row.
		awaitCount(list, 12);
		assertEquals("13812120121(用户) 1.0公里", rows(list).get(11));
		list.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		drag(container, 300, 50);
		// A drag at the end of the last page only shows a toast and leaves the count at 12.
		assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.getAdapter().getCount());

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// From the top, a downward drag refreshes, so the list falls back to the first page of
		// ten.
		drag(container, 50, 300);
		awaitCount(list, 10);
	}

	@Test
	public void theMapGroupsCloseUsersAndOpensAProfileOrTheClusterGrid() throws Exception {
		// The fourth user is 0.0001 degree from the lawyer on both axes, close enough to share a
		// cluster. The 200 m user stays alone. The user without a location is never placed, since
		// nobody signs in.
		server = TestEnv.startServer("{\"users\":[" + USERS + ",{\"userName\":\"13812120004\",\"password\":\"secret1\",\"realName\":\"赵六\",\"location\":[116.3981,39.9091]}]}");
		FriendsNearbyActivity nearby = open(new Intent());
		assertEquals("[[13812120002, 13812120004], [13812120003]]", markers(nearby).toString());
		// A marker of one user opens that user's profile directly.
		Intent single = tap(nearby, 1);
		assertEquals(LawyerInfoDetailActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("13812120003", single.getStringExtra("userName"));

		// A two-user marker starts the cluster screen; started from that intent, its grid's second
		// cell is the user added in this test.
		FriendsNearbyClusterActivity cluster = start(FriendsNearbyClusterActivity.class, tap(nearby, 2));
		GridView grid = (GridView) cluster.findViewById(R.id.friends_nearby_cluster_grid);
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("赵六", ((TextView) second.findViewById(R.id.friends_nearby_cluster_name)).getText().toString());
		grid.performItemClick(second, 1, 1);
		Intent profile = shadowOf(cluster).getNextStartedActivity();
		assertEquals(LawyerInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("13812120004", profile.getStringExtra("userName"));
	}

	@Test
	public void theFilterKeepsLawyersOnListAndMapAndCancelKeepsTheList() throws Exception {
		server = TestEnv.startServer("{\"users\":[" + USERS + "]}");
		FriendsNearbyActivity nearby = open(new Intent());
		ListView list = showList(nearby);
		// Signed out, only the two users that have locations are listed.
		assertEquals(2, list.getAdapter().getCount());

		click(nearby, R.id.title_friends_nearby_fuction);
		// The function button opens a dialog; its lawyer option must filter both the list and the
		// map markers.
		ShadowDialog.getLatestDialog().findViewById(R.id.friends_nearby_lawyer).performClick();
		awaitCount(list, 1);
		assertEquals("[王律师(律师) 54米]", rows(list).toString());
		assertEquals("[[13812120002]]", markers(nearby).toString());

		// Kept to check below, by identity, that cancelling the dialog does not replace the data.
		List<FriendsNearbyResponse> lawyers = nearby.getDatas();
		click(nearby, R.id.title_friends_nearby_fuction);
		ShadowDialog.getLatestDialog().findViewById(R.id.friends_nearby_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a refresh would replace the list with the next answer
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(lawyers, nearby.getDatas());
	}

	@Test
	public void turnedAfterShowingTheListTheScreenShowsOneMapOfTheUsers() throws Exception {
		server = TestEnv.startServer("{\"users\":[" + USERS + "]}");
		// Waits for the fix here because this test builds the activity with a controller instead
		// of open.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((AppApplication) RuntimeEnvironment.getApplication()).getCachedLocation() != null;
			}
		});
		// setup() runs create, start and resume; keeping the controller allows recreate() to
		// rebuild the activity as a configuration change does.
		ActivityController<FriendsNearbyActivity> controller = Robolectric.buildActivity(FriendsNearbyActivity.class).setup();
		showList(controller.get());
		// recreate() saves state, destroys the activity and builds a new instance that restores
		// the saved fragments.
		final FriendsNearbyActivity nearby = controller.recreate().get();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return nearby.getDatas() != null;
			}
		});
		// Only the list and map fragments exist after recreation, not duplicates; the map is shown
		// and the list fragment is hidden.
		assertEquals(2, nearby.getSupportFragmentManager().getFragments().size());
		assertFalse(map(nearby).isHidden());
		assertTrue(nearby.getSupportFragmentManager().findFragmentByTag("FriendNearbyListFragment").isHidden());
		assertEquals("[[13812120002], [13812120003]]", markers(nearby).toString());
	}

}
