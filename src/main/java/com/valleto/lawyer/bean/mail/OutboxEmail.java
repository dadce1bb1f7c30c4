/*
 * Holds one outbox row; only id, recipient, subject and content have getters, so mailfrom is
 * stored but not read back here.
 */
package com.valleto.lawyer.bean.mail;

/**
 * 发件箱里的一封邮件：outboxprovider的一行（id, mailfrom, mailto, subject, content）。
 */
public class OutboxEmail {

	private int id;
	private String mailfrom;
	private String mailto;
	private String subject;
	private String content;

	public OutboxEmail(int id, String mailfrom, String mailto, String subject, String content) {
		this.id = id;
		this.mailfrom = mailfrom;
		this.mailto = mailto;
		this.subject = subject;
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public String getMailto() {
		return mailto;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

}
