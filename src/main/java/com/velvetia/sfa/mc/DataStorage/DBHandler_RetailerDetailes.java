/*
 * Keeps a local SQLite database of three tables: the master list of assigned retailers, retailers
 * registered on the device, and notes about retailers. SQLiteOpenHelper creates all three in
 * onCreate the first time a database is requested. After that, each public method opens the
 * database, runs one insert, update, delete or query, and maps the rows into RetailerObject,
 * NewRetailer or Note. It then closes the connection before returning. The master-list readers
 * also fill each retailer's outstanding value through getRetailerOutstanding, which hands the
 * stored Context to DBHandler_Outstanding. Column-name constants are shared between tables, so one
 * name such as _retailerId has a different type and role in each table.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.Model.Note;
import com.velvetia.sfa.mc.Model.RetailerObject;

import java.util.ArrayList;

/**
 * Opening and closing happen inside each call, so an instance keeps no connection open between
 * calls. Each later call reopens the database through getWritableDatabase, which is used for reads
 * as well as writes.
 */
public class DBHandler_RetailerDetailes extends SQLiteOpenHelper {

	/**
	 * Kept for two uses: building DBHandler_Outstanding in getRetailerOutstanding, and the
	 * StorageManager lookups in the note readers. It is the same Context passed to
	 * SQLiteOpenHelper in the constructor.
	 */
	Context context;
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "Retailer_work";

	// Retailer master table name
	public static final String TABLE_RETAILER_MASTER = "retailer_master";

	/**
	 * Retailer name column in both retailer tables. Every master-list reader that sorts does so on
	 * this column, with NOCASE in some queries and plain binary order in others.
	 */
	private static final String KEY_RETAILER_NAME = "_retailerName";
	/**
	 * _retailerId has a different role in each table. In retailer_master it is the TEXT primary
	 * key. In new_retailer it is an INTEGER AUTOINCREMENT key. In note it is a plain TEXT column
	 * linking a note to a retailer.
	 */
	private static final String KEY_RETAILER_ID = "_retailerId";
	private static final String KEY_RETAILER_ADDRESS = "_retailerAdd";
	/**
	 * The phone number exists only in retailer_master. new_retailer keeps the number under mobile
	 * instead, and getNewRetailerFromIds copies that mobile value into the phone field of
	 * RetailerObject.
	 */
	private static final String KEY_RETAILER_PH_NUMBER = "_retailerPhno";
	private static final String KEY_RETAILER_EMAIL = "_retailerEmail";
	/**
	 * Stored as TEXT and written only by updateAmount. getRetailerFromIds is the only reader here
	 * that copies it into the result.
	 */
	private static final String KEY_RETAILER_AMOUNT = "amount";
	private static final String KEY_RETAILER_LOCALITY = "locality";
	/**
	 * The locality id drives getLocality, getRetailerAreawise and getRetailerFromLocalityIds. A
	 * master row inserted without it never appears in getLocality.
	 */
	private static final String KEY_RETAILER_LOCALITY_ID = "_localityID";
	/**
	 * city is written only by InsertRetailerObjctDetails, and no reader in this class reads it
	 * back.
	 */
	private static final String KEY_RETAILER_CITY = "_city";
	/**
	 * Declared INT and holds 1 or 0 after setIsVisited. A row that was never passed to
	 * setIsVisited keeps NULL, which getInt returns as 0, so the readers report it as not visited.
	 */
	private static final String KEY_RETAILER_IS_VISITED = "is_visited";
	/**
	 * Coordinates are stored as TEXT in both retailer tables, so readers get back exactly the
	 * string that was written, with no numeric parsing.
	 */
	private static final String KEY_RETAILER_LAT = "_retailerLatitude";
	private static final String KEY_RETAILER_LONG = "_retailerLongitude";

	// New Retailer Table------------
	public static final String TABLE_NEW_RETAILER = "new_retailer";

	/**
	 * dsr_id exists only in the note table. getNotesForRetailers pairs it with the retailer id to
	 * filter notes.
	 */
	private static final String KEY_DSR_ID = "dsr_id";

	/**
	 * A free TEXT status in new_retailer. getAllNewRetailerDaycloseData and
	 * Update_row_RetailerIDWise match or set it as an exact string.
	 */
	private static final String KEY_RETAILER_STATUS = "status";
	// Date---------
	private static final String KEY_NOTE_DATE = "note_date";
	/**
	 * Note date and time are plain TEXT. No method here sorts or compares notes by them.
	 */
	private static final String KEY_NOTE_TIME = "note_time";

	// Table Note-----
	public static final String TABLE_NOTE = "note";

	/**
	 * Autoincrementing key of the note table. UpdateNote, DeleteNote and getNotesForNoteId all
	 * find a note by this value.
	 */
	private static final String KEY_NOTE_ID = "note_id";
	/**
	 * Title and description are the only user text of a note. UpdateNote rewrites both together
	 * with the date and time.
	 */
	private static final String KEY_NOTE_TITLE = "note_title";
	private static final String KEY_NOTE_DSC = "note_dsc";

	/**
	 * The columns from here on belong to new_retailer only, apart from state, which
	 * retailer_master also has.
	 */
	private static final String KEY_RETAILER_MIDDLE_NAME = "middle_name";
	private static final String KEY_RETAILER_LAST_NAME = "last_name";
	private static final String KEY_RETAILER_DOB = "dob";
	private static final String KEY_RETAILER_SHOP_NAME = "shop_name";
	private static final String KEY_RETAILER_SHOP_SIZE = "shop_size";
	/**
	 * state is shared by both retailer tables. It is written by InsertRetailerObjctDetails and
	 * insertNewRetailer, and read only by getAllNewRetailerDaycloseData.
	 */
	private static final String KEY_RETAILER_STATE = "state";
	private static final String KEY_RETAILER_STREET = "street";
	private static final String KEY_RETAILER_TESHSIL = "tehsil_name";
	private static final String KEY_RETAILER_TALUKA = "taluka";
	private static final String KEY_RETAILER_TOWN = "town";
	private static final String KEY_RETAILER_DISTRICT = "district";
	private static final String KEY_RETAILER_PINCODE = "pincode";
	private static final String KEY_RETAILER_MOBILE = "mobile";
	private static final String KEY_RETAILER_TOTAL_SALE = "total_sale";
	private static final String KEY_RETAILER_MECHANIC_NAME_1 = "mechanic_name_1";
	private static final String KEY_RETAILER_MECHANIC_NAME_2 = "mechanic_name_2";

	/**
	 * The image, signature and identity columns hold whatever strings the NewRetailer getters
	 * return. This class stores and returns them unchanged and never opens what they refer to.
	 */
	private static final String KEY_RETAILER_SHOP_IMG_URI = "shop_photo_url";
	private static final String KEY_RETAILER_IMG_URI = "retailer_image_url";
	/**
	 * Day on which a new retailer was added, stored as text. The history and day-close queries
	 * match it with =, so the caller's string must be formatted exactly as it was at insert time.
	 */
	private static final String KEY_NEWRETAILER_ADDED_DATE = "new_retailer_date";

	private static final String KEY_RETAILER_SIGN_URI = "signature_image_url";
	private static final String KEY_RETAILER_BILLING_CODE = "billing_code";
	private static final String KEY_RETAILER_SHOP_NUMBER = "shop_number";
	private static final String KEY_RETAILER_ID_PROOF_NUMBER = "identification_no";
	private static final String KEY_RETAILER_COUNTER_SALE = "counter_sale";
	private static final String KEY_RETAILER_MECHANIC_NUMBER_1 = "mechanic_number_1";
	private static final String KEY_RETAILER_MECHANIC_NUMBER_2 = "mechanic_number_2";
	private static final String KEY_RETAILER_IDENTITY_URI = "identity_url";
	private static final String KEY_RETAILER_NEAR_DEALER_NAME = "near_dealer_name";

	/**
	 * Passes name and version to SQLiteOpenHelper, which does not create or open the file until
	 * getWritableDatabase is first called. The constructor itself does no disk work.
	 */
	public DBHandler_RetailerDetailes(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Runs once, when no database file exists yet, and creates all three tables in that single
	 * call. A table or column added here later reaches only devices whose database is created
	 * after the change.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// retailer_master is keyed by the externally supplied string id. Inserting a second row
		// with an id already present fails, so there is never a duplicate row.
		String CREATE_RETAILER_MASTER_TABLE = "CREATE TABLE "
				+ TABLE_RETAILER_MASTER + "(" + KEY_RETAILER_ID
				+ " TEXT PRIMARY KEY ," + KEY_RETAILER_NAME + " TEXT,"
				+ KEY_RETAILER_ADDRESS + " TEXT," + KEY_RETAILER_PH_NUMBER
				+ " TEXT, " + KEY_RETAILER_EMAIL + " TEXT,"
				+ KEY_RETAILER_AMOUNT + " TEXT," + KEY_RETAILER_LOCALITY
				+ " TEXT," + KEY_RETAILER_LOCALITY_ID + " TEXT,"
				+ KEY_RETAILER_CITY + " TEXT," + KEY_RETAILER_IS_VISITED
				+ " INT," + KEY_RETAILER_STATE + " TEXT,"
				+ KEY_RETAILER_LAT + " TEXT," + KEY_RETAILER_LONG  + " TEXT );";
		// If any CREATE statement throws, onCreate fails, the helper does not record the version,
		// and onCreate runs again on the next open.
		db.execSQL(CREATE_RETAILER_MASTER_TABLE);

		// For New ---Retailer

		String CREATE_NEW_RETAILER_TABLE = "CREATE TABLE "
				+ TABLE_NEW_RETAILER + "(" + KEY_RETAILER_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_RETAILER_NAME
				+ " TEXT," + KEY_RETAILER_ADDRESS + " TEXT,"
				+ KEY_RETAILER_SHOP_NAME + " TEXT," + KEY_RETAILER_SHOP_NUMBER
				+ " TEXT," + KEY_RETAILER_MIDDLE_NAME + " TEXT,"
				+ KEY_RETAILER_LAST_NAME + " TEXT," + KEY_RETAILER_EMAIL
				+ " TEXT," + KEY_RETAILER_BILLING_CODE + " TEXT,"
				+ KEY_RETAILER_DOB + " TEXT," + KEY_RETAILER_SHOP_SIZE
				+ " TEXT," + KEY_RETAILER_STATE + " TEXT,"
				+ KEY_RETAILER_STREET + " TEXT," + KEY_RETAILER_LOCALITY
				+ " TEXT," + KEY_RETAILER_TALUKA + " TEXT,"
				+ KEY_RETAILER_TESHSIL + " TEXT," + KEY_RETAILER_TOWN
				+ " TEXT," + KEY_RETAILER_DISTRICT + " TEXT,"
				+ KEY_RETAILER_PINCODE + " TEXT,"
				+ KEY_RETAILER_NEAR_DEALER_NAME + " TEXT," + KEY_RETAILER_MOBILE
				+ " TEXT," + KEY_RETAILER_ID_PROOF_NUMBER + " TEXT,"
				+ KEY_RETAILER_TOTAL_SALE + " TEXT,"
				+ KEY_RETAILER_COUNTER_SALE + " TEXT,"
				+ KEY_RETAILER_MECHANIC_NAME_1 + " TEXT,"
				+ KEY_RETAILER_MECHANIC_NAME_2 + " TEXT,"
				+ KEY_RETAILER_MECHANIC_NUMBER_1 + " TEXT,"
				+ KEY_RETAILER_MECHANIC_NUMBER_2 + " TEXT,"
				+ KEY_RETAILER_IMG_URI + " TEXT,"
				+ KEY_RETAILER_SHOP_IMG_URI + " TEXT,"
				+ KEY_RETAILER_IDENTITY_URI + " TEXT,"
				+ KEY_RETAILER_SIGN_URI + " TEXT," + KEY_RETAILER_STATUS
				+ " TEXT," + KEY_RETAILER_LAT + " TEXT,"
				+ KEY_RETAILER_LONG + " TEXT,"
				+ KEY_NEWRETAILER_ADDED_DATE + " TEXT );";
		// In new_retailer, _retailerId is an INTEGER AUTOINCREMENT key, so insertNewRetailer never
		// supplies one. Ids that have been used are not handed out again, even after rows are
		// removed.
		db.execSQL(CREATE_NEW_RETAILER_TABLE);

		// For Note Create Table---------

		String CREATE_NOTE_TABLE = "CREATE TABLE " + TABLE_NOTE + "("
				+ KEY_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ KEY_RETAILER_ID + " TEXT," + KEY_DSR_ID + " TEXT,"
				+ KEY_NOTE_TITLE + " TEXT, " + KEY_NOTE_DSC + " TEXT,"
				+ KEY_NOTE_DATE + " TEXT," + KEY_NOTE_TIME + " TEXT );";
		// The note table has its own integer key. Its _retailerId is TEXT with no link enforced to
		// either retailer table, so clearing retailer_master leaves all notes in place.
		db.execSQL(CREATE_NOTE_TABLE);

	}

	/**
	 * Called only when DATABASE_VERSION is raised above the version recorded on the device. The
	 * body leaves every table as it is, so a column added to onCreate is missing on databases
	 * created before that change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Writes nine master columns from separate strings; city, state, amount and is_visited stay
	 * NULL. db.insert reports a key conflict by returning -1 instead of throwing, and that value
	 * is ignored here. A repeated retailerId therefore keeps the earlier row unchanged.
	 */
	public void InsertRetailerDetails(String retailerId, String retailerName,
			String retailerAddress, String retailerPhnumber,
			String retailerEmail, String retailerlocality,
			String retailerLocalityID,  String retailerLat,
			String retailerLong ) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_RETAILER_ID, retailerId);
			values.put(KEY_RETAILER_NAME, retailerName);
			values.put(KEY_RETAILER_ADDRESS, retailerAddress);
			values.put(KEY_RETAILER_PH_NUMBER, retailerPhnumber);
			values.put(KEY_RETAILER_EMAIL, retailerEmail);
			values.put(KEY_RETAILER_LOCALITY, retailerlocality);
			values.put(KEY_RETAILER_LOCALITY_ID, retailerLocalityID);
			values.put(KEY_RETAILER_LAT, retailerLat);
			values.put(KEY_RETAILER_LONG, retailerLong);
			

			// Inserting Row
			db.insert(TABLE_RETAILER_MASTER, null, values);
			db.close(); // Closing database connection
		} catch (Exception e) {
			// Any exception, including one from opening the database, is printed and logged only.
			// The caller gets no sign that the row was not written.
			e.printStackTrace();
			Log.e("Error", "Insert DB" + e);
		}
		
	}
	
	/**
	 * Same insert as InsertRetailerDetails but read from a RetailerObject, and it also writes city
	 * and state. Amount and is_visited remain NULL, and a duplicate id is rejected the same way.
	 */
	public void InsertRetailerObjctDetails(RetailerObject retailerObject) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_RETAILER_ID, retailerObject.getRetailerID());
			values.put(KEY_RETAILER_NAME, retailerObject.getRetailerName());
			values.put(KEY_RETAILER_ADDRESS, retailerObject.getRetailerAddress());
			values.put(KEY_RETAILER_PH_NUMBER, retailerObject.getRetailerPhnumber());
			values.put(KEY_RETAILER_EMAIL, retailerObject.getRetailerEmail());
			values.put(KEY_RETAILER_LOCALITY, retailerObject.getRetailerLocality());
			values.put(KEY_RETAILER_CITY, retailerObject.getRetailerCity());
			values.put(KEY_RETAILER_STATE, retailerObject.getRetailerState());
			values.put(KEY_RETAILER_LOCALITY_ID, retailerObject.getRetailerLocalityID());
			values.put(KEY_RETAILER_LAT, retailerObject.getRetailerLatitude());
			values.put(KEY_RETAILER_LONG, retailerObject.getRetailerLongitude());
			
			// Inserting Row
			db.insert(TABLE_RETAILER_MASTER, null, values);
			db.close(); // Closing database connection
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "Insert DB" + e);
		}
		
		
	}

	/**
	 * Stores the flag as 1 or 0 in the INT column read by every master reader. It only updates an
	 * existing row: an id missing from retailer_master changes zero rows and raises no error.
	 */
	public void setIsVisited(boolean isVisited, String retailerID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			if (isVisited) {
				values.put(KEY_RETAILER_IS_VISITED, 1);
			} else {
				values.put(KEY_RETAILER_IS_VISITED, 0);
			}

			// Which row to update, based on the ID
			String where = KEY_RETAILER_ID + " = ?";
			// The id is bound as a parameter, so it is compared as text against the TEXT key
			// exactly as given.
			String[] param = new String[] { retailerID };

			db.update(TABLE_RETAILER_MASTER, values, where, param);

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log.e("Exception", "Exception---" + e);
		}
	}

	/**
	 * Replaces the amount text of one retailer, stored verbatim: "1500.50" comes back from
	 * getRetailerFromIds as the same string. An unknown id updates nothing.
	 */
	public void updateAmount(String retailerID, String amount) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_RETAILER_AMOUNT, amount);

			// Which row to update, based on the ID
			String where = KEY_RETAILER_ID + " = ?";
			String[] param = new String[] { retailerID };

			db.update(TABLE_RETAILER_MASTER, values, where, param);

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log.e("Exception", "Exception---" + e);
		}
	}

	// *********** SELECT Method *****************
	// Get All Retailer List
	public ArrayList<RetailerObject> Get_All_RetailerList() {
		// Reads every master row sorted by name ignoring case, so "apex" comes before "Bharat";
		// plain binary ordering would put "Bharat" first. Any exception makes the method return
		// null, so callers must handle null as well as an empty list.
		try {

			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db
					.rawQuery(
							"SELECT * FROM "
									+ TABLE_RETAILER_MASTER
									+ " ORDER BY _retailerName COLLATE NOCASE ASC ",
							null);
			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				// Each iteration builds a fresh RetailerObject, so no field carries over from the
				// previous row.
				do {
					RetailerObject retailer = new RetailerObject();
					retailer.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailer.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailer.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					retailer.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PH_NUMBER)));
					retailer.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailer.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));
					 retailer.setRetailerLatitude(cursor.getString(cursor
							 .getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					 retailer.setRetailerLongitude(cursor.getString(cursor
							 .getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					retailer.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));
					// A stored 1 becomes true. Both 0 and NULL become false, because getInt
					// returns 0 for NULL.
					retailer.setIsVisited((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IS_VISITED))) > 0);
					// get Outstanding
					retailer.setOutstanding(getRetailerOutstanding(retailer
							.getRetailerID()));
					// The retailer has already received its outstanding value from the lookup
					// above. That lookup runs once per row while this cursor is still open, so 200
					// retailers mean 200 DBHandler_Outstanding instances.
					getRetailerList.add(retailer);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.e("Exception", "Get_All_RetailerList == " + e);
			return null;
		}
	}

	/**
	 * At most one row can match because the id is the primary key, so the loop's last value is the
	 * only one. Returns "" when no row matches, and null only when the query throws.
	 */
	public String getRetailerNameFromID(String retailerId) {

		try {

			String name = "";
			String selectQuery = "SELECT _retailerName  FROM "
					+ TABLE_RETAILER_MASTER + " Where " + KEY_RETAILER_ID
					+ " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { retailerId });

			if (c.moveToFirst()) {
				do {

					name = c.getString(c
							.getColumnIndexOrThrow(KEY_RETAILER_NAME));
				} while (c.moveToNext());
			}

			c.close();
			db.close();
			return name;

		} catch (Exception e) {
			Log.v("all_contact", "" + e);
			return null;
		}

	}

	/**
	 * GROUP BY collapses all rows sharing a locality name into one entry. The id reported with it
	 * comes from one of those rows, as SQLite picks it. For example, ("Andheri","7"),
	 * ("Andheri","7") and ("Bandra","9") give two entries. Rows with a NULL locality id are
	 * dropped before grouping.
	 */
	public ArrayList<RetailerObject> getLocality() {
		try {

			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();

			String selectQuery = "SELECT " + KEY_RETAILER_LOCALITY + ","
					+ KEY_RETAILER_LOCALITY_ID + " from "
					+ TABLE_RETAILER_MASTER + " where "
					+ KEY_RETAILER_LOCALITY_ID + " IS NOT NULL" + " GROUP BY "
					+ KEY_RETAILER_LOCALITY + "  ORDER BY "
					+ KEY_RETAILER_LOCALITY + " COLLATE NOCASE ASC ";

			SQLiteDatabase db = this.getWritableDatabase();

			Log.e("Select", "Query--" + selectQuery);

			Cursor cursor = db.rawQuery(selectQuery, null);

			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					RetailerObject retailer = new RetailerObject();

					// Only the locality name and id are set; the other RetailerObject fields stay
					// at their defaults.
					retailer.setRetailerLocality((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY))));
					retailer.setRetailerLocalityID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY_ID)));

					// Adding locality to list
					getRetailerList.add(retailer);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.v("all_contact", "" + e);
			return null;
		}
	}

	/**
	 * Maps rows the same way as Get_All_RetailerList, restricted to one locality id bound as a
	 * parameter and sorted by name ignoring case. Amount is not read.
	 */
	public ArrayList<RetailerObject> getRetailerAreawise(String localityID) {
		try {

			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();

			String selectQuery = "SELECT * FROM " + TABLE_RETAILER_MASTER
					+ " Where " + KEY_RETAILER_LOCALITY_ID + " = ?"
					+ " ORDER BY " + KEY_RETAILER_NAME
					+ " COLLATE NOCASE ASC";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { localityID });

			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					RetailerObject retailer = new RetailerObject();

					retailer.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailer.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailer.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					retailer.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PH_NUMBER)));
					retailer.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailer.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					retailer.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					retailer.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));
					retailer.setIsVisited((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IS_VISITED))) > 0);
					retailer.setOutstanding(getRetailerOutstanding(retailer
							.getRetailerID()));
					getRetailerList.add(retailer);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.v("all_contact", "" + e);
			return null;
		}
	}

	/**
	 * localityIds is placed into the IN list as given. The caller must pass values already quoted
	 * and comma-separated, such as '7','9'. Sorting uses plain ASC without NOCASE, so "Zenith"
	 * comes before "apex".
	 */
	public ArrayList<RetailerObject> getRetailerFromLocalityIds(
			String localityIds) {
		try {

			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();

			String selectQuery = "SELECT * FROM " + TABLE_RETAILER_MASTER
					+ " WHERE " + KEY_RETAILER_LOCALITY_ID + " IN ( "
					+ localityIds + " ) ORDER BY " + KEY_RETAILER_NAME
					+ " ASC ;";
			Log.e("selectQuery", "--" + selectQuery);

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					RetailerObject retailer = new RetailerObject();

					retailer.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailer.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailer.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					retailer.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PH_NUMBER)));
					retailer.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailer.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					retailer.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					retailer.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));
					retailer.setIsVisited((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IS_VISITED))) > 0);
					retailer.setOutstanding(getRetailerOutstanding(retailer
							.getRetailerID()));
					// Logs each mapped retailer through its toString while the list is being
					// built.
					Log.e("In DB Methods", "Retailer -- " + retailer.toString());
					getRetailerList.add(retailer);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.e("Exception", "" + e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the retailer with this id, or null both when no row matches and when the query
	 * fails. Unlike the list readers, it fills neither outstanding nor amount.
	 */
	public RetailerObject getRetailerFromID(String retailerID) {
		try {

			RetailerObject retailer = null;

			String selectQuery = "SELECT * FROM " + TABLE_RETAILER_MASTER
					+ " Where " + KEY_RETAILER_ID + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { retailerID });

			// Looping through all rows, keeping the last one
			if (cursor.moveToFirst()) {
				do {

					// A new object per row, so the last row read is the one returned. Since the id
					// is the primary key, there is at most one.
					retailer = new RetailerObject();
					retailer.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailer.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailer.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					retailer.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PH_NUMBER)));
					retailer.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailer.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					retailer.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					retailer.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));
					retailer.setIsVisited((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IS_VISITED))) > 0);

				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return retailer;

		} catch (Exception e) {
			Log.v("all_contact", "" + e);
			return null;
		}
	}

	/**
	 * Builds a new DBHandler_Outstanding with the stored Context on every call and returns its
	 * answer for the id unchanged. Nothing is cached, so every list reader costs one lookup per
	 * retailer.
	 */
	public String getRetailerOutstanding(String retailerID) {

		return new DBHandler_Outstanding(context)
				.getOutstandingForRetailerID(retailerID);

	}

	/**
	 * Wraps the text in % on both sides, so "ram" matches "Sriram Traders" and "Ramesh". SQLite's
	 * LIKE ignores case for ASCII letters by default. A % or _ in the search text also acts as a
	 * wildcard. Results are sorted by name descending in binary order; on failure the method
	 * returns null.
	 */
	public ArrayList<RetailerObject> retailerSearchData(String searchText) {
		try {
			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_RETAILER_MASTER + " where " + KEY_RETAILER_NAME
					+ " like ?  ORDER BY "
					+ KEY_RETAILER_NAME + " DESC ",
					new String[] { "%" + searchText + "%" });

			if (cursor.moveToFirst()) {
				do {
					RetailerObject retailerSearch = new RetailerObject();

					retailerSearch.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailerSearch.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailerSearch.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					retailerSearch.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PH_NUMBER)));
					retailerSearch.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailerSearch.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					retailerSearch.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					retailerSearch.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));
					retailerSearch.setIsVisited((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IS_VISITED))) > 0);
					// Outstanding is looked up for each match, so a broad search term costs one
					// DBHandler_Outstanding call per returned row.
					retailerSearch.setOutstanding(getRetailerOutstanding(retailerSearch
							.getRetailerID()));
					// Adding retailer to list
					getRetailerList.add(retailerSearch);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.v("all_contact", "" + e);
			return null;
		}
	}

	/**
	 * Empties retailer_master only; new_retailer and note keep their rows. There is no try block,
	 * so an exception from opening or deleting reaches the caller.
	 */
	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_RETAILER_MASTER, null, null);

		db.close();
	}

	/**
	 * DatabaseUtils.sqlEscapeString doubles every single quote and wraps the result in quotes, and
	 * the substring then strips those outer quotes. For example, O'Neil becomes 'O''Neil' and then
	 * O''Neil, ready for quotes the caller writes. null gives "".
	 */
	public static String sqlEscapeString(String fieldValue) {
		String result = "";
		if (fieldValue != null) {
			result = DatabaseUtils.sqlEscapeString(fieldValue);
			// Remove the enclosing single quotes ...
			result = result.substring(1, result.length() - 1);
		}
		return result;
	}

	/**
	 * ids is placed into the IN clause as text, so it must already be a comma-separated list of
	 * quoted values, such as 'R12','R40'. There is no ORDER BY, so rows come back in whatever
	 * order SQLite produces.
	 */
	public ArrayList<RetailerObject> getRetailerFromIds(String ids) {

		try {

			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();
			Log.e("ids", "******* ids --" + ids);

			String selectQuery = "SELECT * FROM " + TABLE_RETAILER_MASTER
					+ " WHERE " + KEY_RETAILER_ID + " IN ( " + ids + " );";
			Log.e("qqqqqqqqq", "*******--" + selectQuery);

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					RetailerObject retailer = new RetailerObject();

					retailer.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailer.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailer.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					retailer.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PH_NUMBER)));
					retailer.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailer.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					retailer.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					// This is the only reader in the class that copies the amount column into
					// RetailerObject.
					retailer.setAmount(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_AMOUNT)));
					retailer.setRetailerLocality(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY)));

					retailer.setIsVisited((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IS_VISITED))) > 0);
					
					retailer.setOutstanding(getRetailerOutstanding(retailer
							.getRetailerID()));
					// Adding retailer to list
					getRetailerList.add(retailer);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.e("All_Retailer", "" + e);
			return null;
		}
	}

	// ***** New retailer methods ***********---------------------------

	public void insertNewRetailer(NewRetailer sDataEntry) {
		// No id is put, so AUTOINCREMENT assigns one, and that id is not returned to the caller.
		// Address and shop number are never written and stay NULL. The database is opened only
		// after every getter has run.
		try {
			Log.e("Get Retailer", "----" + sDataEntry.toString());

			ContentValues values = new ContentValues();

			values.put(KEY_RETAILER_NAME, sDataEntry.getRetailerName());
			values.put(KEY_RETAILER_MIDDLE_NAME, sDataEntry.getMiddleName());
			values.put(KEY_RETAILER_LAST_NAME, sDataEntry.getLastName());
			values.put(KEY_RETAILER_SHOP_NAME, sDataEntry.getShopName());
			values.put(KEY_RETAILER_EMAIL, sDataEntry.getRetailerEmail());
			values.put(KEY_RETAILER_BILLING_CODE, sDataEntry.getBillingCode());
			values.put(KEY_RETAILER_DOB, sDataEntry.getDob());
			values.put(KEY_RETAILER_SHOP_SIZE, sDataEntry.getShopSize());
			values.put(KEY_RETAILER_STATE, sDataEntry.getState());
			values.put(KEY_RETAILER_STREET, sDataEntry.getStreet());
			values.put(KEY_RETAILER_LOCALITY, sDataEntry.getLocality());
			values.put(KEY_RETAILER_TALUKA, sDataEntry.getTaluka());
			values.put(KEY_RETAILER_TESHSIL, sDataEntry.getTehsilName());
			values.put(KEY_RETAILER_TOWN, sDataEntry.getTwon());
			values.put(KEY_RETAILER_DISTRICT, sDataEntry.getDistrict());
			values.put(KEY_RETAILER_PINCODE, sDataEntry.getPincode());
			values.put(KEY_RETAILER_NEAR_DEALER_NAME,
					sDataEntry.getNearDealerName());
			values.put(KEY_RETAILER_MOBILE, sDataEntry.getMobile());
			values.put(KEY_RETAILER_ID_PROOF_NUMBER,
					sDataEntry.getIdentificationNo());
			values.put(KEY_RETAILER_TOTAL_SALE, sDataEntry.getTotalSale());
			values.put(KEY_RETAILER_COUNTER_SALE, sDataEntry.getCounterSale());
			values.put(KEY_RETAILER_MECHANIC_NAME_1,
					sDataEntry.getMechanicName_1());
			values.put(KEY_RETAILER_MECHANIC_NAME_2,
					sDataEntry.getMechanicName_2());
			values.put(KEY_RETAILER_MECHANIC_NUMBER_1,
					sDataEntry.getMechanicNumber_1());
			values.put(KEY_RETAILER_MECHANIC_NUMBER_2,
					sDataEntry.getMechanicNumber_2());
			values.put(KEY_RETAILER_IMG_URI, sDataEntry.getImageUrl());
			values.put(KEY_RETAILER_SHOP_IMG_URI, sDataEntry.getShopPhoto());
			values.put(KEY_RETAILER_IDENTITY_URI, sDataEntry.getIdentityUrl());
			values.put(KEY_RETAILER_SIGN_URI, sDataEntry.getSignUrl());
			values.put(KEY_RETAILER_STATUS, sDataEntry.getStatus());
			values.put(KEY_RETAILER_LAT, sDataEntry.getRetailerLatitude());
			values.put(KEY_RETAILER_LONG, sDataEntry.getRetailerLongitude());
			values.put(KEY_NEWRETAILER_ADDED_DATE, sDataEntry.getDate());

			// Inserting Row
			SQLiteDatabase db = this.getWritableDatabase();
			// A failed insert is reported by a -1 return that is ignored here; only exceptions
			// reach the catch block.
			db.insert(TABLE_NEW_RETAILER, null, values);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception Retailer", "-----" + e);
		}

	}

	/**
	 * Reads a summary of every registered retailer in table order, setting id, name, mobile,
	 * email, image and status. Unlike the master readers, a failure returns whatever list was
	 * built so far, never null.
	 */
	public ArrayList<NewRetailer> getAllNewRetailer() {

		ArrayList<NewRetailer> sData = new ArrayList<NewRetailer>();

		try {
			// 1. build query
			String selectQuery = "SELECT ";

			// The shop name is selected but not copied into the returned objects.
			selectQuery += KEY_RETAILER_ID + "," + KEY_RETAILER_NAME + ","
					+ KEY_RETAILER_SHOP_NAME + "," + KEY_RETAILER_MOBILE + ","
					+ KEY_RETAILER_EMAIL + "," + KEY_RETAILER_IMG_URI + ","
					+ KEY_RETAILER_STATUS;

			selectQuery += " FROM " + TABLE_NEW_RETAILER;

			// 2. get reference to DB and run query
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// 3. go over each row
			// build retailer and add it to list
			if (cursor.moveToFirst()) {
				do {
					NewRetailer data = new NewRetailer();

					data.setRetailerId((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID))));
					data.setRetailerName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME))));
					data.setMobile((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MOBILE))));
					data.setRetailerEmail((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL))));
					data.setImageUrl((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IMG_URI))));

					data.setStatus((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_STATUS))));

					sData.add(data);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sData;
	}

	/**
	 * Same summary as getAllNewRetailer without the id column, and it also sets the shop name. The
	 * retailer id is therefore never set on the returned objects.
	 */
	public ArrayList<NewRetailer> getAllNewRetailerWithFullDetails() {

		ArrayList<NewRetailer> sData = new ArrayList<NewRetailer>();

		try {
			// 1. build query
			String selectQuery = "SELECT ";

			selectQuery += KEY_RETAILER_NAME + "," + KEY_RETAILER_SHOP_NAME
					+ "," + KEY_RETAILER_MOBILE + "," + KEY_RETAILER_EMAIL
					+ "," + KEY_RETAILER_IMG_URI + "," + KEY_RETAILER_STATUS;

			selectQuery += " FROM " + TABLE_NEW_RETAILER;

			// 2. get reference to DB and run query
			SQLiteDatabase db = this.getWritableDatabase();

			Cursor cursor = db.rawQuery(selectQuery, null);

			// 3. go over each row
			// build retailer and add it to list
			if (cursor.moveToFirst()) {
				do {
					NewRetailer data = new NewRetailer();

					data.setRetailerName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME))));
					data.setShopName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_SHOP_NAME))));
					data.setMobile((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MOBILE))));
					data.setRetailerEmail((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL))));
					data.setImageUrl((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IMG_URI))));
					data.setStatus((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_STATUS))));
					sData.add(data);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sData;
	}

	/**
	 * Matches the added-date text with =. A date string formatted differently from the stored one
	 * matches nothing, even for the same day.
	 */
	public ArrayList<NewRetailer> getAllNewRetailerHistory(String date) {

		ArrayList<NewRetailer> sData = new ArrayList<NewRetailer>();

		try {
			// 1. build query
			String selectQuery = "SELECT ";

			selectQuery += KEY_RETAILER_ID + "," + KEY_RETAILER_NAME + ","
					+ KEY_RETAILER_SHOP_NAME + "," + KEY_RETAILER_MOBILE + ","
					+ KEY_RETAILER_EMAIL + "," + KEY_RETAILER_IMG_URI + ","
					+ KEY_RETAILER_STATUS + "," + KEY_NEWRETAILER_ADDED_DATE;

			selectQuery += " FROM " + TABLE_NEW_RETAILER + " Where "
					+ KEY_NEWRETAILER_ADDED_DATE + " = ? ";

			// 2. get reference to DB and run query
			SQLiteDatabase db = this.getWritableDatabase();

			// The date is bound as a parameter, so it is compared as literal text without
			// escaping.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { date });

			Log.e("Query", "---------" + selectQuery);

			// 3. go over each row
			// build retailer and add it to list
			if (cursor.moveToFirst()) {
				do {
					NewRetailer data = new NewRetailer();

					data.setRetailerId((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID))));
					data.setRetailerName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME))));
					data.setShopName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_SHOP_NAME))));
					data.setMobile((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MOBILE))));
					data.setRetailerEmail((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL))));
					data.setImageUrl((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IMG_URI))));
					data.setStatus((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_STATUS))));
					data.setDate((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NEWRETAILER_ADDED_DATE))));
					sData.add(data);
					Log.e("Object Retailer", "----" + data.toString());
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sData;
	}

	/**
	 * Returns every column of new_retailer for rows matching both the added date and the status.
	 * It is the only reader here that fills the full NewRetailer, including the image, sign and
	 * identity strings.
	 */
	public ArrayList<NewRetailer> getAllNewRetailerDaycloseData(String status, String date) {

		ArrayList<NewRetailer> sData = new ArrayList<NewRetailer>();

		try {
			// 1. build query
			String selectQuery = "SELECT * ";

			selectQuery += " FROM " + TABLE_NEW_RETAILER + " Where "
					+ KEY_NEWRETAILER_ADDED_DATE + " = ? and "+KEY_RETAILER_STATUS +" = ? ";

			// 2. get reference to DB and run query
			SQLiteDatabase db = this.getWritableDatabase();

			// The bind array is date then status to follow the placeholder order, which is the
			// reverse of the method's parameter order.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { date, status });

			Log.e("Query", "---------" + selectQuery);

			// 3. go over each row
			// build retailer and add it to list
			if (cursor.moveToFirst()) {
				do {
					NewRetailer data = new NewRetailer();

					data.setRetailerId((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID))));
					data.setRetailerName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME))));
					data.setMiddleName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MIDDLE_NAME))));
					data.setLastName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAST_NAME))));
					data.setShopName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_SHOP_NAME))));
					data.setRetailerEmail((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL))));
					data.setBillingCode((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_BILLING_CODE))));

					data.setDob((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_DOB))));

					data.setShopSize((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_SHOP_SIZE))));
					data.setState((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_STATE))));
					data.setStreet((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_STREET))));
					data.setLocality((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LOCALITY))));
					data.setTaluka((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_TALUKA))));
					data.setTehsilName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_TESHSIL))));

					data.setTwon((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_TOWN))));
					data.setDistrict((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_DISTRICT))));

					data.setPincode((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_PINCODE))));

					data.setNearDealerName((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NEAR_DEALER_NAME))));

					data.setMobile((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MOBILE))));

					data.setIdentificationNo((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID_PROOF_NUMBER))));

					data.setTotalSale((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_TOTAL_SALE))));
					data.setCounterSale((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_COUNTER_SALE))));

					data.setMechanicName_1((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MECHANIC_NAME_1))));
					data.setMechanicName_2((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MECHANIC_NAME_2))));

					data.setMechanicNumber_1((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MECHANIC_NUMBER_1))));
					data.setMechanicNumber_2((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MECHANIC_NUMBER_2))));

					data.setImageUrl((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IMG_URI))));

					data.setShopPhoto((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_SHOP_IMG_URI))));
					data.setIdentityUrl((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_IDENTITY_URI))));

					data.setSignUrl((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_SIGN_URI))));

					data.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					data.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));

					data.setStatus((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_STATUS))));

					data.setDate((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NEWRETAILER_ADDED_DATE))));
					// The list keeps every row read before any failure, because the catch block
					// only prints and the list is returned afterward.
					sData.add(data);
					Log.e("Object Retailer", "----" + data.toString());
				} while (cursor.moveToNext());
			}

			cursor.close();
			
			db.close(); // Closing database connection

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sData;
	}

	
	// Row RetailerID WIse
	public int Update_row_RetailerIDWise(String retailerID, String date,
			String status) {

		// Returns 1 whenever no exception is thrown, even if no row matched, and 0 on failure. A
		// bound id string such as "5" is given numeric affinity against the INTEGER key, so it
		// matches row 5.
		try {
			// Update the status of the retailer row added on the given date
			String selectQuery = " UPDATE "+ TABLE_NEW_RETAILER+" SET " + KEY_RETAILER_STATUS + " = ?" + 
					" Where "  + KEY_RETAILER_ID + " = ? and "+KEY_NEWRETAILER_ADDED_DATE +" = ?" ;

			SQLiteDatabase db = this.getWritableDatabase(); 
			
			// The bind values status, id, date follow the placeholder order, not the order of the
			// method's parameters.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { status, retailerID, date });

			// Stepping the cursor executes the statement
			cursor.moveToFirst();

			cursor.close();
			db.close(); // Closing database connection

			return 1;

		} catch (Exception e) {
			Log.v("all_contact", "" + e);
			return 0;
		}
	}

	// Select All Filtered Retailers
	public ArrayList<RetailerObject> getNewRetailerFromIds(String[] ids) {

		// Builds one placeholder per id and passes ids itself as the bind array, so each value is
		// bound rather than pasted into the SQL. A null array throws inside the try, and the
		// method returns null.
		try {

			ArrayList<RetailerObject> getRetailerList = new ArrayList<RetailerObject>();

			String ids_string = "";

			// For three ids the loop yields "?,?,?": every element but the last adds "?,", and the
			// last adds "?".
			for (int i = 0; i < ids.length; i++) {
				if(i == ids.length-1){
					ids_string += "?";
				}else{
				ids_string += "?,";
				}
			}
			
			String selectQuery = "SELECT * FROM " + TABLE_NEW_RETAILER
					+ " WHERE " + KEY_RETAILER_ID + " IN ( " + ids_string
					+ ");";
			Log.e("qqqqqqqqq", "*******--" + selectQuery);

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, ids);

			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					RetailerObject retailer = new RetailerObject();

					retailer.setRetailerID(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID)));
					retailer.setRetailerName(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_NAME)));
					retailer.setRetailerAddress(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ADDRESS)));
					// new_retailer has no phone column, so the mobile value fills the phone field
					// of RetailerObject.
					retailer.setRetailerPhnumber(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_MOBILE)));
					retailer.setRetailerEmail(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_EMAIL)));
					retailer.setRetailerLatitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LAT)));
					retailer.setRetailerLongitude(cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_LONG)));
					// Outstanding is looked up with the new-retailer integer id as text. Locality
					// and visited flag are not set by this reader.
					retailer.setOutstanding(getRetailerOutstanding(retailer
							.getRetailerID()));
					// Adding retailer to list
					getRetailerList.add(retailer);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection
			return getRetailerList;

		} catch (Exception e) {
			Log.e("All_Retailer", "" + e);
			return null;
		}
	}

	// ************* Note Methods *********//

	// Add Note
	public void AddNote(Note note) {
		// The note id comes from AUTOINCREMENT and is not returned. Any failure is printed and
		// logged, so the caller does not learn whether the note was stored.
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_RETAILER_ID, note.getRetailerId());
			values.put(KEY_DSR_ID, note.getDsrId());
			values.put(KEY_NOTE_TITLE, note.getNoteTitle());
			values.put(KEY_NOTE_DSC, note.getNoteDsc());
			values.put(KEY_NOTE_DATE, note.getNoteDate());
			values.put(KEY_NOTE_TIME, note.getNoteTime());

			// Inserting Row
			db.insert(TABLE_NOTE, null, values);
			db.close(); // Closing database connection
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "Insert DB" + e);
		}
	}

	// Update Note
	public void UpdateNote(Note note) {
		// Rewrites title, description, date and time of the note whose id matches; retailer and
		// dsr id keep their stored values. A Note whose id matches no row changes nothing.
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(KEY_NOTE_TITLE, note.getNoteTitle());
			values.put(KEY_NOTE_DSC, note.getNoteDsc());
			values.put(KEY_NOTE_DATE, note.getNoteDate());
			values.put(KEY_NOTE_TIME, note.getNoteTime());

			// Updating Row
			db.update(TABLE_NOTE, values, KEY_NOTE_ID + " = ?",
					new String[] { String.valueOf(note.getNoteId()) });
			db.close(); // Closing database connection
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "Insert DB" + e);
		}
	}

	/**
	 * Returns every note in the table, whatever its retailer or dsr. The empty catch means a
	 * failure partway through returns the notes read so far.
	 */
	public ArrayList<Note> getAllNote() {

		ArrayList<Note> sNoteData = new ArrayList<Note>();

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String retID = StorageManager.getRetailerID(context);
			String dsrID = StorageManager.getDsrID(context);
			

			String selectQuery = " SELECT * FROM " + TABLE_NOTE + "; " ;

			Cursor cursor = db.rawQuery(selectQuery, null);

			// go over each row
			// build note and add it to list
			if (cursor.moveToFirst()) {
				do {
					Note data = new Note();

					// The integer key is read with getInt and handed to setNoteId.
					data.setNoteId(((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_NOTE_ID)))));
					data.setNoteTitle((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_TITLE))));
					data.setNoteDsc((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_DSC))));
					data.setNoteDate((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_DATE))));
					data.setNoteTime((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_TIME))));
					data.setRetailerId((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID))));
					data.setDsrId(((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_DSR_ID)))));
					
					sNoteData.add(data);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection


		} catch (Exception e) {
		}
		return sNoteData;
	}

	/**
	 * Filters notes by the retailer id and dsr id saved in StorageManager, both bound as
	 * parameters. If either is null, rawQuery rejects the null bind value with an exception, and
	 * the empty catch turns that into an empty list.
	 */
	public ArrayList<Note> getNotesForRetailers() {

		ArrayList<Note> sNoteData = new ArrayList<Note>();

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String retID = StorageManager.getRetailerID(context);
			String dsrID = StorageManager.getDsrID(context);
			

			String selectQuery = " SELECT * FROM " + TABLE_NOTE + " WHERE  " +  KEY_RETAILER_ID + " = ? AND " + KEY_DSR_ID + 
									" = ? ;" ;

			// Bind order follows the placeholders: retailer id first, then dsr id.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { retID, dsrID });

			// go over each row
			// build note and add it to list
			if (cursor.moveToFirst()) {
				do {
					Note data = new Note();

					data.setNoteId(((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_NOTE_ID)))));
					data.setNoteTitle((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_TITLE))));
					data.setNoteDsc((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_DSC))));
					data.setNoteDate((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_DATE))));
					data.setNoteTime((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_TIME))));
					data.setRetailerId((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID))));
					data.setDsrId(((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_DSR_ID)))));
					
					sNoteData.add(data);
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection


		} catch (Exception e) {
		}
		return sNoteData;
	}

	/**
	 * Deletes the note with this id. An id with no matching row deletes nothing, and any failure
	 * is swallowed.
	 */
	public void DeleteNote(int noteId) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
	
			// Delete Row
			db.delete(TABLE_NOTE, KEY_NOTE_ID + " = ? ", new String[] { String.valueOf(noteId) });
		
			db.close();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Returns the note with this id, or null when none exists or the query fails.
	 */
	public Note getNotesForNoteId(int noteID) {

		Note data = null;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			

			// The int id is written into the SQL inside quotes, as note_id = '12'. The INTEGER
			// column converts '12' to 12 before comparing, so note 12 is found.
			String selectQuery = " SELECT * FROM " + TABLE_NOTE + " WHERE  " +  KEY_NOTE_ID + " = '" + noteID +   "' ;" ;

			Cursor cursor = db.rawQuery(selectQuery, null);

			// go over each row
			// build note, keeping the last one
			if (cursor.moveToFirst()) {
				do {
					data = new Note();

					data.setNoteId(((cursor.getInt(cursor
							.getColumnIndexOrThrow(KEY_NOTE_ID)))));
					data.setNoteTitle((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_TITLE))));
					data.setNoteDsc((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_DSC))));
					data.setNoteDate((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_DATE))));
					data.setNoteTime((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_NOTE_TIME))));
					data.setRetailerId((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_RETAILER_ID))));
					data.setDsrId(((cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_DSR_ID)))));
					
				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close(); // Closing database connection


		} catch (Exception e) {
		}
		// data is still null here unless the cursor returned a row.
		return data;
	}
}
