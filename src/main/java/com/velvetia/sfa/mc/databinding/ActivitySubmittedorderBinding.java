package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.R;

/**
 * Holds one final reference for each view with an id in activity_submittedorder. The list gets
 * its LinearLayoutManager from the layout XML.
 */
public abstract class ActivitySubmittedorderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView submitorderlistview;

  @NonNull
  public final TextView tvTittleBar;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected ActivitySubmittedorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, RecyclerView submitorderlistview,
      TextView tvTittleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.submitorderlistview = submitorderlistview;
    this.tvTittleBar = tvTittleBar;
  }

  /**
   * Inflates activity_submittedorder with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static ActivitySubmittedorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. A component is needed only for a specific DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySubmittedorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySubmittedorderBinding>inflateInternal(inflater, R.layout.activity_submittedorder, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view gets no layout params until it is added to a container.
   */
  @NonNull
  public static ActivitySubmittedorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySubmittedorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySubmittedorderBinding>inflateInternal(inflater, R.layout.activity_submittedorder, null, false, component);
  }

  public static ActivitySubmittedorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubmittedorderBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of activity_submittedorder.
    return (ActivitySubmittedorderBinding)bind(component, view, R.layout.activity_submittedorder);
  }
}
