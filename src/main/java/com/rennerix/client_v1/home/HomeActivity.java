/*
 * Main screen that lists the user's cameras in a pull-to-refresh list, with a side drawer for
 * settings and a toolbar action for adding a camera. setupViews creates a HomePresenter and starts
 * both a camera load and a signature load. The presenter reports back through showCameras,
 * showLoadFailed or showToast. The drawer entries and the add action only launch other activities.
 */
package com.rennerix.client_v1.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.camera.CreateCameraActivity;
import com.rennerix.client_v1.cameralist.CameraAdapter;
import com.rennerix.client_v1.setting.AboutActivity;
import com.rennerix.client_v1.setting.ResolutionActivity;
import com.rennerix.client_v1.setting.SettingActivity;

public class HomeActivity extends AppCompatActivity implements HomeContract.HomeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    @BindView(R.id.cameras)
    ListView mListView;

    /**
     * Assigned in setupViews rather than through setPresenter, which is left empty.
     */
    HomePresenter presenter;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind in onCreate.
     */
    private void setupViews() {
        // This icon is the toolbar's navigation button; once the toolbar is the support action
        // bar, a tap on it arrives in onOptionsItemSelected as android.R.id.home and opens the
        // drawer.
        mToolbar.setNavigationIcon(R.mipmap.home_set_btn);

        setSupportActionBar(mToolbar);
        presenter = new HomePresenter(this, this);

        mSwipeContainer.setColorSchemeResources(R.color.md_orange_500, R.color.md_green_500, R.color.md_blue_500);
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadCameras();
            }
        };
        mSwipeContainer.setOnRefreshListener(refreshListener);
        // Cause an automatic refresh at startup.
        mSwipeContainer.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not invoke the listener, so
        // onRefresh is called directly to start the first load.
        refreshListener.onRefresh();

        // Load signature of client.
        presenter.loadSignature();
    }

    /**
     * Each successful load replaces the list's adapter with a freshly built one and stops the
     * refresh spinner.
     */
    @Override
    public void showCameras(CameraAdapter adapter) {
        mListView.setAdapter(adapter);
        mSwipeContainer.setRefreshing(false);
    }

    /**
     * Stops the spinner and shows the presenter's message as a toast.
     */
    @Override
    public void showLoadFailed(String msg) {
        mSwipeContainer.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void setPresenter(HomeContract.HomeViewPresenter presenter) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle Back normally.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.account_set, R.id.switch_dpi, R.id.about})
    public void onClick(final View view) {
        // Each drawer entry opens its own screen, and this activity stays on the back stack
        // underneath.
        switch (view.getId()) {
            case R.id.account_set:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.switch_dpi:
                startActivity(new Intent(this, ResolutionActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_act);
        ButterKnife.bind(this);
        setupViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_add_camera, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.add_camera:
                startActivity(new Intent(this, CreateCameraActivity.class));
                break;
        }
        // Items handled above still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

}
