package com.velvetia.sfa.mc.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter whose last entry is a blank hint. The caller adds "" after the real values and
 * selects it with setSelection(getCount()); because getCount() leaves that entry out, the
 * drop-down lists only the real values while the spinner still shows the blank until one is
 * picked.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // An empty adapter has no hint to hide.
        return count > 0 ? count - 1 : 0;
    }
}
