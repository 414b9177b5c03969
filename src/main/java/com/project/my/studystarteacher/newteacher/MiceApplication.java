/*
 * Keeps the running Application in a static field for app-wide access, and initialises xUtils at
 * startup only when the stored "isYes" flag equals "yes"; until then, initOther must be called
 * after consent is given.
 */
package com.project.my.studystarteacher.newteacher;

import android.app.Application;

import com.zhouqiang.framework.util.SharedPreferencesUtil;

import org.xutils.x;

public class MiceApplication extends Application {
    private static MiceApplication instance;

    public static MiceApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initOther so that getInstance already returns this object while
        // initialisation runs.
        instance = this;
        if ("yes".equals(SharedPreferencesUtil.get(this, "isYes"))) {
            initOther();
        }
    }

    /**
     * 同意隐私政策之后才能初始化的部分
     */
    public void initOther() {
        x.Ext.init(this);
    }
}
