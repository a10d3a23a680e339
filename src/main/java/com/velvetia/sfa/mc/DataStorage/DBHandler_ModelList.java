/*
 * Keeps a local SQLite copy of the product model list, one row per integer model id with a name,
 * category and sub-category. Insert_Product adds rows one at a time, and deleteAll empties the
 * table. Get_All_Models reads every row into the AllModelList field, clearing it first and
 * returning that same instance on every call.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.ModelsObject;

import java.util.ArrayList;

public class DBHandler_ModelList extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "AllProductList";

    // Model list table name
    public static final String TABLE_MODEL_LIST = "ModelList";


    // Model table column names
    private static final String KEY_MODEL_ID = "_modelId";
    private static final String KEY_MODEL_NAME = "_modelName";
    private static final String KEY_MODEL_CATEGORY = "_modelCategory";
    private static final String KEY_MODEL_SUB_CATEGORY = "_modelSubCat";


    private ArrayList<ModelsObject> AllModelList = new ArrayList<ModelsObject>();

    public DBHandler_ModelList(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _modelId is INTEGER PRIMARY KEY, so it is SQLite's rowid: ids are unique, and inserting
        // an existing id fails.
        String CREATE_MODEL_LIST_TABLE = "CREATE TABLE " + TABLE_MODEL_LIST + "("
                + KEY_MODEL_ID + " INTEGER PRIMARY KEY," + KEY_MODEL_NAME + " TEXT,"
                + KEY_MODEL_CATEGORY + " TEXT,"+ KEY_MODEL_SUB_CATEGORY + " TEXT"+" );";

        db.execSQL(CREATE_MODEL_LIST_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODEL_LIST);
        // Create tables again
        onCreate(db);
    }


    /**
     * id must be a decimal integer string; otherwise Integer.parseInt throws
     * NumberFormatException, which is not caught here. A repeated id is rejected by the primary
     * key, and insert reports that as -1 rather than an exception.
     */
    public void Insert_Product(String id, String name, String category, String subCategory) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MODEL_ID, Integer.parseInt(id)); // id
        values.put(KEY_MODEL_NAME, name); // name
        values.put(KEY_MODEL_CATEGORY, category); // category
        values.put(KEY_MODEL_SUB_CATEGORY, subCategory); // sub category



        // Inserting Row
        db.insert(TABLE_MODEL_LIST, null, values);

        db.close(); // Closing database connection

    }


    /**
     * Columns are read by position, relying on SELECT * returning them in the CREATE TABLE order:
     * id, name, category, sub-category. On any exception the list filled so far is returned.
     */
    public ArrayList<ModelsObject> Get_All_Models() {
        try {
            AllModelList.clear();
            // Select All Query
            String selectQuery = " SELECT * FROM " + TABLE_MODEL_LIST;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);


            // looping through all rows and adding to list item
            if (cursor.moveToFirst()) {
                do {
                    ModelsObject AllModel = new ModelsObject();
                    AllModel.setPID(Integer.parseInt(cursor.getString(0)));
                    AllModel.setName(cursor.getString(1));
                    AllModel.setCategory(cursor.getString(2));
                    AllModel.setSubCategory(cursor.getString(3));

                    // Adding model to list
                    AllModelList.add(AllModel);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }


        return AllModelList;
    }


    /**
     * Keeps the table, so a full refresh can call this and then Insert_Product for each model.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MODEL_LIST, null, null);
        db.close();
    }

}
