/*
 * Reads messages over IMAP with the session stored on AppApplication, keeping one Store in a
 * singleton. The store reconnects when the session object changes or the link has dropped. Each
 * public read opens the folder read-only, converts its messages to MailReceiver while it is still
 * open, and closes it in finally. Both reads are synchronized, so they use the shared store one at
 * a time. Unread state combines the server's SEEN flag with the status-provider rows for the
 * current account.
 */
package com.valleto.lawyer.mail.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.mail.utils.MailConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.mail.search.MessageIDTerm;

/**
 * 用登录时的AppApplication.session经IMAP读取邮件。
 * 连接保留到换了Session或断开，文件夹每次读取时打开、读完关闭。
 */
public class MailHelper {

	private static MailHelper instance;

	private Context mContext;
	private Session mSession;
	private Store mStore;

	private MailHelper() {
	}

	/**
	 * Each call replaces the stored context with the application context, so the singleton holds
	 * no activity.
	 */
	public static synchronized MailHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MailHelper();
		}
		instance.mContext = context.getApplicationContext();
		return instance;
	}

	private Folder openFolder(String folderName) throws MessagingException {
		Session session = AppApplication.session;
		// Reconnects when there is no store, when the session has been replaced, or when the
		// connection has dropped; the old store is closed only if it is still connected.
		if (mStore == null || mSession != session || !mStore.isConnected()) {
			if (mStore != null && mStore.isConnected()) {
				mStore.close();
			}
			mStore = session.getStore("imap");
			mStore.connect(AppApplication.info.getUserName(), AppApplication.info.getPassword());
			mSession = session;
		}
		Folder folder = mStore.getFolder(folderName);
		// READ_ONLY, together with close(false) below, leaves the folder's messages unexpunged.
		folder.open(Folder.READ_ONLY);
		return folder;
	}

	/**
	 * 从最新的一封往前数，取第start到第end封（从1起）。按从旧到新返回，start超过邮件总数时返回null。
	 */
	public synchronized List<MailReceiver> getPartMail(String folderName, int start, int end) throws MessagingException {
		Folder folder = openFolder(folderName);
		try {
			int total = folder.getMessageCount();
			if (start > total) {
				return null;
			}
			// Counts from the newest message. With 50 messages, start 1 and end 10 fetch numbers
			// 41 to 50. An end past the total is clamped to 1, so start 45 and end 60 give 1 to 6.
			Message[] messages = folder.getMessages(Math.max(total - end + 1, 1), total - start + 1);
			return toReceivers(messages);
		} finally {
			// MailReceiver reads everything in its constructor, so the returned list can still be
			// used after the folder closes.
			folder.close(false);
		}
	}

	/**
	 * 按Message-ID逐个查找，按ids的顺序返回找到的邮件
	 */
	public synchronized List<MailReceiver> getMailByMesID(String folderName, ArrayList<String> ids)
			throws MessagingException {
		List<MailReceiver> receivers = new ArrayList<MailReceiver>();
		Folder folder = openFolder(folderName);
		try {
			for (String id : ids) {
				// Null ids are skipped. An id may match no message or several, and all matches are
				// added in search order.
				if (id == null) {
					continue;
				}
				receivers.addAll(toReceivers(folder.search(new MessageIDTerm(id))));
			}
		} finally {
			folder.close(false);
		}
		return receivers;
	}

	/**
	 * 读不出的邮件略过
	 */
	private List<MailReceiver> toReceivers(Message[] messages) throws MessagingException {
		// The opened-id set is loaded once per batch, not once per message.
		Set<String> opened = getOpenedIds();
		List<MailReceiver> receivers = new ArrayList<MailReceiver>();
		for (Message message : messages) {
			try {
				// A message that throws IOException while being read is logged and left out; a
				// MessagingException still aborts the whole batch.
				String id = ((MimeMessage) message).getMessageID();
				receivers.add(new MailReceiver(message, opened.contains(id)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return receivers;
	}

	/**
	 * 当前账号在本机打开过的邮件（statusprovider）
	 */
	private Set<String> getOpenedIds() {
		Set<String> ids = new HashSet<String>();
		Cursor c = mContext.getContentResolver().query(Uri.parse(MailConstants.STATUS_URI), null, "mailfrom=?",
				new String[] { AppApplication.info.getUserName() }, null);
		if (c != null) {
			while (c.moveToNext()) {
				// Column 2 is messageid, because columns 0 and 1 of the status table are id and
				// mailfrom.
				ids.add(c.getString(2));
			}
			c.close();
		}
		return ids;
	}

}
