package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.Stock;
import com.velvetia.sfa.mc.Ui.StockActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Job 8: the parts list with stock. */
public class StockTest extends AppTestBase {

    @Test
    public void partsWithStockSearchAndRefreshFromTheServer() {
        StockActivity stock = openStock(0);
        RecyclerView list = stock.findViewById(R.id.rcStock);
        waitFor("the parts", () -> list.getAdapter().getItemCount() == 12);
        // id, name, price and the stock downloaded from get_stock
        assertEquals(List.of("VP-1001", "Piston Kit 57mm", "1250", "40"), row(list, "VP-1001"));
        assertEquals(List.of("VP-2003", "Brake Cable", "37.5", "75"), row(list, "VP-2003"));

        // two characters do not search, three do (id, model or name)
        type(stock, R.id.edit_search, "br");
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        type(stock, R.id.edit_search, "brake");
        waitFor("the search", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("VP-2001", "VP-2002", "VP-2003"), ids(list));

        // the distributor's stock changes; the sync icon fetches it and reloads the list
        StubServer.setStock("VP-2001", "7");
        click(stock, R.id.ivSync);
        waitFor("the new stock", () -> list.getAdapter().getItemCount() == 12
                && row(list, "VP-2001").get(3).equals("7"));
        assertEquals("40", row(list, "VP-1001").get(3));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        StockActivity stock = openStock(60);
        RecyclerView list = stock.findViewById(R.id.rcStock);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 50);

        scrollToEnd(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 72);
        assertEquals(72, new HashSet<>(ids(list)).size());
    }

    @Test
    public void typingASearchAfterScrollingOverMoreThanFiftyParts() {
        StockActivity stock = openStock(60);
        RecyclerView list = stock.findViewById(R.id.rcStock);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 50);
        scrollToEnd(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 72);

        // letter by letter while the list moves: the rows shown stay until a result replaces
        // them, and the search starts at its first match, not at the second page
        String search = "piston";
        for (int i = 1; i <= search.length(); i++) {
            type(stock, R.id.edit_search, search.substring(0, i));
            list.scrollBy(0, -300);
        }
        waitFor("the search", () -> ids(list).equals(List.of("VP-1001", "VP-1002")));
    }

    @Test
    public void aSearchScrolledToItsEndThenCleared() {
        StockActivity stock = openStock(60);
        RecyclerView list = stock.findViewById(R.id.rcStock);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 50);
        List<String> firstPage = ids(list);

        type(stock, R.id.edit_search, "extra");
        waitFor("the search", () -> list.getAdapter().getItemCount() == 60);
        scrollToEnd(list);
        idle();
        assertEquals(60, list.getAdapter().getItemCount());
        assertTrue(ids(list).stream().allMatch(id -> id.startsWith("XP-")));

        // an emptied box shows the parts list from its first page
        type(stock, R.id.edit_search, "");
        waitFor("the parts", () -> ids(list).equals(firstPage));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Logs in, downloads the category parts from the dashboard's sync dialog (they are not part of
     * the daily download), stores extra parts as that download would, and opens Stock.
     */
    private static StockActivity openStock(int extraParts) {
        Activity dashboard = dsrDashboard();
        syncFromDashboard(dashboard, 0);
        waitFor("the category parts", () -> StorageManager.isPartDownload(dashboard));

        DBHandler_ProductList parts = new DBHandler_ProductList(dashboard);
        for (int i = 1; i <= extraParts; i++) {
            Product p = new Product();
            p.setId(String.format("XP-%03d", i));
            p.setName("Extra part " + i);
            p.setCategory("Extra");
            p.setModel("Velo 150");
            p.setUnitPrice("10");
            p.setQuantityAvail("5");
            parts.insertProduct(p);
            Stock s = new Stock();
            s.setId(p.getId());
            s.setStock("5");
            s.setUnitPrice("10");
            parts.insertOrUpdateProductStock(s);
        }

        return (StockActivity) openTile(dashboard, R.id.llStockUpdate);
    }

    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
    }

    /** What a row shows: id, name, price, stock. */
    private static List<String> row(RecyclerView list, String id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = boundRow(list, i);
            if (text(v, R.id.tv_item_number).equals(id)) {
                return List.of(text(v, R.id.tv_item_number), text(v, R.id.tv_item_decription),
                        text(v, R.id.tv_unitprice), text(v, R.id.tvAvlQty));
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(boundRow(list, i), R.id.tv_item_number));
        }
        return out;
    }
}
