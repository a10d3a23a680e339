/*
 * Shows on a Google map the retailers whose areas are scheduled for a chosen weekday, plus the
 * device's own position, and opens a dialog from each retailer marker that leads to the retailer
 * list or to driving directions. onCreate wires the weekday tabs and requests the map. Once
 * onMapReady stores the map, bindMarker highlights the day's tab, reads that day's area codes,
 * loads the retailers for them and has updateUIAfterParsing draw the markers. A weekday tap clears
 * the map, changes the shared day field and reruns bindMarker. The dialog finds its retailer by
 * searching the same retailer list by marker title, so it depends on that list matching what was
 * drawn.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.GPSTracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PJPMapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, View.OnClickListener,
		OnMapReadyCallback {

	ImageView iv_Mon, iv_Tue, iv_Wed, iv_Thurs, iv_Fri, iv_Sat, iv_Sun;
	LinearLayout ll_Mon, ll_Tue, ll_Wed, ll_Thurs, ll_Fri, ll_Sat, ll_Sun;
	String[] _lat_maps={"12.8506548","13.038980","12.958956"};
	String[] _long_maps={"77.6658713","77.564290","77.648163"};
	double mLatitude = 0.0;
	double mLongitude = 0.0;
	GPSTracker gps;
	GoogleMap mGoogleMap;
	ArrayList<LatLng> mMarkerPoints;
	/**
	 * Schedule rows for the current day, cleared and refilled on every bindMarker call.
	 */
	ArrayList<Schedule> scheduleArrayList;
	/**
	 * Retailers currently drawn on the map, in drawing order; showLocationInfo resolves a tapped
	 * marker to an index in this list.
	 */
	ArrayList<RetailerObject> retailerArrayList;
	DB_Handler_Schedule scheduleDB;
	DBHandler_RetailerDetailes retailerDBobjct;
	SupportMapFragment mapFragment;
	int tabPosition = 0;
	/**
	 * Lower-case English weekday that selects which schedule is loaded; set from the clock in
	 * onCreate and overwritten by tab taps, and dayTabBar only recognises these exact lower-case
	 * names.
	 */
	String day;
	/**
	 * Index of the retailer behind the most recently opened dialog, read later when its navigation
	 * panel is tapped.
	 */
	int listPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide every view id looked up below, because each result is used
		// without a null check.
		setContentView(R.layout.activity_getmapview);



		// The lists and database handlers must exist before bindMarker runs from the map callback.
		scheduleArrayList= new ArrayList<Schedule>();
		retailerArrayList= new ArrayList<RetailerObject>();
		scheduleDB=new DB_Handler_Schedule(this);
		retailerDBobjct = new DBHandler_RetailerDetailes(getApplicationContext());

		iv_Mon = (ImageView) findViewById(R.id.imv_mon);
		iv_Tue = (ImageView) findViewById(R.id.imv_tue);
		iv_Wed = (ImageView) findViewById(R.id.imv_wed);
		iv_Thurs = (ImageView) findViewById(R.id.imv_thu);
		iv_Fri = (ImageView) findViewById(R.id.imv_fri);
		iv_Sat = (ImageView) findViewById(R.id.imv_sat);
		iv_Sun = (ImageView) findViewById(R.id.imv_sun);

		// The icon and the layout around it for each day share this activity as listener, and
		// onClick maps both ids of a pair to the same day.
		iv_Mon.setOnClickListener(this);
		iv_Tue.setOnClickListener(this);
		iv_Wed.setOnClickListener(this);
		iv_Thurs.setOnClickListener(this);
		iv_Fri.setOnClickListener(this);
		iv_Sat.setOnClickListener(this);
		iv_Sun.setOnClickListener(this);

		ll_Mon = (LinearLayout) findViewById(R.id.ll_mon);
		ll_Tue = (LinearLayout) findViewById(R.id.ll_tue);
		ll_Wed = (LinearLayout) findViewById(R.id.ll_wed);
		ll_Thurs = (LinearLayout) findViewById(R.id.ll_thurs);
		ll_Fri = (LinearLayout) findViewById(R.id.ll_fri);
		ll_Sat = (LinearLayout) findViewById(R.id.ll_sat);
		ll_Sun = (LinearLayout) findViewById(R.id.ll_sun);

		ll_Mon.setOnClickListener(this);
		ll_Tue.setOnClickListener(this);
		ll_Wed.setOnClickListener(this);
		ll_Thurs.setOnClickListener(this);
		ll_Fri.setOnClickListener(this);
		ll_Sat.setOnClickListener(this);
		ll_Sun.setOnClickListener(this);


		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The ready map arrives later in onMapReady; gps and day, assigned further down, are read
		// on that path, so they must be set before the callback is delivered.
		mapFragment.getMapAsync(this);

		try {
			// A failure here is only printed, and the activity carries on without it.
			MapsInitializer.initialize(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Supplies both the own-location marker and the start point of navigation.
		gps = new GPSTracker(PJPMapActivity.this);

		// With "EEEE" and Locale.ENGLISH, this is the full English weekday name whatever the
		// device language is, lower-cased as the schedule stores it, e.g. "monday".
		day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis()).toLowerCase(Locale.ENGLISH);
		Log.e("Day","----"+ day);
	}


	/**
	 * Stores the map, routes marker taps to onMarkerClick and draws today's retailers as the first
	 * view.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mGoogleMap.setOnMarkerClickListener(this);
		bindMarker();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	/**
	 * Configures the map type and marker click listener if the map is available.
	 */
	private void setUpMapIfNeeded() {
		// With no map yet this does nothing; otherwise it repeats the setup that onMapReady
		// performs.
		if (mGoogleMap != null) {
			mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			mGoogleMap.setOnMarkerClickListener(this);
		}
	}

	/**
	 * Shows interface with user location information.
	 */
	private void showLocationInfo(Marker marker) {

		// A new dialog is built for each tap, and its title shows the marker title as given.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.map_location_dialog);
		TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
		TextView tvDialogTime =  dialog.findViewById(R.id.r_time);
		tvDialogTitle.setText(marker.getTitle());
		String name = marker.getTitle();
		// Starts at -1 so that a full scan without a match can be told apart from a found index;
		// the loop has no break. For example, titles "A", "B", "A" with marker title "A" give
		// index 2.
		listPosition = -1;
		for (int i=0; i<retailerArrayList.size();i++){
			if (name.equals(retailerArrayList.get(i).getRetailerName())){
				listPosition =i;
			}
		}
		// Duplicate retailer names resolve to the last matching index. A marker that is no
		// retailer's, such as "My Location", opens no dialog.
		if (listPosition < 0) {
			return;
		}
		// The second text view shows the retailer name again, taken from the list entry rather
		// than from the marker.
		tvDialogTime.setText(retailerArrayList.get(listPosition).getRetailerName());

		LinearLayout llInfoPanel = dialog.findViewById(R.id.llInfoPanel);
		llInfoPanel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), RetailersListActivity.class);
				startActivity(intent);
				dialog.cancel();
			}
		});

		LinearLayout llNavigationPanel =  dialog.findViewById(R.id.llNavigationPanel);

		llNavigationPanel.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The index is read when the panel is tapped, not when the dialog was built, so it
				// is whatever the latest marker tap stored.
				String _Latitude=String.valueOf(retailerArrayList.get(listPosition).getRetailerLatitude());
				String _Longitude=String.valueOf(retailerArrayList.get(listPosition).getRetailerLongitude());
				startNavigation(_Latitude,_Longitude);
				dialog.cancel();
			}
		});

		dialog.show();
	}


	/**
	 * Builds a directions link from the current GPS fix to the given destination. With no location
	 * available it does nothing and shows no message. Passing the coordinates through parseDouble
	 * normalises them, e.g. "12.90" becomes 12.9, and a non-numeric string throws
	 * NumberFormatException, which the general catch turns into a toast.
	 */
	private void startNavigation( String latitude, String longitude) {

		if (gps.canGetLocation()) {
			try {
				String uri = "http://maps.google.com/maps?saddr=" +
						gps.getLatitude() + "," + gps.getLongitude() +
						"&daddr=" +Double.parseDouble(latitude) + "," + Double.parseDouble(longitude);

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				// Pinning the Google Maps activity means a device without that app raises
				// ActivityNotFoundException, which becomes the install hint.
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
			}catch (Exception e){
				Toast.makeText(this, "Something wrong not able to start navigation", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Adds one marker per retailer that has both coordinates and animates the camera to each in
	 * turn at zoom 12, so the view ends on the last retailer drawn, or on the user when GPS is
	 * available, since that marker comes last. A coordinate that fails to parse throws into the
	 * outer catch, which skips every later retailer and the own-location marker. The map must
	 * already exist; callers reach this only after onMapReady.
	 */
	void updateUIAfterParsing() {
		Log.e("Map Clear","--");
		try{
			for (int i=0; i<retailerArrayList.size();i++){
				RetailerObject retailerObject=retailerArrayList.get(i);

				// TextUtils.isEmpty is true for both null and "", so retailers without a stored
				// position get no marker.
				if (!TextUtils.isEmpty(retailerObject.getRetailerLatitude()) && !TextUtils.isEmpty(retailerObject.getRetailerLongitude())) {

					Log.e("Inside if", "" + retailerObject.toString());
					MarkerOptions markerOption = new MarkerOptions();
					LatLng retailerLatLng = new LatLng(Double.parseDouble(retailerObject.getRetailerLatitude()), Double.parseDouble(retailerObject.getRetailerLongitude()));
					markerOption.position(retailerLatLng);
					// The title is the retailer name, which is the key showLocationInfo matches
					// on.
					markerOption.title(retailerArrayList.get(i).getRetailerName());
					markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_markar));
					mGoogleMap.addMarker(markerOption);
					// Each animation replaces the previous one, so only the final target matters
					// for what the user sees.
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(retailerLatLng.latitude, retailerLatLng.longitude), 12);
					mGoogleMap.animateCamera(cameraUpdate);

				}

			}
			if (gps.canGetLocation()) {
				LatLng latlng = new LatLng(gps.getLatitude(),gps.getLongitude());
				// Drawn after the retailers; when GPS cannot supply a location, no own marker
				// appears and the camera stays on the last retailer.
				mGoogleMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon)).title("My Location"));
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 12);
				mGoogleMap.animateCamera(cameraUpdate);

			}
		}catch (Exception e){
			// Any drawing failure is only logged, leaving whatever markers were already added.
			Log.e("Exception - ", " Exception -- " + e.toString());

		}

	}


	@Override
	public boolean onMarkerClick(final Marker marker) {


		String title = marker.getTitle();
		showLocationInfo(marker);
		// Returning true consumes the click, so the map's default behaviour (centering and the
		// built-in info window) does not run and only the custom dialog, if any, appears.
		return true;
	}
	/**
	 * Runs the whole per-day pipeline in order: tab highlight, schedule lookup, area-code list,
	 * retailer lookup, then drawing. It does not clear the map itself; onClick clears it first,
	 * and the first call from onMapReady starts on an empty map.
	 */
	public void bindMarker()
	{
		dayTabBar(day);
		scheduleArrayList.clear();

		// Reads the schedule rows for the selected day; their area codes decide which retailers
		// are shown.
		scheduleArrayList.addAll(scheduleDB.getAreaCode(day));
		Log.e("scheduleArrayList", "is -- " + scheduleArrayList.toString());

		// Comma-separated list of quoted area codes for the retailer lookup
		String Ids = "";

		// Quotes each code and puts commas only between them, e.g. codes A1 and B2 give 'A1','B2'.
		for (int i=0;i<scheduleArrayList.size();i++){
			if (i == (scheduleArrayList.size() - 1)) {
				Ids += "'" + scheduleArrayList.get(i).get_ScheduleAreaCode() + "'";

			} else {
				Ids += "'" + scheduleArrayList.get(i).get_ScheduleAreaCode() + "',";

			}

		}
		Log.e("Ids", "is -- " + Ids);


		retailerArrayList.clear();
		// The quoted list is handed to the retailer lookup in one call, replacing the previous
		// day's retailers.
		retailerArrayList.addAll(retailerDBobjct.getRetailerFromLocalityIds(Ids));
		Log.e("All retailers"," -- "+retailerArrayList.toString());
		updateUIAfterParsing();

	}
	/**
	 * Loads retailers one area code at a time instead of with one combined lookup, appending each
	 * area's results to the same list; it draws nothing. On an exception the lists stay partly
	 * filled and the error is only printed.
	 */
	private void get_locality(String day) {

		try {
			scheduleArrayList.clear();
			retailerArrayList.clear();
			scheduleArrayList.addAll(scheduleDB.getAreaCode(day));
			Log.e("Map view", "--Locality" + scheduleArrayList.size());

			for (int i = 0; i < scheduleArrayList.size(); i++) {

				retailerArrayList.addAll(retailerDBobjct.getRetailerAreawise(scheduleArrayList.get(i).get_ScheduleAreaCode()));
				Log.e("Retailer", "--Localitywise" + retailerArrayList.size());
				// Logs the whole accumulated list after each area, so earlier retailers are
				// repeated in the log.
				for (int j = 0; j < retailerArrayList.size(); j++) {
					Log.e("Retailers", "--Lat----" + retailerArrayList.get(j).getRetailerLatitude() + "Long---" + retailerArrayList.get(j).getRetailerLongitude());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds only the own-location marker and centres on it at zoom 13, one level closer than the
	 * zoom 12 that updateUIAfterParsing uses.
	 */
	private void MyLocation() {
		if (gps.canGetLocation()) {
			LatLng latlng = new LatLng(gps.getLatitude(),gps.getLongitude());
			mGoogleMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon)).title("My Location"));
			mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13));
		}
	}

	@Override public void onClick(View v) {
		// A tab tapped before the map is ready is ignored; the map then opens on today.
		if (mGoogleMap == null) {
			return;
		}
		// Every day case clears all markers, the own-location one included, before rebinding;
		// bindMarker reads day only after both steps, so their order within a case does not
		// matter.
		switch (v.getId()) {
			case R.id.imv_mon:
			case R.id.ll_mon:
				day="monday";
				mGoogleMap.clear();
				bindMarker();
				break;
			case R.id.imv_tue:
			case R.id.ll_tue:
				mGoogleMap.clear();
				day="tuesday";
				bindMarker();
				break;
			case R.id.imv_wed:
			case R.id.ll_wed:
				mGoogleMap.clear();
				day="wednesday";
				bindMarker();
				break;
			case R.id.imv_thu:
			case R.id.ll_thurs:
				mGoogleMap.clear();
				day="thursday";
				bindMarker();
				break;
			case R.id.imv_fri:
			case R.id.ll_fri:
				mGoogleMap.clear();
				day="friday";
				bindMarker();
				break;
			case R.id.imv_sat:
			case R.id.ll_sat:
				mGoogleMap.clear();
				day="saturday";
				bindMarker();
				break;
			case R.id.imv_sun:
			case R.id.ll_sun:
				mGoogleMap.clear();
				day="sunday";
				bindMarker();

				break;
		}
	}
	/**
	 * Highlights the selected day's icon and resets the other six to their default images. A
	 * string other than the seven lower-case names matches no case and leaves all icons as they
	 * were.
	 */
	private  void dayTabBar(String day){
		Log.e("Switch","--"+day);
		switch (day) {
			case "monday":
				iv_Mon.setImageResource(R.drawable.mon_onclick);
				iv_Tue.setImageResource(R.drawable.tue_def);
				iv_Wed.setImageResource(R.drawable.wed_def);
				iv_Thurs.setImageResource(R.drawable.thu_def);
				iv_Fri.setImageResource(R.drawable.fri_def);
				iv_Sat.setImageResource(R.drawable.sat_def);
				iv_Sun.setImageResource(R.drawable.sun_def);
				Log.e("Switch1","--"+day);

				break;
			case "tuesday":
				iv_Tue.setImageResource(R.drawable.tue_onclick);
				iv_Mon.setImageResource(R.drawable.mon_def);
				iv_Wed.setImageResource(R.drawable.wed_def);
				iv_Thurs.setImageResource(R.drawable.thu_def);
				iv_Fri.setImageResource(R.drawable.fri_def);
				iv_Sat.setImageResource(R.drawable.sat_def);
				iv_Sun.setImageResource(R.drawable.sun_def);
				Log.e("Switch2","--"+day);

				break;
			case "wednesday":
				iv_Wed.setImageResource(R.drawable.wed_onclick);
				iv_Mon.setImageResource(R.drawable.mon_def);
				iv_Tue.setImageResource(R.drawable.tue_def);
				iv_Thurs.setImageResource(R.drawable.thu_def);
				iv_Fri.setImageResource(R.drawable.fri_def);
				iv_Sat.setImageResource(R.drawable.sat_def);
				iv_Sun.setImageResource(R.drawable.sun_def);
				Log.e("Switch3","--"+day);

				break;
			case "thursday":
				iv_Thurs.setImageResource(R.drawable.thu_onclick);
				iv_Mon.setImageResource(R.drawable.mon_def);
				iv_Tue.setImageResource(R.drawable.tue_def);
				iv_Wed.setImageResource(R.drawable.wed_def);
				iv_Fri.setImageResource(R.drawable.fri_def);
				iv_Sat.setImageResource(R.drawable.sat_def);
				iv_Sun.setImageResource(R.drawable.sun_def);
				Log.e("Switch4","--"+day);

				break;
			case "friday":
				iv_Fri.setImageResource(R.drawable.fri_onclick);
				iv_Mon.setImageResource(R.drawable.mon_def);
				iv_Tue.setImageResource(R.drawable.tue_def);
				iv_Wed.setImageResource(R.drawable.wed_def);
				iv_Thurs.setImageResource(R.drawable.thu_def);
				iv_Sat.setImageResource(R.drawable.sat_def);
				iv_Sun.setImageResource(R.drawable.sun_def);
				Log.e("Switch5","--"+day);

				break;
			case "saturday":
				iv_Sat.setImageResource(R.drawable.sat_onclick);
				iv_Mon.setImageResource(R.drawable.mon_def);
				iv_Tue.setImageResource(R.drawable.tue_def);
				iv_Wed.setImageResource(R.drawable.wed_def);
				iv_Thurs.setImageResource(R.drawable.thu_def);
				iv_Fri.setImageResource(R.drawable.fri_def);
				iv_Sun.setImageResource(R.drawable.sun_def);
				Log.e("Switch6","--"+day);

				break;
			case "sunday":

				iv_Sun.setImageResource(R.drawable.sun_onclick);
				iv_Mon.setImageResource(R.drawable.mon_def);
				iv_Tue.setImageResource(R.drawable.tue_def);
				iv_Wed.setImageResource(R.drawable.wed_def);
				iv_Thurs.setImageResource(R.drawable.thu_def);
				iv_Fri.setImageResource(R.drawable.fri_def);
				iv_Sat.setImageResource(R.drawable.sat_def);
				Log.e("Switch7","--"+day);

				break;
		}
	}
}
