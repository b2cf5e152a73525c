/*
 * Screen where the user resets a forgotten password with an SMS code. It shows the phone number
 * passed in the launching intent and runs a 60-second countdown that keeps the resend button
 * disabled. Resend and submit clicks are forwarded to the presenter. The presenter calls back
 * through the view interface to show toasts, toggle a blocking progress dialog and, on success,
 * open the login screen. ButterKnife injects the views in onCreate before initViews uses them.
 */
package com.rennerix.client_v1.forget_password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.login.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends AppCompatActivity implements ForgetPasswordContract.ForgetPasswordView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.retry)
    Button retry;

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.passwordConfirm)
    EditText passwordConfirm;
    @BindView(R.id.verifyCode)
    EditText verifyCode;

    /**
     * Countdown seconds, reset to 60 when it reaches 0 so the next countdown starts fresh.
     */
    private int secondsLeft = 60;
    private Timer timer;
    /**
     * Held as the concrete type because sendVerifyCode and resetPassword are not declared on the
     * contract interface.
     */
    private ForgetPasswordPresenterImpl presenter;

    private ProgressDialog progressDialog;

    /**
     * Reads the "title" and "mobile" intent extras. The countdown starts at once, so resend is
     * disabled from the moment the screen opens.
     */
    private void initViews() {
        // 绑定标题并显示返回箭头
        Intent intent = getIntent();
        toolbar.setTitle(intent.getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        setSupportActionBar(toolbar);

        // 显示接收验证码的手机号码
        String mobileStr = intent.getStringExtra("mobile");
        mobile.setText(mobileStr);

        startCountdown();

        // The presenter's constructor calls setPresenter, which does nothing here, so this field
        // is the only reference used.
        presenter = new ForgetPasswordPresenterImpl(this);
    }

    private void startCountdown() {
        retry.setEnabled(false);

        // The task runs on the Timer's background thread. The decrement and view changes are
        // posted to the UI thread. The timer is cancelled at 0 or when the screen is destroyed.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ForgetPasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick after 1 s shows 59. After 60 ticks the counter
                        // hits 0 and resets to 60, the label switches to the retry text, the timer
                        // stops and the button is re-enabled.
                        secondsLeft--;
                        ForgetPasswordActivity.this.retry.setText("剩余 " + secondsLeft + " 秒");

                        if (secondsLeft == 0) {
                            secondsLeft = 60;

                            ForgetPasswordActivity.this.retry.setText("重新获取");

                            timer.cancel();
                            retry.setEnabled(true);
                        }
                    }
                });
            }
        };

        // First run after 1000 ms, then one run every 1000 ms.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void setPresenter(ForgetPasswordContract.ForgetPasswordPresenter presenter) {
    }

    @Override
    public void setLoading(boolean active) {
        // Each true call builds a new non-cancelable dialog, and false hides and dismisses the
        // most recently created one. Calls must therefore come in true/false pairs.
        if (active) {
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
    protected void onDestroy() {
        super.onDestroy();
        // initViews set timer during onCreate, so it is non-null here. Cancelling it stops ticks
        // that would otherwise post to a destroyed screen.
        timer.cancel();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResetSuccess() {
        // Opens the login screen and finishes this one, so Back from login does not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();

        Toast.makeText(ForgetPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_act);
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick({R.id.retry, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry:
                // Retry is clickable only after a countdown ends, because startCountdown disables
                // it. A click asks for a new code and restarts the countdown at once, without
                // waiting for the send result.
                presenter.sendVerifyCode(this.mobile.getText().toString());

                startCountdown();
                break;

            case R.id.submit:
                // The phone number comes from the label filled from the intent, not from an input
                // field, and the presenter does all validation.
                String mobile = this.mobile.getText().toString();
                String password = this.password.getText().toString();
                String passwordConfirm = this.passwordConfirm.getText().toString();
                String verifyCode = this.verifyCode.getText().toString();

                presenter.resetPassword(mobile, password, passwordConfirm, verifyCode);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's navigation arrow arrives as android.R.id.home because the toolbar is
            // set as the support action bar.
            case android.R.id.home:
                onBackPressed();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
