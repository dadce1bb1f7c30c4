/*
 * Reads and writes the lyun_contacts table of the per-account database that LYunLawyerOpenHelper
 * opens, turning rows into LYunContacts objects and back. Every method fetches the shared helper's
 * database and does nothing when it is not open. saveContactList also copies each contact into
 * lyun_user through an LYunLawyerDao, so that table can describe contacts too, but it stores in
 * lyun_contacts only the entries whose friend request state is 2. Rows are written with replace,
 * so a second save of the same id overwrites the row instead of adding one.
 */
package com.valleto.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valleto.easemob.domain.LYunContacts;
import com.valleto.easemob.domain.LYunLawyer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsDao {
	/**
	 * Used only by saveContactList to mirror each contact into lyun_user; it gets the same
	 * singleton helper, so both DAOs write to one database file.
	 */
	private LYunLawyerDao lyunUserDao;
	private LYunLawyerOpenHelper dbHelper;
	/**
	 * 联系人表名
	 */
	public static final String TABLE_NAME = "lyun_contacts";
	/**
	 * Primary key of lyun_contacts, so replace overwrites a contact that has the same id.
	 */
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_ADEPT = "adept";
	public static final String COLUMN_CONTACT_REAL_NAME = "contactRealName";
	public static final String COLUMN_CONTACT_USER_NAME = "contactUserName";
	public static final String COLUMN_PICTURE = "picture";
	public static final String COLUMN_CONTACT_USER_TYPE = "contactUserType";
	public static final String COLUMN_USER_NAME = "userName";
	public static final String COLUMN_LAWYER_GRADE = "lawyerGrade";
	public static final String COLUMN_FRIEND_REQUEST_STATE = "friReqState";
	public static final String COLUMN_FRIEND_STAR_STATE = "friStarState";
	public static final String COLUMN_CONTACT_USER_ROLE = "contactUserRole";//联系人角色
	
	public ContactsDao(Context context) {
		lyunUserDao = new LYunLawyerDao(context);
		// Both DAOs receive the one shared helper, so creating a new ContactsDao does not open
		// another database.
		dbHelper = LYunLawyerOpenHelper.getInstance(context);
	}
	 
	/**
	 * 保存好友list
	 * 
	 * @param contactList
	 */
	public void saveContactList(List<LYunContacts> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Each entry runs as its own statement with no surrounding transaction, so an entry
			// that throws part way leaves the earlier entries already saved.
			for (LYunContacts entry : contactList) {
				ContentValues values = new ContentValues();
				//contacts 也保存到 LYunLawyer 中
				LYunLawyer user=new LYunLawyer();
				user.setRealName(entry.getContactRealName());
				user.setPicture(entry.getPicture());
				// parseInt throws NumberFormatException when the contact user type is null or not
				// a number, which ends the loop; lyun_contacts itself keeps the type as TEXT.
				user.setUserType(Integer.parseInt(entry.getContactUserType()));
				user.setUserName(entry.getContactUserName());
				user.setUserRole(entry.getContactUserRole());
				// The user copy is saved before the state check, so contacts in every request
				// state still reach lyun_user, keyed by user name.
				lyunUserDao.saveUser(user);
				
				// An entry with state 1, for example, reaches lyun_user but is skipped here, and
				// any row already stored under its id stays as it was.
				if (entry.getFriReqState() == 2) {//仅保存好友请求状态为2的联系人
					values.put(COLUMN_ID, entry.getId());
					values.put(COLUMN_ADEPT, entry.getAdept());
					values.put(COLUMN_PICTURE, entry.getPicture());
					values.put(COLUMN_CONTACT_REAL_NAME,
							entry.getContactRealName());
					values.put(COLUMN_CONTACT_USER_NAME,
							entry.getContactUserName());
					values.put(COLUMN_CONTACT_USER_ROLE, entry.getContactUserRole());
					values.put(COLUMN_CONTACT_USER_TYPE,
							entry.getContactUserType());
					values.put(COLUMN_LAWYER_GRADE, entry.getLawyerGrade());
					values.put(COLUMN_FRIEND_REQUEST_STATE,
							entry.getFriReqState());
					values.put(COLUMN_FRIEND_STAR_STATE, entry.getFriStartState());
					// replace drops an existing row with the same id before inserting, so a
					// repeated save updates the contact in place.
					db.replace(TABLE_NAME, null, values);
				}
			}

		}
	}

	/**
	 * 获取好友list
	 * 
	 * @return
	 */
	public Map<String, LYunContacts> getContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The result is an empty map, not null, when the table is empty or the database is not
		// open.
		Map<String, LYunContacts> contacts = new HashMap<String, LYunContacts>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				String adept = cursor.getString(cursor
						.getColumnIndex(COLUMN_ADEPT));
				String contactRealName = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_REAL_NAME));
				String contactUserName = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_USER_NAME));
				String contactUserRole = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_USER_ROLE));
				String contactUserType = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_USER_TYPE));
				String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
				String picture = cursor.getString(cursor
						.getColumnIndex(COLUMN_PICTURE));
				String userName = cursor.getString(cursor
						.getColumnIndex(COLUMN_USER_NAME));
				@SuppressWarnings("unused")
				int lawyerGrade = cursor.getInt(cursor.getColumnIndex(COLUMN_LAWYER_GRADE));
				int friReqState = cursor.getInt(cursor.getColumnIndex(COLUMN_FRIEND_REQUEST_STATE));
				int friStarState = cursor.getInt(cursor.getColumnIndex(COLUMN_FRIEND_STAR_STATE));

				LYunContacts contact = new LYunContacts();
				contact.setUserName(userName);
				contact.setAdept(adept);
				contact.setContactRealName(contactRealName);
				contact.setContactUserName(contactUserName);
				contact.setContactUserRole(contactUserRole);
				contact.setContactUserType(contactUserType);
				contact.setId(id);
				contact.setPicture(picture);
				contact.setFriReqState(friReqState);
				contact.setFriStartState(friStarState);
				// Keyed by contact user name, which is not a key of the table: when two rows share
				// a name, only the row read last stays in the map.
				contacts.put(contactUserName, contact);
			}
			cursor.close();
		}
		return contacts;
	}

	/**
	 * 删除好友
	 * 
	 * @param username
	 */
	public void deleteContact(String username){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes every row with this contact user name, since that column is not unique; the
			// matching lyun_user row is left untouched.
			db.delete(TABLE_NAME, COLUMN_CONTACT_USER_NAME + " = ?", new String[]{username});
		}
	}
	
	/**
	 * 清空所有好友
	 */
	public void clearAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}
	
	/**
	 * 查看是否好友表里里已经有这个好友
	 * 
	 * @param userName
	 * @return
	 */
	public boolean isContact(String userName){
		// A null name gives false, because getContact returns null for it without querying.
		return getContact(userName) != null;
	}

	/**
	 * 查看好友信息
	 * 
	 * @param username
	 */
	public LYunContacts getContact(String username) {
		LYunContacts lYunContacts = null;
		if (username == null) {
			return null;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Matches on contact user name rather than the id key; when several rows share the
			// name, only the first row the cursor returns is read.
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_CONTACT_USER_NAME
					+ " = ?", new String[] { username }, null, null, null);
			if (cursor.moveToNext()) {
				lYunContacts = new LYunContacts();
				String adept = cursor.getString(cursor
						.getColumnIndex(COLUMN_ADEPT));
				String contactRealName = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_REAL_NAME));
				String contactUserName = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_USER_NAME));
				String contactUserRole = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_USER_ROLE));
				String contactUserType = cursor.getString(cursor
						.getColumnIndex(COLUMN_CONTACT_USER_TYPE));
				String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
				String picture = cursor.getString(cursor
						.getColumnIndex(COLUMN_PICTURE));
				String userName = cursor.getString(cursor
						.getColumnIndex(COLUMN_USER_NAME));
				int lawyerGrade = cursor.getInt(cursor
						.getColumnIndex(COLUMN_LAWYER_GRADE));
				int friReqState = cursor.getInt(cursor
						.getColumnIndex(COLUMN_FRIEND_REQUEST_STATE));
				int friStarState = cursor.getInt(cursor.getColumnIndex(COLUMN_FRIEND_STAR_STATE));


				lYunContacts.setUserName(userName);
				lYunContacts.setAdept(adept);
				lYunContacts.setContactRealName(contactRealName);
				lYunContacts.setContactUserName(contactUserName);
				lYunContacts.setContactUserRole(contactUserRole);
				lYunContacts.setContactUserType(contactUserType);
				lYunContacts.setId(id);
				lYunContacts.setPicture(picture);
				lYunContacts.setLawyerGrade(lawyerGrade);
				lYunContacts.setFriReqState(friReqState);
				lYunContacts.setFriStartState(friStarState);
			}
			cursor.close();
		}
		// Null when no row has this name or the database is not open.
		return lYunContacts;
	}
	
	/**
	 * 保存好友
	 * 
	 * @param lYunContacts
	 */
	public void saveContact(LYunContacts lYunContacts) {
		// Unlike saveContactList, this stores the contact whatever its friend request state is and
		// does not write to lyun_user.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, lYunContacts.getId());
		values.put(COLUMN_ADEPT, lYunContacts.getAdept());
		values.put(COLUMN_PICTURE, lYunContacts.getPicture());
		values.put(COLUMN_CONTACT_REAL_NAME, lYunContacts.getContactRealName());
		values.put(COLUMN_CONTACT_USER_NAME, lYunContacts.getContactUserName());
		values.put(COLUMN_CONTACT_USER_ROLE, lYunContacts.getContactUserRole());
		values.put(COLUMN_CONTACT_USER_TYPE, lYunContacts.getContactUserType());
		values.put(COLUMN_LAWYER_GRADE, lYunContacts.getLawyerGrade());
		values.put(COLUMN_FRIEND_REQUEST_STATE, lYunContacts.getFriReqState());
		values.put(COLUMN_FRIEND_STAR_STATE, lYunContacts.getFriStartState());
		if (db.isOpen()) {
			db.replace(TABLE_NAME, null, values);
		}
	}
}
