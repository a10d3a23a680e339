/*
 * Stores distributor records in one SQLite table inside the "Distributor" database.
 * SQLiteOpenHelper runs onCreate to build the table on first open, and on a version change
 * onUpgrade drops and recreates it, losing stored rows. The insert method writes one Distributor
 * as six text columns. The read methods return every row, the name for an ID, or the ID of a
 * single row, and deleteAll empties the table. Each method opens the database and closes it when
 * done; the read methods catch any exception and return null, so callers must handle null as well
 * as empty results.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Distributor;

import java.util.ArrayList;

public class DBHandler_Distributor extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which discards all stored
     * distributors.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Distributor";
    public static final String TABLE_DISTRIBUTOR_MASTER = "distributor_master";


    private static final String KEY_DISTRIBUTOR_ID = "_DISTRIBUTORId";
    private static final String KEY_DISTRIBUTOR_NAME = "_DISTRIBUTORName";
    private static final String KEY_DISTRIBUTOR_ADDRESS = "_DISTRIBUTORAdd";
    private static final String KEY_DISTRIBUTOR_PH_NUMBER = "_DISTRIBUTORPhno";
    private static final String KEY_DISTRIBUTOR_MOBILE_NUMBER = "_DISTRIBUTORMobileNo";
    private static final String KEY_DISTRIBUTOR_EMAIL = "_DISTRIBUTOREmail";

    public DBHandler_Distributor(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The ID column has no PRIMARY KEY or UNIQUE constraint, so inserting the same ID twice
        // stores two rows. The column order here must match the positional getString(0) to
        // getString(5) reads in Get_All_DISTRIBUTORList.
        String CREATE_TABLE_DISTRIBUTOR_MASTER = "CREATE TABLE " + TABLE_DISTRIBUTOR_MASTER +
                "(" +
                KEY_DISTRIBUTOR_ID + " TEXT ," +
                KEY_DISTRIBUTOR_NAME + " TEXT," +
                KEY_DISTRIBUTOR_ADDRESS + " TEXT," +
                KEY_DISTRIBUTOR_PH_NUMBER + " TEXT, " +
                KEY_DISTRIBUTOR_MOBILE_NUMBER + " TEXT, " +
                KEY_DISTRIBUTOR_EMAIL + " TEXT " +
                ");";

        db.execSQL(CREATE_TABLE_DISTRIBUTOR_MASTER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISTRIBUTOR_MASTER);
        onCreate(db);
    }


    // Inserting into Distributor table
    public void InsertDISTRIBUTORDetails(Distributor distributor) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_DISTRIBUTOR_ID, distributor.get_disID());
            values.put(KEY_DISTRIBUTOR_NAME, distributor.get_distributorName());
            values.put(KEY_DISTRIBUTOR_ADDRESS, distributor.get_disAddress());
            values.put(KEY_DISTRIBUTOR_PH_NUMBER, distributor.get_disPhNumber());
            values.put(KEY_DISTRIBUTOR_MOBILE_NUMBER, distributor.get_disMobileNumber());
            values.put(KEY_DISTRIBUTOR_EMAIL, distributor.get_disEmail());

            // SQLiteDatabase.insert signals a row it could not write by returning -1 rather than
            // throwing, so the catch below only sees errors such as the database failing to open.
            db.insert(TABLE_DISTRIBUTOR_MASTER, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Insert DB" + e);
        }
    }


    // get All data from Distributor table
    public ArrayList<Distributor> Get_All_DISTRIBUTORList() {
        try {
            // An empty table yields an empty list, while null is returned only when an exception
            // occurs.
            ArrayList<Distributor> distributorList = new ArrayList<Distributor>();
            SQLiteDatabase db = this.getWritableDatabase();
            // SELECT * returns columns in table-definition order, which the index-based getString
            // calls below depend on.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_DISTRIBUTOR_MASTER, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Distributor distributor = new Distributor();
                    distributor.set_disID(cursor.getString(0));
                    distributor.set_distributorName(cursor.getString(1));
                    distributor.set_disAddress(cursor.getString(2));
                    distributor.set_disPhNumber(cursor.getString(3));
                    distributor.set_disMobileNumber(cursor.getString(4));
                    distributor.set_disEmail(cursor.getString(5));
                    distributorList.add(distributor);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return distributorList;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
            return null;
        }
    }

    public String getDistributorNameFromID(String distributorID) {
        try {

            // The ID is bound through the ? placeholder rather than pasted into the SQL. If
            // distributorID is null, String.valueOf gives the text "null", so the query looks for
            // that literal ID.
            String selectQuery = "SELECT " + KEY_DISTRIBUTOR_NAME + "  FROM " + TABLE_DISTRIBUTOR_MASTER + " Where " + KEY_DISTRIBUTOR_ID + " =?";

            // Stays empty when no row matches, which callers can tell apart from the null returned
            // on an exception.
            String distributorName = "";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(distributorID)});
            // the last matching row wins
            if (cursor.moveToFirst()) {
                do {
                    // The column is looked up by name here, so this read does not depend on column
                    // order the way the full listing does.
                    distributorName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return distributorName;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
            return null;
        }
    }


    public String getFirstDistributorID() {
        try {

            // Without an ORDER BY, SQL does not fix which row LIMIT 1 returns, and the loop below
            // runs at most once.
            String selectQuery = "SELECT " + KEY_DISTRIBUTOR_ID + "  FROM " + TABLE_DISTRIBUTOR_MASTER+" limit 1";

            String disID = "";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    disID = cursor.getString(cursor.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return disID;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
            return null;
        }
    }


    // delete all data from Distributor table
    public void deleteAll() {
        // A null where clause removes every row but keeps the table. Unlike the other methods
        // there is no try/catch, so database errors reach the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DISTRIBUTOR_MASTER, null, null);
        db.close();
    }
}
