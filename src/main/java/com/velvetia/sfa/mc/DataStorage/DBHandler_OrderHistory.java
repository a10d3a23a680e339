/*
 * Keeps a local SQLite record of orders in two tables: one header row per order, keyed by order
 * id, and any number of item rows that point back to it through a matching order number. Orders
 * arrive one at a time as OrderHistory objects or in bulk as Order lists. In the bulk path the
 * current DSR and distributor ids come from StorageManager. Each header write first probes for an
 * existing id and then either updates or inserts. Read methods filter the header table by status,
 * retailer, distributor or date, map each row into an OrderHistory, and put the results in a list
 * field that each header query replaces.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Order;
import com.velvetia.sfa.mc.Model.OrderDetail;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database file named by DATABASE_NAME at version 1. SQLiteOpenHelper calls onCreate on
 * first use and onUpgrade when the version number is raised above the stored one.
 */
public class DBHandler_OrderHistory extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "order_history";   //Name of SQLite Database
    private static final int DATABASE_VERSION = 1;   // version of SQLite Database
    /**
     * Header and item table names. The two tables are linked only by equal text ids, with no
     * foreign key, so deleting from one never touches the other.
     */
    public static final String TABLE_ORDER_HISTORY = "order_history_master";
    public static final String TABLE_ORDER_HISTORY_ITEMS = "order_history_items";

    private static final String KEY_DSR_ID = "dsr_id";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_RETAILER_ID = "retailer_id";
    private static final String KEY_RETAILER_NAME = "retailer_name";
    private static final String KEY_DISTRIBUTOR_ID = "distributor_id";
    private static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
    private static final String KEY_TOTAL_QTY = "total_item_qty";
    private static final String KEY_TOTAL_PRICE = "total_price";
    private static final String KEY_DATE = "insert_date";
    private static final String KEY_TIME = "insert_time";
    private static final String KEY_ORDERBY = "order_by";
    private static final String KEY_LAT = "latitude";
    private static final String KEY_LONG = "longitude";
    private static final String KEY_ORDER_STATUS = "order_status";

    /**
     * Column of the items table that holds the order id of the header row the line belongs to.
     */
    private static final String KEY_ORDER_NUMBER = "order_number";
    private static final String KEY_ITEM_ID = "item_id";
    private static final String KEY_ITEM_NAME = "item_name";
    private static final String KEY_QTY = "qty";
    private static final String KEY_UNITPRICE = "unit_price";
    private static final String KEY_SUB_TOTAL = "subtotal";

    /**
     * Kept for StorageManager reads and for opening the distributor and retailer handlers during
     * name lookups.
     */
    private Context context;


    /** ArrayList of OrderList. */
    private ArrayList<OrderHistory> orderItemList = new ArrayList<>();

    public DBHandler_OrderHistory(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_id is the primary key, so at most one header row exists per id, and a plain insert
        // with an id already present fails. SQLiteDatabase.insert reports that by returning -1
        // rather than throwing. Prices are stored as TEXT and the quantity as INT.
        String CREATE_ORDERHISTORY_TABLE = "CREATE TABLE " + TABLE_ORDER_HISTORY + " ( "
                + KEY_ORDER_ID + " TEXT PRIMARY KEY,"
                + KEY_DSR_ID + " TEXT," + KEY_RETAILER_ID + " TEXT,"
                + KEY_RETAILER_NAME
                + " TEXT," + KEY_DISTRIBUTOR_ID + " TEXT," + KEY_DISTRIBUTOR_NAME
                + " TEXT,"
                + KEY_TOTAL_QTY + " INT,"
                + KEY_TOTAL_PRICE + " TEXT, "
                + KEY_DATE + " TEXT,"
                + KEY_ORDERBY + " TEXT,"
                + KEY_TIME + " TEXT, "
                + KEY_LAT + " TEXT,"
                + KEY_LONG + " TEXT,"
                + KEY_ORDER_STATUS + " TEXT "
                + " );";

        // The items table has no key, so inserting the same line twice gives two rows. Clearing
        // old lines is left to callers, for example through deleteAllItemsForOrder.
        String CREATE_ORDER_ITEMS_TABLE = "CREATE TABLE " + TABLE_ORDER_HISTORY_ITEMS
                + " ( "
                + KEY_ORDER_NUMBER + " TEXT ,"
                + KEY_ITEM_ID + " TEXT,"
                + KEY_ITEM_NAME + " TEXT,"
                + KEY_QTY + " INT,"
                + KEY_UNITPRICE + " Text,"
                + KEY_SUB_TOTAL + " TEXT "
                + " );";

        db.execSQL(CREATE_ORDERHISTORY_TABLE);

        db.execSQL(CREATE_ORDER_ITEMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops both tables and rebuilds them, so every stored order and item is lost when
        // DATABASE_VERSION is raised.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_HISTORY_ITEMS);

        onCreate(db);
    }

    //To store Order History
    public boolean insertOrderHistory(OrderHistory historyData) {

        // Writes one header row from an OrderHistory, copying all fourteen columns. Returns true
        // only when a row with this id already existed and was updated. A fresh insert and any
        // exception both reach the final return false.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues value = new ContentValues();

        try {
            Log.e("ID", "Order" + historyData.toString());
            value.put(KEY_ORDER_ID, historyData.get_Order_ID());
            value.put(KEY_DSR_ID, historyData.get_dsr_id());
            value.put(KEY_RETAILER_ID, historyData.get_retailer_id());
            value.put(KEY_RETAILER_NAME, historyData.get_retailerName());
            value.put(KEY_DISTRIBUTOR_ID, historyData.get_distributorId());
            value.put(KEY_DISTRIBUTOR_NAME, historyData.get_distributorName());
            value.put(KEY_TOTAL_QTY, historyData.get_total_qty());
            value.put(KEY_TOTAL_PRICE, historyData.get_total_price());
            value.put(KEY_DATE, historyData.get_date());
            value.put(KEY_ORDERBY, historyData.get_orderBy());
            value.put(KEY_ORDER_STATUS, historyData.get_status());
            value.put(KEY_LAT, historyData.get_lat());
            value.put(KEY_LONG, historyData.get_long());
            value.put(KEY_TIME, historyData.get_time());
            // The existence check calls getWritableDatabase itself, and SQLiteOpenHelper hands
            // back the same open database object that db holds here.
            if (checkForOrderExists(historyData.get_Order_ID())) {
                db.update(DBHandler_OrderHistory.TABLE_ORDER_HISTORY, value, KEY_ORDER_ID + "=?",
                        new String[]{historyData.get_Order_ID()});
                db.close();
                return true;
            } else {
                db.insert(DBHandler_OrderHistory.TABLE_ORDER_HISTORY, null, value);

            }
            db.close();
        } catch (Exception e) {
            Log.e("Insert In order", "History ---- " + e);
        }

        return false;

    }

    /**
     * Returns true if any header row has this order id. insertOrderHistory uses it to choose
     * between update and insert.
     */
    public boolean checkForOrderExists(String orderID) {
        boolean orderExists = false;

        SQLiteDatabase db = this.getWritableDatabase();
        final String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_ID
                + " = ?";
        final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(orderID)});
        // Only the first row is looked at; because order_id is the key there can be at most one.
        if (cursor.moveToFirst()) {
            orderExists = true;
        }
        return orderExists;
    }

    /**
     * Same probe, but on a database the caller already holds, so insertAllOrder can check each
     * order inside its loop without reopening. The cursor is closed on both the found and the
     * not-found paths.
     */
    public boolean checkForOrderExists(Order order, SQLiteDatabase db) {
        boolean orderExists = false;

        final String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_ID
                + " = ?;";
        // String.valueOf on a null id binds the text "null" rather than SQL NULL.
        final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(order.getOrderId())});
        if (cursor.moveToFirst()) {
            orderExists = true;
            cursor.close();
            return orderExists;
        }
        cursor.close();
        return orderExists;
    }

    /**
     * Stores a batch of Order objects. The DSR and distributor ids are not taken from each order
     * but read once from StorageManager and applied to every row. Retailer name, distributor name,
     * time, position and order_by are never put, so new rows hold NULL there and updated rows keep
     * what they had, because update changes only the columns present in ContentValues.
     */
    public void insertAllOrder(List<Order> orderList) {
        SQLiteDatabase db = this.getWritableDatabase();

        String dsr_id = StorageManager.getDsrID(context);
        String distributor_id = StorageManager.getDistributorID(context);

        try {
            for (int o = 0; o < orderList.size(); o++) {
                Order order = orderList.get(o);
                ContentValues value = new ContentValues();

                Log.e("ID", "Final_Order--" + order.getOrderId());
                value.put(KEY_ORDER_ID, order.getOrderId());
                value.put(KEY_DSR_ID, dsr_id);
                value.put(KEY_RETAILER_ID, order.getRetailerId());
                value.put(KEY_DISTRIBUTOR_ID, distributor_id);
                // The total quantity is the number of detail lines, not the sum of their
                // quantities. Three lines with quantities 2, 5 and 1 give 3.
                value.put(KEY_TOTAL_QTY, order.getOrderDetails().size());
                value.put(KEY_TOTAL_PRICE, order.getAmount());
                value.put(KEY_DATE, order.getOrderDate());
                value.put(KEY_ORDER_STATUS, order.getStatus());

                // The match and the update below both use the order id alone, the table's key, so
                // an order stored under another retailer is updated rather than inserted again.
                if (checkForOrderExists(order, db)) {
                    db.update(DBHandler_OrderHistory.TABLE_ORDER_HISTORY, value, KEY_ORDER_ID +
                                    "= ? ",
                            new String[]{order.getOrderId()});
                } else {
                    // Item rows are written only for orders not seen before. For an existing order
                    // only the header changes, and its stored items stay as they were.
                    db.insert(DBHandler_OrderHistory.TABLE_ORDER_HISTORY, null, value);


                    List<OrderDetail> orderItems = order.getOrderDetails();
                    // Writes one items row per OrderDetail, linked to the header through
                    // order_number. The detail's MRP goes to unit_price and its line total to
                    // subtotal.
                    for (int i = 0; i < orderItems.size(); i++) {
                        ContentValues values = new ContentValues();
                        OrderDetail orderItemData = orderItems.get(i);
                        values.put(KEY_ORDER_NUMBER, order.getOrderId());
                        values.put(KEY_ITEM_ID, orderItemData.getPartId());
                        values.put(KEY_ITEM_NAME, orderItemData.getPartName());
                        values.put(KEY_QTY, orderItemData.getQuantity());
                        values.put(KEY_UNITPRICE, orderItemData.getMrp());
                        values.put(KEY_SUB_TOTAL, orderItemData.getLineTotal());

                        db.insert(DBHandler_OrderHistory.TABLE_ORDER_HISTORY_ITEMS, null, values);
                    }
                }
            }
            // No transaction wraps the loop, so if an exception stops it part way, the orders
            // already written stay in the tables.
            db.close();
        } catch (Exception e) {
            Log.e("Insert In order", "History----" + e);
        }
    }

    /**
     * Reads every header row into a fresh list. Time, position and order_by are not mapped, so
     * those fields are left unset on each object. Returns an empty list when the table is empty
     * and null if any step throws.
     */
    public ArrayList<OrderHistory> getHistoryOrder() {

        try {
            // The field gets a new list rather than being cleared, so a list handed out by an
            // earlier call is not changed by this one.
            orderItemList = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();

            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY;

            Cursor cursor = db.rawQuery(query, null);
            Log.e("get History", "----");
            // moveToFirst is false on an empty result, so the do-while body runs only when at
            // least one row exists.
            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    contact.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_dsr_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DSR_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_retailerName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_distributorName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));

                    // total_item_qty is an INT column read with getString; SQLite turns the number
                    // into text, so 3 comes back as "3".
                    contact.set_total_qty(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    contact.set_total_price(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_status(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_STATUS)));

                    Log.e("History Data--", "---" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
                } while (cursor.moveToNext());
            }
            // return contact list
            cursor.close();
            db.close();
            return orderItemList;

        } catch (Exception e) {
            Log.e("Exception", "" + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same mapping as getHistoryOrder, limited to one retailer id. No match gives an empty list,
     * and null comes back only on an exception.
     */
    public ArrayList<OrderHistory> getHistoryOrderRetailerWise(String retailerID) {

        try {
            orderItemList = new ArrayList<>();
            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " Where " + KEY_RETAILER_ID +
                    "=?";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(retailerID)});
            Log.e("get History", "----");
            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    contact.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_dsr_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DSR_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_retailerName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_distributorName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));

                    contact.set_total_qty(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    contact.set_total_price(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_status(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_STATUS)));

                    Log.e("History Data--", "---" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
                } while (cursor.moveToNext());
            }

            // return contact list
            cursor.close();
            db.close();
            return orderItemList;

        } //try
        catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return null;
    }

    /**
     * Filters on status and retailer together. Both must match exactly, since the comparison is
     * plain equality on TEXT columns.
     */
    public ArrayList<OrderHistory> getHistoryOrders_RetailerWise(String status, String retailerID) {

        try {
            Log.e("get History", "----" + status);
            orderItemList = new ArrayList<>();
            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " Where " + KEY_ORDER_STATUS +
                    "=?" + " and " + KEY_RETAILER_ID + "=?";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(status),
                    String.valueOf(retailerID)});

            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    contact.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_dsr_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DSR_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_retailerName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_distributorName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));

                    contact.set_total_qty(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    contact.set_total_price(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_status(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_STATUS)));

                    Log.e("History Data--", "---" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // return contact list
            return orderItemList;

        } //try
        catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return null;
    }

    /**
     * Runs the same status-and-retailer query and mapping as getHistoryOrders_RetailerWise, so for
     * equal arguments the two return rows with equal contents.
     */
    public ArrayList<OrderHistory> getOrderHistoryForAllocated(String status, String retailerID) {

        try {
            Log.e("get History", "----" + status);
            orderItemList = new ArrayList<>();
            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " Where " + KEY_ORDER_STATUS +
                    "=?" + " and " + KEY_RETAILER_ID + "=?";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(status),
                    String.valueOf(retailerID)});

            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    contact.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_dsr_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DSR_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_retailerName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_distributorName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));

                    contact.set_total_qty(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    contact.set_total_price(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_status(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_STATUS)));

                    Log.e("History Data--", "---" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // return contact list
            return orderItemList;

        } //try
        catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return null;
    }

    /**
     * Status-and-distributor form of the same lookup. Rows written by insertAllOrder carry the
     * distributor id that StorageManager held at the time they were stored.
     */
    public ArrayList<OrderHistory> getHistoryOrders_DistributorWise(String status, String distributorID) {

        try {
            Log.e("get History", "----" + status);
            orderItemList = new ArrayList<>();
            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " Where " + KEY_ORDER_STATUS +
                    "=?" + " and " + KEY_DISTRIBUTOR_ID + "=?";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(status),
                    String.valueOf(distributorID)});

            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    contact.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_dsr_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DSR_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_retailerName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_distributorName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_NAME)));

                    contact.set_total_qty(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    contact.set_total_price(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_status(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_STATUS)));

                    Log.e("History Data--", "---" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            // return contact list
            return orderItemList;

        } //try
        catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return null;
    }

    /**
     * Filters on status alone. The distributor name is looked up through DBHandler_Distributor for
     * each row instead of being read from the stored column, which insertAllOrder never fills.
     */
    public ArrayList<OrderHistory> getOrderHistoryFromAll(String status) {

        try {
            Log.e("get History", "----" + status);
            orderItemList = new ArrayList<>();
            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " Where " + KEY_ORDER_STATUS +
                    "=? ;";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(status)});
            DBHandler_Distributor dealersDB = new DBHandler_Distributor(context);

            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    // Concatenating with an empty string turns a NULL id into the text "null"
                    // rather than passing null on.
                    contact.set_Order_ID("" + cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_dsr_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DSR_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_retailerName(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_NAME)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_distributorName(dealersDB.getDistributorNameFromID(contact
                            .get_distributorId()));

                    contact.set_total_qty(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    contact.set_total_price(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_status(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_STATUS)));

                    Log.e("History Data--", "---" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
                } while (cursor.moveToNext());
            }
            // return contact list

            cursor.close();
            db.close();
            return orderItemList;

        } //try
        catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return null;
    }

    /**
     * Adds one row to the items table for the given line. There is no duplicate check, so calling
     * it twice with the same line stores it twice. Any exception is logged and the method returns
     * normally.
     */
    public void insertOrderHistoryItemDetails(OrderHistoryItemDetails OrderItems) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues value = new ContentValues();

        Log.e("Hitory", "Items-----" + OrderItems.toString());

        try {

            Log.e("ID", "Final_Order" + OrderItems.get_Order_ID());

            value.put(KEY_ORDER_NUMBER, OrderItems.get_Order_ID());
            value.put(KEY_ITEM_ID, OrderItems.get_order_item_id());
            value.put(KEY_ITEM_NAME, OrderItems.get_order_item_Name());
            value.put(KEY_QTY, OrderItems.get_order_item_qty());
            value.put(KEY_UNITPRICE, OrderItems.get_order_item_unitprice());
            value.put(KEY_SUB_TOTAL, OrderItems.get_order_item_subtotal());

            db.insert(DBHandler_OrderHistory.TABLE_ORDER_HISTORY_ITEMS, null, value);

            db.close();

        } catch (Exception e) {
            Log.e("In orderItems", "History----" + e);
        }
    }

    /**
     * Returns all item rows whose order_number equals the given id. An unknown id gives an empty
     * list, and an exception gives null.
     */
    public ArrayList<OrderHistoryItemDetails> getHistoryItems(String ID) {

        try {

            Log.e("DB Histry", "ID" + ID);

            ArrayList<OrderHistoryItemDetails> historyItems = new ArrayList<>();

            String query = "SELECT * FROM " + TABLE_ORDER_HISTORY_ITEMS + " where " +
                    KEY_ORDER_NUMBER + " = ?";

            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ID)});

            if (cursor.moveToFirst()) {
                do {
                    OrderHistoryItemDetails itemdetails = new OrderHistoryItemDetails();
                    itemdetails.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_NUMBER)));
                    itemdetails.set_order_item_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ITEM_ID)));
                    // qty is read as an int and turned back into text, so a stored quantity of 5
                    // arrives as "5".
                    itemdetails.set_order_item_qty(String.valueOf(cursor.getInt(cursor
                            .getColumnIndexOrThrow(KEY_QTY))));
                    itemdetails.set_order_item_Name(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ITEM_NAME)));
                    itemdetails.set_order_item_unitprice(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_UNITPRICE)));
                    itemdetails.set_order_item_subtotal(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_SUB_TOTAL)));

                    historyItems.add(itemdetails);

                } while (cursor.moveToNext());
            }

            Log.e("DB Order Item Histry", "Item -- " + historyItems);

            cursor.close();
            db.close();
            // return contact list
            return historyItems;

        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return null;

    }

    //To get Max Order ID from All Orders placed by the given user
    public int getMaxFromOrderHistory(String OrderBy) {
        // Returns the highest numeric order id among header rows whose order_by equals the
        // argument, or 0 if an exception occurs.
        int maxOrderID = 0;
        try {

            // KEY_ORDER_ID is a TEXT column, so the ids are cast to numbers before MAX. For
            // example, with ids "9" and "10" the result is 10.
            String query = "SELECT MAX (CAST(" + KEY_ORDER_ID + " AS INTEGER)) FROM " +
                    TABLE_ORDER_HISTORY + " WHERE " + KEY_ORDERBY + " = ?";

            SQLiteDatabase db = this.getWritableDatabase();

            // SQLite's CAST keeps only the leading digits of a text, so an id such as "12A" counts
            // as 12, and one with no leading digits counts as 0.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(OrderBy)});


            // max_No is only a stepping stone: the int from the cursor is turned into text and
            // parsed back, giving the same value.
            String max_No = "0";
            if (cursor.moveToFirst()) {
                // The aggregate always returns one row, even when nothing matches; in that case
                // the value is NULL. getInt reads the max as an int.
                max_No = String.valueOf(cursor.getInt(0));
                maxOrderID = Integer.parseInt(max_No);

            }
            cursor.close();
            db.close();

            return maxOrderID;

        }//try
        catch (Exception e) {
            return 0;
        }

    }

    // Getting the orders of the given date for day close
    public ArrayList<OrderHistory> getDSRDayCloseList(String Date) {
        // Builds the day-close list for one date. Only six columns are selected, so id, date,
        // quantity, price and status come straight from the row. The retailer name is looked up
        // from the retailer id through DBHandler_RetailerDetailes, and the retailer id itself is
        // not set on the object.
        try {
            orderItemList = new ArrayList<>();
            Log.e("Date -- ", " Date --=-===- " + Date);
            String query = " SELECT  " + KEY_ORDER_ID + "," + KEY_RETAILER_ID + ","
                    + KEY_TOTAL_QTY + "," + KEY_DATE + "," + KEY_TOTAL_PRICE + ","
                    + KEY_ORDER_STATUS + " FROM " + TABLE_ORDER_HISTORY + " WHERE " + KEY_DATE + " = " + "?" + " ; ";

            SQLiteDatabase db = this.getWritableDatabase();
            // The date must equal the stored insert_date text exactly, so the caller's format has
            // to match the one used when the order was written.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Date)});
            Log.e("Query ", " WWWWWW " + query);

            // Logs the count of all rows in the header table, ignoring the date filter, by running
            // a second full query.
            Log.e("Count  --- ", "C ----------------------------------------------------------- " + db.rawQuery("SELECT * FROM " + TABLE_ORDER_HISTORY, null).getCount());

            DBHandler_RetailerDetailes DB_Retailer = new DBHandler_RetailerDetailes(context);

            if (cursor.moveToFirst()) {
                do {
                    OrderHistory dsr = new OrderHistory();

                    dsr.set_Order_ID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_ID)));
                    dsr.set_date(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    dsr.set_total_qty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_QTY)));
                    dsr.set_total_price(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
                    dsr.set_status(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_STATUS)));
                    dsr.set_retailerName(DB_Retailer.getRetailerNameFromID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID))));

                    orderItemList.add(dsr);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

            return orderItemList;

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("all_contact", "" + e);


        }
        return null;
    }

    /**
     * Returns orders with a given status and date. It maps time, position and order_by, which the
     * other list queries skip, and leaves names, totals and status unset. It never returns null:
     * on an exception it returns the rows added before the failure.
     */
    public ArrayList<OrderHistory> GetDaycloseOrderNumber(String Status, String Date) {

        try {
            orderItemList = new ArrayList<>();
            final String query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_STATUS +
                    " = ? and " + KEY_DATE + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Status),
                    String.valueOf(Date)});
            Log.e("Query", "Get" + query);
            if (cursor.moveToFirst()) {
                do {
                    OrderHistory contact = new OrderHistory();

                    contact.set_Order_ID(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_ORDER_ID)));
                    contact.set_retailer_id(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    contact.set_distributorId(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    contact.set_date(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_DATE)));
                    contact.set_time(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_TIME)));
                    contact.set_lat(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_LAT)));
                    contact.set_long(cursor.getString(cursor.
                            getColumnIndexOrThrow(KEY_LONG)));
                    contact.set_orderBy(cursor.getString(cursor.
                            getColumnIndexOrThrow(KEY_ORDERBY)));

                    Log.e("Order", "Dayclose" + contact.toString());
                    // Adding contact to list
                    orderItemList.add(contact);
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
     * Scopes the id check by user type. When the stored DSR id equals "dsr", ignoring case, the
     * row must also carry the stored retailer id; otherwise it must carry the stored distributor
     * id. A row with the right id but another retailer or distributor counts as absent.
     */
    public boolean isOrderExists(String orderID) {
        boolean orderExists = false;
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        String[] args;
        if (StorageManager.getDsrID(context).equalsIgnoreCase("dsr")) {
            query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_ID + " = ? and " + KEY_RETAILER_ID + " = ? ;";
            args = new String[]{String.valueOf(orderID), String.valueOf(StorageManager.getRetailerID(context))};
        } else {
            query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_ID + " = ? and " + KEY_DISTRIBUTOR_ID + " = ? ;";
            args = new String[]{String.valueOf(orderID), String.valueOf(StorageManager.getDistributorID(context))};
        }
        final Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            orderExists = true;
        }
        return orderExists;
    }

    /**
     * Sets the status of one order by its id. Returns 1 whenever no exception occurs, even if no
     * row had that id, and 0 on an exception.
     */
    public int Update_row_OrderNumberWise(String OrderID, String insert_Date, String Status) {

        try {

            String query = "";

            SQLiteDatabase db = this.getWritableDatabase();

            query = " UPDATE " + TABLE_ORDER_HISTORY + " SET " + KEY_ORDER_STATUS + " = ? Where " + KEY_ORDER_ID + " = ? ;";

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Status), String.valueOf(OrderID)});

            // Moving the cursor runs the update statement
            cursor.moveToFirst();

            cursor.close();
            db.close();

            return 1;

        } //try
        catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return 0;
    }

    /**
     * Empties the header table only. Item rows remain until deleteAllitems is called, since
     * nothing ties the two tables together.
     */
    public void deleteAllOrders() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ORDER_HISTORY, null, null);
        db.close();
    }

    public void deleteAllitems() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ORDER_HISTORY_ITEMS, null, null);
        db.close();
    }

    /**
     * Removes every item row for one order id and leaves its header row in place. An id with no
     * items deletes nothing, and failures are logged rather than thrown.
     */
    public void deleteAllItemsForOrder(String OrderID) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_ORDER_HISTORY_ITEMS, KEY_ORDER_NUMBER + "= ?", new String[]{String.valueOf(OrderID)});

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "deleteAllItemsForOrder not able to delete " + e.toString());
        }
    }

}
