/*
 * Declares the attachment table; mailid holds the id of the draft or sent mail the file belongs
 * to.
 */
package com.valleto.lawyer.mail.provider;

/**
 * content://com.valleto.mail.attachmentprovider：草稿和已发邮件的附件（id, filename, filepath, filesize, mailid）
 */
public class AttachmentProvider extends MailTableProvider {

	@Override
	protected String getTable() {
		return "attachment";
	}

	@Override
	protected String getColumns() {
		return "filename TEXT, filepath TEXT, filesize INTEGER, mailid INTEGER";
	}

}
