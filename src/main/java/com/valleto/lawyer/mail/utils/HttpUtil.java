/*
 * Builds a mail Session from AppApplication.info and checks it by connecting once to SMTP and once
 * to IMAP. Sending uses a Session passed in by the caller. getProperties takes the SMTP host and
 * port from info and derives the IMAP host from the domain part of the user name. It sets
 * 20-second timeouts for both protocols. A successful login sets MailConstants.isChanged for the
 * rest of the mail code to read.
 */
package com.valleto.lawyer.mail.utils;

import com.valleto.lawyer.AppApplication;
import com.valleto.lawyer.bean.mail.Attachment;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 登录邮箱和用SMTP发信。
 * SMTP服务器取AppApplication.info（"smtp."+域名，端口25），IMAP服务器取"imap."+域名、端口143。
 * 系统属性lyun.mail.host（两者的服务器）、lyun.mail.smtp.port、lyun.mail.imap.port设置时替代它们。
 */
public class HttpUtil {

	/**
	 * Milliseconds, kept as a string to match the other string values placed in the Properties.
	 */
	private static final String TIMEOUT = "20000";

	/**
	 * 按AppApplication.info建立Session，并用账号密码连一次SMTP和IMAP服务器。
	 * 成功返回Session（收件箱随即重新加载），失败返回null。
	 */
	public Session login() {
		final MailSenderInfo info = AppApplication.info;
		Authenticator authenticator = null;
		// Without validation no Authenticator is given and mail.smtp.auth is false; the connect
		// calls below still pass the user name and password.
		if (info.isValidate()) {
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(info.getUserName(), info.getPassword());
				}
			};
		}
		Session session = Session.getInstance(getProperties(info), authenticator);
		try {
			// SMTP is tried first, and a failure there returns null before IMAP is tried. Both
			// connections are closed at once, and only the Session is kept.
			Transport transport = session.getTransport("smtp");
			transport.connect(info.getUserName(), info.getPassword());
			transport.close();
			Store store = session.getStore("imap");
			store.connect(info.getUserName(), info.getPassword());
			store.close();
		} catch (MessagingException e) {
			e.printStackTrace();
			return null;
		}
		// Set only after both connection checks have passed.
		MailConstants.isChanged = true;
		return session;
	}

	private Properties getProperties(MailSenderInfo info) {
		String userName = info.getUserName();
		// Takes the text after the last "@", so a user name of the form name@d gives domain d and
		// IMAP host imap.d. With no "@", lastIndexOf is -1 and the whole name is used.
		String domain = userName.substring(userName.lastIndexOf("@") + 1);
		Properties p = new Properties();
		// A set lyun.mail.host overrides the SMTP and IMAP hosts alike.
		p.put("mail.smtp.host", System.getProperty("lyun.mail.host", info.getMailServerHost()));
		p.put("mail.smtp.port", System.getProperty("lyun.mail.smtp.port", info.getMailServerPort()));
		p.put("mail.smtp.auth", info.isValidate() ? "true" : "false");
		p.put("mail.smtp.connectiontimeout", TIMEOUT);
		p.put("mail.smtp.timeout", TIMEOUT);
		p.put("mail.imap.host", System.getProperty("lyun.mail.host", "imap." + domain));
		p.put("mail.imap.port", System.getProperty("lyun.mail.imap.port", "143"));
		p.put("mail.imap.connectiontimeout", TIMEOUT);
		p.put("mail.imap.timeout", TIMEOUT);
		// 读正文不把邮件标成已读，是否已打开由statusprovider记录
		p.put("mail.imap.peek", "true");
		return p;
	}

	/**
	 * 发出info里的邮件：发件人、收件人、主题、正文，有附件时正文和附件组成multipart。
	 */
	public boolean sendTextMail(MailSenderInfo info, Session session) {
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(info.getFromAddress()));
			String[] receivers = info.getReceivers();
			InternetAddress[] to = new InternetAddress[receivers.length];
			for (int i = 0; i < receivers.length; i++) {
				// Each receiver is trimmed before parsing; an address that cannot be parsed
				// throws, and the catch below then returns false.
				to[i] = new InternetAddress(receivers[i].trim());
			}
			message.setRecipients(Message.RecipientType.TO, to);
			message.setSubject(info.getSubject(), "UTF-8");
			message.setSentDate(new Date());
			List<Attachment> attachments = info.getAttachmentInfos();
			// A null or empty attachment list sends one text body. Otherwise the text is the first
			// body part, followed by one part per file.
			if (attachments == null || attachments.size() == 0) {
				message.setText(info.getContent(), "UTF-8");
			} else {
				Multipart multipart = new MimeMultipart();
				MimeBodyPart text = new MimeBodyPart();
				text.setText(info.getContent(), "UTF-8");
				multipart.addBodyPart(text);
				for (Attachment attachment : attachments) {
					MimeBodyPart part = new MimeBodyPart();
					part.attachFile(attachment.getFilePath());
					// The file name is encoded as a UTF-8 encoded-word and replaces the name
					// attachFile took from the path.
					part.setFileName(MimeUtility.encodeText(attachment.getFileName(), "UTF-8", null));
					multipart.addBodyPart(part);
				}
				message.setContent(multipart);
			}
			// Transport.send opens its own connection from the session's SMTP properties; any
			// exception, file errors included, makes the method return false.
			Transport.send(message);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
