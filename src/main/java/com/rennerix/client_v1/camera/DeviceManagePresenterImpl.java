/*
 * Sends unbind and rename requests for a device on behalf of the saved account and reports the
 * results to the view. Both methods read the persistence code from the "data" preferences and
 * build a Retrofit client that returns raw response bodies. Each wraps its call in
 * setLoading(true) and setLoading(false), and treats only HTTP 200 as success.
 */
package com.rennerix.client_v1.camera;

import okhttp3.ResponseBody;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennerix.client_v1.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DeviceManagePresenterImpl implements DeviceManageContract.DeviceManagePresenter {
    private final String logTag = "DEBUG - " + getClass().getName();
    private Context context;
    private DeviceManageContract.DeviceManageView view;

    public DeviceManagePresenterImpl(Context context, DeviceManageContract.DeviceManageView view) {
        this.context = context;
        this.view = view;

        view.setPresenter(this);
    }

    /**
     * Unbinding reuses the bindDevice endpoint with the action "unbind". It sends only the
     * persistence code, the device id and a Unix seconds timestamp, with no password digest.
     */
    public void unbindDevice(String deviceId) {
        // 读取保存过的持久化码
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // An absent code yields the default empty string, and the request is still sent with it.
        String persistenceCode = preferences.getString("persistence_code", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        Call<ResponseBody> call = service.bindDevice(persistenceCode, deviceId, timestamp, "unbind");

        // Loading is switched on before enqueue and off in both callbacks, and Retrofit calls
        // exactly one of them, so each request clears it once.
        view.setLoading(true);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.setLoading(false);

                if(200 == response.code()) {
                    view.onUnbindSuccess();
                } else {
                    view.showToast("解绑设备失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setLoading(false);
                view.showToast("网络连接错误");
            }
        });
    }

    /**
     * Only an upper bound of 32 characters is checked, so an empty name passes. A 33-character
     * name is rejected with a toast before any request is made.
     */
    public void renameDevice(String deviceId, String name) {
        // 校验设备名称的合法性
        if (name.length() > 32) {
            view.showToast("名称长度必须在 32 字符内");
            return;
        }

        // 获取持久化码
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String persistenceCode = preferences.getString("persistence_code", "");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        // Unlike unbind, the rename request sends no timestamp.
        Call<ResponseBody> call = service.updateDeviceName(persistenceCode, deviceId, name);

        view.setLoading(true);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.setLoading(false);

                // Any status other than 200 shows the rename-failure toast, while transport errors
                // go to onFailure instead.
                if(200 == response.code()) {
                    view.onRenameSuccess();
                } else {
                    view.showToast("修改名称失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.setLoading(false);
                view.showToast("网络连接错误");
            }
        });
    }
}
