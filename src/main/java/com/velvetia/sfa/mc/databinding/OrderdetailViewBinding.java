package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.R;

/**
 * Holds one final reference for each view with an id in orderdetail_view, one part line of an
 * order.
 */
public abstract class OrderdetailViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView lbPartname;

  @NonNull
  public final TextView lbQuan;

  @NonNull
  public final TextView lbTotal;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected OrderdetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lbPartname, TextView lbQuan, TextView lbTotal, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lbPartname = lbPartname;
    this.lbQuan = lbQuan;
    this.lbTotal = lbTotal;
    this.topLayout = topLayout;
  }

  /**
   * Inflates orderdetail_view with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static OrderdetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. A component is needed only for a specific DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static OrderdetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderdetailViewBinding>inflateInternal(inflater, R.layout.orderdetail_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view gets no layout params until it is added to a container.
   */
  @NonNull
  public static OrderdetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderdetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderdetailViewBinding>inflateInternal(inflater, R.layout.orderdetail_view, null, false, component);
  }

  public static OrderdetailViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderdetailViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of orderdetail_view.
    return (OrderdetailViewBinding)bind(component, view, R.layout.orderdetail_view);
  }
}
