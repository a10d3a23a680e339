/*
 * Turns an inflated mechanic_data view tree into the typed view fields of MechanicDataBinding. The
 * static table gives each of the 23 view ids a slot. The public constructor passes it to
 * mapBindings, which fills a 24-entry array that the private constructor casts and hands to the
 * superclass in field-name order. After wiring, the constructor tags the root and calls
 * invalidateAll, which sets the dirty flag and requests a rebind. Since executeBindings only
 * clears that flag, hasPendingBindings goes false once the scheduled pass has run.
 */
package com.velvetia.sfa.mc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.R;

/**
 * Concrete binding for mechanic_data. There are no variables, so it only wires views and keeps a
 * dirty flag.
 */
public class MechanicDataBindingImpl extends MechanicDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has nothing to resolve besides the ids
        // below.
        sIncludes = null;
        // Slot 0 is the root, so the ids occupy slots 1 to 23.
        sViewsWithIds = new SparseIntArray();
        // Each slot number is an index into the bindings array. Renumbering any entry means
        // changing the matching cast in the private constructor and, if it grows past 23, the
        // array size. For example, bt_cross at slot 1 lands in bindings[1], which becomes btCross.
        sViewsWithIds.put(R.id.bt_cross, 1);
        sViewsWithIds.put(R.id.lb_firstname, 2);
        sViewsWithIds.put(R.id.lb_lastname, 3);
        sViewsWithIds.put(R.id.img_profile, 4);
        sViewsWithIds.put(R.id.lb_shopname, 5);
        sViewsWithIds.put(R.id.lb_pincode, 6);
        sViewsWithIds.put(R.id.lb_state, 7);
        sViewsWithIds.put(R.id.lb_city, 8);
        sViewsWithIds.put(R.id.lb_shopadd, 9);
        sViewsWithIds.put(R.id.lb_workshop, 10);
        sViewsWithIds.put(R.id.lb_experince, 11);
        sViewsWithIds.put(R.id.lb_servicepermonth, 12);
        sViewsWithIds.put(R.id.lb_spare, 13);
        sViewsWithIds.put(R.id.lb_bgo, 14);
        // This slot is cast to ImageView, so if the view in the XML has another type, construction
        // throws ClassCastException.
        sViewsWithIds.put(R.id.workshop_photo, 15);
        sViewsWithIds.put(R.id.lb_addharno, 16);
        sViewsWithIds.put(R.id.lb_panno, 17);
        sViewsWithIds.put(R.id.lb_gstin, 18);
        sViewsWithIds.put(R.id.lb_dob, 19);
        sViewsWithIds.put(R.id.lb_gender, 20);
        sViewsWithIds.put(R.id.lb_email, 21);
        sViewsWithIds.put(R.id.lb_mobile, 22);
        sViewsWithIds.put(R.id.lb_alternate, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MechanicDataBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots = root plus 23 ids. The size must cover the highest index above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Worked example: lbAddharno is the third field parameter, so it receives bindings[16], the
     * slot that lb_addharno maps to.
     */
    private MechanicDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters (field names), not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            );
        // The cast must match the layout's root element.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, and setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, because it schedules a rebind of this
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending, and 0x1 is the only bit used. The
                // field starts as all ones, so a pass is already pending before this line runs.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so scheduling runs without holding this object's
        // lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId, and the value is never stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so resetting the flag under the lock is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
