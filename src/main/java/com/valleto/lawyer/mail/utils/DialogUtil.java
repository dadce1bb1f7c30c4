/*
 * Static helpers that build and show simple AlertDialogs from a caller-supplied Context, plus one
 * that prepares a ProgressDialog for the caller to show.
 */
package com.valleto.lawyer.mail.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {


    /**
     * Shows a title and message with one positive button that has no listener, so pressing it only
     * closes the dialog.
     */
    public static void showPromptDialog(Context con, String title, String message) {
        Dialog dialog = new AlertDialog.Builder(con).setTitle(title).setMessage(message)
                .setPositiveButton("知道了", null).create();
        // Touching outside does not close this prompt; the button or Back must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 短时间提醒没有确定提醒
     */
    public static ProgressDialog showPgDialog(Context con, String msg) {
        // The dialog is returned without show(), so the caller decides when to display and dismiss
        // it.
        ProgressDialog pd = new ProgressDialog(con);
        pd.setMessage(msg);
        return pd;
    }

    /**
     * The positive listener runs only on the confirm button; cancel has a null listener and just
     * closes the dialog.
     */
    public static void showConfirmDialog(Context con, String msg, DialogInterface.OnClickListener positive) {

        Dialog dialog = new AlertDialog.Builder(con).setTitle("温馨提示").setMessage(msg)
                .setPositiveButton("确定", positive)
                .setNegativeButton("取消", null).create();
        // Unlike the prompt dialog, this one closes on an outside touch, which has the same effect
        // as cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
