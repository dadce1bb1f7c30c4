/*
 * Mutable holder for one mail account's SMTP settings and the message being composed: server host
 * and port, login name and password, whether to authenticate, then sender, recipients, subject,
 * body and attachments. Each field is read and written through a plain getter and setter pair with
 * no checks, so callers read back exactly what they set.
 */
package com.valleto.lawyer.mail.utils;

import com.valleto.lawyer.bean.mail.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱设置和正在发送的邮件：SMTP服务器和端口、账号、密码、是否验证身份，
 * 以及发件人、收件人、主题、正文和附件。全程只有AppApplication.info一份。
 */
public class MailSenderInfo {

	private String mailServerHost;
	/**
	 * Kept as a string and starts at "25", so a port is present even if no setter runs.
	 */
	private String mailServerPort = "25";
	private String userName;
	private String password;
	/**
	 * Stays false until setValidate(true) is called; the login screen sets it to true.
	 */
	private boolean validate = false;

	private String fromAddress;
	private String[] receivers;
	private String subject;
	private String content;
	/**
	 * Starts as an empty list rather than null. getAttachmentInfos returns this same list, so
	 * adding to what the getter returns changes the stored attachments.
	 */
	private List<Attachment> attachmentInfos = new ArrayList<Attachment>();

	public String getMailServerHost() {
		return mailServerHost;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public String getMailServerPort() {
		return mailServerPort;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String[] getReceivers() {
		return receivers;
	}

	public void setReceivers(String[] receivers) {
		this.receivers = receivers;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Attachment> getAttachmentInfos() {
		return attachmentInfos;
	}

	public void setAttachmentInfos(List<Attachment> attachmentInfos) {
		this.attachmentInfos = attachmentInfos;
	}

}
