/*
 * Exercises the parts store directly on a Robolectric application context, with no screens
 * involved. Each test builds its own DBHandler_ProductList and fills it through insertProduct,
 * insertPartCatalog and insertOrUpdateProductStock, using the part and stock builders at the
 * bottom. It then reads the data back through the list, lookup and search methods, and counts rows
 * with raw SQL on the handler's readable database. Together the tests pin down which writes
 * replace a row and which append, how a stock row overrides a part's own price, and how the list
 * is paged fifty at a time.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.ProoductItemObject;
import com.velvetia.sfa.mc.Model.Stock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The parts store (DBHandler_ProductList) behind Stock and part search. */
public class ProductStoreTest extends AppTestBase {

    /**
     * The Robolectric application, handed to every handler the tests create.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void categoryPartsAreUpsertedWhileCatalogRowsAppendAndShowOnce() {
        DBHandler_ProductList db = new DBHandler_ProductList(ctx);
        // Both inserts share id P1, and afterwards the list holds one part with the second write's
        // name and price, so insertProduct replaces by id rather than appending.
        db.insertProduct(part("P1", "Chain", "Pulsar", "Drive", "100"));
        db.insertProduct(part("P1", "Chain kit", "Pulsar", "Drive", "120"));

        ArrayList<Product> list = db.getProductList(0, false);
        assertEquals(1, list.size());
        assertEquals("Chain kit", list.get(0).getName());
        assertEquals("120", list.get(0).getUnitPrice());
        // Parts written by insertProduct come back with type 2, while catalog parts below come
        // back with type 1, which is how the merged list tells the two sources apart.
        assertEquals(2, list.get(0).getType());

        Product catalog = part("C1", "Clutch plate", "Avenger", "Plate 4", "80");
        catalog.setPlateId("PL4");
        db.insertPartCatalog(catalog);
        db.insertPartCatalog(catalog);
        // The same catalog part inserted twice leaves two rows in catalogParts, yet the search
        // returns it once, so the collapsing of duplicates happens on read.
        assertEquals(2, count(db, "catalogParts"));
        // Lower-case "clutch" finds "Clutch plate", so this search ignores case.
        List<Product> found = db.getProductLikeWiseFromCatalogList("clutch", false, "0");
        assertEquals(1, found.size());
        assertEquals("Avenger", found.get(0).getModel());
        assertEquals("Plate 4", found.get(0).getCategory());
        assertEquals("PL4", found.get(0).getPlateId());
        assertEquals(1, found.get(0).getType());
        // The plate name is matched against the category field, because the part was stored with
        // category "Plate 4".
        assertEquals(1, db.getProductCatalogByModelAndPlats("Avenger", "Plate 4").size());
    }

    @Test
    public void allPartsAndExactLookupsReadEachColumnIntoItsField() {
        DBHandler_ProductList db = new DBHandler_ProductList(ctx);
        db.insertProduct(part("P1", "Chain", "Pulsar", "Drive", "100"));

        // Get_All_ProductList returns ProoductItemObject rather than Product, so this checks that
        // each column lands in its Pro_ field; sub-category ("Drive parts") and category ("Drive")
        // must not swap.
        ProoductItemObject all = db.Get_All_ProductList().get(0);
        assertEquals("Drive parts", all.getPro_SubCategory());
        assertEquals("Drive", all.getPro_Category());
        assertEquals("100", all.getPro_UnitPrice());
        // Each exact lookup matches a single column: name, id, model, then category.
        assertEquals(1, db.Get_Product_NameWise("Chain").size());
        assertEquals(1, db.Get_Product_IdWise("P1").size());
        assertEquals(1, db.Get_Product_ModelWise("Pulsar").size());
        assertEquals("Drive parts", db.Get_Product_CategoryWise("Drive").get(0).getPro_SubCategory());
    }

    @Test
    public void stockRowOverridesPriceAndAvailabilityAndIsUpserted() {
        DBHandler_ProductList db = new DBHandler_ProductList(ctx);
        db.insertProduct(part("P1", "Chain", "Pulsar", "Drive", "100"));

        Product plain = db.getProductList(0, false).get(0);
        assertEquals("100", plain.getUnitPrice());
        // With no stock row, the part's own price shows and availability is null.
        assertNull(plain.getQuantityAvail());

        // A stock row for the same id takes precedence: price 110 replaces 100 and quantity 7
        // appears.
        db.insertOrUpdateProductStock(stock("P1", "7", "110"));
        Product stocked = db.getProductList(0, false).get(0);
        assertEquals("110", stocked.getUnitPrice());
        assertEquals("7", stocked.getQuantityAvail());

        // A later stock download with no stock and no price replaces the row: "NA" and the part's price.
        db.insertOrUpdateProductStock(stock("P1", "", ""));
        // The second stock write for P1 replaced the first row instead of adding another.
        assertEquals(1, count(db, "catalogStock"));
        Product empty = db.getProductList(0, false).get(0);
        assertEquals("NA", empty.getQuantityAvail());
        assertEquals("100", empty.getUnitPrice());
    }

    @Test
    public void productListPagesFiftyAtATime() {
        DBHandler_ProductList db = new DBHandler_ProductList(ctx);
        // Sixty parts, P0 to P59, so a page of 50 leaves 10 for the second page.
        for (int i = 0; i < 60; i++) {
            db.insertProduct(part("P" + i, "Part " + i, "M", "C", "10"));
        }
        // The first argument is a row offset: 0 yields rows 0 to 49 and 50 yields rows 50 to 59.
        ArrayList<Product> first = db.getProductList(0, false);
        ArrayList<Product> second = db.getProductList(50, false);
        assertEquals(50, first.size());
        assertEquals(10, second.size());
        // A set of ids across both pages proves they don't overlap: 50 + 10 distinct ids make 60.
        Set<String> ids = new HashSet<>();
        for (Product p : first) {
            ids.add(p.getId());
        }
        for (Product p : second) {
            ids.add(p.getId());
        }
        assertEquals(60, ids.size());
        assertEquals(60, db.getProductCount());
        // An offset past the last row gives an empty list rather than an error.
        assertEquals(0, db.getProductList(100, false).size());
    }

    @Test
    public void searchMatchesIdNameAndModelAndWithoutMoqAlsoTheCategory() {
        StorageManager.saveLoginType(ctx, "dsr");
        DBHandler_ProductList db = new DBHandler_ProductList(ctx);
        db.insertProduct(part("36DV0006", "Chain", "Avenger", "Drive", "100"));
        db.insertProduct(part("JA511002", "Brake shoe", "Pulsar", "Brakes", "60"));
        db.insertProduct(part("JF101001", "Mirror", "Platina", "Body", "40"));
        db.insertOrUpdateProductStock(stock("JA511002", "12", "65"));

        // "dv00" matches the middle of 36DV0006 regardless of case, so ids are matched by
        // substring.
        assertEquals(Arrays.asList("36DV0006"), ids(db.Get_Product_ByLike("dv00", true, "0")));
        assertEquals(Arrays.asList("JA511002"), ids(db.Get_Product_ByLike("BRAKE", true, "0")));
        assertEquals(Arrays.asList("JF101001"), ids(db.Get_Product_ByLike("platina", true, "0")));
        // With true, the category is not searched, so "body" finds nothing; with false, the same
        // text finds the mirror through its category "Body".
        assertEquals(0, db.Get_Product_ByLike("body", true, "0").size());
        assertEquals(Arrays.asList("JF101001"), ids(db.Get_Product_ByLike("body", false, "0")));

        Product brake = db.Get_Product_ByLike("brake", false, "0").get(0);
        // Search results carry the stock row's quantity and price (12 and 65), not the part's own
        // 60.
        assertEquals("12", brake.getQuantityAvail());
        assertEquals("65", brake.getUnitPrice());
        // The same query that matched one row at "0" yields none at "100".
        assertEquals(0, db.Get_Product_ByLike("brake", false, "100").size());
    }

    /**
     * The sub-category is always the category plus " parts", e.g. "Drive" gives "Drive parts",
     * which the lookup test checks for.
     */
    private static Product part(String id, String name, String model, String category, String price) {
        Product p = new Product();
        p.setId(id);
        p.setName(name);
        p.setModel(model);
        p.setCategory(category);
        p.setSubCategory(category + " parts");
        p.setUnitPrice(price);
        return p;
    }

    /**
     * Empty quantity and price strings model a stock download carrying neither.
     */
    private static Stock stock(String id, String qty, String price) {
        Stock s = new Stock();
        s.setId(id);
        s.setStock(qty);
        s.setUnitPrice(price);
        return s;
    }

    /**
     * Counts rows straight from a table, bypassing the handler's reads, so duplicate rows that
     * searches collapse still show; only fixed table names are passed in.
     */
    private static int count(DBHandler_ProductList db, String table) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT count(*) FROM " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Keeps the store's order, so comparing against a list checks order as well as content.
     */
    private static List<String> ids(List<Product> products) {
        List<String> out = new ArrayList<>();
        for (Product p : products) {
            out.add(p.getId());
        }
        return out;
    }
}
