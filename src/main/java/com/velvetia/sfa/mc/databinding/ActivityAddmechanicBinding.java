/*
 * Gives typed access to every identified view of the activity_addmechanic layout: buttons,
 * EditTexts, spinners, radio buttons, image views and the layouts around them, each as a public
 * final field. Callers get them without calling findViewById. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which creates the concrete subclass and feeds each view
 * into the protected constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 */
package com.velvetia.sfa.mc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.R;

/**
 * Abstract so callers see only the view fields; the concrete subclass for this layout id supplies
 * the view array and the rebind logic.
 */
public abstract class ActivityAddmechanicBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only in the constructor, so a binding always points at the
   * views of the one hierarchy it was built for; inflating the layout again needs a new binding
   * object.
   */
  @NonNull
  public final Button btBrowse;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final Button btTakephoto;

  @NonNull
  public final EditText etFirstname;

  @NonNull
  public final EditText etLastname;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout imglayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layWorkshop;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final LinearLayout llRecycleView;

  @NonNull
  public final RadioButton rbShop1;

  @NonNull
  public final RadioButton rbShop2;

  @NonNull
  public final RadioButton rbShop3;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ImageView shopImg;

  @NonNull
  public final Button shopbtBrowse;

  @NonNull
  public final Button shopbtTakephoto;

  @NonNull
  public final LinearLayout shopimglayout;

  @NonNull
  public final Spinner spinExperince;

  @NonNull
  public final Spinner spinGender;

  @NonNull
  public final Spinner spinOilbusuness;

  @NonNull
  public final Spinner spinPermonth;

  @NonNull
  public final Spinner spinPurchase;

  @NonNull
  public final EditText tfAadharnumber;

  @NonNull
  public final EditText tfAddress;

  @NonNull
  public final EditText tfAlternate;

  @NonNull
  public final EditText tfCity;

  @NonNull
  public final EditText tfDob;

  @NonNull
  public final EditText tfEmail;

  @NonNull
  public final EditText tfGstin;

  @NonNull
  public final EditText tfMobileno;

  @NonNull
  public final EditText tfPanno;

  @NonNull
  public final EditText tfPincode;

  @NonNull
  public final EditText tfShopname;

  @NonNull
  public final EditText tfState;

  @NonNull
  public final TextView tvTittleBar;

  @NonNull
  public final EditText userid;

  /**
   * Views arrive by position, and the subclass must pass them in exactly this order. Many
   * parameters share a type, such as the EditTexts and the spinners, so swapping two of them still
   * compiles but wires a field to the wrong view. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected ActivityAddmechanicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btBrowse, Button btSubmit, Button btTakephoto, EditText etFirstname,
      EditText etLastname, ImageView imgProfile, LinearLayout imglayout, ImageView ivBack,
      RelativeLayout layWorkshop, TextView lbTitle, LinearLayout llRecycleView, RadioButton rbShop1,
      RadioButton rbShop2, RadioButton rbShop3, RelativeLayout rlTopBar, ScrollView scrollview,
      ImageView shopImg, Button shopbtBrowse, Button shopbtTakephoto, LinearLayout shopimglayout,
      Spinner spinExperince, Spinner spinGender, Spinner spinOilbusuness, Spinner spinPermonth,
      Spinner spinPurchase, EditText tfAadharnumber, EditText tfAddress, EditText tfAlternate,
      EditText tfCity, EditText tfDob, EditText tfEmail, EditText tfGstin, EditText tfMobileno,
      EditText tfPanno, EditText tfPincode, EditText tfShopname, EditText tfState,
      TextView tvTittleBar, EditText userid) {
    // The base constructor runs first and stores the component, the root and the observable-field
    // count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btBrowse = btBrowse;
    this.btSubmit = btSubmit;
    this.btTakephoto = btTakephoto;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.imgProfile = imgProfile;
    this.imglayout = imglayout;
    this.ivBack = ivBack;
    this.layWorkshop = layWorkshop;
    this.lbTitle = lbTitle;
    this.llRecycleView = llRecycleView;
    this.rbShop1 = rbShop1;
    this.rbShop2 = rbShop2;
    this.rbShop3 = rbShop3;
    this.rlTopBar = rlTopBar;
    this.scrollview = scrollview;
    this.shopImg = shopImg;
    this.shopbtBrowse = shopbtBrowse;
    this.shopbtTakephoto = shopbtTakephoto;
    this.shopimglayout = shopimglayout;
    this.spinExperince = spinExperince;
    this.spinGender = spinGender;
    this.spinOilbusuness = spinOilbusuness;
    this.spinPermonth = spinPermonth;
    this.spinPurchase = spinPurchase;
    this.tfAadharnumber = tfAadharnumber;
    this.tfAddress = tfAddress;
    this.tfAlternate = tfAlternate;
    this.tfCity = tfCity;
    this.tfDob = tfDob;
    this.tfEmail = tfEmail;
    this.tfGstin = tfGstin;
    this.tfMobileno = tfMobileno;
    this.tfPanno = tfPanno;
    this.tfPincode = tfPincode;
    this.tfShopname = tfShopname;
    this.tfState = tfState;
    this.tvTittleBar = tvTittleBar;
    this.userid = userid;
  }

  /**
   * Covers the usual case with no custom binding component: the default from DataBindingUtil is
   * used, which is null unless the app registered one.
   */
  @NonNull
  public static ActivityAddmechanicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_addmechanic through inflateInternal; root supplies the layout
   * parameters, and it receives the inflated view as a child only when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static ActivityAddmechanicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddmechanicBinding>inflateInternal(inflater, R.layout.activity_addmechanic, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent-derived layout parameters and stays
   * detached, ready to be passed to setContentView.
   */
  @NonNull
  public static ActivityAddmechanicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddmechanicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with parent null and attachToRoot false.
    return ViewDataBinding.<ActivityAddmechanicBinding>inflateInternal(inflater, R.layout.activity_addmechanic, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating a new one, again with the
   * default component.
   */
  public static ActivityAddmechanicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddmechanicBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind lookup is keyed by the layout id and returns a general
    // ViewDataBinding, hence the cast to this type.
    return (ActivityAddmechanicBinding)bind(component, view, R.layout.activity_addmechanic);
  }
}
