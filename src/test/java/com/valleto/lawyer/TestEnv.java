package com.valleto.lawyer;

import android.os.Looper;

import com.valleto.http.LYunAPIClient;
import com.valleto.lawyer.config.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the API server stand-in in-process on a free port and points the app at
 * it, waits on the main looper, and clears the app's singletons that outlive one test.
 */
public class TestEnv {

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

	private static void reset() throws Exception {
		clear(LYunAPIClient.class, "mInstance");
		clear(UserInfo.class, "instance");
	}

	private static void clear(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

}
