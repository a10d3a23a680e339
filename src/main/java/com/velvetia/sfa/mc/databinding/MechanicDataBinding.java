/*
 * Inflating or binding the mechanic_data layout yields this binding, and the constructor stores
 * the matched views in its public final fields for callers to fill in. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.mechanic_data, and every bind overload ends in
 * the inherited bind with that same layout id. The overloads without a component fetch
 * DataBindingUtil's default component and pass it on to the deprecated overloads that take one.
 * The fields are set once, during construction, and never reassigned.
 */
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

import com.velvetia.sfa.mc.R;

/**
 * Holds one final reference for each view with an id in mechanic_data, the content of the
 * mechanic profile dialog: twenty labelled text fields, two photos and the close button.
 */
public abstract class MechanicDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btCross;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final TextView lbAddharno;

  @NonNull
  public final TextView lbAlternate;

  @NonNull
  public final TextView lbBgo;

  @NonNull
  public final TextView lbCity;

  @NonNull
  public final TextView lbDob;

  @NonNull
  public final TextView lbEmail;

  @NonNull
  public final TextView lbExperince;

  @NonNull
  public final TextView lbFirstname;

  @NonNull
  public final TextView lbGender;

  @NonNull
  public final TextView lbGstin;

  @NonNull
  public final TextView lbLastname;

  @NonNull
  public final TextView lbMobile;

  @NonNull
  public final TextView lbPanno;

  @NonNull
  public final TextView lbPincode;

  @NonNull
  public final TextView lbServicepermonth;

  @NonNull
  public final TextView lbShopadd;

  @NonNull
  public final TextView lbShopname;

  @NonNull
  public final TextView lbSpare;

  @NonNull
  public final TextView lbState;

  @NonNull
  public final TextView lbWorkshop;

  @NonNull
  public final ImageView workshopPhoto;

  /**
   * Parameters are in field-name order, which is not the slot order of the Impl.
   */
  protected MechanicDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btCross, ImageView imgProfile, TextView lbAddharno, TextView lbAlternate,
      TextView lbBgo, TextView lbCity, TextView lbDob, TextView lbEmail, TextView lbExperince,
      TextView lbFirstname, TextView lbGender, TextView lbGstin, TextView lbLastname,
      TextView lbMobile, TextView lbPanno, TextView lbPincode, TextView lbServicepermonth,
      TextView lbShopadd, TextView lbShopname, TextView lbSpare, TextView lbState,
      TextView lbWorkshop, ImageView workshopPhoto) {
    // The superclass receives the root and local field count first, and only then are the views
    // stored. Twenty of these parameters share the TextView type, so passing two of them in the
    // wrong order still compiles and silently puts text into the wrong field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btCross = btCross;
    this.imgProfile = imgProfile;
    this.lbAddharno = lbAddharno;
    this.lbAlternate = lbAlternate;
    this.lbBgo = lbBgo;
    this.lbCity = lbCity;
    this.lbDob = lbDob;
    this.lbEmail = lbEmail;
    this.lbExperince = lbExperince;
    this.lbFirstname = lbFirstname;
    this.lbGender = lbGender;
    this.lbGstin = lbGstin;
    this.lbLastname = lbLastname;
    this.lbMobile = lbMobile;
    this.lbPanno = lbPanno;
    this.lbPincode = lbPincode;
    this.lbServicepermonth = lbServicepermonth;
    this.lbShopadd = lbShopadd;
    this.lbShopname = lbShopname;
    this.lbSpare = lbSpare;
    this.lbState = lbState;
    this.lbWorkshop = lbWorkshop;
    // After this line all twenty-three view fields are set; nothing else here writes them.
    this.workshopPhoto = workshopPhoto;
  }

  /**
   * Inflates mechanic_data with the default component. When attachToRoot is false, root
   * only supplies layout params.
   */
  @NonNull
  public static MechanicDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gets the default component and delegates to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MechanicDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates mechanic_data under root, attaching it only when attachToRoot is
    // true, and returns the binding for the new view tree.
    return ViewDataBinding.<MechanicDataBinding>inflateInternal(inflater, R.layout.mechanic_data, root, attachToRoot, component);
  }

  @NonNull
  public static MechanicDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this chains to the overload below, which passes a null root and false,
    // so the view is left unattached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MechanicDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MechanicDataBinding>inflateInternal(inflater, R.layout.mechanic_data, null, false, component);
  }

  public static MechanicDataBinding bind(@NonNull View view) {
    // Same as the overload below, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MechanicDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast without a check, so view must be the root of mechanic_data.
    return (MechanicDataBinding)bind(component, view, R.layout.mechanic_data);
  }
}
