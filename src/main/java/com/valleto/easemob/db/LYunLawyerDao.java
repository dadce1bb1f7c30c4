/*
 * Reads and writes the lyun_user table, which holds one row per user name because that column is
 * its primary key. Methods map rows to LYunLawyer objects and back through the shared
 * LYunLawyerOpenHelper and skip their work when the database is not open. saveUserList replaces
 * the whole table, while saveUser, which ContactsDao also calls for each contact, inserts or
 * overwrites a single row.
 */
package com.valleto.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valleto.easemob.domain.LYunLawyer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lawyer(共用) (联系人,用户列表的)地址表，存储来自服务器的用户联系信息(包含客服)
 * 
 */
public class LYunLawyerDao {
	public static final String TABLE_NAME = "lyun_user";

	public static final String COLUMN_REAL_NAME = "realName";
	public static final String COLUMN_PICTURE = "picture";
	public static final String COLUMN_USER_TYPE = "userType";
	/**
	 * The stored column name differs from the constant: user role lives in a column called
	 * realRole, and the helper's create and alter statements use this same constant.
	 */
	public static final String COLUMN_USER_ROLE = "realRole";
	public static final String COLUMN_USER_NAME = "userName";

	private LYunLawyerOpenHelper dbHelper;

	public LYunLawyerDao(Context context) {
		dbHelper = LYunLawyerOpenHelper.getInstance(context);
	}

	/**
	 * 保存用户列表
	 * 
	 * @param userList
	 */
	public void saveUserList(List<LYunLawyer> userList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			//用户列表数据从服务器获取的,每次都获取最新的,先删除原始数据
			db.delete(TABLE_NAME, null, null);
			
			// An empty list leaves the table empty after the delete; when the list repeats a user
			// name, the last one wins, since replace overwrites on the primary key.
			for (LYunLawyer user : userList) {
				ContentValues values = new ContentValues();

				values.put(COLUMN_USER_NAME, user.getUserName());
				values.put(COLUMN_USER_TYPE, user.getUserType());
				values.put(COLUMN_REAL_NAME, user.getRealName());
				values.put(COLUMN_USER_ROLE, user.getUserRole());
				values.put(COLUMN_PICTURE, user.getPicture());

				db.replace(TABLE_NAME, null, values);
			}
		}

	}

	/**
	 * 获取用户列表
	 * 
	 * @return
	 */
	public Map<String, LYunLawyer> getUserList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The result is an empty map, not null, when nothing is stored or the database is not
		// open.
		Map<String, LYunLawyer> users = new HashMap<String, LYunLawyer>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				LYunLawyer user = new LYunLawyer();
				String picture = cursor.getString(cursor.getColumnIndex(COLUMN_PICTURE));
				String userName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
				String realName = cursor.getString(cursor.getColumnIndex(COLUMN_REAL_NAME));
				String userRole = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ROLE));
				int userType = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_TYPE));
				
				user.setUserName(userName);
				user.setPicture(picture);
				user.setRealName(realName);
				user.setUserRole(userRole);
				user.setUserType(userType);
				// User name is the primary key, so each row gets its own map entry.
				users.put(userName, user);
			}
			cursor.close();
		}
		return users;
	}

	/**
	 * 删除一个用户
	 * 
	 * @param username
	 */
	public void deleteUser(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Deletes at most one row, because user name is the primary key.
			db.delete(TABLE_NAME, COLUMN_USER_NAME + " = ?", new String[] { username });
		}
	}

	/**
	 * 清空所有用户数据
	 */
	public void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}

	/**
	 * 获取一个用户信息
	 * 
	 * @param username
	 * @return
	 */
	public LYunLawyer getUser(String username) {
		LYunLawyer user = null;
		if (username == null) {
			return null;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// A primary key lookup, so at most one row can match.
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_USER_NAME
					+ " = ?", new String[] { username }, null, null, null);
			if (cursor.moveToNext()) {
				user = new LYunLawyer();
				String picture = cursor.getString(cursor.getColumnIndex(COLUMN_PICTURE));
				String userName = cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME));
				String realName = cursor.getString(cursor.getColumnIndex(COLUMN_REAL_NAME));
				String userRole = cursor.getString(cursor.getColumnIndex(COLUMN_USER_ROLE));
				int userType = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_TYPE));
				
				user.setUserName(userName);
				user.setPicture(picture);
				user.setRealName(realName);
				user.setUserRole(userRole);
				user.setUserType(userType);
			}
			cursor.close();
		}
		return user;
	}
	
	/**
	 * 保存一个用户
	 * 
	 * @param user
	 */
	public void saveUser(LYunLawyer user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_USER_NAME, user.getUserName());
		values.put(COLUMN_USER_TYPE, user.getUserType());
		values.put(COLUMN_REAL_NAME, user.getRealName());
		values.put(COLUMN_USER_ROLE, user.getUserRole());
		values.put(COLUMN_PICTURE, user.getPicture());
		if (db.isOpen()) {
			// replace first removes any row with the same user name, so every column is
			// overwritten, including those the new object leaves null.
			db.replace(TABLE_NAME, null, values);
		}
	}
}
