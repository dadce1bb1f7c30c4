/*
 * Persists the chat contact list into the users table of the shared open helper's database,
 * replacing whatever was stored before.
 */
package com.valleto.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valleto.easemob.domain.User;

import java.util.List;

/**
 * 环信好友列表，存于表users
 */
public class UserDao {
	public static final String TABLE_NAME = "users";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_HEADER = "header";

	/**
	 * username is the primary key, so at most one row per contact can exist.
	 */
	private static final String TABLE_CREATE = "CREATE TABLE if not exists " + TABLE_NAME + " ("
			+ COLUMN_NAME_NICK + " TEXT, "
			+ COLUMN_NAME_HEADER + " TEXT, "
			+ COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

	private LYunLawyerOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = LYunLawyerOpenHelper.getInstance(context);
	}

	/**
	 * 保存好友列表，先删除原有数据
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// The table is created here if it is absent, so the first save needs no earlier setup.
			db.execSQL(TABLE_CREATE);
			// Every row is deleted first, so contacts missing from the new list disappear and an
			// empty list leaves the table empty.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_ID, user.getUsername());
				values.put(COLUMN_NAME_NICK, user.getNick());
				values.put(COLUMN_NAME_HEADER, user.getHeader());
				// replace instead of insert means a username that appears twice in the list keeps
				// its last entry rather than failing on the primary key.
				db.replace(TABLE_NAME, null, values);
			}
		}
	}

}
