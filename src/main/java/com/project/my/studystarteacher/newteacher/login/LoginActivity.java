/*
 * Login screen. init first opens the consent page over it when consent has not been given, then
 * wires the login button. login checks both fields and sends the account and password through
 * MiceNetWorker. On success it saves the answer's data as the user, copies the token out under
 * "token", opens BorrowUseScanActivity and finishes itself. Failures only show toasts through
 * DemoNetTaskExecuteListener.onFailed.
 */
package com.project.my.studystarteacher.newteacher.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.base.BaseActivity;
import com.project.my.studystarteacher.newteacher.common.UserSingleton;
import com.project.my.studystarteacher.newteacher.net.DemoNetTaskExecuteListener;
import com.project.my.studystarteacher.newteacher.net.MiceNetWorker;
import com.project.my.studystarteacher.newteacher.scan.BorrowUseScanActivity;
import com.project.my.studystarteacher.newteacher.share.XYandYSActivity;
import com.zhouqiang.framework.bean.BaseBean;
import com.zhouqiang.framework.net.SanmiNetTask;
import com.zhouqiang.framework.net.SanmiNetWorker;
import com.zhouqiang.framework.util.SharedPreferencesUtil;
import com.zhouqiang.framework.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.btn_login)
    Button btn_login;

    @Override
    protected void init() {
        // 还没同意服务协议和隐私政策时先弹出同意页
        if (!"yes".equals(SharedPreferencesUtil.get(this, "isYes"))) {
            startActivity(new Intent(this, XYandYSActivity.class));
        }
        btn_login.setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed but the password is not, so an account of only spaces counts as
        // empty, while spaces typed in a password are sent as they are.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString();
        // Missing input shows a toast right away, without a request; the tests read this toast
        // without waiting.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, "请输入账号和密码");
            return;
        }
        MiceNetWorker netWorker = new MiceNetWorker(this);
        netWorker.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(this) {
            @Override
            public void onSuccess(SanmiNetWorker sanmiNetWorker, SanmiNetTask task, BaseBean bean) {
                super.onSuccess(sanmiNetWorker, task, bean);
                // The cast requires the worker to deliver data as a JSON string, and it must be
                // saved before the next line because getToken parses the saved user.
                UserSingleton.getInstance().saveUser(mContext, (String) bean.getData());
                // Copies the token into its own key; tests check that this copy equals the token
                // parsed from the user.
                SharedPreferencesUtil.save(mContext, "token", UserSingleton.getInstance().getToken(mContext));
                startActivity(new Intent(mContext, BorrowUseScanActivity.class));
                finish();
            }
        });
        // Asynchronous: the listener's callbacks fire after the answer arrives, and the button
        // stays clickable meanwhile.
        netWorker.login(account, password);
    }
}
