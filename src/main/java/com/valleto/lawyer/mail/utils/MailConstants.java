/*
 * String content URIs for the mail providers, plus one process-wide mutable flag.
 */
package com.valleto.lawyer.mail.utils;

public class MailConstants {

    public static final String ACCOUNT_URI = "content://com.valleto.mail.accountprovider";
    public static final String DRAFTBOX_URI = "content://com.valleto.mail.draftboxprovider";
    public static final String OUTBOX_URI = "content://com.valleto.mail.outboxprovider";
    public static final String STATUS_URI = "content://com.valleto.mail.statusprovider";

    public static final String ATTACHMENT_URI = "content://com.valleto.mail.attachmentprovider";


    /**
     * Static and not final, so any code in the process can read or change it; nothing here
     * synchronizes access.
     */
    public static boolean isChanged = false;


}
