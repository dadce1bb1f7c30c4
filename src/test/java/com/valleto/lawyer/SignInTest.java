/*
 * Drives registration, sign-in, password reset, third-party binding and sign-out through the real
 * screens under Robolectric. setUp starts an ApiServer holding one lawyer account with a known
 * password and real name, and tearDown stops it and clears the uid property some tests set, so
 * each test starts from that single account. Screens are filled and clicked through TestEnv, and
 * outcomes are read from toasts, the next started activity and the application's user info. refuse
 * reaches into the server's private handler list to make one path fail, and one test calls the
 * chat library's connection listener directly to trigger a forced logout.
 */
package com.valleto.lawyer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;

import com.valleto.lawyer.activity.BindAccountActivity;
import com.valleto.lawyer.activity.ForgetPasswordActivity;
import com.valleto.lawyer.activity.LoginActivity;
import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.activity.RealNameAuthenticationActivity;
import com.valleto.lawyer.activity.RegisterActivity;
import com.valleto.lawyer.activity.SplashActivity;
import com.valleto.lawyer.discover.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import lyunserver.ApiServer;

import static com.valleto.lawyer.TestEnv.awaitToast;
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
 * Sign-in jobs through the real screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * The only account setUp creates; tests that register use other numbers, which the server does
	 * not yet know.
	 */
	private static final String LAWYER = "13800000001";

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestEnv.startServer("{\"users\":[{\"userName\":\"" + LAWYER + "\",\"password\":\"secret1\",\"realName\":\"张律师\"}]}");
	}

	@After
	public void tearDown() {
		server.stop();
		// The third-party login reads this property as the account id, so it must not leak into
		// later tests.
		System.clearProperty("umeng.uid");
	}


	/**
	 * Only fills and submits the form; callers wait for the toast or started screen themselves.
	 */
	private void signIn(LoginActivity login, String phone, String password) {
		type(login, R.id.login_et_phone, phone);
		type(login, R.id.login_et_password, password);
		click(login, R.id.login_btn_login);
	}

	/**
	 * Makes the server answer this path with a failure, ahead of its own areas.
	 */
	@SuppressWarnings("unchecked")
	private void refuse(final String path, final int status, final String describe) throws Exception {
		// The list is private, so it is reached by reflection; inserting at index 0 puts the new
		// handler ahead of the server's own.
		Field areas = ApiServer.class.getDeclaredField("areas");
		areas.setAccessible(true);
		Class<?> area = Class.forName("lyunserver.ApiServer$Area");
		((List<Object>) areas.get(server)).add(0, Proxy.newProxyInstance(area.getClassLoader(), new Class<?>[] { area }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				Map<String, Object> reply = new HashMap<String, Object>();
				reply.put("status", status);
				reply.put("describe", describe);
				return path.equals(args[0]) ? reply : null;
			}
		}));
	}

	@Test
	public void registerWithThePrintedCodeSignsInAndOpensAuthentication() throws Exception {
		// The controller is kept so the screen can be recreated later in the test.
		ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
		RegisterActivity register = controller.get();
		type(register, R.id.register_et_phone, LAWYER);
		click(register, R.id.regitster_btn_send_sms_code);
		// A number that is already registered is refused before any code is sent.
		awaitToast("该手机号已注册");

		type(register, R.id.register_et_phone, "13900000002");
		// turning the screen keeps what was typed
		register = controller.recreate().get();
		assertEquals("13900000002", TestEnv.text(register, R.id.register_et_phone));
		click(register, R.id.regitster_btn_send_sms_code);
		// The code is read from the server, so the test never needs an SMS.
		String code = TestEnv.smsCode("13900000002");
		awaitToast("验证码已成功发送到您的手机！");
		type(register, R.id.register_et_password, "newpass1");
		((CheckBox) register.findViewById(R.id.register_cb_has_read_agreement)).setChecked(true);
		// Picks a code guaranteed to differ from the real one, whatever the server issued.
		type(register, R.id.register_et_smd_code, "000000".equals(code) ? "111111" : "000000");
		click(register, R.id.regitster_btn_next);
		awaitToast("验证码错误");

		type(register, R.id.register_et_smd_code, code);
		click(register, R.id.regitster_btn_next);
		// A successful registration also signs in and continues straight to real-name
		// authentication.
		assertEquals(RealNameAuthenticationActivity.class.getName(), awaitStarted(register).getComponent().getClassName());
		assertTrue(AppApplication.getInstance().getUserInfo().isLogined());
		assertEquals("13900000002", AppApplication.getInstance().getUserInfo().getUserName());
	}

	@Test
	public void codeCountdownOutlivesTheRegisterFormsView() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.register_et_phone, "13900000002");
		click(register, R.id.regitster_btn_send_sms_code);
		Fragment form = register.getSupportFragmentManager().findFragmentById(R.id.register_container);
		// Detaching destroys the form's view while its countdown is still running.
		register.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
		awaitToast("验证码已成功发送到您的手机！");
		// Idling 60 seconds lets the countdown run out while the view is gone.
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		register.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
		// Reattaching must leave a working send button, not one whose listener the countdown
		// removed.
		assertTrue(register.findViewById(R.id.regitster_btn_send_sms_code).hasOnClickListeners());
	}

	@Test
	public void refusedContactsDuringSignInShowTheErrorAndStay() throws Exception {
		refuse("query-contactByStrong-list.json", 21, "联系人查询失败");
		LoginActivity login = start(LoginActivity.class);
		signIn(login, LAWYER, "secret1");
		awaitToast("联系人查询失败");
		// Peeking does not consume the intent; null means sign-in went nowhere.
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void signInWithPasswordOpensMainAndAWrongOneStays() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		signIn(login, LAWYER, "wrong12");
		awaitToast("密码错误！");
		assertNull(shadowOf(login).peekNextStartedActivity());

		signIn(login, LAWYER, "secret1");
		assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		assertTrue(AppApplication.getInstance().getUserInfo().isLogined());
		assertEquals("张律师", AppApplication.getInstance().getUserInfo().getRealName());
		// The first broadcast the application sent must be the login action.
		assertTrue(shadowOf(AppApplication.getInstance()).getBroadcastIntents().get(0).getAction().equals("com.valleto.intent.action.LOGIN"));
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
		ForgetPasswordActivity step1 = start(ForgetPasswordActivity.class);
		type(step1, R.id.forget_password_et_frist, LAWYER);
		click(step1, R.id.forget_password_btn_send_sms_code);
		type(step1, R.id.forget_password_et_second, TestEnv.smsCode(LAWYER));
		click(step1, R.id.forget_password_btn_next);
		Intent next = awaitStarted(step1);
		// The default of 1 passed here means a 2 can only come from the extra itself.
		assertEquals(2, next.getIntExtra("step", 1));

		ForgetPasswordActivity step2 = start(ForgetPasswordActivity.class, next);
		type(step2, R.id.forget_password_et_frist, "renewed1");
		type(step2, R.id.forget_password_et_second, "renewed1");
		click(step2, R.id.forget_password_btn_next);
		awaitToast("密码重置成功！");

		LoginActivity login = start(LoginActivity.class);
		signIn(login, LAWYER, "renewed1");
		assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
	}

	@Test
	public void thirdPartySignInBindsAnAccountThenSignsItIn() throws Exception {
		System.setProperty("umeng.uid", "qq-uid-1");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_qq);
		// With the id not yet bound, the third-party login opens binding and carries the id as the
		// uid extra.
		Intent bind = awaitStarted(login);
		assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("qq-uid-1", bind.getStringExtra("uid"));

		BindAccountActivity bindAccount = start(BindAccountActivity.class, bind);
		type(bindAccount, R.id.bind_account_et_phone, LAWYER);
		type(bindAccount, R.id.bind_account_et_password, "secret1");
		click(bindAccount, R.id.bind_account_btn_bind);
		assertEquals(MainActivity.class.getName(), awaitStarted(bindAccount).getComponent().getClassName());

		// The id is now bound, so the same login goes straight to the main screen.
		login = start(LoginActivity.class);
		click(login, R.id.login_qq);
		assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
	}

	@Test
	public void registerTabOfBindingRegistersABoundAccount() throws Exception {
		// Starts binding as if a third-party login had handed over this id and platform number.
		Intent intent = new Intent().putExtra("uid", "wx-uid-2").putExtra("share_media", 1);
		BindAccountActivity bindAccount = start(BindAccountActivity.class, intent);
		// Switches the binding screen to its register form, which reuses the register view ids.
		click(bindAccount, R.id.bind_account_create_new);
		type(bindAccount, R.id.register_et_phone, "13900000003");
		click(bindAccount, R.id.regitster_btn_send_sms_code);
		type(bindAccount, R.id.register_et_smd_code, TestEnv.smsCode("13900000003"));
		type(bindAccount, R.id.register_et_password, "bound12");
		((CheckBox) bindAccount.findViewById(R.id.register_cb_has_read_agreement)).setChecked(true);
		click(bindAccount, R.id.regitster_btn_next);
		assertEquals(RealNameAuthenticationActivity.class.getName(), awaitStarted(bindAccount).getComponent().getClassName());

		System.setProperty("umeng.uid", "wx-uid-2");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_weixin);
		assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		// The new account is the one bound to the id, so the login signs it in.
		assertEquals("13900000003", AppApplication.getInstance().getUserInfo().getUserName());
	}

	@Test
	public void signOutFromSettingsReturnsToSignIn() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		signIn(login, LAWYER, "secret1");
		awaitStarted(login);
		start(MainActivity.class);
		SettingsActivity settings = start(SettingsActivity.class);
		click(settings, R.id.setting_exit);
		// Sign-out clears the session, finishes settings and restarts from the splash screen,
		// which then sends the user to sign-in.
		assertFalse(AppApplication.getInstance().getUserInfo().isLogined());
		assertTrue(settings.isFinishing());
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		SplashActivity splash = start(SplashActivity.class, restart);
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void signedInElsewhereLogsOutAndLoginShowsTheNoticeOnce() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		signIn(login, LAWYER, "secret1");
		awaitStarted(login);
		start(MainActivity.class);

		// The listener list is private in the chat manager, so reflection reads it; the last entry
		// is the most recently registered listener.
		Field field = EMChatManager.class.getDeclaredField("connectionListeners");
		field.setAccessible(true);
		List<EMConnectionListener> listeners = (List<EMConnectionListener>) field.get(EMChatManager.getInstance());
		// Calling onDisconnected directly with this code must end the session.
		listeners.get(listeners.size() - 1).onDisconnected(-1014);
		assertFalse(AppApplication.getInstance().getUserInfo().isLogined());
		List<String> started = new ArrayList<String>();
		// Drains every activity the application started, since the sign-in screen need not be the
		// first.
		for (Intent next; (next = shadowOf(AppApplication.getInstance()).getNextStartedActivity()) != null; ) {
			started.add(next.getComponent().getClassName());
		}
		assertTrue(started.contains(LoginActivity.class.getName()));

		// The first sign-in screen after the logout shows the notice; after dismissing it, a
		// second one must not show it again.
		start(LoginActivity.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		start(LoginActivity.class);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void expiredTokenSendsTheUserToSignInOnce() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		signIn(login, LAWYER, "secret1");
		awaitStarted(login);
		// An array so the anonymous listener can count calls into a local the test reads.
		final int[] refused = new int[1];
		AppApplication.UserDataRefreshListener listener = new AppApplication.UserDataRefreshListener() {
			@Override
			public void onRefreshSuccess() {
			}

			@Override
			public void onRefreshError() {
				refused[0]++;
			}
		};
		// A token the server does not accept makes both refreshes fail.
		AppApplication.getInstance().getUserInfo().setTokenKey("stale");
		AppApplication.getInstance().refreshUserData(listener);
		AppApplication.getInstance().refreshUserData(listener);
		// Both failures reach the listener, yet only one sign-in screen may be started.
		TestEnv.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return refused[0] == 2;
			}
		});
		assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void launcherOpensSignInOrMain() throws Exception {
		SplashActivity splash = start(SplashActivity.class);
		// With no one signed in, the splash screen sends the user to sign-in; marking the session
		// signed in sends it to the main screen instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		AppApplication.getInstance().getUserInfo().setLogined(true);
		splash = start(SplashActivity.class);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

}
