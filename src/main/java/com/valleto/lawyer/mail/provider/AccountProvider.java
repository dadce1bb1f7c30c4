/*
 * Declares the account table, which MailTableProvider creates in its own database as id, mailfrom,
 * password.
 */
package com.valleto.lawyer.mail.provider;

/**
 * content://com.valleto.mail.accountprovider：邮箱账号（id, mailfrom, password）
 */
public class AccountProvider extends MailTableProvider {

	@Override
	protected String getTable() {
		return "account";
	}

	@Override
	protected String getColumns() {
		return "mailfrom TEXT, password TEXT";
	}

}
