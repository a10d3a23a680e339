/*
 * Resolves data-binding classes for this module's twelve layouts. A static SparseIntArray turns an
 * R.layout id into a local constant from 1 to 12. getDataBinder switches on that constant, checks
 * the view's tag string against the expected "layout/<name>_0" value, and constructs the matching
 * BindingImpl. getLayoutId runs the other way, from tag string to R.layout id, and
 * convertBrIdToString turns a variable id into its name. collectDependencies adds the
 * base-adapters mapper alongside this one, and all lookup tables are filled once when their class
 * is initialized.
 */
package com.velvetia.sfa.mc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvetia.sfa.mc.databinding.ActivityAddmechanicBindingImpl;
import com.velvetia.sfa.mc.databinding.ActivityMechanicDetailBindingImpl;
import com.velvetia.sfa.mc.databinding.ActivityMechaniclistBindingImpl;
import com.velvetia.sfa.mc.databinding.ActivityNotificationBindingImpl;
import com.velvetia.sfa.mc.databinding.ActivityOrdersmechBindingImpl;
import com.velvetia.sfa.mc.databinding.ActivitySubmittedorderBindingImpl;
import com.velvetia.sfa.mc.databinding.MechanicDataBindingImpl;
import com.velvetia.sfa.mc.databinding.MechanicViewBindingImpl;
import com.velvetia.sfa.mc.databinding.MechanicorderViewBindingImpl;
import com.velvetia.sfa.mc.databinding.NotiViewBindingImpl;
import com.velvetia.sfa.mc.databinding.OrderdetailViewBindingImpl;
import com.velvetia.sfa.mc.databinding.UpdateDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYADDMECHANIC = 1;

  private static final int LAYOUT_ACTIVITYMECHANICDETAIL = 2;

  private static final int LAYOUT_ACTIVITYMECHANICLIST = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYORDERSMECH = 5;

  private static final int LAYOUT_ACTIVITYSUBMITTEDORDER = 6;

  private static final int LAYOUT_MECHANICDATA = 7;

  private static final int LAYOUT_MECHANICVIEW = 8;

  private static final int LAYOUT_MECHANICORDERVIEW = 9;

  private static final int LAYOUT_NOTIVIEW = 10;

  private static final int LAYOUT_ORDERDETAILVIEW = 11;

  private static final int LAYOUT_UPDATEDIALOG = 12;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 12 holds one
   * entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each put pairs one layout resource with its constant; a layout left out here would make
    // getDataBinder return null for it instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.activity_addmechanic, LAYOUT_ACTIVITYADDMECHANIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.activity_mechanic_detail, LAYOUT_ACTIVITYMECHANICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.activity_mechaniclist, LAYOUT_ACTIVITYMECHANICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.activity_ordersmech, LAYOUT_ACTIVITYORDERSMECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.activity_submittedorder, LAYOUT_ACTIVITYSUBMITTEDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.mechanic_data, LAYOUT_MECHANICDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.mechanic_view, LAYOUT_MECHANICVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.mechanicorder_view, LAYOUT_MECHANICORDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.noti_view, LAYOUT_NOTIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.orderdetail_view, LAYOUT_ORDERDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvetia.sfa.mc.R.layout.update_dialog, LAYOUT_UPDATEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.noti_view yields 10, while any id not put above yields 0 and skips
    // straight to the final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what tells this method which layout file produced the view, so it is read
      // before the switch.
      final Object tag = view.getTag();
      // A tagged layout is required here: a view without a tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMECHANIC: {
          // The tag must exactly equal this string; a view tagged for another layout, such as
          // "layout/noti_view_0" passed with the activity_addmechanic id, reaches the
          // IllegalArgumentException below and the message includes the received tag.
          if("layout/activity_addmechanic_0".equals(tag)) {
            return new ActivityAddmechanicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_addmechanic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMECHANICDETAIL: {
          if("layout/activity_mechanic_detail_0".equals(tag)) {
            return new ActivityMechanicDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mechanic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMECHANICLIST: {
          if("layout/activity_mechaniclist_0".equals(tag)) {
            return new ActivityMechaniclistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mechaniclist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSMECH: {
          if("layout/activity_ordersmech_0".equals(tag)) {
            return new ActivityOrdersmechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ordersmech is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBMITTEDORDER: {
          if("layout/activity_submittedorder_0".equals(tag)) {
            return new ActivitySubmittedorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submittedorder is invalid. Received: " + tag);
        }
        case  LAYOUT_MECHANICDATA: {
          if("layout/mechanic_data_0".equals(tag)) {
            return new MechanicDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mechanic_data is invalid. Received: " + tag);
        }
        case  LAYOUT_MECHANICVIEW: {
          if("layout/mechanic_view_0".equals(tag)) {
            return new MechanicViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mechanic_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MECHANICORDERVIEW: {
          if("layout/mechanicorder_view_0".equals(tag)) {
            return new MechanicorderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mechanicorder_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIVIEW: {
          if("layout/noti_view_0".equals(tag)) {
            return new NotiViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for noti_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERDETAILVIEW: {
          if("layout/orderdetail_view_0".equals(tag)) {
            return new OrderdetailViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for orderdetail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATEDIALOG: {
          if("layout/update_dialog_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check, so views[0] below is
    // always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a null tag still throws for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout with a non-null tag the method falls
      // through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if(tag == null) {
      return 0;
    }
    // For example, "layout/update_dialog_0" returns R.layout.update_dialog; a tag not put in the
    // table gets null from the HashMap and becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id: 1 gives "noti", while 2 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is returned with this one so that layouts it knows are also
    // resolved.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when convertBrIdToString first touches it,
   * by Java's class-initialization rules.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These entries use the same ids as the constants in BR: 0 for _all and 1 for noti.
      sKeys.put(0, "_all");
      sKeys.put(1, "noti");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This map inverts the tag check in getDataBinder: its keys are the same tag strings and its
     * values are R.layout ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each tag here must match its string in getDataBinder, or getLayoutId and getDataBinder
      // would disagree about the same layout.
      sKeys.put("layout/activity_addmechanic_0", com.velvetia.sfa.mc.R.layout.activity_addmechanic);
      sKeys.put("layout/activity_mechanic_detail_0", com.velvetia.sfa.mc.R.layout.activity_mechanic_detail);
      sKeys.put("layout/activity_mechaniclist_0", com.velvetia.sfa.mc.R.layout.activity_mechaniclist);
      sKeys.put("layout/activity_notification_0", com.velvetia.sfa.mc.R.layout.activity_notification);
      sKeys.put("layout/activity_ordersmech_0", com.velvetia.sfa.mc.R.layout.activity_ordersmech);
      sKeys.put("layout/activity_submittedorder_0", com.velvetia.sfa.mc.R.layout.activity_submittedorder);
      sKeys.put("layout/mechanic_data_0", com.velvetia.sfa.mc.R.layout.mechanic_data);
      sKeys.put("layout/mechanic_view_0", com.velvetia.sfa.mc.R.layout.mechanic_view);
      sKeys.put("layout/mechanicorder_view_0", com.velvetia.sfa.mc.R.layout.mechanicorder_view);
      sKeys.put("layout/noti_view_0", com.velvetia.sfa.mc.R.layout.noti_view);
      sKeys.put("layout/orderdetail_view_0", com.velvetia.sfa.mc.R.layout.orderdetail_view);
      sKeys.put("layout/update_dialog_0", com.velvetia.sfa.mc.R.layout.update_dialog);
    }
  }
}
