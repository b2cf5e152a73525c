/*
 * Declares the camera service's HTTP endpoints for Retrofit. Every call sends its arguments as
 * form fields and returns a Call that the caller must execute or enqueue. The account calls
 * (sms-code, login, register, forget-password) identify the user by mobile number. Every user/
 * call also sends a persistence_code, and calls aimed at one device add its imei. Four calls map
 * the reply to a Camera list, Conversation, Signature or Stream, and the rest return the raw
 * ResponseBody for the caller to parse. All use POST except updatePassword and updateDeviceName,
 * which use PUT.
 */
package com.rennerix.client_v1.api;

import okhttp3.ResponseBody;

import com.rennerix.client_v1.bean.Camera;
import com.rennerix.client_v1.bean.Conversation;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.bean.Stream;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiService {
    /**
     * The API's address: the JVM system property api.base.url, or the camera service's own.
     */
    static String baseUrl() {
        // The default ends in a slash, which Retrofit needs so that relative paths such as
        // sms-code are appended to the whole base path rather than replacing its last segment.
        return System.getProperty("api.base.url", "https://iot.example/api/");
    }

    @FormUrlEncoded
    @POST("sms-code")
    Call<ResponseBody> sendSmsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(
            @Field("mobile") String mobile,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("register")
    Call<ResponseBody> register(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("sms_code") String code
    );

    @FormUrlEncoded
    @POST("user/bind-device")
    Call<ResponseBody> bindDevice(
            @Field("persistence_code") String perCode,
            @Field("imei") String imei,
            @Field("timestamp") String timeStamp,
            @Field("action") String action
    );

    /**
     * Uses the same endpoint as bindDevice; the only difference is the extra encryped_password
     * field.
     */
    @FormUrlEncoded
    @POST("user/bind-device")
    Call<ResponseBody> bindDeviceWithPassword(
            @Field("persistence_code") String perCode,
            @Field("imei") String imei,
            @Field("encryped_password") String encrypedPassword,
            @Field("timestamp") String timeStamp,
            @Field("action") String action
    );

    @FormUrlEncoded
    @POST("user/devices")
    Call<List<Camera>> getDevices(
            @Field("persistence_code") String perCode
    );

    @FormUrlEncoded
    @POST("user/sign-im-conversation")
    Call<Conversation> getImConversation(
            @Field("persistence_code") String perCode,
            @Field("imei") String imei
    );

    @FormUrlEncoded
    @POST("forget-password")
    Call<ResponseBody> forgetPassword(
            @Field("mobile") String mobile,
            @Field("new_password") String newPass,
            @Field("sms_code") String smsCode
    );

    @FormUrlEncoded
    @POST("user/sign-im-login")
    Call<Signature> getImSignature(
            @Field("persistence_code") String perCode
    );

    @FormUrlEncoded
    @POST("user/pull-info/")
    Call<Stream> getStreamInfo(
            @Field("persistence_code") String perCode,
            @Field("imei") String imei
    );

    @FormUrlEncoded
    @PUT("user/update-password")
    Call<ResponseBody> updatePassword(
            @Field("persistence_code") String perCode,
            @Field("old_password") String oldPass,
            @Field("new_password") String newPass
    );

    /**
     * The imei goes into the URL path instead of the body, so imei 123 sends the request to
     * user/device/123, with persistence_code and name still sent as form fields.
     */
    @FormUrlEncoded
    @PUT("user/device/{imei}")
    Call<ResponseBody> updateDeviceName(
            @Field("persistence_code") String perCode,
            @Path("imei") String imei,
            @Field("name") String name
    );
}
