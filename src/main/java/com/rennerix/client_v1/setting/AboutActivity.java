/*
 * Shows the installed app's version name and version code under a toolbar with a back arrow; the
 * home item closes the screen. It fills the SettingView contract, but its presenter and toast
 * methods do nothing.
 */
package com.rennerix.client_v1.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;

public class AboutActivity extends AppCompatActivity
        implements SettingContract.SettingView {

    // 视图对象
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_about)
    TextView mTvAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_act);
        ButterKnife.bind(this);

        showVersionInfo();
    }

    public void setPresenter(SettingContract.SettingPresenter presenter) {

    }

    @Override
    public void setPresenter(Object presenter) {
        // The untyped override casts to the typed overload; passing anything that is not a
        // SettingPresenter throws ClassCastException.
        setPresenter((SettingContract.SettingPresenter) presenter);
    }

    @Override
    public void showToast(String toastMessage) {

    }

    /** *****************
     *      业务方法
     * ********************/

    // 获取版本信息
    protected void showVersionInfo() {

        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setTitle(R.string.title_activity_about);

        this.setSupportActionBar(mToolbar);

        try {
            PackageManager packageManager = getPackageManager(); // 系统包管理器
            // Flags 0 ask for no extra data; versionName and versionCode are enough for a label
            // such as 版本信息：1.0(1).
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0); // 获取包信息
            mTvAbout.setText("版本信息：" + packageInfo.versionName + "(" + packageInfo.versionCode + ")");

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//管理菜单项的选择事件，每个被添加的菜单项都有一个唯一的ID.所以我们可以判断出被选中的是哪一个菜单项。
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish, control falls through to the superclass result.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
