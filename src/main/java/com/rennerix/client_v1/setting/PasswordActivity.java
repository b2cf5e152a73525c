/*
 * Runs the change-password screen. On submit it reads the old, new and confirm fields and passes
 * them to PasswordPresenterImpl.changePassword. The presenter validates, calls the server, and
 * drives showProgress, showToast and onPasswordChanged. On success the screen shows a toast and
 * goes back.
 */
package com.rennerix.client_v1.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;

public class PasswordActivity extends AppCompatActivity
        implements PasswordContract.PasswordView {

    // 视图对象
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.old_pwd)
    TextView mOldPassword;
    @BindView(R.id.new_pwd)
    TextView mNewPassword;
    @BindView(R.id.confirm_new_pwd)
    TextView mNewPasswordConfirm;

    // 业务对象
    private PasswordPresenterImpl presenter;
    // 加载对话框
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_act);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    public void setPresenter(PasswordContract.PasswordPresenter presenter) {

    }

    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(final boolean isShow) {
        if (isShow) {
            // Each show makes a new non-cancelable dialog, which stays up until the presenter's
            // callback calls showProgress(false).
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("等待服务响应...");
            progressDialog.show();
        } else {
            // Expects an earlier showProgress(true) to have created the dialog.
            progressDialog.hide();
            progressDialog.dismiss();
        }
    }

    /** *****************
     *      业务方法
     * ********************/

    // 初始化界面视图
    protected void initViews() {

        // 声明页面标题栏
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setTitle(R.string.title_activity_password);
        this.setSupportActionBar(mToolbar);

        // 初始化业务对象
        presenter = new PasswordPresenterImpl(this, this);
    }

    @Override
    public void onPasswordChanged() {
        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        // Going back closes this screen and returns to the one that opened it.
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//管理菜单项的选择事件，每个被添加的菜单项都有一个唯一的ID.所以我们可以判断出被选中的是哪一个菜单项。
        switch (item.getItemId()) {
            case android.R.id.home:
                // Falls through to return the superclass result after finishing.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击事件
     * @param v 点击视图对象
     */

    @OnClick(R.id.password_submit_button)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.password_submit_button:

                // Empty fields reach the presenter as empty strings and fail its length check.
                String oldPassword = mOldPassword.getText().toString();
                String newPassword = mNewPassword.getText().toString();
                String newPasswordConfirm = mNewPasswordConfirm.getText().toString();

                presenter.changePassword(oldPassword, newPassword, newPasswordConfirm);
                break;

            default:
        }
    }
}
