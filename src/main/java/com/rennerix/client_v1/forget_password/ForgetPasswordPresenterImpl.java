/*
 * Validates phone and password-reset input, then sends the SMS-code and reset requests and reports
 * the results through the view. Both calls use a Retrofit client that returns raw bodies and count
 * only HTTP 200 as success. Only the reset request shows the loading dialog.
 */
package com.rennerix.client_v1.forget_password;

import okhttp3.ResponseBody;

import com.rennerix.client_v1.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgetPasswordPresenterImpl implements ForgetPasswordContract.ForgetPasswordPresenter {
    private final String logTag = "DEBUG - " + getClass().getName();
    private ForgetPasswordContract.ForgetPasswordView view;

    public ForgetPasswordPresenterImpl(ForgetPasswordContract.ForgetPasswordView view) {
        this.view = view;

        view.setPresenter(this);
    }

    public void sendVerifyCode(String mobile) {
        // 校验手机号码的合法性
        if(! mobile.matches("^[1][3578]\\d{9}$")) {
            view.showToast("请输入正确的手机号码");
            return;
        }

        // 向服务端发起获取验证码的调用
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        // No loading state is set for this request, and the result is shown only as a toast.
        Call<ResponseBody> call = service.sendSmsCode(mobile);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code() == 200) {
                    view.showToast("发送成功");
                } else {
                    view.showToast("发送失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showToast("网络连接错误");
            }
        });
    }

    /**
     * Checks run in this order: phone, password length 6 to 32, password match, then code length.
     * Each stops at the first failure with its own toast, and no request or loading starts until
     * all pass.
     */
    public void resetPassword(String mobile,
                              String password,
                              String passwordConfirm,
                              String verifyCode) {
        // 校验手机号码的合法性
        if(! mobile.matches("^[1][3578]\\d{9}$")) {
            view.showToast("请输入正确的手机号码");
            return;
        }

        // 校验密码的合法性
        if (password.length() < 6 || password.length() > 32) {
            view.showToast("密码长度必须在 6~32 字符内");
            return;
        }

        // 确认密码的一致性
        if (! password.equals(passwordConfirm)) {
            view.showToast("两次输入的密码不一致");
            return;
        }

        // 校验验证码的长度
        if (verifyCode.length() != 4) {
            view.showToast("请输入 4 位数字验证码");
            return;
        }

        // 调用 API 重置密码
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        ApiService service = retrofit.create(ApiService.class);

        // passwordConfirm is only compared locally and is not sent.
        Call<ResponseBody> call = service.forgetPassword(mobile, password, verifyCode);

        view.setLoading(true);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.setLoading(false);

                // On success the view handles navigation. Any other status leaves the form as it
                // is and shows a toast.
                if(response.code() == 200) {
                    view.onResetSuccess();
                } else {
                    view.showToast("重置密码失败");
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
