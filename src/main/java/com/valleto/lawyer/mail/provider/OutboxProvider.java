/*
 * Gives the inherited MailTableProvider behaviour the outbox table name and the definitions of its
 * four TEXT columns.
 */
package com.valleto.lawyer.mail.provider;

/**
 * content://com.valleto.mail.outboxprovider：发件箱（id, mailfrom, mailto, subject, content）
 */
public class OutboxProvider extends MailTableProvider {

	@Override
	protected String getTable() {
		return "outbox";
	}

	@Override
	protected String getColumns() {
		return "mailfrom TEXT, mailto TEXT, subject TEXT, content TEXT";
	}

}
