package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.pojo.NotificationModel;

/**
 * Holds one final reference for each view with an id in noti_view and the row's variable
 * noti, whose title, message and date the Impl writes into the three TextViews.
 */
public abstract class NotiViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView lbDate;

  @NonNull
  public final TextView lbMessage;

  @NonNull
  public final TextView lbTitle;

  /**
   * The row's item. Set only through setNoti, which also schedules the rebind.
   */
  @Bindable
  protected NotificationModel.NotificationDataItem mNoti;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected NotiViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lbDate, TextView lbMessage, TextView lbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lbDate = lbDate;
    this.lbMessage = lbMessage;
    this.lbTitle = lbTitle;
  }

  /**
   * Stores the item and schedules a pass that writes its title, message and date into
   * the row.
   */
  public abstract void setNoti(@Nullable NotificationModel.NotificationDataItem noti);

  @Nullable
  public NotificationModel.NotificationDataItem getNoti() {
    return mNoti;
  }

  /**
   * Inflates noti_view with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static NotiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. A component is needed only for a specific DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static NotiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotiViewBinding>inflateInternal(inflater, R.layout.noti_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view gets no layout params until it is added to a container.
   */
  @NonNull
  public static NotiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotiViewBinding>inflateInternal(inflater, R.layout.noti_view, null, false, component);
  }

  public static NotiViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotiViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of noti_view.
    return (NotiViewBinding)bind(component, view, R.layout.noti_view);
  }
}
