/*
 * Hosts a retailer's screen as three tabs, Order, Collection and Reports, each running its own
 * activity beneath a title bar that shows the retailer's name. onCreate reads the RetailerObject
 * from the "objct" intent extra and the list position saved in StorageManager. It passes that
 * position to the profile screen and to the Order tab, while the Collection and Reports tabs get
 * no extras. The back button finishes the activity.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.R;

public class RetailerTabActivity extends TabActivity implements View.OnClickListener{
	TabHost tabHost;

	TextView tv_top,tv_rnm,tv_contact;
	ImageView imv_back,imv_save,imv_syn;
	private RelativeLayout rl_bottom;

	Integer listPosition;
	RetailerObject retailerObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.retailer_tab_view);
		// getRetailerName is called on this object a few lines below, so the launching intent must
		// carry a RetailerObject under "objct"; without it onCreate throws a NullPointerException.
		retailerObject = (RetailerObject) getIntent().getSerializableExtra("objct");
		// The position comes from StorageManager, not from the intent, so it is whatever retailer
		// position was stored there last.
		listPosition = StorageManager.getRetailerPosition(RetailerTabActivity.this);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		tv_top = (TextView) findViewById(R.id.tv_tittle_bar);
		tv_top.setText(retailerObject.getRetailerName());
		imv_back = (ImageView) findViewById(R.id.iv_back);
		imv_back.setOnClickListener(RetailerTabActivity.this);

		ImageView imv_profile=(ImageView) findViewById(R.id.iv_profile);
		imv_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RetailerTabActivity.this, RetailerProfileActivity.class);
				intent.putExtra("listPosition", listPosition);
				startActivity(intent);
			}
		});

		// RETAILER ORDER TAB
		Intent orderIntent = new Intent().setClass(this, RetailerOrdersActivity.class);
		orderIntent.putExtra("listPosition", listPosition);

		TabHost.TabSpec orderSpec = tabHost.newTabSpec("Order");
		orderSpec.setIndicator("Order");
		orderSpec.setContent(orderIntent);
		// RETAILER COLLECTION DETAILS TAB

		Intent collectionIntent = new Intent().setClass(this, RetailerInvoicesActivity.class);

		TabHost.TabSpec collectionSpec = tabHost.newTabSpec("Collection");
		collectionSpec.setIndicator("Collection");
		collectionSpec.setContent(collectionIntent);

		Intent reportsIntent = new Intent().setClass(this, RetailerReportActivity.class);

		TabHost.TabSpec reportsSpec = tabHost.newTabSpec("Reports");
		reportsSpec.setIndicator("Reports");
		reportsSpec.setContent(reportsIntent);

		// Tabs appear in the order they are added, so index 0, selected below, is the Order tab.
		tabHost.addTab(orderSpec); 
		tabHost.addTab(collectionSpec);
		tabHost.addTab(reportsSpec);

		tabHost.setCurrentTab(0);
	}

	private void showSyncConfirmation(){
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId()){

		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_syn:
			// Starts this screen again with the same intent, so the new instance receives the same
			// retailer extra.
			startActivity(getIntent());
			break;

		}
	}
}
