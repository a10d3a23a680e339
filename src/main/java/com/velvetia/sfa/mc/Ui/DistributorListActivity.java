/*
 * Shows every distributor that DBHandler_Distributor returns, with name, contact numbers, email
 * and address per row. The list is reloaded from the database on each onResume and shown through
 * an inner BaseAdapter, with tv_empty shown when it is empty. joinNumbers merges the phone and
 * mobile numbers into one display line. The back icon only closes the screen.
 */
package com.velvetia.sfa.mc.Ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.Model.Distributor;
import com.velvetia.sfa.mc.R;

import java.util.ArrayList;

/**
 * Lists the distributors stored in distributor_master by the retailer's download.
 */
public class DistributorListActivity extends AppCompatActivity {

    /**
     * Created with the field so the adapter can report zero rows before the first onResume fills
     * it.
     */
    private ArrayList<Distributor> distributorList = new ArrayList<>();
    private DistributorAdapter distributorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_list);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView lvDistributor = (ListView) findViewById(R.id.lv_distributor);
        lvDistributor.setEmptyView(findViewById(R.id.tv_empty));
        distributorAdapter = new DistributorAdapter();
        lvDistributor.setAdapter(distributorAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loading, so returning to the screen does not duplicate rows.
        distributorList.clear();
        // Get_All_DISTRIBUTORList returns null after a query error.
        ArrayList<Distributor> stored = new DBHandler_Distributor(getApplicationContext()).Get_All_DISTRIBUTORList();
        if (stored != null) {
            distributorList.addAll(stored);
        }
        distributorAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one line from both numbers, e.g. phone "111" and mobile "222" give "Ph: 111   Mob:
     * 222". A mobile equal to the phone is dropped, giving "Ph: 111"; only a mobile gives "Mob:
     * 222"; two empty values give "".
     */
    private static String joinNumbers(String phone, String mobile) {
        StringBuilder numbers = new StringBuilder();
        if (!TextUtils.isEmpty(phone)) {
            numbers.append("Ph: ").append(phone);
        }
        // The comparison is exact, so the same number written with different spacing still appears
        // twice.
        if (!TextUtils.isEmpty(mobile) && !mobile.equals(phone)) {
            if (numbers.length() > 0) {
                numbers.append("   ");
            }
            numbers.append("Mob: ").append(mobile);
        }
        return numbers.toString();
    }

    private class DistributorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return distributorList.size();
        }

        @Override
        public Object getItem(int position) {
            return distributorList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is none to recycle; every field is set again
            // below so no old values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(DistributorListActivity.this)
                        .inflate(R.layout.distributor_list_row, parent, false);
            }
            Distributor distributor = distributorList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_distributor_name)).setText(distributor.get_distributorName());
            ((TextView) convertView.findViewById(R.id.tv_distributor_phone))
                    .setText(joinNumbers(distributor.get_disPhNumber(), distributor.get_disMobileNumber()));
            ((TextView) convertView.findViewById(R.id.tv_distributor_email)).setText(distributor.get_disEmail());
            ((TextView) convertView.findViewById(R.id.tv_distributor_address)).setText(distributor.get_disAddress());
            return convertView;
        }
    }
}
