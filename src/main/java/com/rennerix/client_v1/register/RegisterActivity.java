/*
 * Runs the registration screen. It reads the toolbar title and the mobile number from the
 * launching intent and shows them. It then starts a 60-second countdown that keeps the resend
 * button disabled. Clicks on resend and submit are passed to RegisterPresenterImpl. The presenter
 * reports back through showToast, showProgress and navigateToLogin. startCountdown and onDestroy
 * share the countdown state: countdownSeconds and the current Timer.
 */
package com.rennerix.client_v1.register;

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

public class RegisterActivity extends AppCompatActivity implements RegisterContract.RegisterView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.retry)
    Button retry;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.verifyCode)
    EditText verifyCode;

    private ProgressDialog progressDialog;
    private RegisterPresenterImpl presenter;
    /**
     * Goes down by one each second and is reset to 60 when it reaches 0, so the next
     * startCountdown begins at 60 again; the first tick, one second in, shows 59.
     */
    private int countdownSeconds = 60;
    /**
     * Replaced on every startCountdown call; onDestroy cancels whichever Timer is current.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_act);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
    }

    private void initViews() {
        Intent intent = getIntent();
        // Both extras come from the starting intent; the mobile value shown here is read back from
        // the TextView for every later request.
        final String toolbarTitle = intent.getStringExtra("title");
        final String mobileStr = intent.getStringExtra("mobile");
        toolbar.setTitle(toolbarTitle);
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        this.setSupportActionBar(toolbar);

        mobile.setText(mobileStr);
        // The countdown starts as soon as the screen opens, so resend stays disabled for the first
        // 60 seconds.
        startCountdown();

        // Created after the views are bound; its constructor calls setPresenter, which does
        // nothing here, so this field is the activity's only handle on the presenter.
        presenter = new RegisterPresenterImpl(this);
    }

    private void startCountdown() {

        // Stays disabled until the count reaches 0, which blocks repeated code requests during the
        // wait.
        retry.setEnabled(false);
        // Each run gets its own Timer, which is cancelled when the count reaches 0 or the screen
        // is destroyed.
        timer = new Timer();
        // First run is after 1000 ms, then every 1000 ms, so 60 ticks take the count from 60 to 0
        // in about 60 seconds.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The decrement and the view updates are posted to the main thread, which alone
                // touches the counter and the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownSeconds -= 1;
                        retry.setText("剩余 " + countdownSeconds + " 秒");
                        // On the tick that reaches 0 the counter is reset, the label changes to
                        // the retry text, this Timer stops, and the button is enabled again.
                        if (countdownSeconds == 0) {
                            countdownSeconds = 60;
                            retry.setText("重新获取");
                            timer.cancel();
                            retry.setEnabled(true);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so nothing is posted to the views after the activity is gone; onCreate
        // always creates a timer, so it is set here.
        timer.cancel();
    }

    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            // A new non-cancelable dialog is made on each show, so the user must wait until the
            // presenter calls showProgress(false).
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

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
        // Finishing removes the register screen, so pressing back on the login screen does not
        // return here.
        finish();
    }

    @OnClick({R.id.retry, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                // The countdown restarts whether or not the presenter accepted the number; a
                // rejected number only produces a toast.
                presenter.requestVerifyCode(mobile.getText().toString());
                startCountdown();
                break;

            case R.id.submit:
                // The presenter checks all three values before any network call.
                presenter.register(mobile.getText().toString(), password.getText().toString(), verifyCode.getText().toString());

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is consumed here; any other item gets the superclass result.
        boolean consume = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar back arrow acts like the system back button.
                onBackPressed();
                break;

            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }
        return consume;
    }
}
