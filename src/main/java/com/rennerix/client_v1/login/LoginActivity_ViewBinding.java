/*
 * Connects LoginActivity's two input fields and its click handler to views under a given root
 * view, and disconnects them in unbind. The submit, register and forgot-password views all forward
 * clicks to LoginActivity.onClick through debouncing listeners. These views are kept so unbind can
 * remove those listeners. unbind can run once; a second call throws because target is already
 * null.
 */
package com.rennerix.client_v1.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennerix.client_v1.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    protected T target;
    private View submitView;
    private View registerView;
    private View forgetPwdView;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes these lookups throw an exception naming the
        // field.
        target.phoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
        target.password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        submitView = view;
        // The tapped view is passed through so onClick can tell the three buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.forgetpwd_tv, "method 'onClick'");
        forgetPwdView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phoneNumber = null;
        target.password = null;

        // Listeners are detached before the references are cleared, so these views stop calling
        // into the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;

        this.target = null;
    }
}
