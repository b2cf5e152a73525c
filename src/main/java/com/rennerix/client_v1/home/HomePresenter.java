/*
 * Fetches the camera list and a client signature from the API for the home screen. Both loads read
 * the persistence_code saved at login from the "data" preferences and send it with the request.
 * Camera results go back to the view either as a new CameraAdapter or as a failure message. The
 * signature is written back into the same preferences as JSON, and the view hears about it only
 * when the network call itself fails.
 */
package com.rennerix.client_v1.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.rennerix.client_v1.api.ApiService;
import com.rennerix.client_v1.bean.Camera;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.cameralist.CameraAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomePresenter extends AppCompatActivity implements HomeContract.HomeViewPresenter {

    private final String TAG = "DEBUG - " + this.getClass().getName();
    private Context context;
    private HomeContract.HomeView view;

    /**
     * Registers itself with the view; HomeActivity's setPresenter is empty, and the activity keeps
     * its own reference instead.
     */
    public HomePresenter(Context context, HomeContract.HomeView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    public void loadCameras() {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // When no login has been stored, an empty code is sent as is, and the server's response
        // decides the outcome.
        String persistence_code = sp.getString("persistence_code", "");


        // A new Retrofit instance is built on every call, and it parses JSON bodies with Gson into
        // the declared return types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Call<List<Camera>> call = retrofit.create(ApiService.class).getDevices(persistence_code);
        // enqueue runs the request off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new retrofit2.Callback<List<Camera>>() {
            @Override
            public void onResponse(Call<List<Camera>> call, Response<List<Camera>> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // reports a failure.
                if (200 == response.code()) {
                    try {
                        List<Camera> cameras = response.body();
                        CameraAdapter adapter = new CameraAdapter(cameras);
                        view.showCameras(adapter);
                    } catch (Exception e) {

                    }
                } else {
                    // Non-200 responses reach the view as a load failure, while network errors
                    // below use a different message.
                    view.showLoadFailed("获取设备列表失败");
                }
            }

            @Override
            public void onFailure(Call<List<Camera>> call, Throwable t) {
                view.showLoadFailed("网络连接错误");
            }
        });
    }

    public void loadSignature() {
        final SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String persistence_code = sp.getString("persistence_code", "");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Call<Signature> call = retrofit.create(ApiService.class).getImSignature(persistence_code);
        call.enqueue(new retrofit2.Callback<Signature>() {
            @Override
            public void onResponse(Call<Signature> call, Response<Signature> response) {
                // Uses the same status rule as loadCameras, but a non-200 code is only logged and
                // the user sees nothing.
                if (200 == response.code()) {
                    try {
                        Signature signature = response.body();
                        SharedPreferences.Editor editor = sp.edit();
                        Gson gson = new Gson();
                        // Stored under "signature" as a JSON string, replacing any earlier value;
                        // apply writes to disk asynchronously.
                        editor.putString("signature", gson.toJson(signature));
                        editor.apply();
                    } catch (Exception e) {
                        Log.e("DEBUG", e.getMessage());
                    }
                } else {
                    Log.e("DEBUG", response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<Signature> call, Throwable t) {
                // For the signature load, only transport failures are shown to the user.
                view.showToast("网络连接错误");
            }
        });
    }

}
