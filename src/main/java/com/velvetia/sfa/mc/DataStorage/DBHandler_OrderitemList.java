/*
 * Holds order item rows in a SQLite table, each row carrying a product, its quantity and prices, a
 * status, an insert date, and the retailer and distributor it was added for. Rows go in through
 * Add_Order_Item from a Product or Add_REOrder_Item from loose values. checkForExists and
 * Get_All_Item scope their reads by the login type held in StorageManager, using the stored
 * retailer ID for a "dsr" login and the distributor ID otherwise. updateQty rewrites quantity and
 * subtotal for one product of a retailer, and the delete methods remove rows by product ID or all
 * at once.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Order_ItemObject;
import com.velvetia.sfa.mc.Model.Product;

import java.util.ArrayList;

public class DBHandler_OrderitemList extends SQLiteOpenHelper {

	public static final String TABLE_ORDER_HISTORY = "orderhistory";

	private static final String KEY_ORDER_ITEM_ID = "pid";
	private static final String KEY_ORDER_RETAILER_ID = "retailer_id";
	private static final String KEY_DISTRIBUTOR_ID = "distributor_id";
	private static final String KEY_ORDER_ITEM_NAME = "p_name";
	private static final String KEY_ORDER_ITEM_QTY = "p_qty";
	private static final String KEY_PLATE_ID = "plate_id";
	private static final String KEY_ORDER_ITEM_SUB_TOTAL = "p_sub_total";
	private static final String KEY_ORDER_ITEM_INSERT_DATE = "p_insert_date";
	private static final String KEY_ORDER_ITEM_UNIT_PRICE = "p_unit_price";
	private static final String KEY_TYPE = "type";
	private static final String KEY_STATUS = "status";

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "order_item";

	/**
	 * Kept so each query can read the login type and the retailer or distributor ID from
	 * StorageManager when it runs, so results follow whichever values are stored at that moment.
	 */
	private Context context;
	private ArrayList<Order_ItemObject> orderItemList = new ArrayList<Order_ItemObject>();

	public DBHandler_OrderitemList(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every read in this class looks columns up by name, so the column order here does not
		// affect the readers; only type is INT, and the rest keep text as given.
		String CREATE_ORDER_HISTORY_TABLE = "CREATE TABLE " + TABLE_ORDER_HISTORY + "("
				+ KEY_ORDER_ITEM_ID + " TEXT," + KEY_ORDER_RETAILER_ID + " TEXT,"
				+ KEY_DISTRIBUTOR_ID + " TEXT," + KEY_ORDER_ITEM_NAME + " TEXT,"
				+ KEY_ORDER_ITEM_QTY + " TEXT," + KEY_PLATE_ID + " TEXT," + KEY_ORDER_ITEM_SUB_TOTAL
				+ " TEXT," + KEY_ORDER_ITEM_INSERT_DATE + " TEXT," + KEY_STATUS + " TEXT,"
				+ KEY_TYPE + " INT," + KEY_ORDER_ITEM_UNIT_PRICE + " TEXT" + " );";
		db.execSQL(CREATE_ORDER_HISTORY_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void Add_REOrder_Item(String productId, String name, String quantity, String subTotal,
			String unit_price, String plateid, int type, String insertDate, String retailerId,
			String distributorId, String status) throws Exception {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Nothing here checks for an existing row for the product, so two calls add two rows;
		// checkForExists reports whether one is already there.
		values.put(KEY_ORDER_ITEM_ID, productId);
		values.put(KEY_ORDER_RETAILER_ID, retailerId);
		values.put(KEY_DISTRIBUTOR_ID, distributorId);
		values.put(KEY_ORDER_ITEM_NAME, name);
		values.put(KEY_ORDER_ITEM_QTY, quantity);
		values.put(KEY_ORDER_ITEM_SUB_TOTAL, subTotal);
		values.put(KEY_ORDER_ITEM_INSERT_DATE, insertDate);
		values.put(KEY_ORDER_ITEM_UNIT_PRICE, unit_price);
		values.put(KEY_PLATE_ID, plateid);
		values.put(KEY_STATUS, status);
		values.put(KEY_TYPE, type);

		db.insert(TABLE_ORDER_HISTORY, null, values);
		db.close();

		Log.e("Inserte", "--after--=-===-=-=-=-=-=-=-=-=--");
	}

	public void Add_Order_Item(Product product, String insertDate, String retailerId,
			String distributorId, String status) throws Exception {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Product, name, quantity, prices, plate and type come from the Product getters; status,
		// insert date and both owner IDs come from the arguments.
		values.put(KEY_ORDER_ITEM_ID, product.getId());
		values.put(KEY_ORDER_RETAILER_ID, retailerId);
		values.put(KEY_DISTRIBUTOR_ID, distributorId);
		values.put(KEY_ORDER_ITEM_NAME, product.getName());
		values.put(KEY_ORDER_ITEM_QTY, product.getQuantity());
		values.put(KEY_ORDER_ITEM_SUB_TOTAL, product.getSubTotal());
		values.put(KEY_ORDER_ITEM_INSERT_DATE, insertDate);
		values.put(KEY_ORDER_ITEM_UNIT_PRICE, product.getUnitPrice());
		values.put(KEY_PLATE_ID, product.getPlateId());
		values.put(KEY_STATUS, status);
		values.put(KEY_TYPE, product.getType());

		Log.e("Inserte", "----=-===-=-=-=-=-=-=-=-=--" + product.toString());
		db.insert(TABLE_ORDER_HISTORY, null, values);
		db.close();

		Log.e("Inserte", "--after--=-===-=-=-=-=-=-=-=-=--");
	}

	public boolean checkForExists(String productId) {

		SQLiteDatabase db = this.getWritableDatabase();

		String selectQuery;
		String[] selectionArgs;
		// equalsIgnoreCase sends both "DSR" and "dsr" to the retailer branch; any other login type
		// filters by distributor instead.
		if (StorageManager.getLoginType(context).equalsIgnoreCase("dsr")) {
			selectQuery = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_ITEM_ID
					+ " = ? and " + KEY_ORDER_RETAILER_ID + " = ? ;";
			selectionArgs = new String[] { String.valueOf(productId),
					String.valueOf(StorageManager.getRetailerID(context)) };
		} else {
			selectQuery = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where " + KEY_ORDER_ITEM_ID
					+ " = ? and " + KEY_DISTRIBUTOR_ID + " = ? ;";
			selectionArgs = new String[] { String.valueOf(productId),
					String.valueOf(StorageManager.getDistributorID(context)) };
		}

		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

		// True when at least one row holds the product under the current retailer or distributor,
		// as chosen above.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	public ArrayList<Order_ItemObject> Get_All_Item() {
		try {
			orderItemList.clear();

			String selectQuery;
			String[] selectionArgs;

			if (StorageManager.getLoginType(context).equalsIgnoreCase("dsr")) {
				selectQuery = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where "
						+ KEY_ORDER_RETAILER_ID + " = ? ;";
				selectionArgs = new String[] { String.valueOf(StorageManager.getRetailerID(context)) };
			} else {
				selectQuery = "SELECT * FROM " + TABLE_ORDER_HISTORY + " where "
						+ KEY_DISTRIBUTOR_ID + " = ? ;";
				selectionArgs = new String[] { String.valueOf(StorageManager.getDistributorID(context)) };
			}

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

			// distributor_id and status are stored in each row but not copied into the objects
			// built here.
			if (cursor.moveToFirst()) {
				do {
					Order_ItemObject obj = new Order_ItemObject();
					obj.setProductId(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_ITEM_ID)));
					obj.setReatiler_ID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_RETAILER_ID)));
					obj.setName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_ITEM_NAME)));
					obj.setQTY(cursor
							.getString(cursor.getColumnIndexOrThrow(KEY_ORDER_ITEM_QTY)));
					obj.setSubTotal(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_ITEM_SUB_TOTAL)));
					obj.set_Order_date(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_ITEM_INSERT_DATE)));
					obj.setUnitPrice(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_ORDER_ITEM_UNIT_PRICE)));
					obj.setType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
					obj.setPlateId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLATE_ID)));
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

	public int Delete_row(String productId) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Deletes by product ID alone, across every retailer and distributor, unlike the
			// scoped reads; 1 means no exception, even when no row matched.
			db.delete(TABLE_ORDER_HISTORY, KEY_ORDER_ITEM_ID + "=?",
					new String[] { String.valueOf(productId) });
			db.close();
			return 1;
		} catch (Exception e) {
			Log.v("all_contact", "" + e);
		}
		return 0;
	}

	public void deleteOrderItem(String productId) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// The ID is passed unchanged, whereas Delete_row wraps it in String.valueOf; errors
			// are only logged and the caller gets no result.
			String[] whereArgs = new String[] { productId };
			db.delete(TABLE_ORDER_HISTORY, KEY_ORDER_ITEM_ID + "=?", whereArgs);
			db.close();
		} catch (Exception e) {
			Log.e("Exception", "Not able to delete Order List Item" + e);
		}
	}

	public int getCount() {
		int count = 0;
		try {

			// Always scoped by the stored retailer ID whatever the login type, so under a
			// non-"dsr" login it can differ from the size of Get_All_Item's list. It loads the
			// matching rows and counts the cursor: four rows for the retailer give 4.
			String countQuery = "SELECT * FROM " + TABLE_ORDER_HISTORY + " WHERE "
					+ KEY_ORDER_RETAILER_ID + " = ? ;";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(countQuery,
					new String[] { String.valueOf(StorageManager.getRetailerID(context)) });
			count = cursor.getCount();
			cursor.close();
			db.close();
		} catch (Exception e) {
			// on any failure the count falls back to 0
		}
		return count;

	}

	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_ORDER_HISTORY, null, null);
		db.close();
	}

	public void updateQty(Order_ItemObject orderItem, String retailerID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_ORDER_ITEM_QTY, orderItem.getQTY());
			values.put(KEY_ORDER_ITEM_SUB_TOTAL, orderItem.getSubTotal());

			String selectQuery = null;

			Log.e("updateQty", "----=-===-=-=-=-=-=-=-=-=--");

			// Changes qty and subtotal on every row matching both the given retailer ID and the
			// product ID, so duplicate rows for that pair all take the new values; the distributor
			// is not checked, and the retailer comes from the argument rather than from
			// StorageManager.
			selectQuery = "UPDATE " + TABLE_ORDER_HISTORY + " SET " + KEY_ORDER_ITEM_QTY + " = ?, "
					+ KEY_ORDER_ITEM_SUB_TOTAL + " = ? WHERE " + KEY_ORDER_RETAILER_ID + " = ? AND "
					+ KEY_ORDER_ITEM_ID + " = ? ";

			Log.e(" Query ", " ----- " + selectQuery);
			// All four values are bound as strings through String.valueOf; a failure is logged and
			// the method returns normally.
			db.execSQL(selectQuery, new Object[] { String.valueOf(orderItem.getQTY()),
					String.valueOf(orderItem.getSubTotal()), String.valueOf(retailerID),
					String.valueOf(orderItem.getProductId()) });
			db.close();

			Log.e("updateQty", "--after--=-===-=-=-=-=-=-=-=-=--");

		} catch (Exception e) {
			Log.e("Exception on Update", "" + e);
		}
	}
}
