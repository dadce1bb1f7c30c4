/*
 * Carries one received message through Intent extras as a Serializable value. Getters and setters
 * are plain; to, cc, bcc, replysign and charset have setters only in this class. attachments
 * starts as an empty list, but setAttachments may replace it with null.
 */
package com.valleto.lawyer.bean.mail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收件箱里的一封邮件，由MailReceiver读出，随Intent传给MailContentActivity和MailEditActivity。
 * from为"名字 <地址>"或单独的地址，attachments为附件文件名。
 */
public class Email implements Serializable {

	/**
	 * Explicit version id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String messageID;
	private String from;
	private String to;
	private String cc;
	private String bcc;
	private String subject;
	private String sentdata;
	private String content;
	private boolean replysign;
	private boolean html;
	private boolean news;
	/**
	 * Starts empty so getAttachments is non-null unless a caller sets null.
	 */
	private ArrayList<String> attachments = new ArrayList<String>();
	private String charset;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSentdata() {
		return sentdata;
	}

	public void setSentdata(String sentdata) {
		this.sentdata = sentdata;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReplysign(boolean replysign) {
		this.replysign = replysign;
	}

	public boolean isHtml() {
		return html;
	}

	public void setHtml(boolean html) {
		this.html = html;
	}

	public boolean isNews() {
		return news;
	}

	public void setNews(boolean news) {
		this.news = news;
	}

	/**
	 * Returns the live list, so the caller's changes show up in this Email.
	 */
	public ArrayList<String> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<String> attachments) {
		this.attachments = attachments;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

}
