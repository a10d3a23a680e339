/*
 * Checks the order-item cart store directly, outside any screen, against the Robolectric
 * application context. Each test first writes rows with an explicit retailer and distributor
 * through Add_Order_Item or Add_REOrder_Item. It then changes the stored login type, retailer or
 * distributor in StorageManager and reads the rows again. This shows that which rows a read
 * returns depends on the stored settings at read time, not on the values used when writing.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Order_ItemObject;
import com.velvetia.sfa.mc.Model.Product;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cart (DBHandler_OrderitemList) that part search fills and the order screen places. */
public class CartStoreTest extends AppTestBase {

    /**
     * One context serves both the cart and StorageManager, so the settings the reads filter by are
     * the ones this test saves.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void cartIsScopedToTheRetailerForDsrAndToTheDistributorForRetailerLogin() throws Exception {
        // The two rows differ in retailer (R1, R2) but share distributor D1, which lets the
        // assertions tell retailer scoping apart from distributor scoping.
        DBHandler_OrderitemList cart = new DBHandler_OrderitemList(ctx);
        cart.Add_Order_Item(product("P1", "4", "50.0", "12.5"), "05-03-2024", "R1", "D1", "pending");
        cart.Add_Order_Item(product("P2", "1", "99.5", "99.5"), "05-03-2024", "R2", "D1", "pending");

        // Under a dsr login the stored distributor D9 matches neither row, yet P1 is still found,
        // so here only the stored retailer R1 decides what is visible.
        StorageManager.saveLoginType(ctx, "dsr");
        StorageManager.saveRetailerID(ctx, "R1");
        StorageManager.setDistributorID(ctx, "D9");
        assertTrue(cart.checkForExists("P1"));
        assertFalse(cart.checkForExists("P2"));
        List<Order_ItemObject> items = cart.Get_All_Item();
        assertEquals(1, items.size());
        Order_ItemObject line = items.get(0);
        assertEquals("P1", line.getProductId());
        assertEquals("4", line.getQTY());
        assertEquals("50.0", line.getSubTotal());
        assertEquals("12.5", line.getUnitPrice());
        assertEquals("05-03-2024", line.get_Order_date());

        // Under a retailer login both rows carry D1, so both are visible (count 2), and switching
        // to D2 hides every row.
        StorageManager.saveLoginType(ctx, "retailer");
        StorageManager.setDistributorID(ctx, "D1");
        assertTrue(cart.checkForExists("P2"));
        assertEquals(2, cart.Get_All_Item().size());
        StorageManager.setDistributorID(ctx, "D2");
        assertFalse(cart.checkForExists("P1"));
        assertEquals(0, cart.Get_All_Item().size());
    }

    @Test
    public void quantityChangeRewritesOnlyThatRetailersLineAndReorderKeepsTheLine() throws Exception {
        StorageManager.saveLoginType(ctx, "dsr");
        DBHandler_OrderitemList cart = new DBHandler_OrderitemList(ctx);
        // The same product P1 is added once per retailer, giving two separate lines rather than
        // one merged line.
        cart.Add_Order_Item(product("P1", "1", "12.5", "12.5"), "05-03-2024", "R1", "D1", "pending");
        cart.Add_Order_Item(product("P1", "1", "12.5", "12.5"), "05-03-2024", "R2", "D1", "pending");

        // The change carries only product id, quantity and subtotal (37.5 = 3 × unit price 12.5).
        // The retailer goes to updateQty separately, and R2's line must stay at quantity 1.
        Order_ItemObject change = new Order_ItemObject();
        change.setProductId("P1");
        change.setQTY("3");
        change.setSubTotal("37.5");
        cart.updateQty(change, "R1");

        // Saving R1 after the update moves the read scope to R1, so getCount sees only R1's single
        // line.
        StorageManager.saveRetailerID(ctx, "R1");
        assertEquals(1, cart.getCount());
        assertEquals("3", cart.Get_All_Item().get(0).getQTY());
        assertEquals("37.5", cart.Get_All_Item().get(0).getSubTotal());
        StorageManager.saveRetailerID(ctx, "R2");
        assertEquals("1", cart.Get_All_Item().get(0).getQTY());

        // Re-order copies a history line into the cart as it was.
        cart.deleteAll();
        // The re-order arguments are positional; the assertions check that subtotal, plate id and
        // type come back exactly as passed.
        cart.Add_REOrder_Item("P7", "Chain", "3", "37.5", "12.5", "PL1", 1, "06-03-2024", "R2", "D1", "pending");
        ArrayList<Order_ItemObject> items = cart.Get_All_Item();
        assertEquals(1, items.size());
        assertEquals("37.5", items.get(0).getSubTotal());
        assertEquals("PL1", items.get(0).getPlateId());
        assertEquals(1, items.get(0).getType());
    }

    /**
     * Every product built here gets the name "Part " plus its id and type 2; only id, quantity,
     * subtotal and unit price vary.
     */
    private static Product product(String id, String qty, String subTotal, String unitPrice) {
        Product p = new Product();
        p.setId(id);
        p.setName("Part " + id);
        p.setQuantity(qty);
        p.setSubTotal(subTotal);
        p.setUnitPrice(unitPrice);
        p.setType(2);
        return p;
    }
}
