/*
 * Robolectric tests against a local ApiServer, which is started with one user before each test and
 * stopped after it. Requests go through the shared LYunAPIClient; the handler stores the outcome
 * in result or error, and TestEnv.await polls until one of them is set before the assertions run.
 * The last two tests check ACache expiry and Validator rules and do not use the server.
 */
package com.valleto;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResult;
import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.TestEnv;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.bean.request.LoginRequest;
import com.valleto.lawyer.bean.request.UserInfoRequest;
import com.valleto.lawyer.bean.response.LoginResponse;
import com.valleto.lawyer.bean.response.UserInfoResponse;
import com.valleto.lawyer.http.LYunAPIResponseHandler;
import com.valleto.util.ACache;
import com.valleto.util.Validator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import lyunserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared core's own rules: requests through LYunAPIClient to a local server, their error
 * and expired-token paths, ACache expiry and Validator.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	private ApiServer server;

	private LYunAPIResult result;

	private VolleyError error;

	@Before
	public void setUp() throws Exception {
		// The server starts with one user; the login tests use this user's number and password.
		server = TestEnv.startServer("{\"users\":[{\"userName\":\"13800000001\",\"password\":\"secret1\"}]}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private LYunAPIResponseHandler handler() {
		return new LYunAPIResponseHandler() {
			@Override
			protected void onSuccess(LYunAPIResult resp) {
				result = resp;
			}

			@Override
			protected void onError(VolleyError e) {
				error = e;
			}
		};
	}

	/**
	 * Every call here is parsed as LYunAPIResult<LoginResponse>, whatever the url. result and
	 * error are shared fields, so a second post in one test must clear them first.
	 */
	private void post(String url, Object params) throws Exception {
		LYunAPIClient.getClient(AppApplication.getInstance()).post(url, params, new TypeToken<LYunAPIResult<LoginResponse>>() {
		}.getType(), handler());
		TestEnv.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result != null || error != null;
			}
		});
	}

	@Test
	public void requestSendsTheBeanToTheSettingsHostAndParsesTheEnvelope() throws Exception {
		LoginRequest request = new LoginRequest();
		request.setUserName("13800000001");
		request.setPassword("wrong");
		request.setUserType(1);
		// A wrong password still arrives through onSuccess, as a parsed envelope with status 5 and
		// its message.
		post("https://api.service.example:8444/api/app-login-service.json", request);
		assertEquals(5, result.getStatus());
		assertEquals("密码错误", result.getDescribe());

		// Cleared so await waits for the second response instead of returning at once.
		result = null;
		// The password is sent as its MD5 hash; status 0 and content typed as LoginResponse mark
		// the successful login.
		request.setPassword(com.valleto.util.MD5Util.getStringMD5("secret1"));
		post("https://api.service.example:8444/api/app-login-service.json", request);
		assertEquals(0, result.getStatus());
		assertEquals("13800000001", ((LoginResponse) result.getContent()).getUserName());
	}

	@Test
	public void failedRequestReachesOnError() throws Exception {
		// With the server stopped, the request fails to connect and reaches onError as a
		// NoConnectionError.
		server.stop();
		post("https://api.service.example:8444/api/app-login-service.json", new LoginRequest());
		assertNull(result);
		assertTrue(error instanceof NoConnectionError);
	}

	@Test
	public void expiredTokenSignsOutEvenWhenOnSuccessFailsOnTheEmptyContent() throws Exception {
		// A stale token makes the server answer with status 20. The test checks that LoginActivity
		// is started even though onSuccess fails while reading the content.
		AppApplication.getInstance().getUserInfo().setTokenKey("stale");
		LYunAPIClient.getClient(AppApplication.getInstance()).post("https://api.service.example:8444/api/query-user-info.json", new UserInfoRequest(),
				new TypeToken<LYunAPIResult<UserInfoResponse>>() {
				}.getType(), new LYunAPIResponseHandler() {
					@Override
					protected void onSuccess(LYunAPIResult resp) {
						// Stored before the dereference, so await ends even though the next line
						// fails.
						result = resp;
						((UserInfoResponse) resp.getContent()).getUserName();
					}

					@Override
					protected void onError(VolleyError e) {
					}
				});
		TestEnv.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result != null;
			}
		});
		assertEquals(20, result.getStatus());
		// Robolectric records activities started from the application; the next one must be
		// LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(AppApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cacheEntryExpiresAfterItsSaveTime() throws Exception {
		ACache cache = ACache.get(AppApplication.getInstance());
		cache.put("kept", "a");
		// The third argument is a save time in seconds. After sleeping 1.1 s the entry is gone,
		// while the entry put without a time stays until removed.
		cache.put("brief", "b", 1);
		assertEquals("b", cache.getAsString("brief"));
		Thread.sleep(1100);
		assertNull(cache.getAsString("brief"));
		assertEquals("a", cache.getAsString("kept"));
		cache.remove("kept");
		assertNull(cache.getAsString("kept"));
	}

	@Test
	public void validatorRules() {
		// A mobile number of 11 digits starting with 1 passes; a 10-digit number starting with 2,
		// or one containing a letter, fails. isPassword returns -1 for five characters or for a
		// space, and an 18-character ID ending in X passes where 16 digits fail.
		assertTrue(Validator.isMobileNO("13800000001"));
		assertFalse(Validator.isMobileNO("2380000000"));
		assertFalse(Validator.isMobileNO("1380000000a"));
		assertEquals(-1, Validator.isPassword("12345"));
		assertEquals(-1, Validator.isPassword("with space"));
		assertTrue(Validator.isPassword("abc123") != -1);
		assertTrue(Validator.isCardNO("11010519491231002X"));
		assertFalse(Validator.isCardNO("1101051949123100"));
	}

}
