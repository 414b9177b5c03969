// Stand-in for com.zhouqiang.framework's SanmiNetWorker, which no registry serves: posts a task
// with xUtils, reads {"status","msg","data"} into a BaseBean and tells the listener.
package com.zhouqiang.framework.net;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouqiang.framework.bean.BaseBean;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SanmiNetWorker {
    public interface OnTaskExecuteListener {
        void onSuccess(SanmiNetWorker worker, SanmiNetTask task, BaseBean bean);

        /** bean is null when no answer came. */
        void onFailed(SanmiNetWorker worker, SanmiNetTask task, BaseBean bean);
    }

    protected final Context mContext;
    private OnTaskExecuteListener listener;

    public SanmiNetWorker(Context context) {
        mContext = context;
    }

    public void setOnTaskExecuteListener(OnTaskExecuteListener listener) {
        this.listener = listener;
    }

    protected void executeTask(final SanmiNetTask task) {
        RequestParams params = new RequestParams(task.url);
        for (Map.Entry<String, String> e : task.params.entrySet()) {
            params.addBodyParameter(e.getKey(), e.getValue());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject json = JsonParser.parseString(result).getAsJsonObject();
                JsonElement data = json.get("data");
                BaseBean bean = new BaseBean(json.get("status").getAsString(),
                        json.has("msg") ? json.get("msg").getAsString() : null,
                        data == null || data.isJsonNull() ? null : data.toString());
                if ("0".equals(bean.getStatus())) {
                    listener.onSuccess(SanmiNetWorker.this, task, bean);
                } else {
                    listener.onFailed(SanmiNetWorker.this, task, bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onFailed(SanmiNetWorker.this, task, null);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
