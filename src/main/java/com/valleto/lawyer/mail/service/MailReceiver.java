/*
 * Copies one message into plain fields so it can still be read after the folder closes. Headers
 * become strings, the date is formatted, and a recursive walk over the MIME tree fills the body
 * texts, the charset and the attachment bytes. The first text/html part and the first text/plain
 * part become the body. Any part with a file name or an attachment disposition becomes an
 * attachment, whose name and bytes share an index.
 */
package com.valleto.lawyer.mail.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * 一封收到的邮件。构造时就读完邮件头、正文和附件，之后文件夹关闭也能取用。
 */
public class MailReceiver {

	private String messageID;
	private String from;
	private String to;
	private String cc;
	private String bcc;
	private String subject;
	private String sentData;
	private boolean replySign;
	private boolean isNew;

	private String plainText;
	private String htmlText;
	private String charset;
	private ArrayList<String> attachments = new ArrayList<String>();
	private ArrayList<byte[]> attachmentDatas = new ArrayList<byte[]>();

	/**
	 * @param opened 这封邮件是否已在本机打开过
	 */
	public MailReceiver(Message message, boolean opened) throws MessagingException, IOException {
		messageID = ((MimeMessage) message).getMessageID();
		from = getAddress(message.getFrom());
		to = getAddress(message.getRecipients(Message.RecipientType.TO));
		cc = getAddress(message.getRecipients(Message.RecipientType.CC));
		bcc = getAddress(message.getRecipients(Message.RecipientType.BCC));
		subject = message.getSubject() == null ? "" : message.getSubject();
		// Falls back to the received date when there is no sent date, and to an empty string when
		// there is neither.
		Date date = message.getSentDate() != null ? message.getSentDate() : message.getReceivedDate();
		sentData = date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
		// The header only has to be present; its value is not read.
		replySign = message.getHeader("Disposition-Notification-To") != null;
		// A message is new only if neither source marks it read: opened locally or SEEN on the
		// server makes it false.
		isNew = !opened && !message.isSet(Flags.Flag.SEEN);
		parse(message);
	}

	/**
	 * 多个地址以","隔开。有名字的写成"名字 <地址>"，没有的只写地址。
	 */
	private static String getAddress(Address[] addresses) {
		StringBuilder sb = new StringBuilder();
		if (addresses != null) {
			for (Address address : addresses) {
				// Entries are joined by a comma with no space, and a null array gives an empty
				// string.
				if (sb.length() > 0) {
					sb.append(",");
				}
				if (address instanceof InternetAddress && ((InternetAddress) address).getPersonal() != null) {
					InternetAddress ia = (InternetAddress) address;
					sb.append(ia.getPersonal()).append(" <").append(ia.getAddress()).append(">");
				} else if (address instanceof InternetAddress) {
					sb.append(((InternetAddress) address).getAddress());
				} else {
					sb.append(address.toString());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 取第一段纯文本和第一段HTML作正文，带文件名或标为附件的部分作附件。
	 */
	private void parse(Part part) throws MessagingException, IOException {
		// Multiparts are walked depth first in part order, so parts nested inside a mixed message
		// are reached in document order.
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				parse(multipart.getBodyPart(i));
			}
		} else if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null) {
			// An unnamed attachment gets a number from the count so far, so the third one is
			// "附件3"; encoded-word names are decoded by MimeUtility.
			String name = part.getFileName() == null ? "附件" + (attachments.size() + 1)
					: MimeUtility.decodeText(part.getFileName());
			attachments.add(name);
			attachmentDatas.add(readAll(part.getInputStream()));
		} else if (part.isMimeType("text/html") && htmlText == null) {
			htmlText = (String) part.getContent();
			charset = new ContentType(part.getContentType()).getParameter("charset");
		} else if (part.isMimeType("text/plain") && plainText == null) {
			plainText = (String) part.getContent();
			// The plain part's charset is used only when no HTML part has set one before it.
			if (charset == null) {
				charset = new ContentType(part.getContentType()).getParameter("charset");
			}
		}
	}

	/**
	 * Reads to the end of the stream in 4 KB chunks and then closes it, holding the whole
	 * attachment in memory.
	 */
	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		is.close();
		return out.toByteArray();
	}

	public String getMessageID() {
		return messageID;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * @param type "TO"、"CC"或"BCC"
	 */
	public String getMailAddress(String type) {
		// The match ignores case; any other value, null included, returns the TO list.
		if ("CC".equalsIgnoreCase(type)) {
			return cc;
		} else if ("BCC".equalsIgnoreCase(type)) {
			return bcc;
		}
		return to;
	}

	public String getSubject() {
		return subject;
	}

	public String getSentData() {
		return sentData;
	}

	/**
	 * 有HTML时为HTML，否则为纯文本
	 */
	public String getMailContent() {
		// HTML wins even when a plain part also exists; an empty string is returned when neither
		// was found.
		if (htmlText != null) {
			return htmlText;
		}
		return plainText == null ? "" : plainText;
	}

	/**
	 * 发件人是否要求回执
	 */
	public boolean getReplySign() {
		return replySign;
	}

	public boolean isHtml() {
		return htmlText != null;
	}

	/**
	 * 未读：服务器上未标已读，且本机没打开过
	 */
	public boolean isNew() {
		return isNew;
	}

	public ArrayList<String> getAttachments() {
		return attachments;
	}

	public String getCharset() {
		return charset;
	}

	/**
	 * 每次返回新的流，与getAttachments一一对应
	 */
	public ArrayList<InputStream> getAttachmentsInputStreams() {
		// New streams wrap the stored bytes on each call, so readers can consume them
		// independently.
		ArrayList<InputStream> streams = new ArrayList<InputStream>();
		for (byte[] data : attachmentDatas) {
			streams.add(new ByteArrayInputStream(data));
		}
		return streams;
	}

}
