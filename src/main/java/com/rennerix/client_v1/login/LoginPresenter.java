/*
 * Validates a phone number and password, posts them to the login API and saves the returned
 * session data. On success, the persistence_code and the user's mobile number go into the "data"
 * preferences, which HomePresenter and LoginActivity read later.
 */
package com.rennerix.client_v1.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennerix.client_v1.api.ApiService;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginPresenter implements LoginContract.LoginViewPresenter {

    private final String TAG = "DEBUG - " + this.getClass().getName();

    private Context context;
    private LoginContract.LoginView view;

    public LoginPresenter(Context context, LoginContract.LoginView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Phone rule: 11 digits, starting with 1 followed by 3, 5, 7 or 8; for example, 13812345678
     * passes and 12812345678 fails. Passwords need 6 to 32 characters inclusive, so a 5-character
     * password is rejected before any request is made.
     */
    public void login(final String account, String password) {
        if (!account.matches("^[1][3578]\\d{9}$")) {
            view.showToast("请输入正确的手机号码");
            return;
        }

        if (password.length() < 6 || password.length() > 32) {
            view.showToast("密码格式不正确");
            return;
        }

        // No converter is added because the call returns a raw ResponseBody, which is parsed by
        // hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();
        ApiService loginService = retrofit.create(ApiService.class);
        Call<ResponseBody> call = loginService.login(account, password);
        // Shown before enqueue, and both callbacks hide it first, so every request closes the
        // dialog.
        view.showProgress(true);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.showProgress(false);
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                        // If either key is missing, the exception skips apply, so nothing is saved
                        // and the generic failure toast appears instead.
                        editor.putString("persistence_code", json.getString("persistence_code"));
                        editor.putString("mobile", json.getJSONObject("user").getString("mobile"));
                        editor.apply();
                        // Called only after apply, so LoginActivity's stored-mobile check sees the
                        // new value on the next launch.
                        view.onLoginSuccess();
                    } catch (Exception e) {
                        view.showToast("登录失败");
                    }
                } else {
                    view.showToast("登录失败，账号或者密码错误");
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
