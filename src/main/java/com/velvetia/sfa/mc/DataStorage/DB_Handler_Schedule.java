/*
 * Stores planned-visit data in an SQLite database named "getSchedule" with two tables:
 * scheduleMaster, holding retailers with name, address, coordinates and time, and pjpmaster,
 * holding per-day localities with an id, status and time. Insert methods copy fields of a Schedule
 * into pjpmaster, and read methods map pjpmaster rows, all of them or those for one day, back into
 * Schedule objects with only some fields set. getAllScheduleRetailer reads scheduleMaster by
 * column position. Each method opens the writable database and closes it itself. Readers return
 * null when an exception is caught but an empty list when no row matches, so callers must handle
 * both.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Schedule;

import java.util.ArrayList;

/**
 * An SQLiteOpenHelper with a public constructor and no shared instance, so each caller builds its
 * own helper over the same file.
 */
public class DB_Handler_Schedule extends SQLiteOpenHelper {


    public static final String TABLE_SCHEDULE_MASTER = "scheduleMaster";
    /**
     * The same column name "_scheduleId" is the autoincrement primary key in both tables, so ids
     * are assigned by SQLite and never supplied by the insert methods.
     */
    private static final String KEY_SCHEDULE_ID = "_scheduleId";
    private static final String KEY_SCHEDULE_RETAILER_ID = "_retailerId";
    private static final String KEY_SCHEDULE_RETAILER_NAME = "_retailerName";
    private static final String KEY_SCHEDULE_RETAILER_ADDRESS = "_retailerAdd";
    private static final String KEY_SCHEDULE_RETAILER_LONG = "_retailerLongitude";
    private static final String KEY_SCHEDULE_RETAILER_LAT = "_retailerLatitude";

    private static final String KEY_DSR_ID = "_dsrId";
    private static final String KEY_SCHEDULE_DAY = "_scheduleDay";
    private static final String KEY_LOCALITY_NAME = "_localityname";
    private static final String KEY_SCHEDULE_TIME = "_scheduleTime";
    private static final String KEY_LOCALITY_ID = "_localityid";
    private static final String KEY_SCHEDULE_STATUS = "_status";

    public static final String TABLE_PJP_MASTER = "pjpmaster";
    /**
     * A higher version makes Android run onUpgrade, which drops both tables and recreates them
     * empty.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "getSchedule";

    public DB_Handler_Schedule(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // getAllScheduleRetailer reads this table by position, so the column order here (id 0,
        // retailer id 1, name 2, address 3, latitude 4, longitude 5, time 6) must stay as is, or
        // those reads pick up the wrong values.
        String CREATE_SCHEDULE_TABLE = "CREATE TABLE " + TABLE_SCHEDULE_MASTER + "("
                + KEY_SCHEDULE_ID + " INTEGER PRIMARY KEY   AUTOINCREMENT,"
                + KEY_SCHEDULE_RETAILER_ID + " TEXT,"
                + KEY_SCHEDULE_RETAILER_NAME + " TEXT,"
                + KEY_SCHEDULE_RETAILER_ADDRESS + " TEXT,"
                + KEY_SCHEDULE_RETAILER_LAT + " TEXT,"
                + KEY_SCHEDULE_RETAILER_LONG + " TEXT,"
                + KEY_SCHEDULE_TIME + " TEXT "+ ");";
        db.execSQL(CREATE_SCHEDULE_TABLE);

        // Only pjpmaster has the DSR id, day, locality and status columns that the insert and
        // filter methods below use.
        String CREATE_PJP_TABLE = "CREATE TABLE " + TABLE_PJP_MASTER + "("
                + KEY_SCHEDULE_ID + " INTEGER PRIMARY KEY   AUTOINCREMENT,"
                + KEY_DSR_ID + " TEXT,"
                + KEY_SCHEDULE_DAY + " TEXT,"
                + KEY_LOCALITY_NAME + " TEXT,"
                + KEY_SCHEDULE_TIME + " TEXT,"
                + KEY_LOCALITY_ID + " TEXT,"
                + KEY_SCHEDULE_STATUS + " TEXT "+ ");";
        db.execSQL(CREATE_PJP_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PJP_MASTER);

        // Create tables again
        onCreate(db);
    }


    /**
     * Stores day, locality name, locality id and status; _dsrId and _scheduleTime are left NULL,
     * and exceptions are logged and swallowed with no result for the caller.
     */
    public void InsertGetScheduleData(Schedule schedule) {
        try {
            Log.e("Get DB", "--" + schedule.toString());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_SCHEDULE_DAY, schedule.get_ScheduleDay());
            values.put(KEY_LOCALITY_NAME, schedule.get_ScheduleArea());
            values.put(KEY_LOCALITY_ID, schedule.get_ScheduleAreaCode());
            values.put(KEY_SCHEDULE_STATUS, schedule.get_ScheduleStatus());
            db.insert(TABLE_PJP_MASTER, null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Insert DB" + e);

        }
    }
    /**
     * true means only that no exception was thrown; SQLiteDatabase.insert returns -1 on a failed
     * insert rather than throwing, and that value is not checked.
     */
    public boolean InsertScheduleArea(Schedule schedule) {
        try {
            Log.e("Get DB", "--" + schedule.toString());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DSR_ID, schedule.get_DsrId());
            values.put(KEY_SCHEDULE_DAY, schedule.get_ScheduleDay());
            values.put(KEY_LOCALITY_NAME, schedule.get_ScheduleArea());
            values.put(KEY_LOCALITY_ID, schedule.get_ScheduleAreaCode());
            values.put(KEY_SCHEDULE_TIME,schedule.get_ScheduleTime());
            values.put(KEY_SCHEDULE_STATUS, schedule.get_ScheduleStatus());
            db.insert(TABLE_PJP_MASTER, null, values);
            db.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Insert DB" + e);
            return false;
        }
    }

    /**
     * Maps only day, locality name and time; locality id, status and DSR id stay unset on each
     * returned Schedule.
     */
    public ArrayList<Schedule> getPJPdetailes() {

        try {

            ArrayList<Schedule> ScheduleList = new ArrayList<>();
            String selectQuery = "SELECT * FROM " + TABLE_PJP_MASTER;
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Schedule schedule = new Schedule();
                    schedule.set_ScheduleDay(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SCHEDULE_DAY)));
                    schedule.set_ScheduleArea(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LOCALITY_NAME)));
                    schedule.set_ScheduleTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SCHEDULE_TIME)));
                    ScheduleList.add(schedule);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return ScheduleList;

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            return null;
        }
    }

    /**
     * Same row walk as getPJPdetailes, but it also fills the locality id.
     */
    public ArrayList<Schedule> getPJPSyncData() {

        try {

            ArrayList<Schedule> ScheduleList = new ArrayList<>();
            String selectQuery = "SELECT * FROM " + TABLE_PJP_MASTER;
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Schedule schedule = new Schedule();
                    schedule.set_ScheduleDay(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SCHEDULE_DAY)));
                    schedule.set_ScheduleArea(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LOCALITY_NAME)));
                    schedule.set_ScheduleAreaCode(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LOCALITY_ID)));
                    schedule.set_ScheduleTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SCHEDULE_TIME)));
                    ScheduleList.add(schedule);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return ScheduleList;

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            return null;
        }
    }
    public ArrayList<Schedule> getAllScheduleRetailer() {

        try {

            ArrayList<Schedule> ScheduleList = new ArrayList<>();
            // GROUP BY the retailer name yields one row per distinct name; SQLite takes the other,
            // non-grouped columns from one row of each group, so entries sharing a name collapse
            // into one.
            String selectQuery = "SELECT * FROM " + TABLE_SCHEDULE_MASTER + " GROUP BY " + KEY_SCHEDULE_RETAILER_NAME+";";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Schedule schedule = new Schedule();
                    schedule.set_ScheduleRetailerId(cursor.getString(1));
                    schedule.set_ScheduleRetailerName(cursor.getString(2));
                    schedule.set_ScheduleRetailerAddress(cursor.getString(3));
                    // Latitude and longitude are stored as TEXT; getDouble lets SQLite convert the
                    // text, e.g. "12.97" becomes 12.97, and text that is not numeric becomes 0.0.
                    schedule.set_ScheduleRetailerLat(cursor.getDouble(4));
                    schedule.set_ScheduleRetailerLong(cursor.getDouble(5));
                    schedule.set_ScheduleTime(cursor.getString(6));
                    ScheduleList.add(schedule);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return ScheduleList;

        } catch (Exception e) {
            Log.v("all_contact", "" + e);
            return null;
        }
    }
    /**
     * Returns one Schedule per pjpmaster row whose day equals the argument exactly, with only the
     * locality id set; no match gives an empty list.
     */
    public ArrayList<Schedule> getAreaCode(String day) {

        try {

            ArrayList<Schedule> ScheduleList = new ArrayList<>();
            Log.e("Day","DB---"+day);
            String selectQuery = "SELECT * FROM " + TABLE_PJP_MASTER +" Where "+KEY_SCHEDULE_DAY+" =?" ;
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(day)});
            if (cursor.moveToFirst()) {
                do {
                    Schedule schedule = new Schedule();
                    schedule.set_ScheduleAreaCode(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LOCALITY_ID)));
                    ScheduleList.add(schedule);
                    Log.e("Schedule","--"+schedule.toString());

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return ScheduleList;

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            return null;
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_SCHEDULE_MASTER, null, null);
        db.close();
    }
    /**
     * Empties pjpmaster, while deleteAll above empties scheduleMaster; neither method touches the
     * other table.
     */
    public void deletePJPAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_PJP_MASTER, null, null);
        db.close();
    }
    /**
     * Removes every pjpmaster row for the given day through a bound parameter and returns true
     * unless an exception occurs, including when no row matched; the SELECT cursors only feed the
     * log lines.
     */
    public boolean deleteAreaDayWise(String day) {
        try {
            Log.e("Day","----"+day);
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE_PJP_MASTER +" Where "+KEY_SCHEDULE_DAY+" =?" ;
            String[] selectionArgs = new String[]{String.valueOf(day)};
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            Log.e("Get Day","--"+cursor.getCount());

            String DELETE_QUERY =
                    "DELETE FROM " + TABLE_PJP_MASTER +
                            " WHERE " +
                            KEY_SCHEDULE_DAY+"=?";

            db.execSQL( DELETE_QUERY, selectionArgs);
            db.rawQuery(selectQuery, selectionArgs).close();
            Log.e("Get Day1","--"+cursor.getCount());
            cursor.close();
            db.close();
            return true;
        }catch (Exception e){
            Log.e("Exception","deleteAreaDayWise - "+e);
            return false;
        }
    }

    /**
     * Sets the status on pjpmaster rows matching both the day and the locality name; returns 1
     * whenever no exception occurs, even if no row matched, and 0 on an exception.
     */
    public int Update_row_ScheduleWise(String areaName,String day,String status) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();


            Cursor cursor = db.rawQuery(" UPDATE " + TABLE_PJP_MASTER +
                    " SET "+
                    KEY_SCHEDULE_STATUS + " = ?"
                    + " Where "+KEY_SCHEDULE_DAY+" = ? and " + KEY_LOCALITY_NAME + " = ?",
                    new String[]{String.valueOf(status), String.valueOf(day), String.valueOf(areaName)});

            // rawQuery only prepares the statement; stepping the cursor with moveToFirst is what
            // makes SQLite run the UPDATE.
            cursor.moveToFirst();
            cursor.close();
            db.close();
            return 1;

        } catch (Exception e) {
            Log.v("all_contact", "" + e);
            return 0;
        }
    }

}
