/*
 * Exposes six views of activity_mechaniclist as public final fields: a SwipeRefreshLayout, a
 * RecyclerView, a LinearLayout, a top-bar RelativeLayout, an ImageView and a TextView. Static
 * inflate and bind methods give the layout id to ViewDataBinding, which builds the concrete
 * subclass. Overloads without a component argument fall back to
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvetia.sfa.mc.R;

public abstract class ActivityMechaniclistBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout historyrefresh;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRecycleView;

  @NonNull
  public final RecyclerView mechanicListView;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvTittleBar;

  /**
   * Views arrive by position, historyrefresh first, and the subclass must pass them in exactly
   * this order or fields will hold the wrong views.
   */
  protected ActivityMechaniclistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout historyrefresh, ImageView ivBack, LinearLayout llRecycleView,
      RecyclerView mechanicListView, RelativeLayout rlTopBar, TextView tvTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyrefresh = historyrefresh;
    this.ivBack = ivBack;
    this.llRecycleView = llRecycleView;
    this.mechanicListView = mechanicListView;
    this.rlTopBar = rlTopBar;
    this.tvTittleBar = tvTittleBar;
  }

  /**
   * Uses the default component, which is null unless the app registered one.
   */
  @NonNull
  public static ActivityMechaniclistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMechaniclistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_mechaniclist; root supplies the layout parameters and receives
    // the view only if attachToRoot is true.
    return ViewDataBinding.<ActivityMechaniclistBinding>inflateInternal(inflater, R.layout.activity_mechaniclist, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root stays detached with no parent-derived layout parameters.
   */
  @NonNull
  public static ActivityMechaniclistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMechaniclistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMechaniclistBinding>inflateInternal(inflater, R.layout.activity_mechaniclist, null, false, component);
  }

  /**
   * Binds a tree that is already inflated instead of creating a new one.
   */
  public static ActivityMechaniclistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMechaniclistBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the layout id and returns a general ViewDataBinding, hence the cast.
    return (ActivityMechaniclistBinding)bind(component, view, R.layout.activity_mechaniclist);
  }
}
