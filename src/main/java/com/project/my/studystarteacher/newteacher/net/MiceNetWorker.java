/*
 * Builds the app's requests as SanmiNetTask paths under Constant.URL.HEAD and runs them with
 * executeTask. Results reach the listener set on the worker, so setOnTaskExecuteListener must be
 * called before login or getClassList.
 */
package com.project.my.studystarteacher.newteacher.net;

import android.content.Context;

import com.project.my.studystarteacher.newteacher.common.Constant;
import com.project.my.studystarteacher.newteacher.common.UserSingleton;
import com.zhouqiang.framework.net.SanmiNetTask;
import com.zhouqiang.framework.net.SanmiNetWorker;

public class MiceNetWorker extends SanmiNetWorker {
    public MiceNetWorker(Context context) {
        super(context);
    }

    public void login(String account, String password) {
        executeTask(new SanmiNetTask(Constant.URL.HEAD + "login")
                .addParam("account", account)
                .addParam("password", password));
    }

    public void getClassList() {
        // The token is read from the saved user at call time, so this call made before login sends
        // "".
        executeTask(new SanmiNetTask(Constant.URL.HEAD + "teacher/classList")
                .addParam("token", UserSingleton.getInstance().getToken(mContext)));
    }
}
