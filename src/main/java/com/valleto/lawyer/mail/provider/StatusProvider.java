/*
 * Gives the inherited MailTableProvider behaviour the status table name and the definitions of its
 * two TEXT columns.
 */
package com.valleto.lawyer.mail.provider;

/**
 * content://com.valleto.mail.statusprovider：已打开的邮件（id, mailfrom, messageid）
 */
public class StatusProvider extends MailTableProvider {

	@Override
	protected String getTable() {
		return "status";
	}

	@Override
	protected String getColumns() {
		return "mailfrom TEXT, messageid TEXT";
	}

}
