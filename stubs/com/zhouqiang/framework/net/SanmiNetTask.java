// Stand-in for com.zhouqiang.framework's SanmiNetTask, which no registry serves: one request.
package com.zhouqiang.framework.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class SanmiNetTask {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public SanmiNetTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SanmiNetTask addParam(String key, String value) {
        params.put(key, value);
        return this;
    }
}
