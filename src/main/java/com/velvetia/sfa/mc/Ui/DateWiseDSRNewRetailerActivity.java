/*
 * Lists the new retailers stored for one date, showing shop name, name, mobile and status in each
 * row. The date comes from the "date" extra, or from StorageManager's calendar date when the extra
 * is absent or empty. onCreate builds an empty list and its adapter once. Each onResume refills
 * that same list from DBHandler_RetailerDetailes and notifies the adapter, and an empty result
 * shows tv_empty instead.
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

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.R;

import java.util.ArrayList;

/**
 * New Retailer tab of the DSR day close: the retailers added on the given date.
 */
public class DateWiseDSRNewRetailerActivity extends Activity {

	/**
	 * The adapter reads this list directly, so it is refilled in place rather than replaced.
	 */
	ArrayList<NewRetailer> retailerList;
	ListView retailerListView;
	TextView tvEmpty;
	NewRetailerAdapter retailerAdapter;
	String insertDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datewise_newretailer);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			insertDate = extras.getString("date");
		}
		// An empty string from the extra is treated like no extra.
		if (TextUtils.isEmpty(insertDate)) {
			insertDate = StorageManager.getCalenderDate(getApplicationContext());
		}

		retailerList = new ArrayList<>();
		retailerListView = (ListView) findViewById(R.id.lv_new_retailers);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		retailerListView.setEmptyView(tvEmpty);
		retailerAdapter = new NewRetailerAdapter();
		retailerListView.setAdapter(retailerAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so a status changed by the day-close upload shows up.
		getNewRetailers(insertDate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down event closes the screen; repeats from a held key go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getNewRetailers(String date) {
		// Clearing first keeps repeated resumes from adding the same rows twice.
		retailerList.clear();
		DBHandler_RetailerDetailes dbHandler = new DBHandler_RetailerDetailes(getApplicationContext());
		retailerList.addAll(dbHandler.getAllNewRetailerHistory(date));
		retailerAdapter.notifyDataSetChanged();
		Log.e("New Retailers", "Date " + date + " size " + retailerList.size());
	}

	private class NewRetailerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return retailerList.size();
		}

		@Override
		public Object getItem(int position) {
			return retailerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and all four texts are set on every call so it never shows
			// another retailer's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(DateWiseDSRNewRetailerActivity.this)
						.inflate(R.layout.datewise_newretailer_row, parent, false);
			}
			NewRetailer retailer = retailerList.get(position);
			((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(retailer.getShopName());
			((TextView) convertView.findViewById(R.id.tv_name)).setText(retailer.getRetailerName());
			((TextView) convertView.findViewById(R.id.tv_mobile)).setText(retailer.getMobile());
			((TextView) convertView.findViewById(R.id.tv_status)).setText(retailer.getStatus());
			return convertView;
		}
	}
}
