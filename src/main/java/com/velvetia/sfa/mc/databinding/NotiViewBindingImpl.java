package com.velvetia.sfa.mc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.BR;
import com.velvetia.sfa.mc.R;

/**
 * Concrete binding for noti_view. The single variable noti fills the title, message and
 * date views of the row.
 */
public class NotiViewBindingImpl extends NotiViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids occupy slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lb_title, 1);
        sViewsWithIds.put(R.id.lb_message, 2);
        sViewsWithIds.put(R.id.lb_date, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotiViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots = root plus 3 ids. The size must cover the highest index above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotiViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters (field names), not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The cast must match the layout's root element.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.noti == variableId) {
            setNoti((com.velvetia.sfa.mc.pojo.NotificationModel.NotificationDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoti(@Nullable com.velvetia.sfa.mc.pojo.NotificationModel.NotificationDataItem Noti) {
        this.mNoti = Noti;
        synchronized(this) {
            // Bit 0x1 is noti; 0x2 is invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noti);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is a plain object, not an Observable, so no field is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notiTitle = null;
        java.lang.String notiMessage = null;
        java.lang.String notiDate = null;
        com.velvetia.sfa.mc.pojo.NotificationModel.NotificationDataItem noti = mNoti;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all three views empty.
                if (noti != null) {
                    // read noti.title
                    notiTitle = noti.getTitle();
                    // read noti.message
                    notiMessage = noti.getMessage();
                    // read noti.date
                    notiDate = noti.getDate();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lbTitle, notiTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lbMessage, notiMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lbDate, notiDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
