// Stand-in for com.zhouqiang.framework's SharedPreferencesUtil, which no registry serves:
// string values kept in the app's SharedPreferences.
package com.zhouqiang.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
