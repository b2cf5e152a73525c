/*
 * Checks a mobile number and asks the server to text it a code, reporting back through the view.
 * requestSmsCode builds a Retrofit client per call, starts the request asynchronously and stores
 * it in a field. The callback closes the loading dialog, then either moves on or shows a failure
 * toast. cancel stops the stored request.
 */
package com.rennerix.client_v1.sms;

import okhttp3.ResponseBody;

import com.rennerix.client_v1.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SmsPresenterImpl implements SmsContract.SmsPresenter {

    private SmsContract.SmsView view;

    /**
     * Only the latest request is kept; a second click replaces it, so cancel stops just that one.
     */
    private Call<ResponseBody> call;

    public SmsPresenterImpl(SmsContract.SmsView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    public void requestSmsCode(final String mobile) {
        // Eleven digits, a 1 then 3, 5, 7 or 8: "13812345678" passes, while "12812345678" or a
        // ten-digit number only shows a toast and sends nothing.
        if (! mobile.matches("^[1][3578]\\d{9}$")) {
            view.showToast("请输入正确的手机号码");
        } else {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiService.baseUrl())
                    .build();
            ApiService service = retrofit.create(ApiService.class);


            call = service.sendSmsCode(mobile);
            //call.enqueue 异步, call.execute 同步

            view.showLoading(true);
            // Loading is shown before enqueue so the callback, which runs later, finds a dialog to
            // close.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    view.showLoading(false);
                    // Only status 200 counts as sent; any other status, such as 201 or 500, shows
                    // the failure toast.
                    if (response.code() == 200) {
                        view.navigateNext();
                    } else {
                        view.showToast("发送失败");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A request cancelled because the screen closed reports nothing.
                    if (call.isCanceled()) {
                        return;
                    }
                    view.showLoading(false);
                    view.showToast("网络连接错误");
                }
            });
        }


    }

    /**
     * Cancels the pending request, so its answer no longer reaches a closed screen.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
