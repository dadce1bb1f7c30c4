/*
 * Subclasses supply only the table name and column list, and a shared helper creates the table the
 * first time the database is opened. Query, update and delete pass the selection and its arguments
 * straight to SQLite and do not use the Uri. A row Uri therefore does not narrow an update or
 * delete.
 */
package com.valleto.lawyer.mail.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 一张表一个ContentProvider，各存在自己的库lyun_mail_<表名>.db里。第0列为自增的id，
 * 其后各列的顺序就是界面按位置读取的顺序。查询、删除、修改按传入的条件作用于整张表，
 * 插入返回"content://授权/新行id"。
 */
public abstract class MailTableProvider extends ContentProvider {

	private SQLiteOpenHelper mHelper;

	protected abstract String getTable();

	/**
	 * id之后各列的定义
	 */
	protected abstract String getColumns();

	@Override
	public boolean onCreate() {
		// Version 1 with an empty onUpgrade: a changed getColumns reaches only newly created
		// databases, and an existing table keeps its old columns.
		mHelper = new SQLiteOpenHelper(getContext(), "lyun_mail_" + getTable() + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + getTable() + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + getColumns()
						+ ")");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// Only the helper is built here; the database file is opened on the first query or write.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mHelper.getReadableDatabase().query(getTable(), projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, and the returned Uri then ends in /-1.
		long id = mHelper.getWritableDatabase().insert(getTable(), null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(getTable(), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().update(getTable(), values, selection, selectionArgs);
	}

}
