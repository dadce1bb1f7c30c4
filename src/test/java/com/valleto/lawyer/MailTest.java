/*
 * Drives the mail screens under Robolectric against an in-process mail server that setUp starts
 * for each test with two accounts, and passes its host and ports to the app through system
 * properties. Helpers deliver mail over SMTP, sign in through the login screen, read list rows
 * through their adapters, tap pop-up choices and drag the inbox to load more, idling the main
 * looper between steps. Work that the screens run on background threads is waited on by polling
 * through TestEnv helpers and by joining threads that are running mail-package code. tearDown does
 * that join before it stops the server. The tests then check the results in the folders, the
 * drafts, the outbox and the second account's inbox.
 */
package com.valleto.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valleto.lawyer.activity.MainActivity;
import com.valleto.lawyer.mail.utils.MailConstants;
import com.valleto.lawyer.mail.view.MailContentActivity;
import com.valleto.lawyer.mail.view.MailDeletedActivity;
import com.valleto.lawyer.mail.view.MailDraftboxActivity;
import com.valleto.lawyer.mail.view.MailEditActivity;
import com.valleto.lawyer.mail.view.MailGarbageeActivity;
import com.valleto.lawyer.mail.view.MailInboxActivity;
import com.valleto.lawyer.mail.view.MailListActivity;
import com.valleto.lawyer.mail.view.MailLoginActivity;
import com.valleto.lawyer.mail.view.MailOutboxActivity;
import com.valleto.lawyer.mail.view.MailStarActivity;
import com.valleto.lawyer.mail.view.MailSubscribeActivity;
import com.valleto.widget.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import lyunserver.ApiServer;
import lyunserver.MailServer;

import static com.valleto.lawyer.TestEnv.await;
import static com.valleto.lawyer.TestEnv.awaitCount;
import static com.valleto.lawyer.TestEnv.awaitStarted;
import static com.valleto.lawyer.TestEnv.start;
import static com.valleto.lawyer.TestEnv.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mail jobs through the real screens against GreenMail in-process: sign in, inbox, read, write
 * and send, drafts, folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

	/**
	 * Server for the current test: setUp creates it and tearDown stops it, and the timeout test
	 * also stops it partway through.
	 */
	private MailServer mail;

	@Before
	public void setUp() {
		// Each account is given as address:password, which matches the credentials the tests type
		// in. The ports used later are read back from the server, not taken from these arguments.
		mail = MailServer.start(0, 0, "a@localhost:pa", "b@localhost:pb");
		// These properties point the screens at the test server, so they are set before any screen
		// is started.
		System.setProperty("lyun.mail.host", "127.0.0.1");
		System.setProperty("lyun.mail.smtp.port", "" + mail.getSmtpPort());
		System.setProperty("lyun.mail.imap.port", "" + mail.getImapPort());
	}

	@After
	public void tearDown() throws Exception {
		// The screens' mail threads end first: one still running after the test would create the
		// next test's content provider without a context.
		joinMailThreads();
		mail.stop();
	}

	/**
	 * Scans the stack of every live thread and joins any thread that is running code under
	 * com.valleto.lawyer.mail. The prefix check is case-sensitive, so this class
	 * (com.valleto.lawyer.MailTest) does not match and the test thread is never joined to itself.
	 * The break means each thread is joined at most once. A thread that has not yet reached mail
	 * code is missed.
	 */
	private static void joinMailThreads() throws Exception {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().startsWith("com.valleto.lawyer.mail")) {
					// The wait is capped at ten seconds per thread, and a thread still running
					// after that is left alone.
					thread.join(10000);
					break;
				}
			}
		}
	}

	/** Delivers a mail over SMTP, with a text attachment when name is given. */
	private void deliver(String from, String subject, String body, String name, String data) throws Exception {
		// The session goes straight to the test server's SMTP port, and every delivered mail is
		// addressed only to a@localhost.
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", "" + mail.getSmtpPort());
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, "a@localhost");
		message.setSubject(subject, "UTF-8");
		// With no name the body is plain text. With a name the body becomes an HTML part and the
		// data becomes a second part with that file name, which is what the screens show as an
		// attachment.
		if (name == null) {
			message.setText(body, "UTF-8");
		} else {
			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setContent(body, "text/html; charset=UTF-8");
			multipart.addBodyPart(text);
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.setText(data, "UTF-8");
			attachment.setFileName(name);
			multipart.addBodyPart(attachment);
			message.setContent(multipart);
		}
		Transport.send(message);
	}

	/** Signs in through MailLoginActivity and opens the inbox that it starts, with its first page. */
	private static MailInboxActivity inbox(String address, String password, int rows) throws Exception {
		// The login click starts the inbox from background work, so awaitStarted waits for that
		// intent and start builds the inbox from it. rows is the count passed to awaitCount for
		// the first page, for example 0 when the mailbox is empty.
		MailLoginActivity login = start(MailLoginActivity.class);
		type(login, R.id.mail_login_address, address);
		type(login, R.id.mail_login_password, password);
		login.findViewById(R.id.mail_login_ok).performClick();
		MailInboxActivity inbox = start(MailInboxActivity.class, awaitStarted(login));
		awaitRows(inbox, R.id.mail_inbox_emaillist, rows);
		return inbox;
	}

	private static void awaitRows(Activity activity, int listId, int count) throws Exception {
		awaitCount((ListView) activity.findViewById(listId), count);
	}

	private static View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Passing a null convertView builds a fresh row each time, so the row reflects the
		// adapter's current data rather than a reused view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Matches on the latest toast only, so a caller that expects a repeat of a toast it has
	 * already seen resets ShadowToast first.
	 */
	private static void awaitToast(final String prefix) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix);
			}
		});
	}

	/** Taps a row of a mail list and opens the mail screen that it starts. */
	private static MailContentActivity open(Activity list, int listId, int position) throws Exception {
		// The click leaves the started intent on the list screen's shadow, and start then builds
		// the mail screen from that intent.
		row(list, listId, position).performClick();
		return start(MailContentActivity.class, shadowOf(list).getNextStartedActivity());
	}

	/** Taps the first attachment; returns the first line of the file that it was saved to. */
	private static String saveAttachment(MailContentActivity content) throws Exception {
		// Reset so that a toast left over from an earlier save with the same prefix cannot satisfy
		// the wait below.
		ShadowToast.reset();
		shadowOf((ListView) content.findViewById(R.id.mail_content_attachmentlist)).performItemClick(0);
		awaitToast("文件保存在：");
		// The awaited prefix is six characters long, so substring(6) leaves just the saved file's
		// path. Only the file's first line is read back.
		Scanner scanner = new Scanner(new File(ShadowToast.getTextOfLatestToast().substring(6)), "UTF-8");
		return scanner.nextLine();
	}

	/** Taps a title bar action of the mail screen, then a choice in the pop-up it opens. */
	private static void pick(Activity activity, int action, int choice) {
		activity.findViewById(action).performClick();
		// Idling lets the pop-up appear before it is fetched as the application's latest pop-up
		// window. The second idle runs whatever the choice posted.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(choice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the inbox up past its last row, then lets the load that it starts end. */
	private static void pullUp(MailInboxActivity inbox) throws Exception {
		ListView list = (ListView) inbox.findViewById(R.id.mail_inbox_emaillist);
		// Moving to the last row means the drag below starts with the list already at its end.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View frame = inbox.findViewById(R.id.pull_view);
		long now = SystemClock.uptimeMillis();
		// Down at y 400, a move to y 100 and up at y 100 make a 300-pixel upward drag within 20 ms
		// on the pull frame.
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// a thread that has only just started shows no frame of the mail code yet
		Thread.sleep(200);
		// Joining waits for the load thread, and the idle after it delivers the load's results to
		// the list.
		joinMailThreads();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File file(String name, String data) throws Exception {
		// The file goes into the app's files directory, UTF-8 encoded, and its URI is later
		// returned as the chosen attachment.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data.getBytes("UTF-8"));
		out.close();
		return file;
	}

	/** Fills the form and picks a file through the attachment buttons. */
	private static void write(MailEditActivity edit, String to, String subject, String body, File attachment) {
		type(edit, R.id.mail_edit_toaddress, to);
		type(edit, R.id.mail_edit_subject, subject);
		type(edit, R.id.mail_edit_emailcontent, body);
		// Tapping the attachment button brings up the file choice, and addfile starts a chooser.
		// receiveResult then hands the file back as if the user had picked it.
		edit.findViewById(R.id.mail_edit_addattachment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.mail_edit_addfile).performClick();
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(attachment)));
	}

	@Test
	public void officeEntrySignsInSavesTheAccountAndReopensTheInbox() throws Exception {
		// The API server holds one user so TestEnv.signIn can sign into the app before
		// MainActivity opens.
		ApiServer server = TestEnv.startServer("{\"users\":[{\"userName\":\"13800000131\",\"password\":\"secret1\"}]}");
		try {
			TestEnv.signIn("13800000131", "secret1");
			final MainActivity main = start(MainActivity.class);
			// The mail entry sits under the office tab, and idling lets that tab's views appear
			// before the entry is clicked.
			main.findViewById(R.id.main_tab_rb_office).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			main.findViewById(R.id.discover_lyun_email).performClick();
			MailLoginActivity login = start(MailLoginActivity.class, shadowOf(main).getNextStartedActivity());

			type(login, R.id.mail_login_address, "a@localhost");
			type(login, R.id.mail_login_password, "wrong");
			login.findViewById(R.id.mail_login_ok).performClick();
			// A wrong password ends in an alert whose message this poll matches, and no mail
			// session is set.
			await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
					return dialog != null && shadowOf(dialog).getMessage().toString().startsWith("1.用户名或密码不正确");
				}
			});
			assertNull(AppApplication.session);

			// With the right password, the login starts the inbox and stores the password in the
			// MAIL_ACCOUNT preferences.
			type(login, R.id.mail_login_password, "pa");
			login.findViewById(R.id.mail_login_ok).performClick();
			assertEquals(MailInboxActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
			assertEquals("pa", login.getSharedPreferences("MAIL_ACCOUNT", Context.MODE_PRIVATE).getString("mail_password", null));

			// with the account saved, the entry signs in by itself
			AppApplication.session = null;
			main.findViewById(R.id.discover_lyun_email).performClick();
			// This polls because the automatic sign-in runs in the background. Each
			// getNextStartedActivity call consumes an intent, so the loop keeps going until the
			// inbox intent shows up.
			await(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					Intent next = shadowOf(main).getNextStartedActivity();
					return next != null && next.getComponent() != null
							&& next.getComponent().getClassName().equals(MailInboxActivity.class.getName());
				}
			});
		} finally {
			// Stopped in finally so that a failed assertion does not leave the API server running.
			server.stop();
		}
	}

	@Test
	public void inboxPagesByTenAndARefreshKeepsEachRowsAttachment() throws Exception {
		// Eleven mails arrive, newest first in the list: mail 1 has the only attachment and mail
		// 11 carries a display name. The first page of ten therefore runs from mail 11 down to
		// mail 2.
		deliver("c@localhost", "第1封", "<p>附件见下</p>", "first.txt", "first attachment");
		for (int i = 2; i <= 11; i++) {
			deliver(i == 11 ? "王客户 <d@localhost>" : "c@localhost", "第" + i + "封", "正文" + i, null, null);
		}
		MailInboxActivity inbox = inbox("a@localhost", "pa", 10);
		View newest = row(inbox, R.id.mail_inbox_emaillist, 0);
		// The from field shows the display-name part of the header exactly as it stands, including
		// the trailing space.
		assertEquals("王客户 ", text(newest, R.id.mail_inbox_from));
		assertEquals("第11封", text(newest, R.id.mail_inbox_subject));
		assertEquals("正文11", text(newest, R.id.mail_inbox_content));
		assertEquals(View.VISIBLE, newest.findViewById(R.id.mail_inbox_new).getVisibility());
		// Mail 11 has no attachment, so its attachment mark stays invisible while its new mark is
		// visible.
		assertEquals(View.INVISIBLE, newest.findViewById(R.id.mail_inbox_attackment).getVisibility());

		// pulling up past the end loads the second page
		ListView list = (ListView) inbox.findViewById(R.id.mail_inbox_emaillist);
		View frame = inbox.findViewById(R.id.pull_view);
		pullUp(inbox);
		// The second page adds one row, mail 1, for a total of 11.
		awaitRows(inbox, R.id.mail_inbox_emaillist, 11);
		// Position 10 holds mail 1, which was sent by c@localhost and is the one mail with an
		// attachment.
		View oldest = row(inbox, R.id.mail_inbox_emaillist, 10);
		assertEquals("c@localhost", text(oldest, R.id.mail_inbox_from));
		assertEquals(View.VISIBLE, oldest.findViewById(R.id.mail_inbox_attackment).getVisibility());
		// a reused row takes its marks back
		assertEquals(View.INVISIBLE, list.getAdapter().getView(9, oldest, list).findViewById(R.id.mail_inbox_attackment).getVisibility());

		// after a refresh brings a new mail to the top, its row opens its own attachment
		deliver("c@localhost", "第12封", "<p>新附件</p>", "second.txt", "second attachment");
		((PullToRefreshLayout) frame).autoRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		// The refresh rebuilds the first page of ten with mail 12 at the top, so row 0 must open
		// mail 12's attachment and not mail 1's.
		awaitRows(inbox, R.id.mail_inbox_emaillist, 10);
		assertEquals("second attachment", saveAttachment(open(inbox, R.id.mail_inbox_emaillist, 0)));

		// the opened mail is no longer new
		((PullToRefreshLayout) frame).autoRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		awaitRows(inbox, R.id.mail_inbox_emaillist, 10);
		// Reusing the old row view for position 0 must clear its new mark now that the mail has
		// been opened.
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, newest, list).findViewById(R.id.mail_inbox_new).getVisibility());
	}

	@Test
	public void inboxStopsAtTheOldestMailAndATimeoutAddsNoRows() throws Exception {
		for (int i = 1; i <= 10; i++) {
			deliver("c@localhost", "第" + i + "封", "正文" + i, null, null);
		}
		// Exactly ten mails fill the first page, so the first pull up finds nothing older.
		MailInboxActivity inbox = inbox("a@localhost", "pa", 10);
		ListView list = (ListView) inbox.findViewById(R.id.mail_inbox_emaillist);
		// past the oldest mail there is nothing more to pull up, even once new mails arrive
		pullUp(inbox);
		// Eleven newer mails arrive after the first page was loaded. Pulling up still adds
		// nothing, because they are newer than the shown page and not older.
		for (int i = 11; i <= 21; i++) {
			deliver("c@localhost", "第" + i + "封", "正文" + i, null, null);
		}
		pullUp(inbox);
		assertEquals(10, list.getAdapter().getCount());

		// a refresh brings the new mails; with the server gone, the next page reports the timeout
		// and the shown page is not added again
		((PullToRefreshLayout) inbox.findViewById(R.id.pull_view)).autoRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		// After the refresh, row 0 is mail 21, the newest of the 21.
		awaitRows(inbox, R.id.mail_inbox_emaillist, 10);
		assertEquals("第21封", text(row(inbox, R.id.mail_inbox_emaillist, 0), R.id.mail_inbox_subject));
		// With the server stopped, the next page load fails, and the list must keep its ten rows
		// rather than append the shown page again.
		mail.stop();
		pullUp(inbox);
		awaitToast("网络连接超时");
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void readSavesTheAttachmentAndStarDeleteAndMoveFillTheFolders() throws Exception {
		deliver("d@localhost", "周报", "本周无事", null, null);
		deliver("c@localhost", "合同", "<h3>请查看附件</h3>", "contract.txt", "contract text");
		// The contract mail is delivered last, so it sits in row 0 and the weekly report sits in
		// row 1.
		MailInboxActivity inbox = inbox("a@localhost", "pa", 2);

		MailContentActivity content = open(inbox, R.id.mail_inbox_emaillist, 0);
		assertEquals("合同", ((TextView) content.findViewById(R.id.mail_content_subject)).getText().toString());
		// The contract body is HTML, so it shows in the HTML view.
		assertEquals(View.VISIBLE, content.findViewById(R.id.mail_content_htm).getVisibility());
		assertEquals("contract text", saveAttachment(content));
		// a second tap saves the whole file again
		assertEquals("contract text", saveAttachment(content));
		// Starring, deleting and moving are all applied to the same contract mail, and each is
		// confirmed only by its toast.
		pick(content, R.id.mail_content_star, R.id.mail_content_star_pop_standard);
		assertEquals("标记成功", ShadowToast.getTextOfLatestToast());
		pick(content, R.id.mail_content_delete, R.id.mail_content_delete_pop_ok);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		pick(content, R.id.mail_content_move, R.id.mail_content_move_pop_subscribemail);
		assertEquals("已移至订阅邮件", ShadowToast.getTextOfLatestToast());

		// Row 1 is the plain-text report, whose body shows in the text view. It is moved to the
		// garbage folder.
		content = open(inbox, R.id.mail_inbox_emaillist, 1);
		assertEquals("本周无事", ((TextView) content.findViewById(R.id.mail_content_emailcontents)).getText().toString());
		pick(content, R.id.mail_content_move, R.id.mail_content_move_pop_garbageemail);
		assertEquals("已移至垃圾邮件", ShadowToast.getTextOfLatestToast());

		// Folders and expected senders are paired by index. The star, deleted and subscribe
		// folders each hold the contract mail from c@localhost, and the garbage folder holds the
		// report from d@localhost.
		Class<?>[] folders = {MailStarActivity.class, MailDeletedActivity.class, MailSubscribeActivity.class, MailGarbageeActivity.class};
		String[] froms = {"c@localhost", "c@localhost", "c@localhost", "d@localhost"};
		for (int i = 0; i < folders.length; i++) {
			// asSubclass gives start the Activity type it takes, and each folder must list one
			// row.
			Activity folder = start(folders[i].asSubclass(Activity.class));
			awaitRows(folder, R.id.mail_localemail_emaillist, 1);
			assertEquals(froms[i], text(row(folder, R.id.mail_localemail_emaillist, 0), R.id.mail_email_from));
		}
		Activity star = start(MailStarActivity.class);
		awaitRows(star, R.id.mail_localemail_emaillist, 1);
		// The starred copy still carries the attachment, and saving it returns the same text.
		assertEquals("contract text", saveAttachment(open(star, R.id.mail_localemail_emaillist, 0)));
	}

	@Test
	public void sentMailWithAttachmentReachesTheReceiverAndTheOutbox() throws Exception {
		// Account a starts with an empty mailbox, so the wait is for zero rows.
		MailInboxActivity inbox = inbox("a@localhost", "pa", 0);
		inbox.findViewById(R.id.mail_inbox_editemail).performClick();
		MailEditActivity edit = start(MailEditActivity.class, shadowOf(inbox).getNextStartedActivity());
		// The recipient is not a valid address, so sending reports failure and the form is kept
		// for a second try.
		write(edit, "not an address", "开庭通知", "周四开庭", file("notice.txt", "hearing on thursday"));
		edit.findViewById(R.id.title_fuction).performClick();
		awaitToast("邮件发送失败");

		// Once the address is changed to a real one, the same form sends, and the outbox lists the
		// mail's subject in row 0.
		type(edit, R.id.mail_edit_toaddress, "b@localhost");
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.title_fuction).performClick();
		awaitToast("邮件发送成功");
		Activity outbox = start(MailOutboxActivity.class);
		assertEquals("开庭通知", text(row(outbox, R.id.mail_localemail_emaillist, 0), R.id.mail_email_subject));
		// the cleared form shows the next mail's attachment
		write(edit, "b@localhost", "补充材料", "见附件", file("more.txt", "more"));
		// After a send the form is cleared, so the attachment grid holds only the newly added
		// file.
		assertEquals(1, ((GridView) edit.findViewById(R.id.mail_edit_preattachment)).getAdapter().getCount());

		// Signing in as b shows the sent mail with a@localhost as its sender, along with its body
		// and its attachment.
		MailInboxActivity other = inbox("b@localhost", "pb", 1);
		assertEquals("a@localhost", text(row(other, R.id.mail_inbox_emaillist, 0), R.id.mail_inbox_from));
		MailContentActivity content = open(other, R.id.mail_inbox_emaillist, 0);
		assertEquals("周四开庭", ((TextView) content.findViewById(R.id.mail_content_emailcontents)).getText().toString());
		assertEquals("hearing on thursday", saveAttachment(content));

		// a reply goes back to the bare sender address
		pick(content, R.id.mail_content_forward, R.id.mail_content_forward_pop_reply);
		MailEditActivity reply = start(MailEditActivity.class, shadowOf(content).getNextStartedActivity());
		// The reply fills in the sender's bare address and prefixes the original subject.
		assertEquals("a@localhost", ((TextView) reply.findViewById(R.id.mail_edit_toaddress)).getText().toString());
		assertEquals("回复：开庭通知", ((TextView) reply.findViewById(R.id.mail_edit_subject)).getText().toString());
	}

	@Test
	public void keptDraftReopensWithItsAttachmentAndSends() throws Exception {
		MailInboxActivity inbox = inbox("a@localhost", "pa", 0);
		// ten drafts of another account come first, so this draft's id has two digits
		for (int i = 0; i < 10; i++) {
			// Each insert adds a draft row for z@localhost through the draftbox URI, which pushes
			// this account's draft id past 9.
			ContentValues values = new ContentValues();
			values.put("mailfrom", "z@localhost");
			inbox.getContentResolver().insert(Uri.parse(MailConstants.DRAFTBOX_URI), values);
		}
		MailEditActivity edit = start(MailEditActivity.class);
		write(edit, "b@localhost", "草稿主题", "草稿正文", file("draft.txt", "draft attachment"));
		// Backing out of a filled form asks whether to keep it. The positive button keeps it,
		// shows the draft toast and finishes the screen.
		edit.findViewById(R.id.title_back).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("保存至草稿箱", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		MailDraftboxActivity drafts = start(MailDraftboxActivity.class);
		// The draftbox shows only this account's draft in row 0, even though the z@localhost rows
		// were inserted first.
		View draft = row(drafts, R.id.mail_draft_list, 0);
		assertEquals("草稿主题", text(draft, R.id.mail_email_subject));
		draft.performClick();
		edit = start(MailEditActivity.class, shadowOf(drafts).getNextStartedActivity());
		assertEquals("草稿正文", ((TextView) edit.findViewById(R.id.mail_edit_emailcontent)).getText().toString());
		// The reopened draft restores its body and an attachment count of 1.
		assertEquals("1", ((TextView) edit.findViewById(R.id.mail_edit_attachmentnum)).getText().toString());

		// the back key asks first, and keeping the draft again keeps it once, with its attachment
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The back key alone does not finish the screen; the screen closes only after the dialog's
		// positive button.
		assertFalse(edit.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.isFinishing());
		drafts = start(MailDraftboxActivity.class);
		// The draftbox still holds a single row after the draft is kept a second time, and
		// reopening it still shows one attachment.
		assertEquals(1, ((ListView) drafts.findViewById(R.id.mail_draft_list)).getAdapter().getCount());
		row(drafts, R.id.mail_draft_list, 0).performClick();
		edit = start(MailEditActivity.class, shadowOf(drafts).getNextStartedActivity());
		assertEquals("1", ((TextView) edit.findViewById(R.id.mail_edit_attachmentnum)).getText().toString());

		// Sending from a draft starts the draftbox, the server receives exactly one mail, and the
		// draft is removed from the list.
		edit.findViewById(R.id.title_fuction).performClick();
		assertEquals(MailDraftboxActivity.class.getName(), awaitStarted(edit).getComponent().getClassName());
		assertEquals(1, mail.waitForReceived(5000, 1));
		assertEquals(0, ((ListView) start(MailDraftboxActivity.class).findViewById(R.id.mail_draft_list)).getAdapter().getCount());
	}

	@Test
	public void inboxTitleOpensTheFoldersAndEachFolderItsScreen() throws Exception {
		MailInboxActivity inbox = inbox("a@localhost", "pa", 0);
		inbox.findViewById(R.id.title_back).performClick();
		// The inbox title's back action opens the folder list.
		MailListActivity folders = start(MailListActivity.class, shadowOf(inbox).getNextStartedActivity());
		ListView list = (ListView) folders.findViewById(R.id.mail_list_folders);
		Class<?>[] screens = {MailOutboxActivity.class, MailDraftboxActivity.class, MailStarActivity.class,
				MailDeletedActivity.class, MailGarbageeActivity.class, MailSubscribeActivity.class};
		// Item i + 1 opens screens[i]; for example, item 1 opens the outbox and item 6 opens the
		// subscribe folder.
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(i + 1);
			assertEquals(screens[i].getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
		}
		// Item 0 opens no screen and finishes the folder list instead.
		shadowOf(list).performItemClick(0);
		assertTrue(folders.isFinishing());
	}

}
