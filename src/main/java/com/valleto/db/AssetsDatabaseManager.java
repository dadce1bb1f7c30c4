package com.valleto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开assets中自带的数据库：第一次使用时把文件复制到应用的databases目录，之后直接打开该副本
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager mInstance;

	private Context mContext;

	private Map<String, SQLiteDatabase> mDatabases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		mContext = context;
	}

	/**
	 * Only the first call creates the manager; later calls keep it.
	 */
	public static void initManager(Context context) {
		if (mInstance == null) {
			mInstance = new AssetsDatabaseManager(context.getApplicationContext());
		}
	}

	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/**
	 * Opens assets/dbfile read-only, copying it first if the app has no copy yet. Each file is
	 * opened once and then shared. Returns null when the asset cannot be copied.
	 */
	public SQLiteDatabase getDatabase(String dbfile) {
		SQLiteDatabase db = mDatabases.get(dbfile);
		if (db != null) {
			return db;
		}
		File file = mContext.getDatabasePath(dbfile);
		if (!file.exists()) {
			try {
				copyAsset(dbfile, file);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		mDatabases.put(dbfile, db);
		return db;
	}

	/**
	 * Writes to a temporary file and renames it, so an interrupted copy never leaves a partial
	 * database behind.
	 */
	private void copyAsset(String assetName, File file) throws IOException {
		file.getParentFile().mkdirs();
		File tmp = new File(file.getPath() + ".tmp");
		InputStream in = mContext.getAssets().open(assetName);
		OutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
		if (!tmp.renameTo(file)) {
			throw new IOException("cannot rename " + tmp);
		}
	}
}
