/*
 * Exposes the six identified views of activity_mechanic_detail as public final fields: a top-bar
 * RelativeLayout, an ImageView, two TextViews, a RecyclerView and a bottom LinearLayout. The
 * static inflate and bind methods pass the layout id to ViewDataBinding, which builds the concrete
 * subclass and passes the views to the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.R;

public abstract class ActivityMechanicDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final TextView lbDetailtotal;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final RecyclerView orderdetailistView;

  @NonNull
  public final RelativeLayout rlTopBar;

  /**
   * Parameter order must match the subclass's casts exactly. lbDetailtotal and lbTitle share the
   * TextView type, so swapping them would compile yet bind each field to the other view.
   */
  protected ActivityMechanicDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout layBottom, TextView lbDetailtotal,
      TextView lbTitle, RecyclerView orderdetailistView, RelativeLayout rlTopBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layBottom = layBottom;
    this.lbDetailtotal = lbDetailtotal;
    this.lbTitle = lbTitle;
    this.orderdetailistView = orderdetailistView;
    this.rlTopBar = rlTopBar;
  }

  /**
   * Uses the default component, which is null unless the app registered one.
   */
  @NonNull
  public static ActivityMechanicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMechanicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters and receives the inflated view only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityMechanicDetailBinding>inflateInternal(inflater, R.layout.activity_mechanic_detail, root, attachToRoot, component);
  }

  /**
   * With no parent, the root gets no parent-derived layout parameters and stays detached.
   */
  @NonNull
  public static ActivityMechanicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMechanicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMechanicDetailBinding>inflateInternal(inflater, R.layout.activity_mechanic_detail, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one.
   */
  public static ActivityMechanicDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMechanicDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The general bind lookup is keyed by this layout id and returns a ViewDataBinding, hence the
    // cast.
    return (ActivityMechanicDetailBinding)bind(component, view, R.layout.activity_mechanic_detail);
  }
}
