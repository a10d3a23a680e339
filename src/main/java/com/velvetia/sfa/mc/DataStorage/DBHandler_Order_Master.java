/*
 * Keeps one header row per order in its own SQLite database: order number, retailer, totals, date,
 * type, time and status. Add_Orderwise_Data writes a header, getMax reports the highest order
 * number stored for a type, and the Get_ methods read headers back filtered by date, type and
 * retailer, either one entry per order or grouped per retailer. Most reads fill and return the
 * shared orderItemList field after clearing it, while Get_RetailerWise builds a fresh list.
 * Deletes work by order number or on the whole table.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Order_NumberWise_Object;

import java.util.ArrayList;

public class DBHandler_Order_Master extends SQLiteOpenHelper {

	public static final String TABLE_ORDER_MASTER = "order_numberwise_data";
	private static final String KEY_ORDER_NUMBER = "order_number";

	private static final String KEY_RETAILER_ID = "retailer_id";
	private static final String KEY_TOTAL_QUANTITY = "qty";
	private static final String KEY_TOTAL_PRICE = "price";
	private static final String KEY_ORDER_DATE = "order_date";
	private static final String KEY_ORDER_TYPE = "order_type";
	private static final String KEY_ORDER_TIME = "order_time";
	private static final String KEY_ORDER_STATUS = "order_status";

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "final_order_number_list";

	/**
	 * Returned by Get_All_Item, Get_GroupBy_Data, Get_OrderNumber and Get_OrderNumber_syndata;
	 * each clears it first, so the next of these calls on the same handler empties a list handed
	 * out earlier.
	 */
	private ArrayList<Order_NumberWise_Object> orderItemList = new ArrayList<Order_NumberWise_Object>();

	public DBHandler_Order_Master(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// order_number has INT affinity while qty and price are TEXT, so totals come back exactly
		// as the strings written, and order numbers compare as integers in MAX and in WHERE
		// clauses.
		String CREATE_ORDER_MASTER_TABLE = "CREATE TABLE " + TABLE_ORDER_MASTER + "("
				+ KEY_ORDER_NUMBER + " INT," + KEY_RETAILER_ID + " TEXT," + KEY_TOTAL_QUANTITY
				+ " TEXT," + KEY_TOTAL_PRICE + " TEXT," + KEY_ORDER_DATE + " TEXT," + KEY_ORDER_TYPE
				+ " TEXT," + KEY_ORDER_TIME + " TEXT," + KEY_ORDER_STATUS + " TEXT" + " );";
		db.execSQL(CREATE_ORDER_MASTER_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored order header; this runs only when
		// DATABASE_VERSION rises above the version on the device.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_MASTER);
		onCreate(db);
	}

	// ------------ Add Data TO Database ---------------------//
	public void Add_Orderwise_Data(int order_number, String retailer_id, String qty,
			String price, String input_date, String order_type, String order_time,
			String order_status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.e("ID", "Master_Order" + order_number);
		// order_number is not declared unique, so inserting the same number twice leaves two
		// headers that the reads and deletes below both match.
		values.put(KEY_ORDER_NUMBER, order_number);
		values.put(KEY_RETAILER_ID, retailer_id);
		values.put(KEY_TOTAL_QUANTITY, qty);
		values.put(KEY_TOTAL_PRICE, price);
		values.put(KEY_ORDER_DATE, input_date);
		values.put(KEY_ORDER_TYPE, order_type);
		values.put(KEY_ORDER_TIME, order_time);
		values.put(KEY_ORDER_STATUS, order_status);
		db.insert(TABLE_ORDER_MASTER, null, values);
		db.close();
	}

	/**
	 * Columns are read by position, so this depends on the column order in onCreate (0
	 * order_number, 1 retailer_id, 2 qty, 3 price, 4 order_date, 6 order_time). Reordering columns
	 * there changes which value lands in each field. Status alone is looked up by name.
	 */
	public ArrayList<Order_NumberWise_Object> Get_All_Item() {
		try {
			orderItemList.clear();
			String selectQuery = "SELECT * FROM " + TABLE_ORDER_MASTER;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					Order_NumberWise_Object obj = new Order_NumberWise_Object();
					obj.set_OrderId(cursor.getInt(0));
					obj.setReatiler_Name(cursor.getString(1));
					obj.setQTY(cursor.getString(2));
					obj.setSubTotal(cursor.getString(3));
					obj.set_Order_date(cursor.getString(4));
					obj.set_order_time(cursor.getString(6));
					obj.set_status(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_STATUS)));
					orderItemList.add(obj);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return orderItemList;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return orderItemList;
	}

	public ArrayList<Order_NumberWise_Object> Get_GroupBy_Data(String date, String order_type) {
		try {
			orderItemList.clear();
			// One row per retailer_id among orders on the given date and type; retailer_id,
			// order_date and order_time are bare columns, so SQLite takes them from one row of the
			// group, and the time need not be the earliest or latest. For example, three orders
			// from retailer R1 that day give one row whose count is 3.
			String selectQuery = " SELECT  " + KEY_RETAILER_ID + "," + KEY_ORDER_DATE + ","
					+ KEY_ORDER_TIME + ", COUNT (" + KEY_RETAILER_ID + ")" + " FROM "
					+ TABLE_ORDER_MASTER + " WHERE " + KEY_ORDER_DATE + " = ? and "
					+ KEY_ORDER_TYPE + " = ? GROUP BY " + KEY_RETAILER_ID;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(date), String.valueOf(order_type) });

			if (cursor.moveToFirst()) {
				do {
					Order_NumberWise_Object obj = new Order_NumberWise_Object();
					// Positions follow the SELECT list, not the table: 0 retailer_id, 1 date, 2
					// time, 3 the count, which is read as text.
					obj.setReatiler_Name(cursor.getString(0));
					obj.set_Order_date(cursor.getString(1));
					obj.set_order_time(cursor.getString(2));
					obj.set_Total_Order(cursor.getString(3));
					orderItemList.add(obj);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return orderItemList;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return orderItemList;
	}

	public ArrayList<Order_NumberWise_Object> Get_OrderNumber(String retailer_id,
			String order_type, String date) {
		try {
			orderItemList.clear();
			// Matches on date, type and retailer together, giving one entry per order; columns are
			// read by name, so their order in this SELECT can change without affecting the reads.
			String selectQuery = " SELECT " + KEY_ORDER_NUMBER + "," + KEY_TOTAL_QUANTITY + ","
					+ KEY_TOTAL_PRICE + "," + KEY_ORDER_STATUS + " FROM " + TABLE_ORDER_MASTER
					+ " WHERE " + KEY_ORDER_DATE + " = ? and " + KEY_ORDER_TYPE
					+ " = ? and " + KEY_RETAILER_ID + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(date),
					String.valueOf(order_type), String.valueOf(retailer_id) });

			if (cursor.moveToFirst()) {
				do {
					Order_NumberWise_Object obj = new Order_NumberWise_Object();
					obj.set_OrderId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ORDER_NUMBER)));
					obj.setQTY(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOTAL_QUANTITY)));
					obj.setSubTotal(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
					obj.set_status(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_STATUS)));
					orderItemList.add(obj);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return orderItemList;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return orderItemList;
	}

	public ArrayList<Order_NumberWise_Object> Get_OrderNumber_syndata(String date, String order_type) {
		try {
			orderItemList.clear();
			// Covers every retailer for the date and type, one row per order, and reads only
			// retailer, order number and price, so qty and status are not set on these objects.
			String selectQuery = " SELECT  " + KEY_RETAILER_ID + "," + KEY_ORDER_NUMBER + ","							
							+ KEY_TOTAL_PRICE + " FROM " + TABLE_ORDER_MASTER + " WHERE "
					+ KEY_ORDER_DATE + " = ? and " + KEY_ORDER_TYPE + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(date), String.valueOf(order_type) });

			if (cursor.moveToFirst()) {
				do {
					Order_NumberWise_Object obj = new Order_NumberWise_Object();
					obj.setReatiler_Name(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					obj.set_OrderId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ORDER_NUMBER)));
					obj.setSubTotal(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_TOTAL_PRICE)));
					orderItemList.add(obj);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return orderItemList;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return orderItemList;
	}

	public ArrayList<Order_NumberWise_Object> Get_RetailerWise(String retailer_id) {
		// A fresh local list per call, so results from this method are not cleared by later reads,
		// unlike those built in orderItemList.
		ArrayList<Order_NumberWise_Object> array_list = new ArrayList<Order_NumberWise_Object>();

		try {
			array_list.clear();

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query(TABLE_ORDER_MASTER, new String[] { KEY_ORDER_NUMBER,
					KEY_TOTAL_QUANTITY, KEY_TOTAL_PRICE }, KEY_RETAILER_ID + "=?",
					new String[] { retailer_id }, null, null, null, null);

			if (cursor.moveToFirst()) {
				do {
					Order_NumberWise_Object obj = new Order_NumberWise_Object();
					// Indexes 0 to 2 follow the projection array passed to query: order_number,
					// qty, price.
					obj.set_OrderId(cursor.getInt(0));
					obj.setQTY(cursor.getString(1));
					obj.setSubTotal(cursor.getString(2));

					array_list.add(obj);

				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return array_list;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return array_list;
	}

	// --------------- Get Max --------------//
	public int getMax(String order_type) {
		int max = 0;
		try {

			// Rows with order numbers 3, 7 and 12 give 12; with no rows of the type, MAX still
			// returns one row holding NULL, so moveToFirst succeeds and the result comes from
			// reading that NULL.
			String maxQuery = "SELECT MAX (" + KEY_ORDER_NUMBER + ")" + " FROM "
					+ TABLE_ORDER_MASTER + " WHERE " + KEY_ORDER_TYPE + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(maxQuery, new String[] { String.valueOf(order_type) });
			cursor.moveToFirst();
			max = cursor.getInt(0);
			cursor.close();
			db.close();
		} catch (Exception e) {
			// on any failure the maximum falls back to 0
		}
		return max;
	}

	public int Delete_OrderNumberWise(String order_number) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// The text order number is compared against the INT column after SQLite converts
			// numeric text, so "12" deletes the header stored as 12; a return of 1 means no
			// exception, not that a row was found.
			db.delete(TABLE_ORDER_MASTER, KEY_ORDER_NUMBER + "=?",
					new String[] { String.valueOf(order_number) });
			db.close();
			return 1;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return 0;
	}

	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row while keeping the table itself.
		db.delete(TABLE_ORDER_MASTER, null, null);
		db.close();
	}

}
