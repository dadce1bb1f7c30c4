/*
 * Opens one SQLite database per logged-in account and creates or upgrades its lyun_user and
 * lyun_contacts tables. Both DAOs obtain it through getInstance, so they share one helper and one
 * file until closeDB clears the instance. The file name is taken from the current account id when
 * the helper is built, so closeDB has to run before the DAOs are used for a different account.
 */
package com.valleto.easemob.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * Lawyer(共用) 数据库操作类 ，针对Table： lyun_user ，lyun_contacts
 *
 */
public class LYunLawyerOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Raising this makes existing files go through onUpgrade, whose switch has no default branch,
	 * so an old value without a case is upgraded with no statements.
	 */
	private static final int DATABASE_VERSION = 4;//数据库版本

	/**
	 * Shared by every DAO and cleared only by closeDB.
	 */
	private static LYunLawyerOpenHelper instance;
	
	/**
	 * 用户信息表create 语句
	 */
	private static final String TABLE_USER_CREATE = "CREATE TABLE if not exists "
			+ LYunLawyerDao.TABLE_NAME + " ("
			+ LYunLawyerDao.COLUMN_REAL_NAME  + " TEXT, "
			+ LYunLawyerDao.COLUMN_USER_ROLE + " TEXT, "
			+ LYunLawyerDao.COLUMN_USER_NAME + " TEXT PRIMARY KEY, "
			+ LYunLawyerDao.COLUMN_PICTURE + " TEXT, "
			+ LYunLawyerDao.COLUMN_USER_TYPE + " smallint );";
	
	/*
	 * table lyun_user 增加用户角色列
	 */
	private static final String TABLE_LYUNUSER_ADD_USERROLE = "ALTER TABLE "
			+ LYunLawyerDao.TABLE_NAME + " ADD "
			+ LYunLawyerDao.COLUMN_USER_ROLE + " TEXT ;";
	
	
	/*
	 * table lyun_contacts 增加好友请求状态、星标状态列（SQLite每条ALTER TABLE只能加一列）
	 */
	private static final String TABLE_CONTACTS_UPDATE_V2 = "ALTER TABLE "
			+ ContactsDao.TABLE_NAME + " ADD "
			+ ContactsDao.COLUMN_FRIEND_REQUEST_STATE + " smallint ;";
	private static final String TABLE_CONTACTS_UPDATE_V2_STAR = "ALTER TABLE "
			+ ContactsDao.TABLE_NAME + " ADD "
			+ ContactsDao.COLUMN_FRIEND_STAR_STATE + " smallint ;";
	
	/*
	 * table lyun_contacts 增加联系人角色列
	 */
	private static final String TABLE_CONTACTS_ADD_USERROLE = "ALTER TABLE "
			+ ContactsDao.TABLE_NAME + " ADD "
			+ ContactsDao.COLUMN_CONTACT_USER_ROLE + " TEXT ;";
	
	/**
	 * 联系人信息表create 语句
	 */
	private static final String TABLE_CONTACTS_CREATE = "CREATE TABLE if not exists "
			+ ContactsDao.TABLE_NAME
			+ " ("
			+ ContactsDao.COLUMN_ADEPT  + " TEXT, "
			+ ContactsDao.COLUMN_CONTACT_REAL_NAME  + " TEXT, "
			+ ContactsDao.COLUMN_CONTACT_USER_NAME  + " TEXT, "
			+ ContactsDao.COLUMN_CONTACT_USER_ROLE  + " TEXT, "
			+ ContactsDao.COLUMN_CONTACT_USER_TYPE  + " TEXT, "
			+ ContactsDao.COLUMN_USER_NAME  + " TEXT, "
			+ ContactsDao.COLUMN_PICTURE  + " TEXT, "
			+ ContactsDao.COLUMN_ID + " TEXT PRIMARY KEY, "
			+ ContactsDao.COLUMN_LAWYER_GRADE + " smallint , "
			+ ContactsDao.COLUMN_FRIEND_REQUEST_STATE + " smallint , "
			+ ContactsDao.COLUMN_FRIEND_STAR_STATE + " smallint "
			+ ");";

	private LYunLawyerOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}
	
	public static LYunLawyerOpenHelper getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context stops the long-lived helper from holding on to an
			// Activity.
			instance = new LYunLawyerOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	private static String getUserDatabaseName() {
		// For an account id of u100 the file is u100_lyun.db, so each account gets its own tables.
		return HXSDKHelper.getInstance().getHXId() + "_lyun.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_USER_CREATE);
		db.execSQL(TABLE_CONTACTS_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version 1 file gets lyun_user created and the three later contacts columns added;
		// version 2 and 3 files take the two role columns.
		switch (oldVersion) {
		case 1:
			// lyun_user is created here with its user role column already, so only lyun_contacts
			// takes the later role column.
			db.execSQL(TABLE_USER_CREATE);
			db.execSQL(TABLE_CONTACTS_UPDATE_V2);
			db.execSQL(TABLE_CONTACTS_UPDATE_V2_STAR);
			db.execSQL(TABLE_CONTACTS_ADD_USERROLE);
			break;
		case 2:
		case 3:
			db.execSQL(TABLE_CONTACTS_ADD_USERROLE);
			db.execSQL(TABLE_LYUNUSER_ADD_USERROLE);
			break;
		}
	}
	
	//关闭数据库连接
	public void closeDB() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the singleton makes the next getInstance build a new helper, naming the
			// file from the account id current at that time.
			instance = null;
		}
	}

}
