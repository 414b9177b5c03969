/*
 * Stores the login answer's data as a JSON string under "user" and parses it again on every
 * getToken call. LoginActivity also keeps a separate copy of the token under "token", and
 * clearUser erases both.
 */
package com.project.my.studystarteacher.newteacher.common;

import android.content.Context;

import com.zhouqiang.framework.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的用户（登录回答的 data），存在 SharedPreferences 里
 */
public class UserSingleton {
    private static final UserSingleton instance = new UserSingleton();

    public static UserSingleton getInstance() {
        return instance;
    }

    public void saveUser(Context context, String user) {
        SharedPreferencesUtil.save(context, "user", user);
    }

    public String getToken(Context context) {
        try {
            // A stored value that is not a JSON object, such as what clearUser writes, raises
            // JSONException and gives ""; a missing token key also gives "" through optString.
            return new JSONObject(SharedPreferencesUtil.get(context, "user")).optString("token");
        } catch (JSONException e) {
            return "";
        }
    }

    public void clearUser(Context context) {
        SharedPreferencesUtil.save(context, "user", "");
        SharedPreferencesUtil.save(context, "token", "");
    }
}
