/*
 * Defines the SQLite schema for the module's local database as SQL strings and creates all seven
 * tables when the database file is first made. SQLiteOpenHelper calls onCreate on a fresh database
 * and onUpgrade when the constructor's version is higher than the stored one. The upgrade path
 * only adds the improve table if it is absent and leaves the other tables as they are. A private
 * helper probes the station table's columns with an empty query.
 */
package com.galvara.sgj18.module_IECM.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyOpenHelper extends SQLiteOpenHelper {


    /**
     * SQLite maps the type name "long" to numeric affinity, so "id long primary key" is an
     * ordinary primary key column and not an alias for the rowid.
     */
    public static final String CREATE_COMPANY = "create table company (" +
            "id long primary key," +
            "name text"+")";
    public static final String CREATE_STATION = "create table station (" +
            "id long primary key," +
            "name text,"+
            "cid long,"+
            "resource_type_id text,"+
            "cname text"+")";
    public static final String CREATE_COMPANY_PV = "create table companypv (" +
            "id long primary key," +
            "name text"+")";
    public static final String CREATE_STATION_PV  = "create table stationpv (" +
            "id long primary key," +
            "name text,"+
            "cid long,"+
            "resource_type_id text,"+
            "cname text"+")";
    public static final String CREATE_USER  = "create table user (" +
            "id long primary key," +
            "name text,"+
            "cid text"+")";
    public static final String CREATE_LOCA  = "create table loca (" +
            "id long primary key," +
            "name text,"+
            "resource_type_id text,"+
            "resourceid text,"+
            "cid text"+")";

    public static final String CREATE_IMPROVE = "create table improve (" +
            "id long primary key," +
            "userName text,"+
            "companyId text,"+
            "IName text,"+
            "type text,"+
            "itemCode text,"+
            "totalScore text,"+
            "message text,"+
            "dev_id text,"+
            "tag text,"+
            "date text,"+
            "flag text"+")";
    /**
     * The version passed here decides whether onCreate or onUpgrade runs when the database is
     * first opened.
     */
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_COMPANY);
        db.execSQL(CREATE_STATION);
        db.execSQL(CREATE_COMPANY_PV);
        db.execSQL(CREATE_STATION_PV);
        db.execSQL(CREATE_USER);
        db.execSQL(CREATE_LOCA);
        db.execSQL(CREATE_IMPROVE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The statement is rewritten to "create table if not exists", so an upgrade from any older
        // version adds improve without failing when the table already exists.
        db.execSQL(CREATE_IMPROVE.replaceFirst("create table ", "create table if not exists "));
    }

    /**
     * Returns true only when station has a resource_type_id column; any exception, such as a
     * missing table, leaves the result false.
     */
    private static boolean checkColumnExist1(SQLiteDatabase db) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //no rows needed, only the column names
            cursor = db.rawQuery( "SELECT * FROM station LIMIT 0"
                    , null );
            result = cursor != null && cursor.getColumnIndex("resource_type_id") != -1;
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
