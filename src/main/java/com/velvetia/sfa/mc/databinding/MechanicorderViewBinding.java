package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.R;

/**
 * Holds one final reference for each view with an id in mechanicorder_view, the order row shared
 * by the mechanic order tabs and the submitted order list.
 */
public abstract class MechanicorderViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final TextView lbDate;

  @NonNull
  public final TextView lbOrder;

  @NonNull
  public final TextView lbPhoneno;

  @NonNull
  public final TextView lbShopname;

  @NonNull
  public final TextView lbTotal;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView topaction;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected MechanicorderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, Button btAccept, TextView lbDate, TextView lbOrder,
      TextView lbPhoneno, TextView lbShopname, TextView lbTotal, LinearLayout topLayout,
      TextView topaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btAccept = btAccept;
    this.lbDate = lbDate;
    this.lbOrder = lbOrder;
    this.lbPhoneno = lbPhoneno;
    this.lbShopname = lbShopname;
    this.lbTotal = lbTotal;
    this.topLayout = topLayout;
    this.topaction = topaction;
  }

  /**
   * Inflates mechanicorder_view with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static MechanicorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. A component is needed only for a specific DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MechanicorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MechanicorderViewBinding>inflateInternal(inflater, R.layout.mechanicorder_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view gets no layout params until it is added to a container.
   */
  @NonNull
  public static MechanicorderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MechanicorderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MechanicorderViewBinding>inflateInternal(inflater, R.layout.mechanicorder_view, null, false, component);
  }

  public static MechanicorderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MechanicorderViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of mechanicorder_view.
    return (MechanicorderViewBinding)bind(component, view, R.layout.mechanicorder_view);
  }
}
