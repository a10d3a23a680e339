/*
 * Stores order line items in a local SQLite database, one row per item, each tagged with the order
 * ID it belongs to. Items are written one at a time through addOrderItemDetails, and every read or
 * delete selects rows by that order ID, so the ID given on insert is the only link between an
 * order and its lines. The two read methods fill and return the same orderItemList field after
 * clearing it, so a list returned by one read is emptied and refilled by the next read on the same
 * handler.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Order_ItemObject;

import java.util.ArrayList;

public class DBHandler_OrderItemDetails extends SQLiteOpenHelper {

	public static final String TABLE_ORDER_ITEMS_DETAILS = "items_details";
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_ITEM_ID = "item_id";
	private static final String KEY_ITEM_NAME = "item_name";
	private static final String KEY_QTY = "qty";
	private static final String KEY_UNITPRICE = "unit_price";
	private static final String KEY_PLATE_ID = "plate_id";
	private static final String KEY_TYPE = "type";
	private static final String KEY_SUB_TOTAL = "subtotal";

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "final_order_items_details";
	private ArrayList<Order_ItemObject> orderItemList = new ArrayList<Order_ItemObject>();

	public DBHandler_OrderItemDetails(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// order_id has INT affinity, so a numeric text ID such as "12" passed on insert is stored
		// as the integer 12, and the text "12" bound in later WHERE clauses is converted to match
		// it; qty and type are INT too, while prices and subtotal keep the text given.
		String CREATE_ITEMS_DETAILS_TABLE = "CREATE TABLE " + TABLE_ORDER_ITEMS_DETAILS + "("
				+ KEY_ORDER_ID + " INT ," + KEY_ITEM_ID + " TEXT," + KEY_ITEM_NAME
				+ " TEXT," + KEY_QTY + " INT," + KEY_UNITPRICE + " Text," + KEY_PLATE_ID
				+ " Text," + KEY_TYPE + " INT," + KEY_SUB_TOTAL + " TEXT" + " );";
		db.execSQL(CREATE_ITEMS_DETAILS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when DATABASE_VERSION is raised above the version stored on the device; it
		// drops the table with every stored line item and builds it again empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_ITEMS_DETAILS);
		onCreate(db);
	}

	public boolean checkForExists(String id) {
		boolean flag = false;
		SQLiteDatabase db = this.getWritableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_ORDER_ITEMS_DETAILS + " where " + KEY_ORDER_ID
				+ " = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		// True as soon as one row carries the ID; neither the row count nor the row contents are
		// checked.
		if (cursor.moveToFirst())
			flag = true;
		return flag;
	}

	// --=============== Add Data TO Database
	// =================================//
	public void addOrderItemDetails(Order_ItemObject obj, String orderID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.e("ID", "Final_Order" + orderID);
		// The order ID is stored as passed and nothing checks for the same item under this order
		// already, so two calls add two rows.
		values.put(KEY_ORDER_ID, orderID);
		values.put(KEY_ITEM_ID, obj.getProductId());
		values.put(KEY_ITEM_NAME, obj.getName());
		values.put(KEY_QTY, obj.getQTY());
		values.put(KEY_UNITPRICE, obj.getUnitPrice());
		values.put(KEY_PLATE_ID, obj.getPlateId());
		values.put(KEY_TYPE, obj.getType());
		values.put(KEY_SUB_TOTAL, obj.getSubTotal());
		db.insert(TABLE_ORDER_ITEMS_DETAILS, null, values);
		db.close();
	}

	// ---------------------------------------------------------
	// -------------------- Get Sync ---------------------------
	// ---------------------------------------------------------
	public ArrayList<Order_ItemObject> get_SynData(String order_number) {
		try {
			orderItemList.clear();
			String selectQuery = "SELECT * FROM " + TABLE_ORDER_ITEMS_DETAILS + " where "
					+ KEY_ORDER_ID + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(order_number) });

			if (cursor.moveToFirst()) {
				do {
					// Name and unit price are not read in this method, so those fields keep
					// whatever a new Order_ItemObject starts with.
					Order_ItemObject obj = new Order_ItemObject();
					obj.setProductId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ITEM_ID)));
					// qty is read as an int and turned back into text, so a stored 5 comes back as
					// "5".
					obj.setQTY(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_QTY))));
					obj.setSubTotal(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_SUB_TOTAL)));
					obj.setPlateId(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_PLATE_ID)));
					obj.setType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
					orderItemList.add(obj);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return orderItemList;
		} catch (Exception e) {
			Log.d("Testing", "No data Add" + e);
			// Unlike Get_Data_Order_ID_Wise, a failure here returns null rather than the list, so
			// callers have to handle null.
			return null;
		}
	}

	// ---------------------------------------------------------
	// ------------------- Get Order Wise --------------------
	// ---------------------------------------------------------
	public ArrayList<Order_ItemObject> Get_Data_Order_ID_Wise(String Order_number, String call_Flag) {
		try {
			orderItemList.clear();
			String selectQuery = "SELECT * FROM " + TABLE_ORDER_ITEMS_DETAILS + " where "
					+ KEY_ORDER_ID + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Order_number) });

			if (cursor.moveToFirst()) {
				do {
					Order_ItemObject obj = new Order_ItemObject();
					obj.setProductId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ITEM_ID)));
					obj.setQTY(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_QTY))));
					// This read also fills name and unit price, which get_SynData leaves out.
					obj.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ITEM_NAME)));
					obj.setUnitPrice(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_UNITPRICE)));
					obj.setSubTotal(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_SUB_TOTAL)));
					obj.setPlateId(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_PLATE_ID)));
					obj.setType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
					orderItemList.add(obj);

				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
			return orderItemList;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		// On failure the shared list comes back holding whatever rows were added before the error,
		// possibly none.
		return orderItemList;
	}

	public int Delete_OrderNumberWise(String order_number) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_ORDER_ITEMS_DETAILS, KEY_ORDER_ID + "=?",
					new String[] { String.valueOf(order_number) });
			db.close();
			// 1 means the delete ran without throwing, even when no row had that order ID; 0 means
			// an exception was caught and logged.
			return 1;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return 0;
	}

}
