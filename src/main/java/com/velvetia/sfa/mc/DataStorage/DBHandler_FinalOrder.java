/*
 * Keeps a local SQLite record of placed orders, one row per order id, holding who placed it, the
 * retailer and distributor, totals, date, time, location and a status string. AddOrderDetails
 * writes rows, and the getters read them back as Final_OrderObject lists: whole, filtered by date
 * and placer for one outlet, grouped per retailer or distributor into order counts, or filtered by
 * status and date. Update_row_OrderNumberWise changes a status, and getMax finds the highest
 * numeric order id for a placer. Every list getter clears and refills the single orderItemList
 * field and returns that same instance, so a later call overwrites the list a caller got earlier.
 * On its normal path each method opens the database and closes it before returning.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Final_OrderObject;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper creates the database file on first use through onCreate, and calls onUpgrade
 * only when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DBHandler_FinalOrder extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "final_order_item";

    // order master table name
    public static final String TABLE_ORDER_MASTER = "order_final_master";


    // Order table column names

    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_DSR_ID = "dsr_id";
    private static final String KEY_RETAILER_NAME = "retailer_name";
    private static final String KEY_RETAILER_ID = "retailer_id";
    private static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
    private static final String KEY_DISTRIBUTOR_ID = "distributor_id";
    private static final String KEY_TOTAL_PRICE = "total_price";
    private static final String KEY_TOTAL_QTY = "total_item_qty";
    private static final String KEY_DATE = "insert_date";
    private static final String KEY_TIME = "time";
    private static final String KEY_ORDERBY = "order_by";
    private static final String KEY_LAT = "latitude";
    private static final String KEY_LONG = "longitude";
    private static final String KEY_ORDER_STATUS = "order_status";


    private ArrayList<Final_OrderObject> orderItemList = new ArrayList<Final_OrderObject>();

    public DBHandler_FinalOrder(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_id carries the only constraint, UNIQUE without a primary key. total_item_qty is
        // the one numeric column, while price, date, time and coordinates are stored as text, so
        // the date filters below match by exact string equality.
        String CREATE_ORDER_MASTER = "CREATE TABLE " + TABLE_ORDER_MASTER
                + "(" + KEY_ORDER_ID
                + " TEXT unique ,"
                + KEY_DSR_ID
                + " TEXT,"
                + KEY_RETAILER_ID
                + " TEXT,"
                + KEY_RETAILER_NAME
                + " TEXT,"
                + KEY_DISTRIBUTOR_ID
                + " TEXT,"
                + KEY_DISTRIBUTOR_NAME
                + " TEXT,"
                + KEY_TOTAL_QTY
                + " INT,"
                + KEY_TOTAL_PRICE
                + " TEXT,"
                + KEY_DATE
                + " TEXT,"
                + KEY_TIME
                + " TEXT,"
                + KEY_LAT
                + " TEXT,"
                + KEY_LONG
                + " TEXT,"
                + KEY_ORDERBY
                + " TEXT, "
                + KEY_ORDER_STATUS
                + " TEXT"
                + " );";

        db.execSQL(CREATE_ORDER_MASTER);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Dropping the table discards every stored order before onCreate rebuilds it empty; this
        // only happens when the version number is raised.
        String DROP_ORDER_MASTER = "DROP TABLE IF EXISTS " + TABLE_ORDER_MASTER;

        db.execSQL(DROP_ORDER_MASTER);


        // Create tables again
        onCreate(db);
    }


    /**
     * Inserts one order row. The argument order differs from the column order (retailerName comes
     * before retailerID, and lat and longi come last), so callers must follow this signature. If
     * orderID already exists, the UNIQUE constraint rejects the row; SQLiteDatabase.insert reports
     * that by returning -1 instead of throwing, and the result is not read here.
     */
    public void AddOrderDetails(String orderID, String DSR_ID, String retailerName, String retailerID, String distributorName,
                                String distributorID, int totalQty, String totalPrice, String date, String time,
                                String orderBy, String orderStatus, String lat, String longi) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        Log.e("ID", "Final_Order" + orderID);


        values.put(KEY_ORDER_ID, orderID);
        values.put(KEY_DSR_ID, DSR_ID);
        values.put(KEY_RETAILER_ID, retailerID);
        values.put(KEY_RETAILER_NAME, retailerName);
        values.put(KEY_DISTRIBUTOR_ID, distributorID);
        values.put(KEY_DISTRIBUTOR_NAME, distributorName);
        values.put(KEY_TOTAL_QTY, totalQty);
        values.put(KEY_TOTAL_PRICE, totalPrice);
        values.put(KEY_DATE, date);
        values.put(KEY_TIME, time);
        values.put(KEY_ORDER_STATUS, orderStatus);
        values.put(KEY_ORDERBY, orderBy);
        values.put(KEY_LAT, lat);
        values.put(KEY_LONG, longi);


        // Inserting Row
        db.insert(TABLE_ORDER_MASTER, null, values);

        db.close(); // Closing database connection
    }


    /**
     * Reads every row in full, mapping each column by name, so the column order in onCreate does
     * not matter here. total_item_qty is stored as INT but read with getString, giving its decimal
     * text: 5 becomes "5". Any exception is logged, and the list built so far is returned.
     */
    public ArrayList<Final_OrderObject> Get_All_Item() {
        try {
            orderItemList.clear();
            SQLiteDatabase db = this.getWritableDatabase();

            String selectQuery = " SELECT * FROM " + TABLE_ORDER_MASTER;


            Cursor cursor = db.rawQuery(selectQuery, null);


            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();
                    data.set_Order_ID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_ID)));
                    data.set_dsr_id(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DSR_ID)));
                    data.set_retailer_id(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    data.set_retailerName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    data.set_distributorId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    data.set_distributorName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));
                    data.set_total_qty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    data.set_total_price(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    data.set_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    data.set_time(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                    data.set_status(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_STATUS)));
                    data.set_OrderBY(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDERBY)));
                    data.set_latitude(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LAT)));
                    data.set_longitude(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LONG)));


                    orderItemList.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }

    /**
     * Returns the id, quantity, price and status of orders with the given date and placer whose
     * retailer_name equals outletName; the other fields of each object stay unset. The bind array
     * lists currentDate, orderBY and outletName in the order of the three placeholders, so
     * reordering either side mismatches the filters.
     */
    public ArrayList<Final_OrderObject> Get_OrderNumberDSRLogin(String outletName, String orderBY, String currentDate) {
        try {
            orderItemList.clear();

            String selectQuery = " SELECT " + KEY_ORDER_ID + "," + KEY_TOTAL_QTY + "," + KEY_TOTAL_PRICE + "," + KEY_ORDER_STATUS + " FROM " + TABLE_ORDER_MASTER + " WHERE " + KEY_DATE + " = ?" + " and " + KEY_ORDERBY + " = ?" + " and " + KEY_RETAILER_NAME + " = ?";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(currentDate), String.valueOf(orderBY), String.valueOf(outletName)});


            // looping through all rows and adding to list item
            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();
                    data.set_Order_ID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_ID)));
                    data.set_total_qty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    data.set_total_price(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    data.set_status(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_STATUS)));


                    orderItemList.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }

    /**
     * Same as Get_OrderNumberDSRLogin, except that outletName is matched against distributor_name
     * instead of retailer_name.
     */
    public ArrayList<Final_OrderObject> Get_OrderNumberRETAILERLogin(String outletName, String orderBY, String currentDate) {
        try {
            orderItemList.clear();

            String selectQuery = " SELECT " + KEY_ORDER_ID + "," + KEY_TOTAL_QTY + "," + KEY_TOTAL_PRICE + "," + KEY_ORDER_STATUS + " FROM " + TABLE_ORDER_MASTER + " WHERE " + KEY_DATE + " = ?" + " and " + KEY_ORDERBY + " = ?" + " and " + KEY_DISTRIBUTOR_NAME + " = ?";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(currentDate), String.valueOf(orderBY), String.valueOf(outletName)});


            // looping through all rows and adding to list item
            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();
                    data.set_Order_ID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_ID)));
                    data.set_total_qty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    data.set_total_price(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    data.set_status(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_STATUS)));


                    orderItemList.add(data);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }


    /**
     * Gives one entry per retailer name for that date and placer, carrying that retailer's number
     * of orders. For example, three rows for retailer A and one for B yield two objects with
     * counts 3 and 1. insert_date and time are not grouped, so SQLite takes each from one row of
     * the group: the date equals the filter, but the time is that of one unspecified order.
     */
    public ArrayList<Final_OrderObject> getDSRDayCloseList(String date, String orderBY) {
        try {
            orderItemList.clear();

            String selectQuery = " SELECT  " + KEY_RETAILER_NAME + "," + KEY_DATE + "," + KEY_TIME + "," + " COUNT " + " (" + KEY_RETAILER_NAME + ") FROM " + TABLE_ORDER_MASTER + " WHERE " + KEY_DATE + " = ?" + " and " + KEY_ORDERBY + " = ?" + " GROUP BY " + KEY_RETAILER_NAME;


            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(orderBY)});


            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();
                    data.set_retailerName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    data.set_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    data.set_time(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                    // The COUNT column has no alias, so it is read by its position as the fourth
                    // selected column.
                    data.set_totalNumberOfOrder(cursor.getInt(3));

                    orderItemList.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }

    /**
     * Distributor counterpart of getDSRDayCloseList: it groups by distributor_name and counts that
     * distributor's orders for the date and placer.
     */
    public ArrayList<Final_OrderObject> getRETAILERDayCloseList(String date, String orderBY) {
        try {
            orderItemList.clear();


            String selectQuery = " SELECT  " + KEY_DISTRIBUTOR_NAME + "," + KEY_DATE + "," + KEY_TIME + "," + " COUNT " + " (" + KEY_DISTRIBUTOR_NAME + ") FROM " + TABLE_ORDER_MASTER + " WHERE " + KEY_DATE + " = ?" + " and " + KEY_ORDERBY + " = ?" + " GROUP BY " + KEY_DISTRIBUTOR_NAME;


            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(orderBY)});


            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();
                    data.set_distributorName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));
                    data.set_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    data.set_time(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                    data.set_totalNumberOfOrder(cursor.getInt(3));

                    orderItemList.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }


    /**
     * Like getRETAILERDayCloseList but over every date, so a distributor's count covers all stored
     * orders by this placer. The returned date and time come from one of those orders.
     */
    public ArrayList<Final_OrderObject> getRetailerDayCloseListWithOutDate(String orderBY) {
        try {
            orderItemList.clear();

            String selectQuery = " SELECT  " + KEY_DISTRIBUTOR_NAME + "," + KEY_DATE + "," + KEY_TIME + "," + " COUNT " + " (" + KEY_DISTRIBUTOR_NAME + ") FROM " + TABLE_ORDER_MASTER + " WHERE " + KEY_ORDERBY + " = ?" + " GROUP BY " + KEY_DISTRIBUTOR_NAME;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderBY)});


            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();
                    data.set_distributorName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));
                    data.set_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    data.set_time(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                    data.set_totalNumberOfOrder(cursor.getInt(3));

                    orderItemList.add(data);
                } while (cursor.moveToNext());

            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }

    /**
     * Returns the largest order id, as a number, among rows placed by orderBY; for example, ids
     * "3" and "12" give 12. Any exception leaves max at 0.
     */
    public int getMax(String orderBY) {
        int max = 0;
        String query = "SELECT MAX (CAST(" + KEY_ORDER_ID + " AS INTEGER))" + " FROM " + TABLE_ORDER_MASTER + " WHERE " + KEY_ORDERBY + " = ?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(orderBY)});
            cursor.moveToFirst();
            // order_id is TEXT, so it is cast to a number before MAX: between "9" and "10" it
            // picks 10.
            max = cursor.getInt(0);
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return max;
    }

    /**
     * Removes every order row but keeps the table, so later inserts and queries work without
     * recreating it.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ORDER_MASTER, null, null);
        db.close();
    }


    /**
     * Returns 1 whenever no exception occurs, including when no row has that id, and 0 only when
     * the delete throws; it does not report how many rows were removed.
     */
    public int Delete_row_OrderNumberWise(String orderNumber) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_ORDER_MASTER, (KEY_ORDER_ID + "=?"), new String[]{orderNumber});
            db.close();

            return 1;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
            return 0;
        }
    }

    /**
     * Lists orders with the given status and date, filling only order id, retailer id, date and
     * coordinates in each object. The bind order is status then date, matching the placeholders.
     */
    public ArrayList<Final_OrderObject> Get_DSRDaycloseOrderNumber(String status, String date) {
        try {
            // Array list intial
            orderItemList.clear();

            String selectQuery = "SELECT " + KEY_ORDER_ID + "," + KEY_RETAILER_ID + "," + KEY_DATE + "," + KEY_LAT + "," + KEY_LONG + " FROM " + TABLE_ORDER_MASTER + " where " + KEY_ORDER_STATUS + " = ?" + " and " + KEY_DATE + " = ?" + " GROUP BY " + KEY_ORDER_ID;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status), String.valueOf(date)});

            Log.e("Query", "Get" + selectQuery);


            // looping through all rows and adding to list item
            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();

                    data.set_Order_ID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_ID)));
                    data.set_retailer_id(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    data.set_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    data.set_latitude(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LAT)));
                    data.set_longitude(cursor.getString(cursor.getColumnIndexOrThrow(KEY_LONG)));


                    Log.e("ADD", "Cursor" + data.get_Order_ID());
                    // Adding order to list
                    orderItemList.add(data);
                } while (cursor.moveToNext());
            }

            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }

    /**
     * Distributor counterpart of Get_DSRDaycloseOrderNumber, without coordinates. Columns are read
     * by position, which matches the SELECT order order_id, distributor_id, insert_date.
     */
    public ArrayList<Final_OrderObject> Get_RETAILERDaycloseOrderNumber(String status, String date) {
        try {
            // Array list intial
            orderItemList.clear();

            // order_id is unique, so this GROUP BY still leaves one row per order, with its
            // distributor.
            String selectQuery = "SELECT " + KEY_ORDER_ID + "," + KEY_DISTRIBUTOR_ID + "," + KEY_DATE + " FROM " + TABLE_ORDER_MASTER + " where " + KEY_ORDER_STATUS + " = ?" + " and " + KEY_DATE + " = ?" + " GROUP BY " + KEY_ORDER_ID;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status), String.valueOf(date)});

            Log.e("Query", "Get" + selectQuery);


            // looping through all rows and adding to list item
            if (cursor.moveToFirst()) {
                do {
                    Final_OrderObject data = new Final_OrderObject();

                    data.set_Order_ID(cursor.getString(0));
                    data.set_distributorId(cursor.getString(1));
                    data.set_date(cursor.getString(2));

                    Log.e("ADD", "Cursor" + data.get_Order_ID());
                    // Adding order to list
                    orderItemList.add(data);
                } while (cursor.moveToNext());
            }

            // closing connection
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return orderItemList;
    }

    /**
     * Sets order_status on the row matching both order id and date; a row with the same id but
     * another date is left unchanged. The bind order is status, orderNumber, date, following the
     * placeholders.
     */
    public int Update_row_OrderNumberWise(String orderNumber, String date, String status) {
        try {
            int row;
            String updateQuery = " UPDATE " + TABLE_ORDER_MASTER + " SET " + KEY_ORDER_STATUS + " = ?" + " Where " + KEY_ORDER_ID + " = ?" + " and " + KEY_DATE + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(updateQuery, new String[]{String.valueOf(status), String.valueOf(orderNumber), String.valueOf(date)});


            // stepping the cursor runs the update
            cursor.moveToFirst();
            // row is set to 1 once the statement has run, whether or not a row matched, so the
            // result only says that nothing threw.
            row = 1;

            cursor.close();

            db.close();
            return row;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
            return 0;
        }
    }
}
