package com.valleto.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapsInitializer;
import com.valleto.easemob.db.LYunLawyerOpenHelper;
import com.valleto.http.LYunAPIClient;
import com.valleto.lawyer.config.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lyunserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the API server stand-in in-process on a free port and points the app at
 * it, waits on the main looper, and clears the app's singletons that outlive one test.
 */
public class TestEnv {

	/** What the process printed, where the server's SMS codes appear. */
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	static {
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				console.write(b);
				synchronized (output) {
					output.write(b);
				}
			}
		}, true));
	}

	public static ApiServer startServer(String dataJson) throws Exception {
		reset();
		File data = File.createTempFile("lyun-data", ".json");
		FileOutputStream out = new FileOutputStream(data);
		out.write(dataJson.getBytes("UTF-8"));
		out.close();
		ApiServer server = new ApiServer(data);
		server.start(0);
		System.setProperty("lyun.api.base", "http://127.0.0.1:" + server.getPort());
		return server;
	}

	/**
	 * Runs the main looper until the condition holds, for at most 10 seconds.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	public static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Runs the main looper until the list shows this many rows.
	 */
	public static void awaitCount(final ListView list, final int count) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	public static void awaitCount(final RecyclerView list, final int count) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getItemCount() == count;
			}
		});
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The last SMS code that the server printed for this phone.
	 */
	public static String smsCode(final String phone) throws Exception {
		final String[] code = new String[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				synchronized (output) {
					Matcher matcher = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(output.toString("UTF-8"));
					while (matcher.find()) {
						code[0] = matcher.group(1);
					}
				}
				return code[0] != null;
			}
		});
		return code[0];
	}

	public static <T extends Activity> T start(Class<T> activityClass) {
		return start(activityClass, new Intent());
	}

	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Waits for the activity to start another one, and returns its intent.
	 */
	public static Intent awaitStarted(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Waits until the QR code screen shows its code, which it builds off the UI thread.
	 */
	public static void awaitQrCode(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) activity.findViewById(R.id.my_bar_code)).getDrawable() != null;
			}
		});
	}

	/**
	 * Signs in through LoginActivity's form and waits until it opens MainActivity.
	 */
	public static void signIn(String phone, String password) throws Exception {
		Activity login = start(com.valleto.lawyer.activity.LoginActivity.class);
		type(login, R.id.login_et_phone, phone);
		type(login, R.id.login_et_password, password);
		click(login, R.id.login_btn_login);
		awaitStarted(login);
	}

	private static void reset() throws Exception {
		// the map library would fetch tiles from its servers
		MapsInitializer.setNetworkEnable(false);
		clear(LYunAPIClient.class, "mInstance");
		clear(UserInfo.class, "instance");
		clear(LYunLawyerOpenHelper.class, "instance");
		// ButterKnife ignores clicks until a task it posted runs; an earlier test's looper may have dropped it
		Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(null, true);
	}

	private static void clear(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

}
