/*
 * Base listener for SanmiNetWorker tasks. onSuccess does nothing, so callers such as LoginActivity
 * override it. onFailed shows a toast with either the service's message or a generic network
 * error.
 */
package com.project.my.studystarteacher.newteacher.net;

import android.content.Context;

import com.project.my.studystarteacher.newteacher.R;
import com.zhouqiang.framework.bean.BaseBean;
import com.zhouqiang.framework.net.SanmiNetTask;
import com.zhouqiang.framework.net.SanmiNetWorker;
import com.zhouqiang.framework.util.ToastUtil;

/**
 * 失败时提示服务的 msg，没有回答时提示 net_error
 */
public class DemoNetTaskExecuteListener implements SanmiNetWorker.OnTaskExecuteListener {
    protected final Context mContext;

    public DemoNetTaskExecuteListener(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(SanmiNetWorker sanmiNetWorker, SanmiNetTask task, BaseBean bean) {
    }

    @Override
    public void onFailed(SanmiNetWorker sanmiNetWorker, SanmiNetTask task, BaseBean bean) {
        // A null bean means there was no usable answer, for example when the service cannot be
        // reached, so the generic net_error text is shown. Otherwise the service's msg is shown,
        // such as the wrong-password message.
        if (bean == null) {
            ToastUtil.showShortToast(mContext, R.string.net_error);
        } else {
            ToastUtil.showShortToast(mContext, bean.getMsg());
        }
    }
}
