/*
 * Keeps small app settings and session values in Android SharedPreferences, with one static getter
 * and setter pair for each value. Almost every method opens the private file named by PREFS_ID and
 * reads or writes one key, so all of these pairs share one store. SetPreferences and
 * getPreferences are the only methods that use a second file, named "ez". Setters commit through
 * an editor, and getters return a fixed default when the key is absent. A getter called before its
 * setter, or after clear or clearSharedPreference, therefore yields that default instead of
 * failing.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only static members and no state of its own; each call fetches the file again from the
 * Context it is given.
 */
public class StorageManager {

	/**
	 * Name of the file shared by nearly every method; getPreferencesFields, addPreferencesFields,
	 * getBooleanFields and addBooleanFields spell the same name as a literal, so renaming this
	 * constant alone would split their data from the rest.
	 */
	public static final String PREFS_ID = "AOP_PREFS";
	/**
	 * Only removeValue names this key here.
	 */
	public static final String PREFS_KEY = "AOP_PREFS_String";
	public static final String PREFS_LOGIN_TYPE = "pref_type";
	public static final String PREFS_DSR_ID = "pref_dsrid";
	public static final String PREFS_RETAILER_ID = "pref_rid";
	public static final String PREFS_RETAILER_NAME = "pref_retailer_name";
	public static final String PREFS_DISTRIBUTOR_ID = "pref_did";
	public static final String PREFS_NEW_ORDER_ID = "new_order_id";
	public static final String PREFS_IS_HISTORY_PAGE = "is_history_page";
	public static final String PREFS_IS_DAY_HAS = "is_day_has";
	public static final String PREFS_IS_PART_DOWNLOAD = "is_part_download";

	/**
	 * Holds the same string as PREFS_IS_STOCK_UPDATE, so isStockUpdate, which reads through this
	 * constant, and setStockUpdate, which writes through the other, address one key.
	 */
	public static final String PREFS_IS_ = "is_stock_update";
	public static final String PREFS_DISTRIBUTOR_NAME = "pref_distributorName";
	public static final String PREFS_PJP_SYNC = "pjpSync";

	/*
	 * RetailerPosition
	 */
	public static int getRetailerPosition(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// Returns 0 when nothing was stored, for example on first run or after clear.
		return pref.getInt("RetailerPosition", 0);
	}

	public static void setRetailerPosition(Context ctx, int position) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();

		editor.putInt("RetailerPosition", position);
		// commit writes to storage before returning, so the value is persisted by the time the
		// setter returns.
		editor.commit();
	}

	/*
	 * OrderObject
	 */
	public static String getOrderId(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// Defaults to an empty string, unlike most string getters below that default to null, so
		// an unset order id comes back as "" and not null.
		return pref.getString("orderId", "");
	}

	public static void setOrderId(Context ctx, String oId) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();

		editor.putString("orderId", oId);
		editor.commit();
	}

	/*
	 * AccessToken
	 */
	public static String getaccess_token(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// Also defaults to "" when no token has been saved.
		return pref.getString("access_token", "");
	}

	public static void setaccess_token(Context ctx, String token) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();

		editor.putString("access_token", token);
		editor.commit();
	}

	/*
	 * save generally
	 */
	public static void save(Context ctx, String key, String value) {

		// Writes any caller-chosen key as a string into the same file as the typed setters, so
		// passing one of their keys, such as PREFS_DSR_ID, replaces that value too; writing a
		// string under a key a boolean setter uses would make the matching boolean getter throw
		// ClassCastException, since SharedPreferences does not convert types.
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/*
	 * get value generally
	 */
	public static String getValue(Context ctx, String key) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// Returns null when the key is unset; if the key holds a boolean, such as the one under
		// "order", getString throws ClassCastException.
		return pref.getString(key, null);
	}

	/*
	 * UpdateStock
	 */
	public static boolean isStockUpdate(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getBoolean(PREFS_IS_, false);
	}

	public static void setStockUpdate(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// PREFS_IS_STOCK_UPDATE is declared further down, which Java allows because the reference
		// sits inside a method body.
		editor.putBoolean(PREFS_IS_STOCK_UPDATE, b);
		editor.commit();

	}

	public static boolean isPartDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getBoolean(PREFS_IS_PART_DOWNLOAD, false);
	}

	public static void setPartDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(PREFS_IS_PART_DOWNLOAD, b);
		editor.commit();

	}

	public static final String PREFS_IS_STOCK_UPDATE = "is_stock_update";

	public static boolean isOrderDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// The bare key "order" is distinct from "orderId" and "order_date", so these three values
		// are stored and cleared independently.
		return pref.getBoolean("order", false);
	}

	public static void setOrderDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("order", b);
		editor.commit();

	}

	public static boolean isRetailerDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// The bare key "retailer" likewise shares nothing with the retailer id, name or position
		// keys.
		return pref.getBoolean("retailer", false);
	}

	public static void setRetailerDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("retailer", b);
		editor.commit();

	}

	/*
	 * Outstanding
	 */
	public static boolean isOutstandingDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getBoolean("isOutstandingDownload", false);
	}

	public static void setOutstandingDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("isOutstandingDownload", b);
		editor.commit();

	}

	/*
	 * PartsAvg
	 */
	public static boolean isPartsAvgDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getBoolean("isPartsAvgDownload", false);
	}

	public static void setPartAvgDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// Writes "isPartsAvgDownload", the key isPartsAvgDownload reads, even though this setter's
		// name uses the singular Part.
		editor.putBoolean("isPartsAvgDownload", b);
		editor.commit();

	}

	/*
	 * PJP
	 */
	public static boolean isPJPDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getBoolean("isPJPDownload", false);
	}

	public static void setPJPDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("isPJPDownload", b);
		editor.commit();

	}

	/*
	 * ReportPart
	 */
	public static boolean isReportDownload(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getBoolean("isReportDownload", false);
	}

	public static void setReportDownload(Context ctx, boolean b) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean("isReportDownload", b);
		editor.commit();

	}

	/*
	 * Date
	 */
	public static void saveDate(Context ctx, String date) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// No format is checked, so getDate returns exactly the string last saved, or null if none
		// was.
		editor.putString("date", date);
		editor.commit();
	}

	public static String getDate(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString("date", null);
	}

	/*
	 * OrderDate
	 */
	public static void setOrderDate(Context ctx, String date) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString("order_date", date);
		editor.commit();
	}

	public static String getOrderDate(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString("order_date", null);
	}

	public static void clearSharedPreference(Context ctx) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// Removes every key in the PREFS_ID file, including login, retailer and distributor values
		// and all download flags; the "ez" file used by SetPreferences is left untouched.
		editor.clear();
		editor.commit();
	}

	public static void removeValue(Context ctx) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// Removes only PREFS_KEY; every other value stays.
		editor.remove(PREFS_KEY);
		editor.commit();
	}

	/************************************* For Login ***********************************************************/
	public static void saveLoginType(Context ctx, String type) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_LOGIN_TYPE, type);
		editor.commit();
	}

	public static String getLoginType(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// Returns null, not "", when no login type was saved.
		return pref.getString(PREFS_LOGIN_TYPE, null);
	}

	public static void saveDsrID(Context ctx, String dsrID) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_DSR_ID, dsrID);
		editor.commit();
	}

	public static String getDsrID(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_DSR_ID, null);
	}

	/*********************************** save RetailerId *******************************************************/
	public static void saveRetailerID(Context ctx, String retailerID) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_RETAILER_ID, retailerID);
		editor.commit();
	}

	public static String getRetailerID(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_RETAILER_ID, null);
	}

	/*********************************** save RetailerName *******************************************************/
	public static void setRetailerName(Context ctx, String retailerName) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_RETAILER_NAME, retailerName);
		editor.commit();
	}

	public static String getRetailerName(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_RETAILER_NAME, null);
	}

	/*********************************** save DistrubutorID *******************************************************/
	public static void setDistributorID(Context ctx, String distributorID) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_DISTRIBUTOR_ID, distributorID);
		editor.commit();
	}

	public static String getDistributorID(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_DISTRIBUTOR_ID, null);
	}

	public static void clear(Context ctx) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// Same effect as clearSharedPreference: clear and commit are chained to wipe the whole
		// PREFS_ID file in one step.
		editor.clear().commit();

	}

	/*********************************** save Distrubutor Name *******************************************************/
	public static String getDistributorName(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_DISTRIBUTOR_NAME, null);
	}

	public static void setDistributorName(Context ctx, String name) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_DISTRIBUTOR_NAME, name);
		editor.commit();

	}

	/*********************************** save ServerOrderID *******************************************************/
	public static void saveNewOrderID(Context ctx, String orderID) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString(PREFS_NEW_ORDER_ID, orderID);
		editor.commit();
	}

	public static String getNewOrderID(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_NEW_ORDER_ID, null);
	}

	/*********************************** save History Status **********************************************************/

	public static void saveOrderHistry(Context ctx, String flag) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// The flag is stored as a string instead of a boolean, so getOrderHistory returns null,
		// not false, until it is first saved.
		editor.putString(PREFS_IS_HISTORY_PAGE, flag);
		editor.commit();
	}

	public static String getOrderHistory(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_IS_HISTORY_PAGE, null);
	}

	public static void saveCalenderDate(Context ctx, String date) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putString("CalDate", date);
		editor.commit();
	}

	public static String getCalenderDate(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString("CalDate", null);
	}

	public static void saveDay(Context ctx, String day) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// Also a string flag, so getDay yields null until saveDay runs.
		editor.putString(PREFS_IS_DAY_HAS, day);
		editor.commit();
	}

	public static String getDay(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_IS_DAY_HAS, null);
	}

	// ///PJP Synstatus
	public static void savePJPSynStatus(Context ctx, String flag) {

		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		// Stored as a string under "pjpSync", separate from the boolean "isPJPDownload" used by
		// setPJPDownload.
		editor.putString(PREFS_PJP_SYNC, flag);
		editor.commit();
	}

	public static String getPrefsPjpSync(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		return pref.getString(PREFS_PJP_SYNC, null);
	}

	public static int getSearchType(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE);
		// The key "Associate" defaults to 1, not 0, so an unset search type reads as 1.
		return pref.getInt("Associate", 1);

	}

	public static void setSearchType(Context ctx, int flag) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_ID, Context.MODE_PRIVATE)
				.edit();
		editor.putInt("Associate", flag);
		editor.commit();

	}

	/**************************** Save Preferences Type **********************************/

	public static String getPreferencesFields(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);

		// Reads the same file and type as getValue but defaults to "" instead of null; an unknown
		// key yields "" here and null from getValue.
		return prefs.getString(key, "");
	}

	public static void addPreferencesFields(Context context, String key,
			String value) {

		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				"AOP_PREFS", Context.MODE_PRIVATE).edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public static boolean getBooleanFields(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("AOP_PREFS", Context.MODE_PRIVATE);

		// Defaults to false; reading a key that a string setter wrote throws ClassCastException.
		return prefs.getBoolean(key, false);
	}

	public static void addBooleanFields(Context context, String key,
			boolean value) {

		SharedPreferences.Editor mEditor = context.getSharedPreferences(
				"AOP_PREFS", Context.MODE_PRIVATE).edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public static void SetPreferences(Context ctx, String key, String value) {

		// Writes to the separate "ez" file, so values here survive clear and clearSharedPreference
		// and cannot be read through getValue or getPreferencesFields.
		SharedPreferences.Editor editor = ctx.getSharedPreferences("ez", Context.MODE_PRIVATE)
				.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getPreferences(Context ctx, String key) {

		SharedPreferences pref = ctx.getSharedPreferences("ez", Context.MODE_PRIVATE);
		// Defaults to the string "0" for an absent key.
		return pref.getString(key, "0");
	}
}
