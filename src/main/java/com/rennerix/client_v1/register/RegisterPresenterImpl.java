/*
 * Checks registration input and sends two kinds of requests through the Retrofit ApiService: an
 * SMS code request and an account registration. Each method validates first and reports a
 * rejection with view.showToast, with no network call. It then builds a Retrofit client, creates a
 * Call and enqueues it asynchronously. The callbacks report the result through the view. Only HTTP
 * status 200 counts as success; the response body is not read.
 */
package com.rennerix.client_v1.register;

import okhttp3.ResponseBody;

import com.rennerix.client_v1.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    private final String logTag = "DEBUG - " + getClass().getName();
    private RegisterContract.RegisterView view;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        // The presenter registers itself with the view during construction, before any request can
        // be made.
        view.setPresenter(this);
    }

    /**
     * The number must be 11 digits, starting with 1 and then one of 3, 5, 7 or 8. For example,
     * 13812345678 passes, while 12812345678 (second digit 2) and a 10-digit number fail.
     */
    public void requestVerifyCode(String mobile) {

        // 参数检测
        if (!mobile.matches("^[1][3578]\\d{9}$")) {
            view.showToast("请输入正确的手机号码");
            return;
        }

        // 代码执行

        // 初始化 Retrofit 框架
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        // 提供服务接口
        ApiService service = retrofit.create(ApiService.class);

        // 创建 Call
        Call<ResponseBody> call = service.sendSmsCode(mobile);

        // 异步发送
        call.enqueue(new Callback<ResponseBody>() {

            // Data 反馈
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any other status, including 4xx and 5xx, shows the failure toast; onFailure
                // handles the case where no response arrived.
                if (response.code() == 200)
                    view.showToast("发送成功");
                else
                    view.showToast("发送失败");

            }

            // 错误反馈
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Reached when the request could not complete, such as no connection or an I/O
                // error.
                view.showToast("网络连接错误");
            }
        });
    }

    /**
     * Validates the mobile number, the password length and the code length in that order; the
     * first check that fails shows its toast and returns.
     */
    public void register(String mobile, String password, String verifyCode) {

        // 参数检测
        if(!mobile.matches("^[1][3578]\\d{9}$")) {
            view.showToast("请输入正确的手机号码");
            return;
        }

        // The limits 6 and 32 are inclusive: a 5-character password is rejected, and 6 or 32 pass,
        // but 33 is rejected.
        if ((password.length() < 6) || (password.length() > 32)) {
            view.showToast("密码长度必须在 6~32 字符内");
            return;
        }

        // Only the length is checked, so any four characters pass, not just digits.
        if (verifyCode.length() !=4) {
            view.showToast("请输入 4 位数字验证码");
            return;
        }

        // 执行代码

        // 初始化 Retrofit 框架
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .build();

        // 提供服务接口
        ApiService service = retrofit.create(ApiService.class);

        // 创建 Call
        Call<ResponseBody> call = service.register(mobile, password, verifyCode);

        // 显示响应条
        view.showProgress(true);

        // 异步发送
        call.enqueue(new Callback<ResponseBody>() {

            // Data 反馈
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // 隐藏响应条
                view.showProgress(false);

                // On success the toast is shown, then the view moves to login and closes itself.
                if (response.code() == 200) {
                    view.showToast("注册账号成功");
                    // 执行后续操作
                    view.navigateToLogin();
                } else
                    view.showToast("注册账号失败");
            }

            // 错误反馈
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                // 隐藏响应条
                view.showProgress(false);
                // Both callbacks hide the dialog opened before enqueue, so each outcome closes it
                // before the toast.
                view.showToast("网络连接错误");
            }
        });
    }
}
