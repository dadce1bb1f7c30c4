/*
 * Declares the draft table, which has the same four columns after id as the outbox table.
 */
package com.valleto.lawyer.mail.provider;

/**
 * content://com.valleto.mail.draftboxprovider：草稿箱（id, mailfrom, mailto, subject, content）
 */
public class DraftboxProvider extends MailTableProvider {

	@Override
	protected String getTable() {
		return "draftbox";
	}

	@Override
	protected String getColumns() {
		return "mailfrom TEXT, mailto TEXT, subject TEXT, content TEXT";
	}

}
