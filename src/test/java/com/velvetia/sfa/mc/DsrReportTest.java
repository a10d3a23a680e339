/*
 * Drives the DSR report screen opened from the dashboard tile and checks its figures against the
 * stub's seeded data. Each test opens the report, changes the period with the month and quarter
 * tabs or the retailer with the spinner, and reads the text views back. The popups are opened by
 * clicking summary rows and are read through their list adapters. The last test runs the report
 * task directly and reads the stored row through the report database handler.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Report;
import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Ui.DSRDashBoardReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 11: the DSR report. The stub computes it from its seed (orders, collections and retailers
 * dated relative to today): in the last 30 days DSR 7's retailers ordered for 13,890 against a
 * target of 60,000, 1,200 was collected, 8 parts were billed, 1004 and 1006 bought nothing, 1006
 * is new, and 1005, 1002, 1001 bought most.
 */
public class DsrReportTest extends AppTestBase {

    @Test
    public void monthAndThreeMonthsFiguresAndOneRetailer() {
        DSRDashBoardReportActivity report = (DSRDashBoardReportActivity) openTile(dsrDashboard(), R.id.llDeshBoard);
        // The month view is the one shown on opening: 13,890 ordered against the 60,000 target is
        // 23.15%, shown as 23%. Two of the six retailers bought nothing, hence 2/6.
        assertEquals("23%", text(report, R.id.tvMtrPerformance));
        assertEquals("13,890.00", text(report, R.id.tvSalesValue));
        assertEquals("1,200.00", text(report, R.id.tvCollection));
        assertEquals("8", text(report, R.id.tvBilledPC));
        assertEquals("VP-3002 (15)", text(report, R.id.tvTopSPQ));
        assertEquals("VP-4002 (2960)", text(report, R.id.tvTopSellingPV));
        assertEquals("2/6", text(report, R.id.tvZeroBilledRetailer));
        assertEquals("1", text(report, R.id.tvNewRetailer));
        assertEquals("Balaji Automobiles", text(report, R.id.tvTopRetailer));

        // The quarter tab widens the window, so sales, collection and billed parts grow, and only
        // one retailer is left without an order.
        click(report, R.id.tv_currentQtr);
        assertEquals("11%", text(report, R.id.tvMtrPerformance));
        assertEquals("19,380.00", text(report, R.id.tvSalesValue));
        assertEquals("5,470.00", text(report, R.id.tvCollection));
        assertEquals("11", text(report, R.id.tvBilledPC));
        assertEquals("1/6", text(report, R.id.tvZeroBilledRetailer));

        // the spinner lists "All routes" and the retailers; one retailer's figures hide the bottom block
        Spinner spinner = report.findViewById(R.id.spinner);
        // Seven entries: "All routes" at position 0 plus one per retailer, six in all, the same
        // six counted in the zero-billed figure.
        assertEquals(7, spinner.getAdapter().getCount());
        assertEquals("All routes", spinner.getAdapter().getItem(0));
        assertEquals("Shree Auto Parts", spinner.getAdapter().getItem(6));
        // The quarter tab is still active when the retailer is chosen, so 4 is that retailer's
        // quarter count; the month tab then narrows it to 3.
        select(spinner, 6);
        assertEquals("4", text(report, R.id.tvBilledPC));
        assertEquals(View.GONE, report.findViewById(R.id.llBottom).getVisibility());
        click(report, R.id.tv_currentMonth);
        assertEquals("18%", text(report, R.id.tvMtrPerformance));
        assertEquals("3,680.00", text(report, R.id.tvSalesValue));
        assertEquals("3", text(report, R.id.tvBilledPC));

        // Position 0 brings back the all-route month figures seen on opening and shows the bottom
        // block again.
        select(spinner, 0);
        assertEquals("13,890.00", text(report, R.id.tvSalesValue));
        assertEquals(View.VISIBLE, report.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void theFourPopups() {
        DSRDashBoardReportActivity report = (DSRDashBoardReportActivity) openTile(dsrDashboard(), R.id.llDeshBoard);

        click(report, R.id.llBilledPC);
        Dialog billed = latestDialog();
        assertEquals("Billed Part Count", ((TextView) billed.findViewById(R.id.title)).getText().toString());
        ListView parts = billed.findViewById(R.id.listViewPopup);
        // Eight part numbers, matching the 8 on the billed-parts card, in the order the adapter
        // lists them.
        assertEquals(List.of("VP-4002", "VP-1004", "VP-1003", "VP-3002", "VP-2003", "VP-1001", "VP-2001", "VP-2002"),
                items(parts));
        billed.findViewById(R.id.btnCancel).performClick();
        idle();
        assertEquals(false, billed.isShowing());

        click(report, R.id.tvZeroBilledRetailer);
        Dialog zero = latestDialog();
        assertEquals("Zero Billed retailer", ((TextView) zero.findViewById(R.id.title)).getText().toString());
        ListView zeroList = zero.findViewById(R.id.listViewPopup);
        // The two zero-billed retailers that the 2/6 on the card counts.
        assertEquals(List.of("Om Auto Centre", "Mahalaxmi Auto Spares"), names(zeroList));
        // a row's call icon dials the retailer
        zeroList.getAdapter().getView(0, null, zeroList).findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822011004", dial.getDataString());
        zeroList.getAdapter().getView(1, null, zeroList).findViewById(R.id.ivEmail).performClick();
        // The email icon starts a wrapper intent with the send intent under EXTRA_INTENT, as a
        // chooser does; its recipient list holds the retailer's stored address.
        Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mahalaxmi@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(report, R.id.tvTNewRetailer);
        Dialog added = latestDialog();
        assertEquals("New Retailer", ((TextView) added.findViewById(R.id.title)).getText().toString());
        // Only one retailer is listed, matching the 1 on the new-retailer card.
        assertEquals(List.of("Mahalaxmi Auto Spares"), names(added.findViewById(R.id.listViewPopup)));

        click(report, R.id.llTopRetailer);
        Dialog top = latestDialog();
        assertEquals("Top retailer", ((TextView) top.findViewById(R.id.title)).getText().toString());
        List<String> topNames = names(top.findViewById(R.id.listViewPopup));
        // The test does not rely on the popup's order, so the names are sorted first; sort(null)
        // uses the natural string order.
        topNames.sort(null);
        assertEquals(List.of("Balaji Automobiles", "Ganesh Motors", "Shree Auto Parts"), topNames);
    }

    @Test
    public void aRetailerWithoutBilledPartsHasNoPartsPopup() {
        DSRDashBoardReportActivity report = (DSRDashBoardReportActivity) openTile(dsrDashboard(), R.id.llDeshBoard);
        Spinner spinner = report.findViewById(R.id.spinner);
        assertEquals("Mahalaxmi Auto Spares", spinner.getAdapter().getItem(3));
        select(spinner, 3);
        assertEquals("0", text(report, R.id.tvBilledPC));
        // Captured before the click so the last assertion can show that no new dialog appeared. It
        // may be null if no dialog has been created yet.
        Dialog before = latestDialogOrNull();
        click(report, R.id.tvBilledPC);
        // With no billed parts, the click raises this toast instead of opening the parts popup.
        assertEquals("Ides Not Present", ShadowToast.getTextOfLatestToast());
        assertEquals(before, latestDialogOrNull());
    }

    @Test
    public void theSampleReportKeepsEachCountAndTheTopRetailer() {
        // Opened with no intent extras; the test starts the report task itself instead of going
        // through the tile.
        DSRDashBoardReportActivity screen = open(DSRDashBoardReportActivity.class, null);
        // waits for the task, not the table (see DistributorListTest)
        AsyncTask<String, String, String> task = screen.new AsyncTaskReportGeneration().execute();
        waitFor("the sample report", () -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The first stored report row is read through the database handler, apart from what the
        // screen shows.
        Report sample = new DBHandler_Report(screen).getRepors().get(0);
        assertEquals("7/11", sample.getZeroBilledRetailers());
        assertEquals("10/11", sample.getNewRetailersAddCount());
        assertEquals("Sample Store", sample.getTopRetailer());
    }

    // ------------------------------------------------------------------ helpers

    /** Picks a spinner entry as the user would; the spinner reports it once laid out. */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // A fixed 480-pixel width and a height of at most 100 pixels give the spinner a size
        // without a window; idle then lets the pending selection reach the report's listener.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        spinner.layout(0, 0, 480, spinner.getMeasuredHeight());
        idle();
    }

    private static Dialog latestDialogOrNull() {
        // Returns the shadow's most recent dialog, or null if none has been created in this test.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a fresh row view for each adapter position with no recycled view passed in, and reads
     * its tvName text. The list keeps adapter order; a row without tvName would throw a
     * NullPointerException.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tvName)).getText().toString());
        }
        return out;
    }
}
