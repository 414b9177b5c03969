/*
 * Shows the teacher's classes in a pull-to-refresh grid and opens a class's student borrowing list
 * when a cell is tapped. init starts the class-list request and then wires the tap handler. The
 * request's success callback parses the reply into LoginClassBean items and installs a fresh
 * adapter, so the grid stays empty until that reply arrives.
 */
package com.project.my.studystarteacher.newteacher.scan;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.adapter.BookBormangerAdapter;
import com.project.my.studystarteacher.newteacher.base.BaseFragment;
import com.project.my.studystarteacher.newteacher.bean.LoginClassBean;
import com.project.my.studystarteacher.newteacher.net.DemoNetTaskExecuteListener;
import com.project.my.studystarteacher.newteacher.net.MiceNetWorker;
import com.zhouqiang.framework.bean.BaseBean;
import com.zhouqiang.framework.net.SanmiNetTask;
import com.zhouqiang.framework.net.SanmiNetWorker;
import com.zhouqiang.framework.util.JsonUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_borrow_one)
public class ClassListFragment extends BaseFragment {
    @ViewInject(R.id.plg)
    private PullToRefreshGridView gridView;
    @Override
    public void init() {
        getClassData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Items come from the LoginClassBean list given to the adapter in getClassData,
                // which is why this cast holds; the class's bjid is passed along when
                // StudentListActivity is opened.
                LoginClassBean loginClassBean = (LoginClassBean) adapterView.getItemAtPosition(position);
                ToActivity(mContext,StudentListActivity.class,loginClassBean.getBjid());
            }
        });
    }

    /**
     * 获取班级信息
     */
    public void getClassData() {
        MiceNetWorker netWorker = new MiceNetWorker(mContext);
        // The listener is set before getClassList is called so the reply is routed to this
        // handler.
        netWorker.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(SanmiNetWorker sanmiNetWorker, SanmiNetTask task, BaseBean bean) {
                super.onSuccess(sanmiNetWorker, task, bean);
                // The reply data is a JSON string whose classList array becomes the LoginClassBean
                // list. super.onSuccess runs first so the base listener's handling is kept, and a
                // new adapter replaces any earlier one on each successful load.
                ArrayList<LoginClassBean> loginClassBeans = JsonUtil.fromList((String) bean.getData(), "classList", LoginClassBean.class);
                gridView.setAdapter(new BookBormangerAdapter(mContext, R.layout.bookbmanger_item, loginClassBeans));
            }
        });
        netWorker.getClassList();
    }
}
