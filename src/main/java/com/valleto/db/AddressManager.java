/*
 * Reads a four-level place hierarchy of provinces, cities, zones and scenic spots from
 * "city.sqlite", opened once through AssetsDatabaseManager and kept by a single shared instance.
 * Each child lookup turns a parent's display name into a key with one query, then lists the child
 * names stored under that key with a second, so callers walk the levels in order and feed each
 * picked name into the next call.
 */
package com.valleto.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AddressManager {
    /**
     * Shared instance, built on the first getInstance call and returned unchanged afterwards.
     */
    private static AddressManager mInstance;

    private AssetsDatabaseManager manager;

    private SQLiteDatabase db;

    private AddressManager(Context context) {
        // The manager is initialised with the context before it is fetched and asked for the
        // database.
        AssetsDatabaseManager.initManager(context);
        manager = AssetsDatabaseManager.getManager();
        db = manager.getDatabase("city.sqlite");
    }

    public static AddressManager getInstance(Context context) {
        // The context only matters on the first call; contexts passed later are ignored.
        if (mInstance == null) {
            mInstance = new AddressManager(context);
        }

        return mInstance;
    }

    public List<String> getProvinces() {
        List<String> list = new ArrayList<String>();

        // There is no ORDER BY, so names come back in whatever order SQLite returns the rows.
        String sql = "select ProName from T_Province ";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }

        return list;
    }

    public List<String> getCities(String province) {
        List<String> list = new ArrayList<String>();

        String sql = "select ProSort from T_Province where ProName=?";
        Cursor cursor = db.rawQuery(sql, new String[] {province});
        
        // When several provinces share the name, only the first row's key is used; no matching row
        // gives an empty list.
        cursor.moveToFirst();
        if (cursor.getCount() == 0)
            return list;
        String proId = cursor.getString(0);
        if (proId == null)
            return list;

        // The province's ProSort value is the key matched against T_City.ProID.
        sql = "select CityName from T_City where ProID=?";
        cursor = db.rawQuery(sql, new String[] {proId});

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }

        return list;
    }

    public List<String> getZones(String city) {
        List<String> list = new ArrayList<String>();

        String sql = "select CitySort from T_City where CityName=?";
        Cursor cursor = db.rawQuery(sql, new String[] {city});

        cursor.moveToFirst();
        if (cursor.getCount() == 0)
            return list;
        String cityId = cursor.getString(0);
        if (cityId == null)
            return list;

        // CitySort from T_City is matched against T_Zone.CityID, the same pattern as getCities.
        sql = "select ZoneName from T_Zone where CityID=?";
        cursor = db.rawQuery(sql, new String[] {cityId});

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }

        return list;
    }

    public List<String> getScenics(String zone) {
        List<String> list = new ArrayList<String>();
        String sql = "select ZoneID from T_Zone where ZoneName=?";
        Cursor cursor = db.rawQuery(sql, new String[] {zone});
        cursor.moveToFirst();
        if (cursor.getCount() == 0)
            return list;
        String id = cursor.getString(0);
        if (id == null)
            return list;
        // The zone is keyed by its own ZoneID column, not by a sort column as the upper levels
        // are.
        sql = "select ScenicName from T_Scenic where ZoneID=?";
        cursor = db.rawQuery(sql, new String[] {id});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        return list;
    }
}
