/*
 * Declares the Retrofit HTTP endpoints for notifications, mechanics, document uploads and retailer
 * orders. Retrofit generates the implementation, and each method returns a Call that the caller
 * must execute or enqueue. Relative paths resolve against the base URL of the Retrofit instance
 * that creates it. Only the order endpoints take an Authorization header value, passed in on every
 * call.
 */
package com.velvetia.sfa.mc.API;

import com.velvetia.sfa.mc.Model.GetmechModel;
import com.velvetia.sfa.mc.Model.OrderdetailModel;
import com.velvetia.sfa.mc.Model.Ordersmodel;
import com.velvetia.sfa.mc.Model.SubmittedOrderModel;
import com.velvetia.sfa.mc.pojo.NotificationModel;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitAPIInterface {
    @PATCH("api/bajajAPI/SFANotification")
    Call<JsonObject> Readnotification(@Body JsonObject jsonObject);


    @PUT("api/bajajAPI/SFANotification/deviceID")
    Call<JsonObject> submitDeviceId(@Body JsonObject jsonObject);

    @FormUrlEncoded
    @POST
    Call<JsonObject> addmechanic(@Url String url, @Field("mechanics") JSONArray jsonArray);

    /**
     * The caller builds each of the four parts with its own form name and body, and they go out
     * together as one multipart/form-data request.
     */
    @Multipart
    @POST("api/bajajAPI/CommonData/SFAupload")
    Call<JsonObject> updateprofilepic(
            @Part MultipartBody.Part pic,
            @Part MultipartBody.Part frontpic,
            @Part MultipartBody.Part backpic,
            @Part MultipartBody.Part pancard);

    /**
     * Returns the raw ResponseBody, so the caller parses the mechanic list itself and must close
     * the body.
     */
    @GET("get_mechanics/retailer_id/{id}")
    Call<ResponseBody> mechaniclist(@Path("id") String id);

    @GET("api/bajajAPI/SFA/SFARetailerOrder")
    Call<OrderdetailModel> getdetail(@Header("Authorization") String token,
                                     @Query("retailer_code") String retailerid,
                                     @Query("cartID") String cartID);

    @GET("api/bajajAPI/SFA/SFARetailerOrder/list")
    Call<SubmittedOrderModel> getsubmittedorder(@Header("Authorization") String token,
                                                @Query("page") String page,
                                                @Query("size") String size,
                                                @Query("retailer_code") String retailerid,
                                                @Query("tabStatus") String tabStatus,
                                                @Query("mechanic_code") String mechanicCode);

    /**
     * Paging is fixed in the path at page 0 and size 100; the two query parameters are appended
     * after it.
     */
    @GET("api/bajajAPI/SFA/SFARetailerOrder/list?page=0&size=100")
    Call<Ordersmodel> getorders(@Header("Authorization") String token,
                                @Query("retailer_code") String retailerid,
                                @Query("tabStatus") String tabstatus);

    @PUT("api/bajajAPI/SFA/SFARetailerOrder")
    Call<JsonObject> submitorder(@Header("Authorization") String token,
                                 @Body JsonObject jsonObject);

    /**
     * Retrofit leaves out any query parameter passed as null, so callers can omit searchText or
     * the user code.
     */
    @GET("api/bajajAPI/SFANotification/")
    Call<NotificationModel> getNotification(
            @Query("page") String page,
            @Query("size") String size,
            @Query("searchText") String searchText,
            @Query("sfa_type") String sfaType,
            @Query("SFAUserCode") String sfaUserCode);

    @GET("get_mechanic/mechanic_id/{id}")
    Call<GetmechModel> getmechanic(@Path("id") String id);
}
