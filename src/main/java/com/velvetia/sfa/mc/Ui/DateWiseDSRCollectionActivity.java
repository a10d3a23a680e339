/*
 * Lists the collections recorded for one date in a RecyclerView. The date comes from the "date"
 * intent extra, falling back to StorageManager.getCalenderDate when that is absent or empty.
 * onCreate binds the adapter to an empty list first, and getCollection then appends
 * DBHandler_Outstanding's rows for the date and notifies the adapter.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.CollectionHistoryRecycleView;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Collection;
import com.velvetia.sfa.mc.R;

import java.util.ArrayList;

public class DateWiseDSRCollectionActivity extends Activity  {
	CollectionHistoryRecycleView collectionAdapter;
	ArrayList<Collection> collectionList;
	RecyclerView collectionListView;

	/**
	 * Static, and assigned the application context in onCreate.
	 */
	private static Context context;
String insertDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collectionhistory);
		context = getApplicationContext();
		
		Bundle extras = getIntent().getExtras();
		  if (extras != null) {
		    insertDate = extras.getString("date");
		}
		// Covers both a missing extras bundle and a null or empty "date" value.
		if (TextUtils.isEmpty(insertDate)) {
			insertDate = StorageManager.getCalenderDate(getApplicationContext());
		}
	
		// List initialization
		collectionList = new ArrayList<>();

		collectionListView = findViewById(R.id.collectionList);
		collectionListView.setHasFixedSize(true);
		LinearLayoutManager linerLayoutManager = new LinearLayoutManager(this);
		collectionListView.setLayoutManager(linerLayoutManager);
		
		// The adapter shares collectionList, so rows added later appear after
		// notifyDataSetChanged.
		collectionAdapter = new CollectionHistoryRecycleView(this, collectionList);
		//** Set adpater to the List view. ******//
		collectionListView.setAdapter(collectionAdapter);
		collectionAdapter.notifyDataSetChanged();
		
		// get Data about Collection
		getCollection(insertDate);

	}

	@Override
	protected void onResume() {
		Log.e("Get", "Outstanding");
		super.onResume();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main_view, menu);
		return true;
	}
	/**
	 * Method to handle the events while closing the activity.
	 * 
	 * @param keyCode
	 *            Integer
	 * @param event
	 *            KeyEvent
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back-key event finishes the activity; repeated key events fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	


	/**
	 * Appends rather than replaces, so a second call for the same date would list each row twice.
	 */
	private void getCollection(String date) {

		// Calling the database Handler
		DBHandler_Outstanding dbHandler = new DBHandler_Outstanding(getApplicationContext());

		collectionList.addAll(dbHandler.getAllCollection(date));

		collectionAdapter.notifyDataSetChanged();
		Log.e("List", "Size"+ collectionList.toString());
	
	}

	
}
