/*
 * Persists daily sales-report rows in a local SQLite database named "report" with one table,
 * "reports", whose columns all have TEXT affinity. Writes come through addReportFields, which
 * takes loose values, or insertReport, which copies each field of a Report. Reads map rows back
 * into Report objects, either all rows at once or the first row matching a retailer or the current
 * DSR together with a report_for value. Each method opens the writable database itself and closes
 * it before returning. Read errors are logged and turned into an empty list or an empty Report
 * instead of being thrown.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Final_OrderObject;
import com.velvetia.sfa.mc.Model.Report;

import java.util.ArrayList;

/**
 * An SQLiteOpenHelper whose getInstance hands out one shared helper, though the public constructor
 * still lets callers build separate helpers over the same database file.
 */
public class DBHandler_Report extends SQLiteOpenHelper {


    /**
     * Public so other code can name the table; each KEY_ constant below holds the column name that
     * SQL and cursor lookups use, e.g. KEY_NEW_RETAILERS_COUNT maps to the column "newRetailers",
     * not to a name built from the constant.
     */
    public static  final String TABLE_REPORT_MASTER="reports";
    private static final String KEY_DSR_ID = "dsr_id";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME= "time";
    private static final String KEY_RETAILER_ID = "retailer_id";
    private static final String KEY_MTD_PERFORMANCE = "mtd_performance";
    private static final String KEY_COLLECTION = "collection";
    private static final String KEY_SALES_VALUE = "sales_value";
    private static final String KEY_BILLED_PARTS_COUNT = "billed_parts_count";
    private static final String KEY_BILLED_PARTS_IDS = "billed_parts_ids";
    private static final String KEY_TOP_SELLING_PARTS_QTY = "top_selling_part_qty";
    private static final String KEY_TOP_SELLING_PARTS_VALUE = "top_selling_part_value";
    private static final String KEY_ZERO_BILLED_RETAILERS = "zero_billed_retailers";
    private static final String KEY_ZERO_BILLED_RETAILERS_IDS = "zero_billed_retailers_ids";
    private static final String KEY_NEW_RETAILERS_IDS = "new_retailers_ids";
    private static final String KEY_TOP_RETAILER_IDS = "top_retailer_ids";
    private static final String KEY_NEW_RETAILERS_COUNT = "newRetailers";
    private static final String KEY_TOP_RETAILER = "top_retailer";
    private static final String KEY_REPORT_FOR = "report_for";

    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    private static DBHandler_Report dbHelper;


    /**
     * Raising this makes Android call onUpgrade, which drops and recreates the table, so every
     * stored report is lost on a version bump.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "report";
    private static SQLiteDatabase database;
    private ArrayList<Final_OrderObject> orderItemList=new ArrayList<>();
    /**
     * Kept so getDSRReportFromID can ask StorageManager for the DSR id; through getInstance it is
     * the context of whichever caller made the first call.
     */
    Context context;
    public DBHandler_Report(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }



    /**
     * Synchronized so two threads cannot both see null and build two helpers; the context passed
     * on later calls is ignored once the instance exists.
     */
    public static synchronized DBHandler_Report getInstance(Context context) {

        if (dbHelper == null) {
            dbHelper = new DBHandler_Report(context);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // There is no primary key or unique constraint, so several rows with the same retailer_id
        // and report_for are accepted, and the lookups below simply take the first one the query
        // returns. Readers look columns up by name, so the order here does not affect them.
        String CREATE_REPORT_TABLE = "CREATE TABLE " + TABLE_REPORT_MASTER + "("
                +KEY_DSR_ID+" Text,"
                + KEY_RETAILER_ID + " TEXT,"
                + KEY_MTD_PERFORMANCE + " TEXT,"
                + KEY_SALES_VALUE + " TEXT,"
                + KEY_COLLECTION + " TEXT,"
                + KEY_BILLED_PARTS_COUNT + " TEXT, "
                + KEY_TOP_SELLING_PARTS_QTY + " TEXT,"
                + KEY_TOP_SELLING_PARTS_VALUE + " TEXT, "
                + KEY_DATE + " TEXT,"
                + KEY_TIME + " TEXT,"
                + KEY_BILLED_PARTS_IDS + " TEXT,"
                + KEY_ZERO_BILLED_RETAILERS_IDS + " TEXT,"
                + KEY_NEW_RETAILERS_IDS + " TEXT,"
                + KEY_TOP_RETAILER_IDS + " TEXT,"
                + KEY_ZERO_BILLED_RETAILERS + " TEXT,"
                +KEY_REPORT_FOR+" TEXT,"
                +KEY_NEW_RETAILERS_COUNT+" TEXT, "
                +KEY_TOP_RETAILER+" TEXT "+");";


        // Runs only when the database file does not exist yet, on the first getWritableDatabase or
        // getReadableDatabase call.
        db.execSQL(CREATE_REPORT_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORT_MASTER);

        // Create tables again
        onCreate(db);
    }


    /**
     * Builds one row from separate values; billed_parts_ids, zero_billed_retailers_ids,
     * new_retailers_ids, top_retailer_ids and report_for are never put, so they stay NULL, and a
     * WHERE report_for = ? lookup below cannot match a row written here.
     */
    public void addReportFields(String dsrId,String retailerId,String mtdPerformance,String collection,int billedPartsCount,String salesValue,String date,String time,String zeroBilledRetailersCount,String topSellingPartsValue,String newRetailerscount,String topRetailer) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_DSR_ID,dsrId);
        values.put(KEY_RETAILER_ID,retailerId);
        values.put(KEY_MTD_PERFORMANCE,mtdPerformance);
        values.put(KEY_SALES_VALUE,salesValue);
        values.put(KEY_COLLECTION,collection);
        // The int lands in a TEXT-affinity column, so SQLite stores it as text; a count of 5 is
        // read back by getString as "5".
        values.put(KEY_BILLED_PARTS_COUNT,billedPartsCount);
        values.put(KEY_TOP_SELLING_PARTS_QTY,salesValue);
        values.put(KEY_DATE,date);
        values.put(KEY_TIME,time);
        values.put(KEY_TOP_SELLING_PARTS_VALUE,topSellingPartsValue);
        values.put(KEY_ZERO_BILLED_RETAILERS,zeroBilledRetailersCount);
        values.put(KEY_NEW_RETAILERS_COUNT,newRetailerscount);
        values.put(KEY_TOP_RETAILER,topRetailer);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and the result is not
        // checked here, so the method returns normally either way.
        db.insert(TABLE_REPORT_MASTER, null, values);
        db.close();
    }
    /**
     * Writes every column, including report_for, which is the value getReportFromID and
     * getDSRReportFromID filter on.
     */
    public void insertReport(Report report){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DSR_ID,report.getDsrId());
        values.put(KEY_RETAILER_ID,report.getRetailerId());
        values.put(KEY_MTD_PERFORMANCE,report.getMtdPerformance());
        values.put(KEY_SALES_VALUE,report.getSalesValue());
        values.put(KEY_COLLECTION,report.getCollections());
        values.put(KEY_BILLED_PARTS_COUNT,report.getBilledPartsCount());
        values.put(KEY_BILLED_PARTS_IDS,report.getBilledPartsIds());
        values.put(KEY_TOP_SELLING_PARTS_QTY,report.getTopSellingPartsQty());
        values.put(KEY_DATE,report.getDate());
        values.put(KEY_TIME,report.getTime());
        values.put(KEY_TOP_SELLING_PARTS_VALUE,report.getTopSellingPartsValue());
        values.put(KEY_ZERO_BILLED_RETAILERS,report.getZeroBilledRetailers());
        values.put(KEY_ZERO_BILLED_RETAILERS_IDS,report.getZeroBilledRetailersDetails());
        values.put(KEY_NEW_RETAILERS_COUNT,report.getNewRetailersAddCount());
        values.put(KEY_NEW_RETAILERS_IDS,report.getNewRetailersAddIds());
        values.put(KEY_TOP_RETAILER,report.getTopRetailer());
        values.put(KEY_TOP_RETAILER_IDS,report.getTopRetailerIds());
        values.put(KEY_REPORT_FOR,report.getReportFor());
        db.insert(TABLE_REPORT_MASTER, null, values);
        db.close();

    }

    /**
     * Returns one Report per row, in whatever order SQLite returns them since there is no ORDER
     * BY; an empty table gives an empty list, never null.
     */
    public ArrayList<Report> getRepors() {

        ArrayList<Report> reportList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_REPORT_MASTER ;
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectQuery, null);
            // moveToFirst is false for an empty result, which skips the do-while so no row is read
            // that is not there.
            if (cursor.moveToFirst()) {
                do {

                    Report report=new Report();
                    // getColumnIndexOrThrow throws if a column is absent from the table, and that
                    // exception lands in the catch below.
                    report.setDsrId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DSR_ID)));
                    report.setRetailerId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    report.setMtdPerformance(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MTD_PERFORMANCE)));
                    report.setSalesValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SALES_VALUE)));
                    report.setCollections(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLLECTION)));
                    report.setBilledPartsCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_COUNT)));
                    report.setBilledPartsIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_IDS)));
                    report.setTopSellingPartsQty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_SELLING_PARTS_QTY)));
                    report.setTopSellingPartsValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_SELLING_PARTS_VALUE)));
                    report.setZeroBilledRetailers(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZERO_BILLED_RETAILERS)));
                    report.setZeroBilledRetailersDetails(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZERO_BILLED_RETAILERS_IDS)));
                    report.setTopRetailer(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_RETAILER)));
                    report.setTopRetailerIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_RETAILER_IDS)));
                    report.setNewRetailersAddCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NEW_RETAILERS_COUNT)));
                    report.setNewRetailersAddIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NEW_RETAILERS_IDS)));
                    report.setDate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                    report.setTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                    report.setReportFor(cursor.getString(cursor.getColumnIndexOrThrow(KEY_REPORT_FOR)));


                    reportList.add(report);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            // On any exception the reports already added stay in the list and are returned, so a
            // failure partway yields a partial list rather than an error.
            Log.e("ALL retalers", "" + e);
        }

        return reportList;
    }
    /**
     * Looks up a row by retailer_id and report_for; the reportFor argument is matched against
     * report_for, not the date column. Never returns null: with no match or on an exception the
     * caller gets a new, empty Report.
     */
    public Report getReportFromID(String retailerId,String reportFor) {
        Report report = new Report();

        try {

            // Only the first matching row is mapped even when several rows share the retailer id
            // and report_for.
            String selectQuery = "SELECT * FROM " + TABLE_REPORT_MASTER + " WHERE "+KEY_RETAILER_ID+" =? and "+KEY_REPORT_FOR+" =? ";
            SQLiteDatabase db = this.getWritableDatabase();

            // String.valueOf on a null String gives the text "null", so a null argument matches
            // rows whose column holds the string "null", never SQL NULL.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(retailerId), String.valueOf(reportFor)});
            if (cursor.moveToFirst()) {


                report.setDsrId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DSR_ID)));
                report.setRetailerId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                report.setMtdPerformance(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MTD_PERFORMANCE)));
                report.setSalesValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SALES_VALUE)));
                report.setCollections(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLLECTION)));
                report.setBilledPartsCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_COUNT)));
                report.setBilledPartsIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_IDS)));
                report.setTopSellingPartsQty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_SELLING_PARTS_QTY)));
                report.setTopSellingPartsValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_SELLING_PARTS_VALUE)));
                report.setZeroBilledRetailers(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZERO_BILLED_RETAILERS)));
                report.setZeroBilledRetailersDetails(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZERO_BILLED_RETAILERS_IDS)));
                report.setTopRetailer(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_RETAILER)));
                report.setTopRetailerIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_RETAILER_IDS)));
                report.setBilledPartsCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_COUNT)));
                report.setBilledPartsIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_IDS)));
                report.setNewRetailersAddCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NEW_RETAILERS_COUNT)));
                report.setNewRetailersAddIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NEW_RETAILERS_IDS)));
                report.setDate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                report.setTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                report.setReportFor(cursor.getString(cursor.getColumnIndexOrThrow(KEY_REPORT_FOR)));
                return report;
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("ALL retalers", "" + e);
        }

        // Reached with no match or after an exception; both give a Report whose fields were never
        // set.
        return report;
    }


    /**
     * Maps a row the same way as getReportFromID, but the row must match the DSR id that
     * StorageManager returns for the stored context, plus report_for; never returns null.
     */
    public Report getDSRReportFromID(String reportFor) {
        Report report = new Report();

        try {

            String selectQuery = "SELECT * FROM " + TABLE_REPORT_MASTER + " WHERE "+KEY_DSR_ID+" =? and "+KEY_REPORT_FOR+" =? ";
            SQLiteDatabase db = this.getWritableDatabase();

            // The DSR id goes through String.valueOf just like report_for, so a null id is bound
            // as the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(StorageManager.getDsrID(context)), String.valueOf(reportFor)});
            if (cursor.moveToFirst()) {


                report.setDsrId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DSR_ID)));
                report.setRetailerId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                report.setMtdPerformance(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MTD_PERFORMANCE)));
                report.setSalesValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SALES_VALUE)));
                report.setCollections(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLLECTION)));
                report.setBilledPartsCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_COUNT)));
                report.setBilledPartsIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_IDS)));
                report.setTopSellingPartsQty(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_SELLING_PARTS_QTY)));
                report.setTopSellingPartsValue(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_SELLING_PARTS_VALUE)));
                report.setZeroBilledRetailers(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZERO_BILLED_RETAILERS)));
                report.setZeroBilledRetailersDetails(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZERO_BILLED_RETAILERS_IDS)));
                report.setTopRetailer(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_RETAILER)));
                report.setTopRetailerIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TOP_RETAILER_IDS)));
                report.setBilledPartsCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_COUNT)));
                report.setBilledPartsIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BILLED_PARTS_IDS)));
                report.setNewRetailersAddCount(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NEW_RETAILERS_COUNT)));
                report.setNewRetailersAddIds(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NEW_RETAILERS_IDS)));
                report.setDate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE)));
                report.setTime(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                report.setReportFor(cursor.getString(cursor.getColumnIndexOrThrow(KEY_REPORT_FOR)));
                return report;
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e("ALL retalers", "" + e);
        }

        return report;
    }
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause deletes every row; the table and its schema remain for later
        // inserts.
        db.delete(TABLE_REPORT_MASTER, null, null);
        db.close();
    }
}
