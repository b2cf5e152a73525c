/*
 * Shows and toggles a resolution setting stored under the key resolution in the data preferences
 * file. initViews reads the saved value, defaulting to low, and checks one of the two
 * CheckedTextViews. Each button press flips the setting between low and high. It updates both
 * views, the in-memory field and the stored value together, so all three stay the same.
 */
package com.rennerix.client_v1.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;

public class ResolutionActivity extends AppCompatActivity
        implements ResolutionContract.ResolutionView {

    // 视图对象
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.dpi_high)
    CheckedTextView mResolutionHigh;
    @BindView(R.id.dpi_low)
    CheckedTextView mResolutionLow;

    // 业务变量
    private String resolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resolution_act);
        ButterKnife.bind(this);

        initViews();
    }

    public void setPresenter(ResolutionContract.ResolutionPresenter presenter) {

    }

    @Override
    public void setPresenter(Object presenter) {
        // The untyped override casts to the typed overload; a non-ResolutionPresenter argument
        // throws ClassCastException.
        setPresenter((ResolutionContract.ResolutionPresenter) presenter);
    }

    @Override
    public void showToast(String toastMessage) {

    }

    /** *****************
     *      业务方法
     * ********************/

    // 初始化界面
    protected void initViews() {

        // 声明标题栏
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setTitle(R.string.title_activity_resolution);
        this.setSupportActionBar(mToolbar);

        // 获取持久化对象
        SharedPreferences persistence = getSharedPreferences("data", MODE_PRIVATE);
        // With no saved value the screen starts on low.
        resolution = persistence.getString("resolution", "low"); // 当前选择-清晰度

        // 判断清晰度
        if (resolution.equals("low")) {
            // Only the exact string low checks the low row; any other stored value shows high as
            // checked.
            mResolutionHigh.setChecked(false);
            mResolutionLow.setChecked(true);
        } else {
            mResolutionHigh.setChecked(true);
            mResolutionLow.setChecked(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//管理菜单项的选择事件，每个被添加的菜单项都有一个唯一的ID.所以我们可以判断出被选中的是哪一个菜单项。
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击事件
      */
    @OnClick(R.id.change_dpi_button)
    public void onClick() {
        // The editor is opened before branching so that whichever branch runs writes to it.
        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
        // Flips the setting: low becomes high, and anything else becomes low, so after one click
        // the stored value is always low or high.
        if (resolution.equals("low")) {
            mResolutionHigh.setChecked(true);
            mResolutionLow.setChecked(false);
            resolution = "high";
            editor.putString("resolution", "high");
        } else {
            mResolutionHigh.setChecked(false);
            mResolutionLow.setChecked(true);
            resolution = "low";
            editor.putString("resolution", "low");
        }
        // apply writes the change in the background without blocking the click handler.
        editor.apply();
    }
}
