/*
 * Validates a device number and password, then asks the server to bind that device to the saved
 * account and reports the outcome through the view. The stored persistence code identifies the
 * user. The password goes out only as an MD5 digest salted with the current Unix time in seconds,
 * and that timestamp is sent in the same request. The constructor registers the presenter with its
 * view, so the view can call bindDevice afterwards.
 */
package com.rennerix.client_v1.camera;

import okhttp3.ResponseBody;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.rennerix.client_v1.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BindDevicePresenter implements BindDeviceContract.CameraPresenter {
    private final String logTag = "DEBUG - " + getClass().getName();
    private BindDeviceContract.CameraView view;
    private Context context;

    public BindDevicePresenter(Context context, BindDeviceContract.CameraView view) {
        this.context = context;
        this.view = view;

        view.setPresenter(this);
    }

    /**
     * The device number must be exactly 14 characters and the password 6 to 32 characters
     * inclusive. A rejected value returns with a toast before any progress indicator is shown.
     */
    public void bindDevice(String deviceId, String deviceKey) {
        // 校验设备编号的合法性
        if (14 != deviceId.length()) {
            view.showToast("请输入正确的设备编号");
            return;
        }

        // 校验密码的合法性
        if (deviceKey.length() < 6 || deviceKey.length() > 32) {
            view.showToast("密码长度必须在 6~32 字符内");
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        String persistenceCode = preferences.getString("persistence_code", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The digest is lowercase hex of the password followed by the seconds timestamp. For
        // password "secret" and timestamp T, the hashed input is "secretT". The same timestamp
        // string is passed to the request next to the digest.
        String key = Hashing.md5().hashString(deviceKey + timestamp, Charsets.UTF_8).toString();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        Call<ResponseBody> call = service.bindDeviceWithPassword(persistenceCode, deviceId, key, timestamp, "bind");

        view.showProgress(true);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.showProgress(false);

                // Only status 200 counts as success, so any other code, including other 2xx codes,
                // shows the failure toast. Retrofit delivers this callback on the Android main
                // thread, so the view is touched directly.
                if(200 == response.code()) {
                    view.onBindSuccess();
                } else {
                    view.showToast("绑定设备失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showProgress(false);
                view.showToast("网络连接错误");
            }
        });
    }
}
