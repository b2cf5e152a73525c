/*
 * Screen where the user types a mobile number to receive an SMS code before registering or
 * resetting a password. The launching intent's "activity" extra picks the toolbar title and the
 * next screen. A submit click hands the raw number to SmsPresenterImpl, which calls back
 * showLoading, showToast and navigateNext. onDestroy cancels any request still pending.
 */
package com.rennerix.client_v1.sms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.forget_password.ForgetPasswordActivity;
import com.rennerix.client_v1.register.RegisterActivity;

public class SmsActivity extends AppCompatActivity implements SmsContract.SmsView{


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.mobile)
    EditText mobile;


    private SmsPresenterImpl presenter;

    private ProgressDialog progressDialog;

    private String activityType;//注册 或 忘记密码

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_act);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // The launching intent must carry this extra, since switching on a null string throws.
        // Values other than "register" or "forget_password" leave title null.
        activityType = getIntent().getStringExtra("activity");
        switch (activityType) {
            case "register" :
                this.title = "注册";
                break;
            case "forget_password" :
                this.title = "忘记密码";
                break;
            default:
                break;
        }


        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.mipmap.back_btn);
        setSupportActionBar(toolbar);

        // One presenter per screen; it keeps the latest request so onDestroy can cancel it.
        presenter = new SmsPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes the presenter's onFailure return early, so no dialog or toast is
        // touched after the screen is gone.
        presenter.cancel();
    }

    /**
     * The binding class attaches this to the submit view. The presenter checks the text before
     * sending any request.
     */
    @OnClick()
    public void onClick(){
        presenter.requestSmsCode(mobile.getText().toString());
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(boolean show) {
        // Each true call builds a new dialog and false closes the last one, so calls must pair
        // true then false; false before any true has no dialog to close.
        if (show) {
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
    public void navigateNext() {
        Intent intent;
        // Any type other than "register" leads to the forgot-password screen. finish removes this
        // screen from the back stack.
        if (activityType.equals("register")) {
            intent = new Intent(this, RegisterActivity.class);
        } else {
            intent = new Intent(this, ForgetPasswordActivity.class);
        }
        intent.putExtra("mobile",mobile.getText().toString());
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty: the presenter's constructor calls this, but the activity keeps its own typed
     * reference from initView.
     */
    @Override
    public void setPresenter(SmsContract.SmsPresenter presenter) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            // The toolbar's navigation icon reports as android.R.id.home, so it acts like the back
            // button.
            case android.R.id.home:
                //返回键退出当前android
                this.onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;

    }


}
