/*
 * Hosts two tabs, a class list and the borrow record list, in one container and switches between
 * them with a radio group. The middle radio button is not a tab: it opens the scanner and then
 * moves the selection back to the first tab. Both fragments are created once in `onCreate`.
 * `showFragment` hides the current one and adds or shows the target, so each tab keeps its state
 * while hidden.
 */
package com.project.my.studystarteacher.newteacher.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.activity.home.CaptureActivity;
import com.project.my.studystarteacher.newteacher.base.BaseFragment;

/**
 * 图书借阅
 */
public class BorrowUseScanActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private TextView tv_title;
    private FragmentManager fm;
    /**
     * Starts as an empty placeholder so the first `showFragment` call has a non-null fragment to
     * compare and hide.
     */
    private Fragment currentFragment = new Fragment();
    private BaseFragment fragmentOne;
    private BaseFragment fragmentThree;
    private FrameLayout fl_container;
    private RadioGroup rg_container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_scan);

        findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        // Both fragments live as long as the activity. Switching tabs only hides and shows them,
        // so loaded lists are not rebuilt.
        fragmentOne = new ClassListFragment();
        fragmentThree = new BorrowRecordListFragment();
        fl_container = findViewById(R.id.fl_container);
        rg_container = findViewById(R.id.rg_container);
        rg_container.setOnCheckedChangeListener(this);
        fm = getSupportFragmentManager();
        // This must run after `fm` is set, because clicking the first child fires
        // `onCheckedChanged`, which calls `showFragment` and opens the first tab.
        rg_container.getChildAt(0).performClick();
    }

    private void showFragment(Fragment fragment) {
        // Selecting the tab that is already shown does nothing.
        if (currentFragment != fragment) {
            FragmentTransaction ft = fm.beginTransaction();
            //隐藏当前的Fragment
            ft.hide(currentFragment);
            //判断需要显示的Fragment是否已经添加到Activity中
            currentFragment = fragment;
            // A fragment is added to the container only the first time it is shown. Later it is
            // just shown again, so it is never added twice.
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_container, fragment).show(fragment).commit();
            } else {
                ft.show(fragment).commit();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_one:
                tv_title.setText("图书借阅");
                showFragment(fragmentOne);
                break;
            case R.id.rb_two://扫描
                // After the scanner is started, the first child is clicked again so the check
                // moves back to the first tab. Its fragment is usually already current, which
                // makes `showFragment` a no-op there.
                startActivity(new Intent(this, CaptureActivity.class));
                rg_container.getChildAt(0).performClick();
                break;
            case R.id.rb_three:
                tv_title.setText("借阅记录");
                showFragment(fragmentThree);
                break;
        }
    }
}
