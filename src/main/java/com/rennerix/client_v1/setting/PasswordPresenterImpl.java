/*
 * Validates a password change and sends it to the server through ApiService. Local checks come
 * first and report through view.showToast. The request carries the code stored in the data
 * preferences, read with the Context given at construction. The progress dialog is shown before
 * enqueue and hidden in both callbacks. Status 200 is handed to view.onPasswordChanged.
 */
package com.rennerix.client_v1.setting;

import okhttp3.ResponseBody;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennerix.client_v1.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PasswordPresenterImpl implements PasswordContract.PasswordPresenter {

    private final String logTag = "DEBUG - " + getClass().getName();
    private PasswordContract.PasswordView view;
    private Context context;

    public PasswordPresenterImpl(Context context, PasswordContract.PasswordView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Both the old and new passwords must be 6 to 32 characters, inclusive; a 5-character old
     * password is rejected even if the new one is valid. The confirmation must then match the new
     * password exactly, case included.
     */
    public void changePassword(String oldPassword, String newPassword, String newPasswordConfirm) {

        // 参数检测

        if ((oldPassword.length() < 6) || (oldPassword.length() > 32)
                || (newPassword.length() < 6) || (newPassword.length() > 32)) {
            view.showToast("密码长度必须在 6~32 字符内");
            return;
        }

        if (!newPassword.equals(newPasswordConfirm)) {
            view.showToast("两次输入的密码不一致");
            return;
        }

        // 执行代码

        // 获取持久化数据
        SharedPreferences persistence = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Reads the value stored under persistence_code in the data preferences file, with an
        // empty default, and sends it as the first argument of updatePassword.
        String persistenceCode = persistence.getString("persistence_code", "");

        // 初始化 Retrofit 框架
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        // 提供服务接口
        ApiService service = retrofit.create(ApiService.class);

        // 创建 Call
        Call<ResponseBody> call = service.updatePassword(persistenceCode, oldPassword, newPassword);

        // 显示响应条
        view.showProgress(true);

        // 异步发送
        call.enqueue(new Callback<ResponseBody>() {

            // Data 反馈
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // 隐藏响应条
                view.showProgress(false);

                // Only status 200 counts as success; the view then shows its own toast and goes
                // back.
                if (200 == response.code()) {
                    // 操作成功
                    view.onPasswordChanged();
                } else {
                    // 操作失败
                    view.showToast("修改密码失败");
                }
            }

            // 发送失败反馈
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                // 隐藏响应条
                view.showProgress(false);
                // Reached when no response arrived; the dialog is hidden first so it never
                // outlives the request.
                view.showToast("网络连接错误");
            }
        });
    }
}
