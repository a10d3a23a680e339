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
 * Holds one final reference for each view with an id in mechanic_view, one row of the mechanic
 * list.
 */
public abstract class MechanicViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btProfile;

  @NonNull
  public final LinearLayout layMain;

  @NonNull
  public final TextView lbCity;

  @NonNull
  public final TextView lbName;

  @NonNull
  public final TextView lbPincode;

  @NonNull
  public final TextView lbShopname;

  @NonNull
  public final TextView lbStatus;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected MechanicViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btProfile, LinearLayout layMain, TextView lbCity, TextView lbName, TextView lbPincode,
      TextView lbShopname, TextView lbStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btProfile = btProfile;
    this.layMain = layMain;
    this.lbCity = lbCity;
    this.lbName = lbName;
    this.lbPincode = lbPincode;
    this.lbShopname = lbShopname;
    this.lbStatus = lbStatus;
  }

  /**
   * Inflates mechanic_view with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static MechanicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. A component is needed only for a specific DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static MechanicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MechanicViewBinding>inflateInternal(inflater, R.layout.mechanic_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view gets no layout params until it is added to a container.
   */
  @NonNull
  public static MechanicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MechanicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MechanicViewBinding>inflateInternal(inflater, R.layout.mechanic_view, null, false, component);
  }

  public static MechanicViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MechanicViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of mechanic_view.
    return (MechanicViewBinding)bind(component, view, R.layout.mechanic_view);
  }
}
