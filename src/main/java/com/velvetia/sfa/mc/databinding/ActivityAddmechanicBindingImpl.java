/*
 * Supplies the concrete binding for activity_addmechanic. A static table maps each view id to a
 * slot, mapBindings walks the inflated tree to fill a 40-slot array, and the private constructor
 * casts those slots into the parent's view fields. No binding expressions exist, so the dirty-flag
 * cycle is minimal. invalidateAll sets one bit and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is still set. The variable and observable-field hooks
 * store nothing and track nothing.
 */
package com.velvetia.sfa.mc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.R;

public class ActivityAddmechanicBindingImpl extends ActivityAddmechanicBinding {

    /**
     * Null, so mapBindings treats no child view as an included layout with its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each android:id to the slot in the bindings array where mapBindings stores the matching
     * view; slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 in a fixed sequence, and the private constructor reads the same
        // numbers. Renumbering an entry here without changing the matching cast there assigns the
        // wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.rlTopBar, 1);
        sViewsWithIds.put(R.id.tv_tittle_bar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.ll_recycleView, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.lb_title, 6);
        sViewsWithIds.put(R.id.userid, 7);
        sViewsWithIds.put(R.id.et_firstname, 8);
        sViewsWithIds.put(R.id.et_lastname, 9);
        sViewsWithIds.put(R.id.imglayout, 10);
        sViewsWithIds.put(R.id.img_profile, 11);
        sViewsWithIds.put(R.id.bt_browse, 12);
        sViewsWithIds.put(R.id.bt_takephoto, 13);
        sViewsWithIds.put(R.id.tf_shopname, 14);
        sViewsWithIds.put(R.id.tf_pincode, 15);
        sViewsWithIds.put(R.id.tf_state, 16);
        sViewsWithIds.put(R.id.tf_city, 17);
        sViewsWithIds.put(R.id.tf_address, 18);
        sViewsWithIds.put(R.id.lay_workshop, 19);
        sViewsWithIds.put(R.id.rb_shop1, 20);
        sViewsWithIds.put(R.id.rb_shop2, 21);
        sViewsWithIds.put(R.id.rb_shop3, 22);
        sViewsWithIds.put(R.id.spin_experince, 23);
        sViewsWithIds.put(R.id.spin_permonth, 24);
        sViewsWithIds.put(R.id.spin_purchase, 25);
        sViewsWithIds.put(R.id.spin_oilbusuness, 26);
        sViewsWithIds.put(R.id.shopimglayout, 27);
        sViewsWithIds.put(R.id.shop_img, 28);
        sViewsWithIds.put(R.id.shopbt_browse, 29);
        sViewsWithIds.put(R.id.shopbt_takephoto, 30);
        sViewsWithIds.put(R.id.tf_aadharnumber, 31);
        sViewsWithIds.put(R.id.tf_panno, 32);
        sViewsWithIds.put(R.id.tf_gstin, 33);
        sViewsWithIds.put(R.id.tf_dob, 34);
        sViewsWithIds.put(R.id.spin_gender, 35);
        sViewsWithIds.put(R.id.tf_email, 36);
        sViewsWithIds.put(R.id.tf_mobileno, 37);
        sViewsWithIds.put(R.id.tf_alternate, 38);
        // bt_submit takes the highest slot, 39, which is why the array is sized 40.
        sViewsWithIds.put(R.id.bt_submit, 39);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAddmechanicBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 40 is the array size: slot 0 for the root plus slots 1 to 39 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type and passes them in the parent's parameter order. For
     * example, btBrowse receives bindings[12] because R.id.bt_browse was put at 12, and btSubmit
     * receives bindings[39].
     */
    private ActivityAddmechanicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are registered for change
        // listening.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[30]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.Spinner) bindings[35]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[24]
            , (android.widget.Spinner) bindings[25]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[38]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[34]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[7]
            );
        // Slot 0 holds the root RelativeLayout, which is kept in its own field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used while mapping so the root's tag is free for app code.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) later returns
        // this object.
        setRootTag(root);
        // Runs after every field is set; the all-ones initial value of mDirtyFlags has already
        // been assigned by now and is replaced here with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses; the write happens under the object's lock
                // so a rebind on another thread reads a consistent value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings resets the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist on this binding: both arguments are ignored and true is returned for any
     * variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because no observable fields were registered, so no change ever asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, executing only resets the flags to zero, and
     * hasPendingBindings stays false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
