/*
 * Lists the order headers stored for one date, showing order id, retailer, total price and status
 * in each row. The date is the "date" extra, or StorageManager's calendar date when that is
 * missing or empty. onCreate wires a list, its adapter and an empty view once. Every onResume
 * clears the list, refills it from DBHandler_OrderHistory.getDSRDayCloseList and notifies the
 * adapter.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.R;

import java.util.ArrayList;

/**
 * Order tab of the DSR day close: the order headers whose insert date is the given date.
 */
public class DateWiseDSROrderActivity extends Activity {

	/**
	 * Shared with OrderAdapter, which reads it directly; getOrders only refills it in place.
	 */
	ArrayList<OrderHistory> orderList;
	ListView orderListView;
	TextView tvEmpty;
	OrderAdapter orderAdapter;
	String insertDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datewise_orders);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			insertDate = extras.getString("date");
		}
		// Both a missing and an empty extra fall back to the stored calendar date.
		if (TextUtils.isEmpty(insertDate)) {
			insertDate = StorageManager.getCalenderDate(getApplicationContext());
		}

		orderList = new ArrayList<>();
		orderListView = (ListView) findViewById(R.id.lv_orders);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		orderListView.setEmptyView(tvEmpty);
		orderAdapter = new OrderAdapter();
		orderListView.setAdapter(orderAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so a status changed by the day-close upload shows up.
		getOrders(insertDate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen on the first press only; auto-repeated events are passed to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getOrders(String date) {
		// Cleared first, so a reload replaces rather than appends.
		orderList.clear();
		DBHandler_OrderHistory dbHandler = new DBHandler_OrderHistory(getApplicationContext());
		// getDSRDayCloseList returns null after a query error.
		ArrayList<OrderHistory> dayOrders = dbHandler.getDSRDayCloseList(date);
		if (dayOrders != null) {
			orderList.addAll(dayOrders);
		}
		// The adapter is notified even when the query failed, so the cleared list shows tv_empty
		// instead of old rows.
		orderAdapter.notifyDataSetChanged();
		Log.e("Orders", "Date " + date + " size " + orderList.size());
	}

	private class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions and change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is offered; each text is then
			// overwritten for the current order.
			if (convertView == null) {
				convertView = LayoutInflater.from(DateWiseDSROrderActivity.this)
						.inflate(R.layout.datewise_order_row, parent, false);
			}
			OrderHistory order = orderList.get(position);
			((TextView) convertView.findViewById(R.id.tv_order_id)).setText(order.get_Order_ID());
			((TextView) convertView.findViewById(R.id.tv_retailer)).setText(order.get_retailerName());
			((TextView) convertView.findViewById(R.id.tv_amount)).setText(order.get_total_price());
			((TextView) convertView.findViewById(R.id.tv_status)).setText(order.get_status());
			return convertView;
		}
	}
}
