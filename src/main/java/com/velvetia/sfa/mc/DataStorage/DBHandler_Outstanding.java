/*
 * Stores invoices with their balances, the cheques taken against them and the collections recorded
 * for them in one local SQLite database with three tables, keeping every value except the row keys
 * as text. Invoices come in through an upsert keyed on invoice_id and go out through several
 * filtered reads that map cursor rows back into Invoice objects. Cheques and collections are only
 * appended and read back by key or date. All invoice reads share one list field, clearing and
 * refilling it, and most methods open the writable database themselves and close it on the success
 * path. Errors are mostly logged and swallowed, so callers get an empty or partial list, "0.0" or
 * 0 instead of an exception.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Cheque;
import com.velvetia.sfa.mc.Model.Collection;
import com.velvetia.sfa.mc.Model.Invoice;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The helper opens the file lazily: nothing touches disk until the first getWritableDatabase call,
 * and onCreate runs only when that call finds no database file yet. From then on the stored
 * version is compared with DATABASE_VERSION on each open.
 */
public class DBHandler_Outstanding extends SQLiteOpenHelper {

    private Context context;
    /**
     * onUpgrade is empty, so raising this number alone leaves existing tables untouched. A column
     * added to onCreate reaches installed databases only through an onUpgrade step, and until then
     * getColumnIndexOrThrow on it throws in the read methods.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the SQLite file the helper opens in the app's database directory; all three tables
     * live in it.
     */
    private static final String DATABASE_NAME = "Collection";

    /**
     * These three are the only tables onCreate builds; the invoice-related columns below are
     * shared across them by name.
     */
    public static final String TABLE_INVOICE = "invoice";
    public static final String TABLE_COLLECTION = "collection_master";
    public static final String TABLE_CHEQUE = "cheque";

    //Table_invoice
    private static final String KEY_ID = "id";
    /**
     * Lookup key for the upsert and several reads, and also a column of collection_master. The
     * schema puts no UNIQUE constraint on it, so only the existence check in insertInvoice keeps
     * one invoice row per number.
     */
    private static final String KEY_INVOICE_ID = "invoice_id";
    private static final String KEY_RETAILER_ID = "retailer_id";
    private static final String KEY_DISTRIBUTOR_ID = "distributor_id";
    private static final String KEY_DSR_ID = "dsr_id";
    /**
     * Amounts and balances are TEXT columns holding decimal strings. Any SQL comparison on them
     * would be textual, so getOutstandingForRetailerID parses them with BigDecimal instead.
     */
    private static final String KEY_INVOICE_AMOUNT = "invoice_amount";
    private static final String KEY_INVOICE_COLLECTED_AMOUNT = "collected_amount";
    private static final String KEY_INVOICE_BALANCE = "invoice_balance";
    private static final String KEY_INVOICE_DATE = "invoice_date";
    private static final String KEY_INVOICE_STATUS = "invoice_status";
    private static final String KEY_PAID_BY_CASH = "invoice_paid_by_cash";
    private static final String KEY_PAID_BY_CHEQUE = "invoice_paid_by_cheque";
    private static final String KEY_PERIOD = "period";
    private static final String KEY_LAT = "latitude";
    private static final String KEY_LONG = "longitude";
    private static final String KEY_STATUS = "status";
    /**
     * Dates are stored as text, and the day-close queries match them by exact string equality, so
     * a caller must pass the same format that was stored.
     */
    private static final String KEY_COLLECTION_DATE = "collection_date";

    //Table_Cheque
    private static final String KEY_CHEQUE_AMOUNT = "cheque_amount";
    private static final String KEY_CHEQUE_BANK = "cheque_bank";
    private static final String KEY_CHEQUE_NUMBER = "cheque_number";
    private static final String KEY_CHEQUE_STATUS = "cheque_status";
    /**
     * getDaycloseChequeDetails compares this column with the collection date it is given.
     */
    private static final String KEY_CHEQUE_DATE = "cheque_date";
    private static final String KEY_CHEQUE_IMAGE_URI = "cheque_img_uri";
    /**
     * Despite the heading, this column appears only in collection_master, not in the cheque table.
     */
    private static final String KEY_COLLECTION_AMOUNT = "collection_amount";


    /**
     * Every invoice read clears and refills this single list and returns it, so a list a caller
     * holds from one read changes when any later invoice read, or getOutstandingForRetailerID,
     * runs on the same instance.
     */
    ArrayList<Invoice> invoiceArrayList = new ArrayList<>();


    // Table  Collection Master Column
    private static final String ID = "id";
    /**
     * Links cheque rows to their parent. insertCheque fills it with the cheque's invoice id, so
     * the cheque lookups by invoice id and by collection id both search this one column.
     */
    private static final String KEY_COLLECTION_ID = "collection_id";


    /**
     * Only records the name and version; the database file is not opened here, so a bad context
     * fails later on the first database call.
     */
    public DBHandler_Outstanding(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = c;
    }

    /**
     * Runs inside the helper's first open. Invoice and collection_master get an autoincrement
     * integer key, while the cheque table has no primary key at all, so identical cheque rows can
     * coexist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //generally a table contains columns
        String create_invoice = "CREATE TABLE " + TABLE_INVOICE + "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                KEY_INVOICE_ID + " TEXT ," +
                KEY_RETAILER_ID + " TEXT," +
                KEY_DISTRIBUTOR_ID + " TEXT," +
                KEY_INVOICE_AMOUNT + " TEXT," +
                KEY_INVOICE_COLLECTED_AMOUNT + " TEXT," +
                KEY_INVOICE_STATUS + " TEXT," +
                KEY_INVOICE_DATE + " TEXT," +
                KEY_DSR_ID + " TEXT," +
                KEY_INVOICE_BALANCE + " TEXT," +
                KEY_PAID_BY_CASH + " TEXT," +
                KEY_PAID_BY_CHEQUE + " TEXT," +
                KEY_COLLECTION_DATE + " TEXT," +
                KEY_PERIOD + " TEXT," +
                KEY_LAT + " TEXT," +
                KEY_LONG + " TEXT," +
                KEY_STATUS + " TEXT" +
                " );";
        //executing the command to create table mentioned above
        db.execSQL(create_invoice);

        // With no id column, cheque rows can be told apart only by their values; every lookup goes
        // through collection_id.
        String create_cheque = "CREATE TABLE " + TABLE_CHEQUE + "(" +
                KEY_COLLECTION_ID + " TEXT," +
                KEY_CHEQUE_AMOUNT + " TEXT," +
                KEY_CHEQUE_NUMBER + " TEXT," +
                KEY_CHEQUE_BANK + " TEXT" +", " +
                KEY_CHEQUE_STATUS + " TEXT" + ", " +
                KEY_CHEQUE_DATE + " TEXT" + ", " +
                KEY_CHEQUE_IMAGE_URI + " TEXT" +
                " );";
        //executing the command to create table mentioned above
        db.execSQL(create_cheque);
        // Besides its own amounts, each collection row carries the invoice id, invoice amount and
        // balance given by the Collection object, so it can be listed without joining the invoice
        // table.
        String create_collection = "CREATE TABLE " + TABLE_COLLECTION + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_COLLECTION_ID + " TEXT," +
                KEY_RETAILER_ID + " TEXT," +
                KEY_INVOICE_ID + " TEXT," +
                KEY_INVOICE_AMOUNT + " TEXT," +
                KEY_INVOICE_BALANCE + " TEXT," +
                KEY_DSR_ID + " TEXT," +
                KEY_COLLECTION_DATE + " TEXT," +
                KEY_COLLECTION_AMOUNT + " TEXT," +
                KEY_PAID_BY_CHEQUE + " TEXT," +
                KEY_PAID_BY_CASH + " TEXT," +
                KEY_STATUS + " TEXT" + ");";

        db.execSQL(create_collection);

    }

    /**
     * Upsert by invoice_id: if a row with that id exists, updateInvoice overwrites its values;
     * otherwise a new row gets the next autoincrement id. For example, saving invoice "INV-7"
     * twice leaves one row holding the second call's values.
     */
    public void insertInvoice(Invoice invoice) {
        //writing operation
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            Log.e("Invoic", " Invoice ------ " + invoice.toString());

            contentValues.put(KEY_INVOICE_ID, invoice.getInvoiceId());
            contentValues.put(KEY_RETAILER_ID, invoice.getRetailerId());
            contentValues.put(KEY_DISTRIBUTOR_ID, invoice.getDistributorId());
            contentValues.put(KEY_DSR_ID, invoice.getDsrId());
            contentValues.put(KEY_INVOICE_AMOUNT, invoice.getInvoiceAmount());
            contentValues.put(KEY_INVOICE_COLLECTED_AMOUNT, invoice.getCollectedAmount());
            contentValues.put(KEY_INVOICE_STATUS, invoice.getInvoiceStatus());
            contentValues.put(KEY_INVOICE_BALANCE, invoice.getInvoiceBalance());
            contentValues.put(KEY_PAID_BY_CASH, invoice.getCash());
            contentValues.put(KEY_PAID_BY_CHEQUE, invoice.getCheque());
            contentValues.put(KEY_PERIOD, invoice.getTimePeriod());
            contentValues.put(KEY_INVOICE_DATE, invoice.getInvoiceDate());
            contentValues.put(KEY_COLLECTION_DATE, invoice.getCollectionDate());


            // Matching is by invoice_id only, so a stored id is overwritten even when the retailer
            // or dates in the new invoice differ.
            if (isInvoiceExist(invoice.getInvoiceId())) {

                updateInvoice(invoice);
            } else {

                // SQLiteDatabase.insert reports a failed insert by returning -1 instead of
                // throwing, so such a failure does not reach the catch below.
                sqLiteDatabase.insert(TABLE_INVOICE, null, contentValues);
            }
            Log.e("Invoic", " Invoice ------ " + invoice.getRetailerId());
            sqLiteDatabase.close();
        }catch (Exception e ){
            // Any exception above, including one from isInvoiceExist, falls back to an update by
            // invoice_id. If no row has that id, the update changes nothing and the invoice is not
            // stored. updateInvoice has no try of its own, so a failure there reaches the caller.
            updateInvoice(invoice);
        }

    }

    /**
     * Returns true as soon as one row matches. The id goes through String.valueOf, so a null id is
     * bound as the text "null" and does not match rows whose invoice_id is SQL NULL.
     */
    public boolean isInvoiceExist(String invoiceId) {
        String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " WHERE " + KEY_INVOICE_ID + "=?" + " ; ";
        Log.e("selectQuery", "selectQuery -= -=- " + selectQuery);
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(invoiceId)});
        // moveToFirst is true only when at least one row matched. The cursor is closed on both
        // branches before returning.
        if (c.moveToFirst()) {
            c.close();
            return true;
        }
        else {
            c.close();
            return false;
        }

    }

    /**
     * Rewrites the same thirteen columns insertInvoice sets, for every row whose invoice_id
     * matches, leaving the row id and the latitude, longitude and status columns as they were.
     * When no row matches, update changes zero rows and nothing else happens.
     */
    public void updateInvoice(Invoice invoice)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(KEY_INVOICE_ID, invoice.getInvoiceId());
        contentValues.put(KEY_RETAILER_ID, invoice.getRetailerId());
        contentValues.put(KEY_DISTRIBUTOR_ID, invoice.getDistributorId());
        contentValues.put(KEY_DSR_ID, invoice.getDsrId());
        contentValues.put(KEY_INVOICE_AMOUNT, invoice.getInvoiceAmount());
        contentValues.put(KEY_INVOICE_COLLECTED_AMOUNT, invoice.getCollectedAmount());
        contentValues.put(KEY_INVOICE_STATUS, invoice.getInvoiceStatus());
        contentValues.put(KEY_INVOICE_BALANCE, invoice.getInvoiceBalance());
        contentValues.put(KEY_PAID_BY_CASH, invoice.getCash());
        contentValues.put(KEY_PAID_BY_CHEQUE, invoice.getCheque());
        contentValues.put(KEY_PERIOD, invoice.getTimePeriod());
        contentValues.put(KEY_INVOICE_DATE, invoice.getInvoiceDate());
        contentValues.put(KEY_COLLECTION_DATE, invoice.getCollectionDate());

        // The id is passed to update as is, and Android rejects a null bind argument with
        // IllegalArgumentException. If duplicates of one invoice_id exist, every one of them
        // receives the same values.
        sqLiteDatabase.update(TABLE_INVOICE, contentValues, KEY_INVOICE_ID + "=?", new String[]{invoice.getInvoiceId()});
        Log.e("Upadet", " upda3");
        sqLiteDatabase.close();
    }


    // Get All Invoice
    public ArrayList<Invoice> getAllInvoice() {
        // Reads every invoice row and maps twelve columns into each Invoice. Period, collection
        // date, latitude, longitude and status are not copied, so those fields stay at the Invoice
        // defaults.
        try {
            // Clearing first stops rows from an earlier read from leaking into this result.
            // Because the list is shared, it also empties whatever list a caller got from a
            // previous invoice read.
            invoiceArrayList.clear();
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + TABLE_INVOICE;
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, null);
            // On an empty table moveToFirst is false, the loop is skipped and the empty list is
            // returned.
            if (c.moveToFirst()) {
                do {
                    Invoice invoice = new Invoice();
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing. The catch below then returns the list holding only the rows mapped
                    // before the failure.
                    invoice.setId(c.getString(c.getColumnIndexOrThrow(KEY_ID)));
                    invoice.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    invoice.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    invoice.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    invoice.setDistributorId(c.getString(c.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    invoice.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    invoice.setInvoiceBalance(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));
                    invoice.setInvoiceDate(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_DATE)));
                    invoice.setCollectedAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_COLLECTED_AMOUNT)));
                    invoice.setInvoiceStatus(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_STATUS)));
                    invoice.setCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    invoice.setCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));

                    invoiceArrayList.add(invoice);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return invoiceArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        // Reached only after an exception; the list then holds whatever rows were added before it,
        // or none.
        return invoiceArrayList;
    }

    /**
     * Sets invoice_status to status_Sync on rows matching both the invoice number and the
     * collection date. It returns 1 whenever no exception occurs, even if no row matched, and 0
     * otherwise.
     */
    public int Update_row_InvoiecNumberWise(String InvoiceNo,String collectionDate,String status_Sync) {
        int result = 0;

        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            String strQuery = " UPDATE "+TABLE_INVOICE+" SET "+KEY_INVOICE_STATUS+" = ? Where "+KEY_INVOICE_ID+" = ? and "+KEY_COLLECTION_DATE+" = ?";
            // The UPDATE goes through rawQuery with bound arguments, so the status text and both
            // keys reach SQLite as values rather than as SQL.
            Cursor cursor = sqLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(status_Sync), String.valueOf(InvoiceNo), String.valueOf(collectionDate)});
            // A rawQuery cursor runs its statement only when it is first read, so this step is
            // what actually applies the UPDATE; without it the row would stay unchanged.
            cursor.moveToFirst();

            cursor.close();
            sqLiteDatabase.close();
            result = 1;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }
        return result;
    }


 /**
  * Same twelve-column mapping as getAllInvoice, filtered by invoice_id. Because insertInvoice
  * upserts, the list normally holds at most one invoice.
  */
 public ArrayList<Invoice> getInvoiceForID(String invoiceId) {
        try {
            invoiceArrayList.clear();
            String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " WHERE " + KEY_INVOICE_ID + "=?" ;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(invoiceId)});
            if (c.moveToFirst()) {
                do {
                    Invoice invoice = new Invoice();
                    invoice.setId(c.getString(c.getColumnIndexOrThrow(KEY_ID)));
                    invoice.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    invoice.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    invoice.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    invoice.setDistributorId(c.getString(c.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    invoice.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    invoice.setInvoiceBalance(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));
                    invoice.setInvoiceDate(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_DATE)));
                    invoice.setCollectedAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_COLLECTED_AMOUNT)));
                    invoice.setInvoiceStatus(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_STATUS)));
                    invoice.setCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    invoice.setCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));

                    invoiceArrayList.add(invoice);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return invoiceArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return invoiceArrayList;
    }


    /**
     * Both filters are exact text matches. This is the only invoice read that also copies
     * collection date, latitude and longitude, fifteen fields in all, and it logs the query text
     * at error level on each call.
     */
    public ArrayList<Invoice> getInvoiceForDayclose(String status,String collectionDate) {
        try {
            invoiceArrayList.clear();
            String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " WHERE " + KEY_INVOICE_STATUS + "=?" + " and " + KEY_COLLECTION_DATE+ "=? ";
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(status), String.valueOf(collectionDate)});
            Log.e("Query", "----" + selectQuery);
            if (c.moveToFirst()) {
                do {
                    Invoice invoice = new Invoice();
                    invoice.setId(c.getString(c.getColumnIndexOrThrow(KEY_ID)));
                    invoice.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    invoice.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    invoice.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    invoice.setDistributorId(c.getString(c.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    invoice.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    invoice.setInvoiceBalance(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));
                    invoice.setInvoiceDate(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_DATE)));
                    invoice.setCollectedAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_COLLECTED_AMOUNT)));
                    invoice.setInvoiceStatus(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_STATUS)));
                    invoice.setCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    invoice.setCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));
                    invoice.setCollectionDate(c.getString(c.getColumnIndexOrThrow(KEY_COLLECTION_DATE)));
                    invoice.setLatitude(c.getString(c.getColumnIndexOrThrow(KEY_LAT)));
                    invoice.setLongitude(c.getString(c.getColumnIndexOrThrow(KEY_LONG)));

                    invoiceArrayList.add(invoice);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return invoiceArrayList;
        } catch (Exception e) {
            Log.e("Exception in dB", "--------" + e);
        }

        return invoiceArrayList;
    }


    // Get Invoices of a retailer
    public ArrayList<Invoice> getInvoiceForRetailerID(String retailerId) {
        // Filters by retailer_id and copies the period column as well, thirteen fields in all.
        // Collection date is not mapped here.
        try {
            invoiceArrayList.clear();
            String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " WHERE " + KEY_RETAILER_ID + "=?" ;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(retailerId)});
            if (c.moveToFirst()) {
                do {
                    Invoice invoice = new Invoice();
                    invoice.setId(c.getString(c.getColumnIndexOrThrow(KEY_ID)));
                    invoice.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    invoice.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    invoice.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    invoice.setDistributorId(c.getString(c.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    invoice.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    invoice.setInvoiceBalance(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));
                    invoice.setInvoiceDate(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_DATE)));
                    invoice.setCollectedAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_COLLECTED_AMOUNT)));
                    invoice.setInvoiceStatus(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_STATUS)));
                    invoice.setCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    invoice.setTimePeriod(c.getString(c.getColumnIndexOrThrow(KEY_PERIOD)));
                    invoice.setCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));

                    invoiceArrayList.add(invoice);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return invoiceArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return invoiceArrayList;
    }

    // Get all Invoices of a collection date
    public ArrayList<Invoice> getAllDaycloseInvoice(String collectionDate) {
        // Returns every invoice stored for the given collection date, whatever its status. Unlike
        // getInvoiceForDayclose, it maps only the twelve common fields, so collection date and
        // location are not copied.
        try {
            invoiceArrayList.clear();
            String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " WHERE " + KEY_COLLECTION_DATE + "=?";

            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(collectionDate)});
            Log.e("Query", "DaycloseInvoice----" + selectQuery);
            if (c.moveToFirst()) {
                do {
                    Invoice invoice = new Invoice();
                    invoice.setId(c.getString(c.getColumnIndexOrThrow(KEY_ID)));
                    invoice.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    invoice.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    invoice.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    invoice.setDistributorId(c.getString(c.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    invoice.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    invoice.setInvoiceBalance(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));
                    invoice.setInvoiceDate(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_DATE)));
                    invoice.setCollectedAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_COLLECTED_AMOUNT)));
                    invoice.setInvoiceStatus(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_STATUS)));
                    invoice.setCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    invoice.setCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));

                    invoiceArrayList.add(invoice);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return invoiceArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return invoiceArrayList;
    }


    /**
     * Filters by distributor_id with the same twelve-column mapping as getAllInvoice. An unknown
     * id gives an empty list.
     */
    public ArrayList<Invoice> getInvoiceForDistributorID(String DistributorId) {
        try {
            invoiceArrayList.clear();

            String selectQuery = "SELECT * FROM " + TABLE_INVOICE + " WHERE " + KEY_DISTRIBUTOR_ID + "=?" ;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(DistributorId)});
            if (c.moveToFirst()) {
                do {
                    Invoice invoice = new Invoice();
                    invoice.setId(c.getString(c.getColumnIndexOrThrow(KEY_ID)));
                    invoice.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    invoice.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));
                    invoice.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    invoice.setDistributorId(c.getString(c.getColumnIndexOrThrow(KEY_DISTRIBUTOR_ID)));
                    invoice.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    invoice.setInvoiceBalance(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));
                    invoice.setInvoiceDate(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_DATE)));
                    invoice.setCollectedAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_COLLECTED_AMOUNT)));
                    invoice.setInvoiceStatus(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_STATUS)));
                    invoice.setCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    invoice.setCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));

                    invoiceArrayList.add(invoice);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return invoiceArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return invoiceArrayList;
    }

    /**
     * Sums invoice_balance as a decimal over all of the retailer's invoices and returns the total as
     * text. For example, balances "1200.5" and "300" give "1500.5", and a retailer with no
     * invoices gives "0.0". A null or non-numeric balance throws inside the loop, and the catch
     * then returns "0.0", dropping the partial sum.
     */
    public String getOutstandingForRetailerID(String RetailerId) {
        try {
            // Although this method returns a string, it empties the shared invoice list, so a list
            // from an earlier invoice read is empty after this call.
            invoiceArrayList.clear();

            String selectQuery = "SELECT "+KEY_INVOICE_BALANCE+" FROM " + TABLE_INVOICE + " WHERE " + KEY_RETAILER_ID + "=?" ;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(RetailerId)});
            // Starting from "0.0" gives the sum a scale of at least one, so whole-number balances
            // still print with a decimal: "300" plus "200" returns "500.0".
            BigDecimal outstanding = new BigDecimal("0.0");
            if (c.moveToFirst()) {
                do {

                    // An empty string, null or non-numeric balance makes BigDecimal throw, so one
                    // bad row turns the whole result into the "0.0" below.
                    outstanding=outstanding.add(new BigDecimal(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE))));

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            // toPlainString avoids exponent notation for very small values: a balance of
            // "0.0000001" returns "0.0000001", where toString would give "1E-7".
            return outstanding.toPlainString();
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        // Returned both after an exception and in place of any partial sum, so callers cannot tell
        // a failure from a zero balance.
        return "0.0";
    }

    /**
     * Empties only the invoice table; cheque and collection_master rows stay. Because the key is
     * AUTOINCREMENT, new invoices continue from the previous highest id rather than starting again
     * at one.
     */
    public void deleteAll()
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_INVOICE, null, null);
        sqLiteDatabase.close();
    }


    /**
     * Intentionally left empty by the code as written; with the version fixed at 1 it is never
     * invoked.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // insert a Cheque
    public void insertCheque( Cheque cheque)
    {
        //writing operation
        try {
            // Appends a row on every call with no duplicate check, so saving the same cheque twice
            // stores two rows. The cheque's invoice id goes into collection_id. On an exception
            // the cheque is not stored and only a log line records it.
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_COLLECTION_ID, cheque.getInvoiceId());
            contentValues.put(KEY_CHEQUE_AMOUNT, cheque.getChequeAmount());
            contentValues.put(KEY_CHEQUE_NUMBER, cheque.getChequeNumber());
            contentValues.put(KEY_CHEQUE_BANK, cheque.getChequeBank());
            contentValues.put(KEY_CHEQUE_IMAGE_URI, cheque.getChequeImageUri());
            contentValues.put(KEY_CHEQUE_STATUS, cheque.getStatus());
            contentValues.put(KEY_CHEQUE_DATE, cheque.getChequeDate());
            db.insert(TABLE_CHEQUE, null, contentValues);
            db.close();
        } catch (Exception e) {
            Log.e("Exception Cheuqe", "-------" + e);
        }
    }


    /**
     * Builds a new list on each call, unlike the invoice reads, so results held by callers are not
     * touched by later calls. Six columns are mapped; cheque_date is not copied into the Cheque.
     */
    public ArrayList<Cheque> getChequesForInvoiceId(String InvoiceId) {

        ArrayList<Cheque> chequeArrayList = new ArrayList<>();
        try {

            // the cheque table keeps the invoice id in its collection_id column
            String selectQuery = "SELECT * FROM " + TABLE_CHEQUE + " WHERE " + KEY_COLLECTION_ID + "=?" ;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(InvoiceId)});
            if (c.moveToFirst()) {
                do {
                    Cheque cheque = new Cheque();
                    cheque.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_COLLECTION_ID)));
                    cheque.setChequeAmount(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_AMOUNT)));
                    cheque.setChequeNumber(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_NUMBER)));
                    cheque.setChequeBank(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_BANK)));
                    cheque.setChequeImageUri(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_IMAGE_URI)));
                    cheque.setStatus(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_STATUS)));

                    chequeArrayList.add(cheque);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return chequeArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return chequeArrayList;
    }

    /**
     * All three filters must match exactly, and the collection date is compared with cheque_date.
     * The returned cheques carry no status or date, though every row already has the status given.
     */
    public ArrayList<Cheque> getDaycloseChequeDetails(String InvoiceId, String status, String collectionDate) {

        ArrayList<Cheque> chequeArrayList = new ArrayList<>();
        try {

            String selectQuery = "SELECT * FROM " + TABLE_CHEQUE + " WHERE " + KEY_COLLECTION_ID + "=?" + " and " + KEY_CHEQUE_STATUS + "=?" + " and " + KEY_CHEQUE_DATE + "=?";
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(InvoiceId), String.valueOf(status), String.valueOf(collectionDate)});
            if (c.moveToFirst()) {
                do {
                    Cheque cheque = new Cheque();
                    cheque.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_COLLECTION_ID)));
                    cheque.setChequeAmount(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_AMOUNT)));
                    cheque.setChequeNumber(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_NUMBER)));
                    cheque.setChequeBank(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_BANK)));
                    cheque.setChequeImageUri(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_IMAGE_URI)));

                    chequeArrayList.add(cheque);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return chequeArrayList;
        } catch (Exception e) {
            Log.v("all_contact", "" + e);
        }

        return chequeArrayList;
    }


    /**
     * The column name is written literally here but equals KEY_COLLECTION_ID. Given the same
     * string, this returns the same rows and six fields as getChequesForInvoiceId.
     */
    public ArrayList<Cheque> getAllChequeForCollecttion(String collectionId) {
        ArrayList<Cheque> chequeArrayList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_CHEQUE + " where collection_id = ?; ";
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(collectionId)});
            if (c.moveToFirst()) {
                do {
                    Cheque cheque = new Cheque();

                    cheque.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_COLLECTION_ID)));
                    cheque.setChequeAmount(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_AMOUNT)));
                    cheque.setChequeNumber(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_NUMBER)));
                    cheque.setChequeBank(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_BANK)));
                    cheque.setChequeImageUri(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_IMAGE_URI)));
                    cheque.setStatus(c.getString(c.getColumnIndexOrThrow(KEY_CHEQUE_STATUS)));



                    chequeArrayList.add(cheque);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return chequeArrayList;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }

        return chequeArrayList;
    }


    // *****************************DB operation for Collection(TABLE_COLLECTION)**************************

    // insert final collection in collection table
    public void insertCollection(Collection collection) {
        //writing operation
        try {
            // Always inserts a new row, so recording the same collection twice gives two rows with
            // their own ids. The invoice outstanding value goes into the invoice_balance column.
            // Errors are printed, not rethrown.
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            Log.e("collection", " collection ------ " + collection.toString());

            contentValues.put(KEY_COLLECTION_ID, collection.getCollectionId());
            contentValues.put(KEY_RETAILER_ID, collection.getRetailerId());
            contentValues.put(KEY_DSR_ID, collection.getDsrId());
            contentValues.put(KEY_COLLECTION_DATE, collection.getDate());
            contentValues.put(KEY_COLLECTION_AMOUNT, collection.getAmount());
            contentValues.put(KEY_PAID_BY_CHEQUE, collection.getByAmountByCheque());
            contentValues.put(KEY_PAID_BY_CASH, collection.getByAmountCash());
            contentValues.put(KEY_STATUS, collection.getStatus());
            contentValues.put(KEY_INVOICE_ID, collection.getInvoiceId());
            contentValues.put(KEY_INVOICE_AMOUNT, collection.getInvoiceAmount());
            contentValues.put(KEY_INVOICE_BALANCE, collection.getInvoiceOutstanding());

            sqLiteDatabase.insert(TABLE_COLLECTION, null, contentValues);
            Log.e("collection", " collection ------ " + collection.getRetailerId());
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns all collection rows whose collection_date equals the argument exactly, in a new list
     * on each call; an unknown date gives an empty list.
     */
    public ArrayList<Collection> getAllCollection(String CollectionDate) {

        ArrayList<Collection> collectionArrayList = new ArrayList<>();
        try {

            String selectQuery = "SELECT * FROM " + TABLE_COLLECTION + " WHERE " + KEY_COLLECTION_DATE + "=?" ;
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(CollectionDate)});
            if (c.moveToFirst()) {
                do {
                    Collection collection = new Collection();
                    // The key is read with getInt because ID is the table's INTEGER autoincrement
                    // column rather than one of the text columns.
                    collection.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                    collection.setRetailerId(c.getString(c.getColumnIndexOrThrow(KEY_RETAILER_ID)));

                    collection.setDsrId(c.getString(c.getColumnIndexOrThrow(KEY_DSR_ID)));
                    collection.setDate(c.getString(c.getColumnIndexOrThrow(KEY_COLLECTION_DATE)));
                    collection.setAmount(c.getString(c.getColumnIndexOrThrow(KEY_COLLECTION_AMOUNT)));
                    collection.setByAmountByCheque(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CHEQUE)));
                    collection.setByAmountCash(c.getString(c.getColumnIndexOrThrow(KEY_PAID_BY_CASH)));
                    collection.setStatus(c.getString(c.getColumnIndexOrThrow(KEY_STATUS)));
                    collection.setInvoiceId(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_ID)));
                    collection.setInvoiceAmount(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_AMOUNT)));
                    collection.setInvoiceOutstanding(c.getString(c.getColumnIndexOrThrow(KEY_INVOICE_BALANCE)));


                    collectionArrayList.add(collection);

                } while (c.moveToNext());
            }
            c.close();
            sqLiteDatabase.close();
            return collectionArrayList;
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("all_contact", "" + e);
        }

        return collectionArrayList;
    }


}
