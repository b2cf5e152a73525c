/*
 * Runs the screen for renaming or unbinding one camera, identified by the imei and name extras of
 * the launching intent. The name field starts with the current name. The update button sends the
 * edited name and the unbind button sends only the imei to DeviceManagePresenterImpl. The
 * presenter reports back through setLoading, showToast, onRenameSuccess and onUnbindSuccess, and
 * both success callbacks close this screen and return to HomeActivity.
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

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.home.HomeActivity;

public class UpdateCameraActivity extends AppCompatActivity implements DeviceManageContract.DeviceManageView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.name)
    EditText mNameEt;

    private ProgressDialog progressDialog;
    private String imei;
    private String name;
    private DeviceManagePresenterImpl presenter;

    /**
     * Ignored: initViews builds its own presenter.
     */
    @Override
    public void setPresenter(DeviceManageContract.DeviceManagePresenter presenter) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRenameSuccess() {
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnbindSuccess() {
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean visible) {
        // Follows the same rule as the bind screen: a false call needs an earlier true one, since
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

    protected void initViews() {
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setTitle(R.string.title_activity_update_camera);
        setSupportActionBar(mToolbar);

        presenter = new DeviceManagePresenterImpl(this, this);
        Intent intent = getIntent();
        // Either extra may be absent and then reads as null; a null name leaves the field empty,
        // since an EditText shows null text as empty.
        imei = intent.getStringExtra("imei");
        name = intent.getStringExtra("name");

        mNameEt.setText(name);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_camera_button:
                // The edited text replaces the stored name before the request, so name holds the
                // latest submitted value.
                name = mNameEt.getText().toString();
                presenter.renameDevice(imei, name);
                break;
            case R.id.unbind_camera_button:
                // Unbinding sends only the stored imei; the name field plays no part.
                presenter.unbindDevice(imei);
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_camera_act);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
