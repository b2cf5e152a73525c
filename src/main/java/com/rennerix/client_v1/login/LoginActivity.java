/*
 * Login screen that checks for a stored login, validates and submits credentials through
 * LoginPresenter, and links to SMS-based registration and password recovery. A non-empty "mobile"
 * value in the "data" preferences, written by LoginPresenter on success, skips the form and opens
 * HomeActivity at once. The presenter drives the progress dialog, the toasts and the success
 * transition through the LoginView methods.
 */
package com.rennerix.client_v1.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.sms.SmsActivity;

public class LoginActivity extends AppCompatActivity implements LoginContract.LoginView {

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;

    @BindView(R.id.password)
    EditText password;

    private LoginPresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * The presenter is created even when a stored mobile number sends the user straight on; finish
     * then closes this screen so Back does not return to it.
     */
    private void initPresenter() {
        presenter = new LoginPresenter(this, this);

        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        String mobile = sp.getString("mobile", "");

        if (!mobile.equals("")) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void setPresenter(LoginContract.LoginViewPresenter presenter) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each true call creates a new dialog, and false acts on the dialog from the latest true call;
     * LoginPresenter pairs these calls around each request.
     */
    @Override
    public void showProgress(boolean status) {
        if (status) {
            progressDialog = new ProgressDialog(this);
            // Because the dialog is not cancelable, the user cannot dismiss it while a request is
            // pending.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("等待服务响应...");
            progressDialog.show();
        } else {
            progressDialog.hide();
            progressDialog.dismiss();
        }
    }

    /**
     * finish keeps the login screen off the back stack behind the home screen.
     */
    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, HomeActivity.class));
        this.finish();
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.submit, R.id.register_tv, R.id.forgetpwd_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Raw field text is passed on as is; the presenter does the validation.
                presenter.login(phoneNumber.getText().toString(), password.getText().toString());
                break;
            case R.id.register_tv:
                // Registration and password recovery share SmsActivity, and the "activity" extra
                // tells it which flow to run.
                Intent registerIntent = new Intent(this, SmsActivity.class);
                registerIntent.putExtra("activity", "register");
                startActivity(registerIntent);
                break;
            case R.id.forgetpwd_tv:
                Intent forgetIntent = new Intent(this, SmsActivity.class);
                forgetIntent.putExtra("activity", "forget_password");
                startActivity(forgetIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act);
        ButterKnife.bind(this);

        initPresenter();
    }
}
