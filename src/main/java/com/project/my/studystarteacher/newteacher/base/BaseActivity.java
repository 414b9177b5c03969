/*
 * Base for every activity. onCreate registers the activity with BaseActivityManager, injects the
 * xUtils ContentView layout and the ViewInject fields, then calls the subclass's init, so init can
 * already use the injected views. onDestroy unregisters the activity. getCommonTitle finds the
 * shared title view, which is null in layouts without tv_title.
 */
package com.project.my.studystarteacher.newteacher.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.project.my.studystarteacher.newteacher.R;
import com.zhouqiang.framework.BaseActivityManager;

import org.xutils.x;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityManager.addActivity(this);
        x.view().inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        BaseActivityManager.removeActivity(this);
        super.onDestroy();
    }

    protected abstract void init();

    /**
     * 标题栏的标题
     */
    public TextView getCommonTitle() {
        return findViewById(R.id.tv_title);
    }
}
