// Stand-in for com.zhouqiang.framework's BaseActivityManager, which no registry serves:
// keeps the open activities so that they can all be finished at once.
package com.zhouqiang.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
