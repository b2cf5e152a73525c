/*
 * Connects HomeActivity's annotated fields and click handler to views under a given root view, and
 * disconnects them again in unbind. The constructor looks up four views into the activity's
 * fields. It routes clicks from three drawer entries to HomeActivity.onClick through debouncing
 * listeners, and keeps those three views so unbind can detach their listeners. unbind clears the
 * activity fields and its own references, and it may be called only once.
 */
package com.rennerix.client_v1.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennerix.client_v1.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {

    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    protected T target;
    private View accountSetView;
    private View switchDpiView;
    private View aboutView;

    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout without these ids cannot be bound.
        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'",
                DrawerLayout.class);
        target.mSwipeContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cameras, "field 'mListView'", ListView.class);

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.account_set, "method 'onClick'");
        accountSetView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
        // doClick, which forwards the tapped view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.switch_dpi, "method 'onClick'");
        switchDpiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mListView = null;
        target.mSwipeContainer = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        accountSetView.setOnClickListener(null);
        accountSetView = null;
        switchDpiView.setOnClickListener(null);
        switchDpiView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;

        this.target = null;
    }
}
