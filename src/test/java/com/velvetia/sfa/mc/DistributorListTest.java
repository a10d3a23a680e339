package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.velvetia.sfa.mc.Ui.DistributorListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 25: the retailer's distributors. */
public class DistributorListTest extends AppTestBase {

    @Test
    public void listsTheDownloadedDistributors() {
        // the table is read only once the download is done: a read that opens the new database
        // while the download creates it can make either fail
        Activity dashboard = retailerDashboard();

        click(dashboard, R.id.llDistributor);
        Activity screen = openNext(dashboard);
        assertTrue(screen instanceof DistributorListActivity);
        ListView list = screen.findViewById(R.id.lv_distributor);
        waitFor("the rows", () -> list.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.addAll(texts(list.getChildAt(i)));
        }
        assertEquals(List.of(
                "Pune Auto Distributors", "Ph: 020-25531234   Mob: 9890012345", "sales@puneautodist.example.com",
                "Deccan Spares Supply", "Ph: 020-26984567   Mob: 9890067890", "orders@deccanspares.example.com"),
                shown);
    }
}
