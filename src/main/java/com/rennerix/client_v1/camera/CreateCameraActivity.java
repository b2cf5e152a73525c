/*
 * Runs the screen where the user binds a camera. The number field is either typed or filled from a
 * barcode scan, and the bind button hands the number and password to BindDevicePresenter. The
 * presenter reports back through showProgress, showToast and onBindSuccess, and onBindSuccess
 * closes this screen and returns to HomeActivity. onCreate must bind the views with ButterKnife
 * before initViews, since the toolbar and fields stay null until then.
 */
package com.rennerix.client_v1.camera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.home.HomeActivity;

public class CreateCameraActivity extends AppCompatActivity implements BindDeviceContract.CameraView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.password)
    EditText mPassword;

    private BindDevicePresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * Ignored: the activity builds its own presenter in initViews.
     */
    @Override
    public void setPresenter(BindDeviceContract.CameraPresenter presenter) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean visible) {
        // Each true call makes a new dialog; a false call needs an earlier true one, since
        // progressDialog starts as null.
        if (visible) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("等待服务响应...");
            progressDialog.show();
        } else {
            progressDialog.hide();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBindSuccess() {
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
    }

    protected void initViews() {
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setTitle(R.string.title_activity_create_camera);
        setSupportActionBar(mToolbar);

        presenter = new BindDevicePresenter(this, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null when the result is not from the scan started in onClick, and then the call
        // falls back to super; null contents mean the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "扫描取消", Toast.LENGTH_LONG).show();
            } else {
                mNumber.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_button:
                new IntentIntegrator(this).initiateScan();
                break;
            case R.id.cancel_button:
                finish();
                break;
            case R.id.bind_device_button:
                // Both texts are passed exactly as typed, empty or not.
                String imei = mNumber.getText().toString();
                String password = mPassword.getText().toString();
                presenter.bindDevice(imei, password);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_camera_act);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home case falls through to default, so the return value still comes from super.
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
