package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.R;

/**
 * Holds one final reference for each view with an id in activity_ordersmech: the back arrow,
 * the two status tabs and the order list.
 */
public abstract class ActivityOrdersmechBinding extends ViewDataBinding {
  @NonNull
  public final Button btPlaced;

  @NonNull
  public final Button btShipped;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView orderndshiplistview;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected ActivityOrdersmechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btPlaced, Button btShipped, ImageView ivBack, RecyclerView orderndshiplistview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPlaced = btPlaced;
    this.btShipped = btShipped;
    this.ivBack = ivBack;
    this.orderndshiplistview = orderndshiplistview;
  }

  /**
   * Inflates activity_ordersmech with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static ActivityOrdersmechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. A component is needed only for a specific DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityOrdersmechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrdersmechBinding>inflateInternal(inflater, R.layout.activity_ordersmech, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view gets no layout params until it is added to a container.
   */
  @NonNull
  public static ActivityOrdersmechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrdersmechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrdersmechBinding>inflateInternal(inflater, R.layout.activity_ordersmech, null, false, component);
  }

  public static ActivityOrdersmechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrdersmechBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of activity_ordersmech.
    return (ActivityOrdersmechBinding)bind(component, view, R.layout.activity_ordersmech);
  }
}
