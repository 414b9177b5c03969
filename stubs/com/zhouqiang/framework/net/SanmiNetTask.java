// Stand-in for com.zhouqiang.framework's SanmiNetTask, which no registry serves: one request.
package com.zhouqiang.framework.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class SanmiNetTask {
    final String url;
    final Map<String, String> params = new LinkedHashMap<>();

    public SanmiNetTask(String url) {
        this.url = url;
    }

    public SanmiNetTask addParam(String key, String value) {
        params.put(key, value);
        return this;
    }
}
