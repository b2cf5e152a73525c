/*
 * Shows the logged-in mobile number from the data preferences and offers two actions. One opens
 * the change-password screen. The other clears the data preferences file and restarts at login in
 * a fresh task. The home item closes the screen, and the presenter methods do nothing.
 */
package com.rennerix.client_v1.setting;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.rennerix.client_v1.login.LoginActivity;

public class SettingActivity extends AppCompatActivity
        implements SettingContract.SettingView {

    // 视图对象
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.mobile)
    TextView mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_act);
        ButterKnife.bind(this);

        initViews();
    }

    public void setPresenter(SettingContract.SettingPresenter presenter) {

    }

    @Override
    public void setPresenter(Object presenter) {
        // The untyped override casts to the typed overload; a non-SettingPresenter argument throws
        // ClassCastException.
        setPresenter((SettingContract.SettingPresenter) presenter);
    }

    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /** *****************
     *      业务方法
     * ********************/

    // 初始化界面
    protected void initViews() {

        // 声明标题栏
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setTitle(R.string.account_set);
        this.setSupportActionBar(mToolbar);

        // 更新提示信息
        SharedPreferences persistence = getSharedPreferences("data", MODE_PRIVATE);
        // The number saved under mobile, or an empty string if missing, fills both the tip
        // sentence and the mobile field.
        String mobile = persistence.getString("mobile", "");
        mTips.setText("你已经使用手机号 " + mobile + " 登录星河安防");
        mMobile.setText(mobile);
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
     * @param v 视图
     */

    @OnClick({R.id.change_password_button, R.id.logout_button})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.change_password_button:
                // Opens the password screen on top of this one, so going back returns here.
                startActivity(new Intent(this, PasswordActivity.class));
                break;

            case R.id.logout_button:

                // 登出后需要清除数据
                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                // Clears every key in the data file, including the mobile, persistence_code and
                // resolution values that the other screens read.
                sharedPreferences.edit().clear().apply();

                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // back from login cannot reach any earlier screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
