/*
 * Keeps three SQLite tables in one local database: a parts list (categoryParts), a parts catalog
 * (catalogParts) and a per-part stock table (catalogStock). Writers insert, update or bulk-delete
 * rows, and two reset methods blank the order fields (sub total and quantity) across a whole
 * table. The readers that build Product objects look each row's Id up in the stock table through
 * getStockAvlForPart. A stock row, when present, supplies availability and can override the row's
 * own unit price. Parts-list results are marked type 2 and catalog results type 1. Every column
 * except product_index is TEXT, so quantities and prices come back as strings and any ordering on
 * Id is textual.
 */
package com.velvetia.sfa.mc.DataStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.ProoductItemObject;
import com.velvetia.sfa.mc.Model.Stock;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass. The helper opens the database file lazily on the first
 * getReadableDatabase or getWritableDatabase call and runs onCreate only when the file does not
 * exist yet. With the version fixed at 1 and onUpgrade empty, edits to onCreate reach only devices
 * that have no database file.
 */
public class DBHandler_ProductList extends SQLiteOpenHelper {
    /**
     * The helper compares this number with the one stored in the file. Raising it makes the helper
     * call onUpgrade, which changes nothing here.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "parts_1";

    /**
     * Values are put under this key, so it has to stay equal to the literal Id used in the "Id=?"
     * where clauses and the "GROUP BY Id" clauses throughout this class.
     */
    private static final String KEY_P_ID = "Id";
    private static final String KEY_P_NAME = "proName";
    private static final String KEY_P_MODELS = "proModel";
    private static final String KEY_P_SUB_CATEGORY = "proSubCategory";
    private static final String KEY_P_CATEGORY = "proCategory";
    /**
     * Stored as text. Readers fall back to it whenever the stock table has no price for the part.
     */
    private static final String KEY_P_UNIT_PRICE = "proUnitPrice";
    /**
     * Together with product_quantity, this is one of the two columns that resetDatabase and
     * resetPartsCatalogDatabase set to the empty string on every row.
     */
    private static final String KEY_P_SUB_TOTAL = "product_sub_total";
    private static final String KEY_P_QUANTITY = "product_quantity";
    private static final String KEY_P_MOQ = "product_moq";
    /**
     * The table names are public so other classes can refer to them. The column keys stay private.
     */
    public static final  String TABLE_PARTS_LIST = "categoryParts";
    public static final String TABLE_PARTS_CATALOG = "catalogParts";
    public static final String TABLE_PARTS_STOCK = "catalogStock";
    /**
     * Exists in all three tables. For Product results the readers take availability from the stock
     * table's copy, not from this column in the parts-list or catalog row.
     */
    private static final String KEY_P_QUANTITY_AVAIL = "product_quantity_avail";
    /**
     * The only INTEGER column. updateProduct and updatePartsCatalogs raise it by one, and
     * getProductList pages through rows in descending order of it.
     */
    private static final String KEY_P_INDEX = "product_index";
    /**
     * Catalog rows keep the model here instead of proModel. Readers copy it into Product.model.
     */
    private static final String KEY_P_CATALOG_MODEL ="catalog_model";
    /**
     * Catalog rows keep their plate here. insertPartCatalog fills it from Product.category, and
     * readers copy it back into Product.category.
     */
    private static final String KEY_P_CATALOG_PLATES = "catalog_plates";
    private static final String KEY_P_CATALOG_PLATES_ID ="catalog_plates_id";

    SQLiteDatabase db;

    /**
     * Shared by every Get_All_ProductList call. A list returned earlier is this same object, so
     * the next call empties and refills it.
     */
    private ArrayList<ProoductItemObject> AllItemList = new ArrayList<ProoductItemObject>();
    /**
     * Kept so Get_Product_ByLike can read the stored login type.
     */
    Context context;
    /**
     * Set from the stored login type on every Get_Product_ByLike call.
     */
    private boolean isDSRLogin;

    /**
     * No database is opened here. The first call that asks for a database creates the file and the
     * tables.
     */
    public DBHandler_ProductList(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Id is unique only in this table. The reader that calls getString(0..6) depends on this
        // exact column order, where position 3 is product_quantity_avail. Id is spelled out
        // literally in each CREATE, so renaming KEY_P_ID alone leaves the schema unchanged.
        String CREATE_PARTS_LIST_TABLE = "CREATE TABLE " + TABLE_PARTS_LIST + "(Id" + "  TEXT unique ," + KEY_P_NAME + " TEXT,"
                +KEY_P_MODELS + " TEXT, "+KEY_P_QUANTITY_AVAIL+" TEXT, "+ KEY_P_SUB_CATEGORY + " TEXT," + KEY_P_CATEGORY + " TEXT, " +KEY_P_UNIT_PRICE + " TEXT, " +
                KEY_P_SUB_TOTAL + " TEXT,"+KEY_P_MOQ + " TEXT,"+KEY_P_INDEX + " INTEGER,"+KEY_P_QUANTITY + " TEXT );";

        // Called by the helper once, when the database file is first created. Changing these
        // statements has no effect on a device that already has the file.
        db.execSQL(CREATE_PARTS_LIST_TABLE);

        // Unlike the parts list, Id here is not unique, so repeated inserts leave several rows per
        // part. The catalog readers collapse them with GROUP BY Id. Column order also differs:
        // catalog_model is at position 2 and catalog_plates at position 5.
        db.execSQL("CREATE TABLE " + TABLE_PARTS_CATALOG + "(Id" + "  TEXT ," + KEY_P_NAME + " TEXT,"
                +KEY_P_CATALOG_MODEL + " TEXT, "+KEY_P_QUANTITY_AVAIL+" TEXT, "+ KEY_P_SUB_CATEGORY + " TEXT," + KEY_P_CATALOG_PLATES + " TEXT, " +KEY_P_UNIT_PRICE + " TEXT, " +
                KEY_P_SUB_TOTAL + " TEXT,"+KEY_P_MOQ + " TEXT,"+KEY_P_CATALOG_PLATES_ID + " TEXT,"+KEY_P_INDEX + " INTEGER,"+KEY_P_QUANTITY + " TEXT );");

        // There is no uniqueness on Id. One row per part holds only as long as every write goes
        // through insertOrUpdateProductStock, which checks for an existing row first.
        db.execSQL("CREATE TABLE " + TABLE_PARTS_STOCK + "(Id" + "  TEXT," +KEY_P_QUANTITY_AVAIL+" TEXT, "+KEY_P_UNIT_PRICE + " TEXT );");

    }


    /**
     * Counts rows by running a full SELECT and reading the cursor's row count, so the cost grows
     * with the table. The count includes every row, including any added by addDummyEntry.
     */
    public int getProductCount() {
        String countQuery = "SELECT * FROM " + TABLE_PARTS_LIST ;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);

        Log.e("Count","Count :: "+cursor.getCount());

        return cursor.getCount();
    }

    /**
     * Returns true when at least one parts-list row has this Id. String.valueOf on a null pID
     * yields the text "null", so a null pID searches for that literal Id rather than failing.
     */
    public boolean checkForExists(String pID){
        String selectQuery="SELECT * FROM "+TABLE_PARTS_LIST+" where Id = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pID)});
        // moveToFirst returns false on an empty result, which is the "not found" case.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }


    /**
     * Removes every parts-list row. The catalog and stock tables are left untouched.
     */
    public void deleteAllProduct() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PARTS_LIST, null, null);
    }

    // Adding new product
    public void insertProduct(Product mProduct) {
        // Upsert keyed on Id that writes ten columns. product_index is not written, so a newly
        // inserted row has a NULL index, and an updated row keeps its old index.
        ContentValues values = new ContentValues();
        values.put(KEY_P_ID, mProduct.getId());
        values.put(KEY_P_NAME, mProduct.getName());
        values.put(KEY_P_MODELS, mProduct.getModel());
        values.put(KEY_P_SUB_CATEGORY, mProduct.getSubCategory());
        values.put(KEY_P_CATEGORY, mProduct.getCategory());
        values.put(KEY_P_UNIT_PRICE, mProduct.getUnitPrice());
        values.put(KEY_P_SUB_TOTAL, mProduct.getSubTotal());
        values.put(KEY_P_QUANTITY, mProduct.getQuantity());
        values.put(KEY_P_MOQ, mProduct.getProductMoq());
        values.put(KEY_P_QUANTITY_AVAIL, mProduct.getQuantityAvail());

        // Inserting or updating row
        SQLiteDatabase db = this.getReadableDatabase();
        // The existence check routes a repeated Id to update. Otherwise insert would hit the
        // unique constraint on Id, and SQLiteDatabase.insert reports that by returning -1 instead
        // of throwing, so the new values would be lost silently.
        if(!checkForExists(mProduct.getId())) {
            db.insert(TABLE_PARTS_LIST, null, values);
        }else {
            db.update(TABLE_PARTS_LIST, values,"Id=?",new String[]{mProduct.getId()});
        }
		db.close();
    }

    /**
     * Updates the row with the same Id and never inserts, so an Id that is absent changes nothing.
     * Availability is not written here; updateStockAndPrice does that.
     */
    public void updateProduct(Product mProduct) {
        ContentValues values = new ContentValues();
        values.put(KEY_P_NAME, mProduct.getName());
        values.put(KEY_P_MODELS, mProduct.getModel());
        values.put(KEY_P_SUB_CATEGORY, mProduct.getSubCategory());
        values.put(KEY_P_CATEGORY, mProduct.getCategory());
        values.put(KEY_P_UNIT_PRICE, mProduct.getUnitPrice());
        values.put(KEY_P_SUB_TOTAL, mProduct.getSubTotal());
        values.put(KEY_P_QUANTITY, mProduct.getQuantity());
        values.put(KEY_P_MOQ, mProduct.getProductMoq());
        // The index is raised on the caller's object before it is written, so the caller sees the
        // new value too. For example, an object with index 4 leaves both the object and the row at
        // 5. The new value is one more than the object's own value, not the table's highest index.
        mProduct.setProductIndex(mProduct.getProductIndex() + 1);

        values.put(KEY_P_INDEX, mProduct.getProductIndex());

        SQLiteDatabase db = this.getWritableDatabase();

        db.update(TABLE_PARTS_LIST, values,"Id=?",new String[]{mProduct.getId()});
    }

    /**
     * Writes only unit price and availability onto the parts-list row with this Id. This is not
     * the stock table that the Product readers consult.
     */
    public void updateStockAndPrice(Product mProduct) {
        ContentValues values = new ContentValues();
        values.put(KEY_P_UNIT_PRICE, mProduct.getUnitPrice());
        values.put(KEY_P_QUANTITY_AVAIL, mProduct.getQuantityAvail());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_PARTS_LIST, values,"Id=?",new String[]{mProduct.getId()});

    }

    /**
     * Sets proModel on one fixed Id to a fixed text. Nothing changes when no row has that Id.
     */
    public void updatePartsName(){
        ContentValues cv = new ContentValues();
        cv.put("proModel", "Avenger 180 Chain with O ring");
        SQLiteDatabase db = this.getWritableDatabase();
        db.update("categoryParts",cv,"Id=?",new String[]{"36DV0006"});
        db.close();
    }

    /**
     * A null where clause makes the update apply to every row. Sub total and quantity become empty
     * strings, and names, prices, availability and index are left as they are.
     */
    public void resetDatabase() {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();

        Log.e("Reset","Re------3---set");

        cv.put(KEY_P_SUB_TOTAL, "");
        cv.put(KEY_P_QUANTITY, "");
        db.update(TABLE_PARTS_LIST,cv,null,null);
        // The SQL text here is built only for the log message. The update above goes through
        // ContentValues.
        Log.e("Reset","Re-------------------set :::" +" "+ "UPDATE "+TABLE_PARTS_LIST+" SET "+KEY_P_QUANTITY+" = '',"+KEY_P_SUB_TOTAL+" = '';");
    }

    /**
     * Plain insert of seven columns. Sub total, quantity, MOQ and index stay NULL. A repeated Id
     * violates the unique constraint, so insert returns -1 and the existing row is kept unchanged.
     */
    public void Insert_Product(String number, String Name, String Model, String Sub_Category, String Category, String Unit_Price, String quantityAvail) {

        SQLiteDatabase db;

        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_P_ID, number);
        values.put(KEY_P_NAME, Name);
        values.put(KEY_P_MODELS, Model);
        values.put(KEY_P_SUB_CATEGORY, Sub_Category);
        values.put(KEY_P_CATEGORY, Category);
        values.put(KEY_P_UNIT_PRICE, Unit_Price);
        values.put(KEY_P_QUANTITY_AVAIL, quantityAvail);

        // Inserting Row
        db.insert(TABLE_PARTS_LIST, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Reads every parts-list row by column position. Position 3 (availability) is skipped, and 4,
     * 5 and 6 give sub category, category and unit price, following the CREATE order. No stock
     * lookup is made. If an exception occurs, the shared list is returned holding whatever rows
     * were added before it.
     */
    public ArrayList<ProoductItemObject> Get_All_ProductList() {
        try {
            AllItemList.clear();
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor;
            String selectQuery = "SELECT * FROM " + TABLE_PARTS_LIST;
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_ID(cursor.getString(0));
                    item.setPro_Name(cursor.getString(1));
                    item.setPro_Model(cursor.getString(2));
                    item.setPro_SubCategory(cursor.getString(4));
                    item.setPro_Category(cursor.getString(5));
                    item.setPro_UnitPrice(cursor.getString(6));
                    AllItemList.add(item);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return AllItemList;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return AllItemList;
    }


    /**
     * Returns one page of at most 50 parts in descending product_index order, starting after
     * SearchLoaderCounter rows. For example, 0 gives the 50 parts with the highest index. Because
     * SearchLoaderCounter is an int, only digits reach the query text. SQLite sorts NULL as
     * smallest, so rows never indexed come last. Model and category are not copied into the
     * Product. Unlike most readers here, this one returns null on any exception.
     */
    public ArrayList<Product> getProductList( int SearchLoaderCounter,boolean isMoq) {
        try {
            ArrayList<Product> mArray = new ArrayList<>();
            Log.e("All","Instd-----------------------ALL ");

            /*Offset and Number of rows
            For example,
            LIMIT 50 OFFSET 100
            returns rows from 101 to 150.*/
            String selectQuery = "SELECT * FROM " + TABLE_PARTS_LIST +
                    " GROUP BY Id ORDER BY "+KEY_P_INDEX+" DESC LIMIT 50 OFFSET "+SearchLoaderCounter+";";
            Log.e("getProductList","Query :: "+selectQuery);
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Product mProduct = new Product();
                    mProduct.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                    mProduct.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_NAME)));
                    mProduct.setQuantity(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY)));
                    mProduct.setSubTotal(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_TOTAL)));
                    mProduct.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_CATEGORY)));


                    // Stock override rule, shared by every Product reader below. If a stock row
                    // exists, availability is its stock, or "NA" when that is empty or null, and
                    // price is its unit price, or the row's own price when that is empty. If no
                    // stock row exists, availability is left unset and price comes from the row.
                    // Example: a stock row with stock "" and price "120" gives "NA" and "120".
                    Stock mStock = getStockAvlForPart(mProduct.getId());

                    if (mStock != null) {
                        Log.e("stock","stock -- "+mStock.toString());
                        if(!TextUtils.isEmpty(mStock.getStock())) {
                            mProduct.setQuantityAvail(mStock.getStock());
                        }else {
                            mProduct.setQuantityAvail("NA");
                        }

                        if(!TextUtils.isEmpty(mStock.getUnitPrice())) {
                            mProduct.setUnitPrice(mStock.getUnitPrice());
                        }else {
                            mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                        }

                    }else {
                        mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                    }

                    // Type 2 marks a part from the parts list. The catalog readers set type 1.
                    mProduct.setType(2);

                    mArray.add(mProduct);

                } while (cursor.moveToNext());
            }

            Log.e("Cursor","List Cou  Count ::: "+mArray.size());
            cursor.close();
            db.close();
            return mArray;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ", "" + e);
        }
        // Only reached after an exception, so callers must handle a null list here.
        return null;
    }

    /**
     * offset is the row OFFSET; the page size is fixed at 100, so "100" returns matches
     * 101–200. Text is wrapped in %, so any % or _ it contains also acts as a wildcard, and SQLite
     * LIKE ignores ASCII case. With isMOQ set, only Id, model and name are searched; otherwise sub
     * category and category are searched as well. Ids sort as text, so "10" comes before "9". On
     * any exception the list built so far is returned.
     */
    public ArrayList<Product> Get_Product_ByLike(String text, boolean isMOQ, String offset) {

        ArrayList<Product> mArray = new ArrayList<>();

        try {
            mArray.clear();

            // Runs inside the try, so any exception while reading the login type ends the method
            // before the query and returns the empty list.
            isDSRLogin=   StorageManager.getLoginType(context).equalsIgnoreCase("dsr");

            // String concatenation turns a null text into "%null%", which matches only values
            // containing that word.
            String like = "%" + text + "%";
            String selectQuery;
            String[] args;
            if(isMOQ) {
                selectQuery="SELECT * FROM " + TABLE_PARTS_LIST + " where " + KEY_P_ID + " like ? or " + KEY_P_MODELS + " like ? or " + KEY_P_NAME + " like ? GROUP BY Id ORDER BY " + KEY_P_ID+  " LIMIT 100 OFFSET ?";
                // The number of question marks and the number of arguments must stay equal: four
                // here and six in the other branch. The offset is the last argument in both.
                args = new String[]{like, like, like, String.valueOf(offset)};
            } else {
                selectQuery="SELECT * FROM " + TABLE_PARTS_LIST + " where " + KEY_P_ID + " like ? or " + KEY_P_NAME + " like ? or " + KEY_P_MODELS + " like ? or " + KEY_P_SUB_CATEGORY + " like ? or " + KEY_P_CATEGORY + " like   ? GROUP BY Id ORDER BY " + KEY_P_ID+  " LIMIT 100 OFFSET ?";
                args = new String[]{like, like, like, like, like, String.valueOf(offset)};
            }

            Cursor cursor;
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, args);
            if (cursor.moveToFirst()) {
                do {
                    Product mProduct = new Product();
                    mProduct.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                    mProduct.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_NAME)));
                    mProduct.setQuantity(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY)));
                    mProduct.setSubTotal(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_TOTAL)));
                    mProduct.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_CATEGORY)));


                    // Same stock override as in getProductList: stock row values win, an empty
                    // stock becomes "NA", and an empty stock price falls back to the row's price.
                    Stock mStock = getStockAvlForPart(mProduct.getId());

                    if (mStock != null) {
                        if(!TextUtils.isEmpty(mStock.getStock())) {
                            mProduct.setQuantityAvail(mStock.getStock());
                        }else {
                            mProduct.setQuantityAvail("NA");
                        }

                        if(!TextUtils.isEmpty(mStock.getUnitPrice())) {
                            mProduct.setUnitPrice(mStock.getUnitPrice());
                        }else {
                            mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                        }

                    }else {
                        mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                    }


                    mProduct.setType(2);

                    mArray.add(mProduct);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mArray;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return mArray;
    }

    /**
     * Exact, case-sensitive matches on both model and category, with no GROUP BY, limit or order,
     * so every matching row comes back in table order. String.valueOf turns a null argument into
     * the text "null". Model and category are used only for filtering and are not copied into the
     * Product.
     */
    public ArrayList<Product> getProductByModelAndCategory(String model,String category) {

        ArrayList<Product> mArray = new ArrayList<>();

        try {
            mArray.clear();


            String selectQuery;

            // Both placeholders are bound in order: model first, then category.
            selectQuery="SELECT * FROM " + TABLE_PARTS_LIST + " where " + KEY_P_MODELS + " = ? and  "+KEY_P_CATEGORY + " = ?"+" ;";


            Cursor cursor;
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(model), String.valueOf(category)});
            if (cursor.moveToFirst()) {
                do {
                    Product mProduct = new Product();
                    mProduct.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                    mProduct.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_NAME)));
                    mProduct.setQuantity(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY)));
                    mProduct.setSubTotal(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_TOTAL)));
                    mProduct.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_CATEGORY)));


                    Stock mStock = getStockAvlForPart(mProduct.getId());

                    if (mStock != null) {
                        if(!TextUtils.isEmpty(mStock.getStock())) {
                            mProduct.setQuantityAvail(mStock.getStock());
                        }else {
                            mProduct.setQuantityAvail("NA");
                        }

                        if(!TextUtils.isEmpty(mStock.getUnitPrice())) {
                            mProduct.setUnitPrice(mStock.getUnitPrice());
                        }else {
                            mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                        }

                    }else {
                        mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                    }


                    mProduct.setType(2);

                    mArray.add(mProduct);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mArray;
        } catch (Exception e) {
            Log.e("Exception","Exception -- "+e);
            e.printStackTrace();
        }
        return mArray;
    }

    /**
     * All parts in one category, one per Id. Unlike the paged readers, this one also copies
     * category and model into each Product. A category with no rows gives an empty list.
     */
    public ArrayList<Product> getProductForOthersCategory(String category) {

        ArrayList<Product> mArray = new ArrayList<>();

        try {
            mArray.clear();


            String selectQuery;

            selectQuery="SELECT * FROM " + TABLE_PARTS_LIST + " where " + KEY_P_CATEGORY + " = ? GROUP BY Id ;";



            Cursor cursor;
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
            if (cursor.moveToFirst()) {
                do {
                    Product mProduct = new Product();
                    mProduct.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                    mProduct.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_NAME)));
                    mProduct.setQuantity(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY)));
                    mProduct.setSubTotal(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_TOTAL)));
                    mProduct.setCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATEGORY)));
                    mProduct.setModel(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_MODELS)));
                    mProduct.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_CATEGORY)));

                    // Same stock override as the other Product readers.
                    Stock mStock = getStockAvlForPart(mProduct.getId());

                    if (mStock != null) {
                        if(!TextUtils.isEmpty(mStock.getStock())) {
                            mProduct.setQuantityAvail(mStock.getStock());
                        }else {
                            mProduct.setQuantityAvail("NA");
                        }

                        if(!TextUtils.isEmpty(mStock.getUnitPrice())) {
                            mProduct.setUnitPrice(mStock.getUnitPrice());
                        }else {
                            mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                        }

                    }else {
                        mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                    }


                    mProduct.setType(2);
                    mArray.add(mProduct);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return mArray;
        } catch (Exception e) {
            Log.e("Exception",""+e);
            e.printStackTrace();
        }
        return mArray;
    }

    /**
     * Exact match on name, returning lightweight items with no stock lookup. Because the query
     * projects six columns, positions 0 to 5 here are Id, name, model, sub category, category and
     * price. That differs from Get_All_ProductList, which reads positions from the full row. A
     * null data fails at binding, and the catch turns that into an empty list.
     */
    public ArrayList<ProoductItemObject> Get_Product_NameWise(String data) {

        ArrayList<ProoductItemObject> mData = new ArrayList<>();

        try {
            mData.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_PARTS_LIST, new String[]{KEY_P_ID, KEY_P_NAME,
                    KEY_P_MODELS, KEY_P_SUB_CATEGORY, KEY_P_CATEGORY, KEY_P_UNIT_PRICE}, KEY_P_NAME + "=?", new String[]{data}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {

                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_ID(cursor.getString(0));
                    item.setPro_Name(cursor.getString(1));
                    item.setPro_Model(cursor.getString(2));
                    item.setPro_SubCategory(cursor.getString(3));
                    item.setPro_Category(cursor.getString(4));
                    item.setPro_UnitPrice(cursor.getString(5));
                    mData.add(item);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mData;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return mData;
    }

    /**
     * Same mapping as Get_Product_NameWise, matched on Id. The unique constraint means the list
     * holds at most one item.
     */
    public ArrayList<ProoductItemObject> Get_Product_IdWise(String data) {

        ArrayList<ProoductItemObject> mData = new ArrayList<>();

        try {
            mData.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_PARTS_LIST, new String[]{KEY_P_ID, KEY_P_NAME,
                    KEY_P_MODELS, KEY_P_SUB_CATEGORY, KEY_P_CATEGORY, KEY_P_UNIT_PRICE}, KEY_P_ID + "=?", new String[]{data}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {

                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_ID(cursor.getString(0));
                    item.setPro_Name(cursor.getString(1));
                    item.setPro_Model(cursor.getString(2));
                    item.setPro_SubCategory(cursor.getString(3));
                    item.setPro_Category(cursor.getString(4));
                    item.setPro_UnitPrice(cursor.getString(5));
                    mData.add(item);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mData;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return mData;
    }

    /**
     * Returns an open cursor over every parts-list row. Closing it is left to the caller, and the
     * database is not closed here.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM "+TABLE_PARTS_LIST,null );
    }

    /**
     * Same projection and position mapping as Get_Product_NameWise, matched exactly on model.
     */
    public ArrayList<ProoductItemObject> Get_Product_ModelWise(String data) {

        ArrayList<ProoductItemObject> mData = new ArrayList<>();

        try {
            mData.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_PARTS_LIST, new String[]{KEY_P_ID, KEY_P_NAME,
                    KEY_P_MODELS, KEY_P_SUB_CATEGORY, KEY_P_CATEGORY, KEY_P_UNIT_PRICE}, KEY_P_MODELS + "=?", new String[]{data}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {

                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_ID(cursor.getString(0));
                    item.setPro_Name(cursor.getString(1));
                    item.setPro_Model(cursor.getString(2));
                    item.setPro_SubCategory(cursor.getString(3));
                    item.setPro_Category(cursor.getString(4));
                    item.setPro_UnitPrice(cursor.getString(5));
                    mData.add(item);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mData;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return mData;
    }

    /**
     * Same projection and position mapping as Get_Product_NameWise, matched exactly on category.
     */
    public ArrayList<ProoductItemObject> Get_Product_CategoryWise(String data) {

        ArrayList<ProoductItemObject> mData = new ArrayList<>();

        try {
            mData.clear();

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.query(TABLE_PARTS_LIST, new String[]{KEY_P_ID, KEY_P_NAME,
                    KEY_P_MODELS, KEY_P_SUB_CATEGORY, KEY_P_CATEGORY, KEY_P_UNIT_PRICE}, KEY_P_CATEGORY + "=?", new String[]{data}, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {

                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_ID(cursor.getString(0));
                    item.setPro_Name(cursor.getString(1));
                    item.setPro_Model(cursor.getString(2));
                    item.setPro_SubCategory(cursor.getString(3));
                    item.setPro_Category(cursor.getString(4));
                    item.setPro_UnitPrice(cursor.getString(5));
                    mData.add(item);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mData;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return mData;
    }

    /**
     * Empties the parts list like deleteAllProduct, but also closes the database and logs any
     * exception instead of throwing it.
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db= this.getWritableDatabase();
            db.delete(TABLE_PARTS_LIST,null,null);
            db.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns one item per distinct model in the given category, using GROUP BY as a DISTINCT.
     * Only the model field of each item is filled. Null and empty models are not filtered out
     * here, unlike getModelFromCategory. Returns null on any exception.
     */
    public ArrayList<ProoductItemObject> Get_Models(String text) {
        ArrayList<ProoductItemObject> models = new ArrayList<>();
        try {
            models.clear();
            Cursor cursor;
            String selectQuery = "SELECT "+ KEY_P_MODELS +" FROM " + TABLE_PARTS_LIST + " where " + KEY_P_CATEGORY + " = ? GROUP BY " + KEY_P_MODELS + " ;";

            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(text)});
            if (cursor.moveToFirst()) {
                do {
                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_Model(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_MODELS)));
                    models.add(item);
                } while (cursor.moveToNext());

            }

            return models;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return null;
    }

    /**
     * One item per distinct category across the whole parts list, with only the category field
     * filled. A NULL category forms its own group. Returns null on any exception.
     */
    public ArrayList<ProoductItemObject> Get_Category() {
        ArrayList<ProoductItemObject> categories = new ArrayList<>();
        try {
            categories.clear();

            Cursor cursor;
            String selectQuery = "SELECT "+ KEY_P_CATEGORY+" FROM " + TABLE_PARTS_LIST + " GROUP BY " + KEY_P_CATEGORY + ";";

            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    ProoductItemObject item = new ProoductItemObject();
                    item.setPro_Category(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATEGORY)));
                    categories.add(item);
                } while (cursor.moveToNext());

            }

            return categories;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return null;
    }

    /**
     * Distinct category names as plain strings. Null and empty names are dropped, and so is
     * "Others" in any letter case. Returns null on any exception.
     */
    public ArrayList<String> getAllCategory() {
        ArrayList<String> categories = new ArrayList<>();
        try {
            categories.clear();

            Cursor cursor;
            String selectQuery = "SELECT "+ KEY_P_CATEGORY+" FROM " + TABLE_PARTS_LIST + " GROUP BY " + KEY_P_CATEGORY + ";";

            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String category = cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATEGORY));

                    if(!TextUtils.isEmpty(category) && !category.equalsIgnoreCase("Others")) {
                        categories.add(category);
                    }
                } while (cursor.moveToNext());

            }

            return categories;
        } catch (Exception e) {
            Log.e("Exception","getAllCategory --- "+e);
        }
        return null;
    }


    /**
     * Distinct models for one exact category. A model is kept only when it is non-null and fails
     * both matches checks. String.matches tests the whole string against a regular expression, not
     * a substring. Returns null on any exception.
     */
    public ArrayList<String> getModelFromCategory(String text) {
        ArrayList<String> models = new ArrayList<>();
        try {
            models.clear();

            String selectQuery = "SELECT "+ KEY_P_MODELS +" FROM " + TABLE_PARTS_LIST + " where " + KEY_P_CATEGORY + " = ? GROUP BY " + KEY_P_MODELS + " ;";
            Log.e("selectQuery",selectQuery);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(text)});
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_MODELS)) !=null && !cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_MODELS)).matches("") && !cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_MODELS)).matches("(empty)")) {
                        models.add(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_MODELS)));
                    }
                } while (cursor.moveToNext());
            }
            return models;
        } catch (Exception e) {
            Log.e("Exception","getModelFromCategory -- "+e);
        }
        return null;
    }

    /**
     * Plain insert with no existence check. Since catalog Ids are not unique, inserting the same
     * part twice creates two rows, which the readers later merge with GROUP BY Id.
     * Product.category goes into catalog_plates. Sub category, availability and index are not
     * written.
     */
    public void insertPartCatalog(Product mProduct){
        ContentValues values = new ContentValues();
        values.put(KEY_P_ID, mProduct.getId());
        values.put(KEY_P_NAME, mProduct.getName());
        values.put(KEY_P_CATALOG_MODEL, mProduct.getModel());
        values.put(KEY_P_CATALOG_PLATES, mProduct.getCategory());
        values.put(KEY_P_UNIT_PRICE, mProduct.getUnitPrice());
        values.put(KEY_P_SUB_TOTAL, mProduct.getSubTotal());
        values.put(KEY_P_QUANTITY, mProduct.getQuantity());
        values.put(KEY_P_MOQ, mProduct.getProductMoq());
        values.put(KEY_P_CATALOG_PLATES_ID, mProduct.getPlateId());
        // Inserting Row
        SQLiteDatabase db = this.getReadableDatabase();
        db.insert(TABLE_PARTS_CATALOG, null, values);
        db.close();
    }

    /**
     * Updates every catalog row with this Id. If several duplicates exist, all of them get the
     * same values, and if none exists, nothing happens. Unlike insertPartCatalog, this also writes
     * sub category and availability. The index is raised on the caller's object first, as in
     * updateProduct. Exceptions are logged and swallowed.
     */
    public void updatePartsCatalogs(Product mProduct){
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_P_ID, mProduct.getId());
            values.put(KEY_P_NAME, mProduct.getName());
            values.put(KEY_P_CATALOG_MODEL, mProduct.getModel());
            values.put(KEY_P_SUB_CATEGORY, mProduct.getSubCategory());
            values.put(KEY_P_CATALOG_PLATES, mProduct.getCategory());
            values.put(KEY_P_UNIT_PRICE, mProduct.getUnitPrice());
            values.put(KEY_P_SUB_TOTAL, mProduct.getSubTotal());
            values.put(KEY_P_QUANTITY, mProduct.getQuantity());
            values.put(KEY_P_MOQ, mProduct.getProductMoq());

            values.put(KEY_P_CATALOG_PLATES_ID, mProduct.getPlateId());
            values.put(KEY_P_QUANTITY_AVAIL, mProduct.getQuantityAvail());
            mProduct.setProductIndex(mProduct.getProductIndex() + 1);
            values.put(KEY_P_INDEX, mProduct.getProductIndex());
            SQLiteDatabase db = this.getWritableDatabase();
            db.update(TABLE_PARTS_CATALOG, values,"Id=?",new String[]{mProduct.getId()});
        }catch (Exception e){
            Log.e("Exception","Exception -- "+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Catalog counterpart of resetDatabase. Every row's sub total and quantity become empty
     * strings.
     */
    public void resetPartsCatalogDatabase() {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_P_SUB_TOTAL, "");
        cv.put(KEY_P_QUANTITY, "");
        db.update(TABLE_PARTS_CATALOG,cv,null,null);
    }

    /**
     * Distinct catalog models across the whole catalog table, filtered the same way as
     * getModelFromCategory. Returns null on any exception.
     */
    public ArrayList<String> getAllCatalogModel() {
        ArrayList<String> models = new ArrayList<>();
        try {
            models.clear();

            String selectQuery = "SELECT "+ KEY_P_CATALOG_MODEL+" FROM " + TABLE_PARTS_CATALOG + " GROUP BY " + KEY_P_CATALOG_MODEL +";";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_MODEL)) !=null && !cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_MODEL)).matches("") && !cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_MODEL)).matches("(empty)")) {
                        models.add(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_MODEL)));
                    }
                } while (cursor.moveToNext());

            }

            return models;
        } catch (Exception e) {
            Log.e("Exception","getAllCatalogModel --- "+e);
        }
        return null;
    }


    /**
     * Distinct plates for one exact catalog model, with the same null and pattern filtering as
     * getAllCatalogModel. Returns null on any exception.
     */
    public ArrayList<String> getCatalogPlatesFromModel(String text) {
        ArrayList<String> plates = new ArrayList<>();
        try {
            plates.clear();

            String selectQuery = "SELECT "+ KEY_P_CATALOG_PLATES +" FROM " + TABLE_PARTS_CATALOG + " where " + KEY_P_CATALOG_MODEL + " = ? GROUP BY " + KEY_P_CATALOG_PLATES + " ;";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(text)});
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES)) !=null && !cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES)).matches("") && !cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES)).matches("(empty)")) {
                        plates.add(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES)));
                    }
                } while (cursor.moveToNext());
            }
            return plates;
        } catch (Exception e) {
            Log.e("Exception","getModelFromCategory -- "+e);
        }
        return null;
    }

    /**
     * Page size is 50 here, not 100, and offset works the same way. Catalog columns are mapped
     * onto Product: catalog_plates becomes category and catalog_model becomes model. Plates are
     * searched only when isMOQ is false.
     */
    public ArrayList<Product> getProductLikeWiseFromCatalogList(String text, boolean isMOQ,String offset){


        // Four placeholders when isMOQ is set and five otherwise. The offset is the last argument
        // in both branches, so the two arrays must follow the placeholder order.
        ArrayList<Product> mArray = new ArrayList<>();

        try {
            mArray.clear();

            String like = "%" + text + "%";
            String selectQuery;
            String[] args;
            if(isMOQ) {
                selectQuery="SELECT * FROM " + TABLE_PARTS_CATALOG + " where " + KEY_P_ID + " like ? or " + KEY_P_CATALOG_MODEL + " like ? or " + KEY_P_NAME + " like ?  GROUP BY Id  ORDER BY " + KEY_P_ID +  "  ASC LIMIT 50 OFFSET ?";
                args = new String[]{like, like, like, String.valueOf(offset)};
            } else {
                selectQuery="SELECT * FROM " + TABLE_PARTS_CATALOG + " where " + KEY_P_ID + " like ? or " + KEY_P_NAME + " like ? or " + KEY_P_CATALOG_MODEL + " like ? or " + KEY_P_CATALOG_PLATES + " like   ? GROUP BY Id  ORDER BY " + KEY_P_ID+  " ASC LIMIT 50 OFFSET ?";
                args = new String[]{like, like, like, like, String.valueOf(offset)};
            }
            Log.e("Query","QQQQQQQQQQQQQQ -- "+selectQuery);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, args);

            if (cursor.moveToFirst()) {
                do {
                    Product mProduct = new Product();
                    mProduct.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                    mProduct.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_NAME)));
                    mProduct.setQuantity(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY)));
                    mProduct.setSubTotal(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_TOTAL)));
                    mProduct.setCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES)));
                    mProduct.setModel(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_MODEL)));
                    mProduct.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_CATEGORY)));
                    // Only the catalog readers fill plate id. Parts-list Products leave it unset.
                    mProduct.setPlateId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES_ID)));


                    // Same stock override as the parts-list readers. Catalog and parts-list rows
                    // share the one stock table, keyed only by Id.
                    Stock mStock = getStockAvlForPart(mProduct.getId());

                    if (mStock != null) {
                        if(!TextUtils.isEmpty(mStock.getStock())) {
                            mProduct.setQuantityAvail(mStock.getStock());
                        }else {
                            mProduct.setQuantityAvail("NA");
                        }

                        if(!TextUtils.isEmpty(mStock.getUnitPrice())) {
                            mProduct.setUnitPrice(mStock.getUnitPrice());
                        }else {
                            mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                        }

                    }else {
                        mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                    }


                    // Type 1 marks a catalog part, as opposed to type 2 for the parts list.
                    mProduct.setType(1);
                    mArray.add(mProduct);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return mArray;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("all_contact", e + "");
        }
        return mArray;
    }

    /**
     * Catalog parts whose model and plate both match exactly. GROUP BY Id returns one row per part
     * even when the part was inserted more than once. For non-aggregated columns, SQLite takes the
     * values from one arbitrary row of each group.
     */
    public ArrayList<Product> getProductCatalogByModelAndPlats(String model, String plates) {

        ArrayList<Product> mArray = new ArrayList<>();

        try {
            mArray.clear();


            String selectQuery;
            selectQuery="SELECT * FROM " + TABLE_PARTS_CATALOG + " where " + KEY_P_CATALOG_MODEL + " = ? and  "+KEY_P_CATALOG_PLATES + " = ?  GROUP BY Id ;";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(model), String.valueOf(plates)});
            if (cursor.moveToFirst()) {
                do {
                    Product mProduct = new Product();
                    mProduct.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                    mProduct.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_NAME)));
                    mProduct.setQuantity(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY)));
                    mProduct.setSubTotal(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_TOTAL)));
                    mProduct.setCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES)));
                    mProduct.setModel(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_MODEL)));
                    mProduct.setSubCategory(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_SUB_CATEGORY)));
                    mProduct.setPlateId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_CATALOG_PLATES_ID)));

                    Stock mStock = getStockAvlForPart(mProduct.getId());

                    if (mStock != null) {
                        if(!TextUtils.isEmpty(mStock.getStock())) {
                            mProduct.setQuantityAvail(mStock.getStock());
                        }else {
                            mProduct.setQuantityAvail("NA");
                        }

                        if(!TextUtils.isEmpty(mStock.getUnitPrice())) {
                            mProduct.setUnitPrice(mStock.getUnitPrice());
                        }else {
                            mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                        }

                    }else {
                        mProduct.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                    }

                    mProduct.setType(1);
                    Log.e("product","product - after plate id"+mProduct.toString());
                    mArray.add(mProduct);


                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return mArray;
        } catch (Exception e) {
            Log.v("all_contact", e + "");
        }
        return mArray;
    }

    /**
     * Empties the catalog table only. The parts list and stock are left alone.
     */
    public void deleteAllCatalogParts() {
        SQLiteDatabase db= this.getWritableDatabase();
        db.delete(TABLE_PARTS_CATALOG,null,null);
        db.close();
    }

    /**
     * Upsert keyed on Id in the stock table. Routing every stock write through here keeps one row
     * per Id. A null stock or price is stored as NULL. Readers treat that as empty: availability
     * becomes "NA" and price falls back to the part row. Exceptions are logged and swallowed.
     */
    public void insertOrUpdateProductStock(Stock mStock){
        try{
            ContentValues values = new ContentValues();
            values.put(KEY_P_ID, mStock.getId());
            values.put(KEY_P_UNIT_PRICE, mStock.getUnitPrice());
            values.put(KEY_P_QUANTITY_AVAIL, mStock.getStock());

            // Inserting or updating row
            SQLiteDatabase db = this.getReadableDatabase();
            if(!checkForPartStockExists(mStock.getId())) {
                db.insert(TABLE_PARTS_STOCK, null, values);
            }else {
                db.update(TABLE_PARTS_STOCK, values,"Id=?",new String[]{mStock.getId()});
            }
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first stock row for the Id, or null when there is none or a query error occurs.
     * Every Product reader calls this once per result row, so a 50-row page costs 51 queries.
     */
    public Stock getStockAvlForPart(String id) {
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_PARTS_STOCK+" where "+KEY_P_ID+" = ? ;", new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                Stock mStock = new Stock();
                mStock.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_ID)));
                mStock.setUnitPrice(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_UNIT_PRICE)));
                mStock.setStock(cursor.getString(cursor.getColumnIndexOrThrow(KEY_P_QUANTITY_AVAIL)));
                Log.e("product","product - after plate id"+mStock.toString());
                cursor.close();
                return mStock;
            }
            cursor.close();
            db.close();
            return null;
        }catch (Exception e){
            e.printStackTrace();
            Log.e("getStockAvlForPart",""+e);
        }
        return null;
    }

    /**
     * Stock-table counterpart of checkForExists. It is true when any row has the Id, and
     * String.valueOf turns a null pID into the text "null".
     */
    public boolean checkForPartStockExists(String pID){
        String selectQuery="SELECT * FROM "+TABLE_PARTS_STOCK+" where Id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pID)});
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * After this runs, every Product reader finds no stock row. Availability is then left unset
     * and price comes from the part's own row.
     */
    public void deleteAllStock() {
        SQLiteDatabase db= this.getWritableDatabase();
        db.delete(TABLE_PARTS_STOCK,null,null);
        db.close();
    }

    /**
     * Inserts one parts-list row with Id "9" and "0" in every other written column, leaving index
     * NULL. Because Id is unique, a second call, or an existing part with that Id, makes insert
     * return -1 and leaves the existing row unchanged.
     */
    public void addDummyEntry() {
            ContentValues values = new ContentValues();
            values.put(KEY_P_ID, "9");
            values.put(KEY_P_NAME, "0");
            values.put(KEY_P_MODELS, "0");
        values.put(KEY_P_SUB_CATEGORY, "0");
        values.put(KEY_P_CATEGORY, "0");
        values.put(KEY_P_UNIT_PRICE, "0");
        values.put(KEY_P_SUB_TOTAL, "0");
        values.put(KEY_P_QUANTITY, "0");
        values.put(KEY_P_MOQ, "0");
        values.put(KEY_P_QUANTITY_AVAIL, "0");

        // Inserting Row
        SQLiteDatabase db = this.getReadableDatabase();
        db.insert(TABLE_PARTS_LIST, null, values);
        db.close();
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
