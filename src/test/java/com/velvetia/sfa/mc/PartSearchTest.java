/*
 * Drives PartSearchActivity through the inherited UI helpers. It checks browsing by category then
 * model, browsing by catalog model then plate, and text search by name or part number. It also
 * checks that a quantity gives a row subtotal, that adding rows fills the cart while bad or
 * repeated rows are refused, and that "add items" opens OrderViewActivity. The cart is checked
 * both on the cartText badge and in the order item table read through DBHandler_OrderitemList.
 * Returning from the cart is imitated by resuming the search activity, which must bring the badge
 * up to date.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.Model.Order_ItemObject;
import com.velvetia.sfa.mc.Ui.OrderViewActivity;
import com.velvetia.sfa.mc.Ui.PartSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 14: part search and cart. */
public class PartSearchTest extends AppTestBase {

    @Test
    public void browseSearchAndAddToTheCart() {
        PartSearchActivity search = startOrder("Shree Auto Parts");
        // The badge stays hidden while the cart is empty.
        assertEquals(TextView.GONE, search.findViewById(R.id.cartText).getVisibility());

        // category mode: category, then model, then the parts
        ListView categories = search.findViewById(R.id.listViewCategory);
        assertEquals(list("Brakes", "Electricals", "Engine", "Suspension"), items(categories));
        pick(categories, "Engine");
        ListView models = search.findViewById(R.id.listViewModel);
        assertEquals(list("Strada 100", "Velo 125", "Velo 150"), items(models));
        pick(models, "Velo 150");
        RecyclerView parts = search.findViewById(R.id.lv_product);
        assertEquals(list("Item #: VP-1001", "Item #: VP-1003"), partNumbers(parts));

        // a quantity gives the row's subtotal; add puts the row into the cart and counts it on the badge
        View piston = shownRow(parts, 0);
        type(piston, "2");
        // A quantity of 2 gives "2500", so the piston kit is priced at 1250 each.
        assertEquals("2500", ((TextView) piston.findViewById(R.id.tv_subtotal)).getText().toString());
        piston.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("Item Added", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(search, R.id.cartText));
        // The added part leaves the result list, so VP-1003 is now the only row.
        assertEquals(list("Item #: VP-1003"), partNumbers(parts));
        // a row without a quantity is not added
        shownRow(parts, 0).findViewById(R.id.btn_add).performClick();
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(search, R.id.cartText));
        // nor one whose quantity was changed to one not whole, or to 0
        View cam = shownRow(parts, 0);
        for (String wrong : list("3.5", "0")) {
            // A valid quantity is typed first so that the change to the wrong value is what gets
            // checked; the assertion message names the failing value.
            type(cam, "3");
            type(cam, wrong);
            cam.findViewById(R.id.btn_add).performClick();
            idle();
            assertEquals(wrong, "1", text(search, R.id.cartText));
        }
        // the same part a second time is refused
        search.onBackPressed();
        pick(models, "Velo 150");
        View again = shownRow(parts, 0);
        type(again, "1");
        again.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("Already Added.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(search, R.id.cartText));

        // catalog mode: model, then plate
        click(search, R.id.tvCatalog);
        assertEquals(list("Strada 100", "Velo 125", "Velo 150"), items(categories));
        pick(categories, "Velo 125");
        assertEquals(list("Cylinder & Piston", "Head Lamp", "Rear Suspension", "Rear Wheel & Brake"), items(models));
        pick(models, "Rear Wheel & Brake");
        assertEquals(list("Item #: VP-2003"), partNumbers(parts));

        // text search: a name (3+ letters) and a part number
        click(search, R.id.tvCategory);
        search(search, "brake");
        assertEquals(list("Item #: VP-2001", "Item #: VP-2002", "Item #: VP-2003"), partNumbers(parts));
        // A part-number prefix matches three parts.
        search(search, "VP-30");
        assertEquals(list("Item #: VP-3001", "Item #: VP-3002", "Item #: VP-3003"), partNumbers(parts));

        // quantities on two results, then "add items" stores both and opens the cart
        type(shownRow(parts, 0), "3");
        type(shownRow(parts, 2), "1");
        click(search, R.id.btn_add_item);
        Activity cart = openNext(search);
        assertTrue(cart instanceof OrderViewActivity);
        List<String> inCart = new ArrayList<>();
        for (Order_ItemObject item : new DBHandler_OrderitemList(search).Get_All_Item()) {
            inCart.add(item.getProductId() + " x" + item.getQTY() + " = " + Float.parseFloat(item.getSubTotal()));
        }
        // The earlier VP-1001 is still in the cart; subtotals are parsed as floats so that "2500"
        // and "2500.0" compare equal.
        assertEquals(list("VP-1001 x2 = 2500.0", "VP-3001 x3 = 285.0", "VP-3003 x1 = 1650.0"), inCart);
        click(cart, R.id.tvAddItem);
        assertTrue(cart.isFinishing());
        // back on the search screen
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search);
        assertEquals("3", text(search, R.id.cartText));
    }

    private static void search(PartSearchActivity search, String text) {
        type(search, R.id.edit_search, text);
        // the search runs one second after the last key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        idle();
    }

    /**
     * Sets the quantity field of one result row.
     */
    private static void type(View row, String quantity) {
        ((TextView) row.findViewById(R.id.editText)).setText(quantity);
    }

    private static List<String> partNumbers(RecyclerView list) {
        // Idling first lets pending list updates reach the adapter before the rows are read.
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) shownRow(list, i).findViewById(R.id.tv_item_number)).getText().toString());
        }
        return out;
    }
}
