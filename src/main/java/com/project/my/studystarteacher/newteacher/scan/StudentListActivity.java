/*
 * Lists the students of one class with the books each has borrowed, and lets the teacher open the
 * scanner for a chosen student. init reads the class id from the launching intent's int extra
 * "data" (default -1) and installs an empty outer adapter. onResume then fetches the class's
 * borrow info over HTTP and hands the parsed student list to that adapter. Each student row hosts
 * a nested list driven by BorrowAdapter, and a row's flag icon starts CaptureActivity with that
 * student's id.
 */
package com.project.my.studystarteacher.newteacher.scan;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.activity.home.CaptureActivity;
import com.project.my.studystarteacher.newteacher.base.BaseActivity;
import com.project.my.studystarteacher.newteacher.view.MyRecyclerView;
import com.zhouqiang.framework.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_student_list)
public class StudentListActivity extends BaseActivity {

    @ViewInject(R.id.rlv)
    RecyclerView rlv;
    private StudentListAdapter adapter;
    /**
     * Holds -1 until init reads the intent; getData sends whatever value is here as the clazzId
     * query parameter.
     */
    private int classId=-1;

    @Override
    protected void init() {
        getCommonTitle().setText("借阅管理");
        classId = getIntent().getIntExtra("data", -1);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentListAdapter();
        rlv.setAdapter(adapter);
    }

    /**
     * Requests borrow info for the class and, on a reply whose status is "0", replaces the
     * adapter's data. Any other status leaves the current rows unchanged and shows nothing.
     */
    private void getData(int classId) {
        /**
         * 获取学生列表
         */
        RequestParams params = new RequestParams("http://www.library-service.example:8087/TheacherService/lib/borrowInfo");
        params.addQueryStringParameter("clazzId", String.valueOf(classId));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                StudentListBean studentListBean = new Gson().fromJson(result, StudentListBean.class);
                if (TextUtils.equals(studentListBean.getStatus(),"0")){
                    List<StudentListBean.DataBean.Data> list = studentListBean.getData().getData();
                    adapter.setData(list);
                    // A null list shows no rows and no toast; only an empty, non-null list
                    // triggers the no-members message.
                    if (list!=null&&list.size()==0){
                        ToastUtil.showShortToast(StudentListActivity.this, "该班级还没有会员哦");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures only show the generic network-error toast, and the list keeps
                // its previous contents.
                ToastUtil.showShortToast(StudentListActivity.this, R.string.net_error);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init reloads the list each time the activity returns to the
        // foreground, for example after a scan started from a row's flag icon finishes.
        getData(classId);
    }

    /**
     * Outer adapter with one row per student; a null list counts as zero rows until setData
     * supplies data.
     */
    private class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.StudentViewHolder> {
        private List<StudentListBean.DataBean.Data> list;

        @NonNull
        @Override
        public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_student_list_item, parent, false);
            return new StudentViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
            StudentListBean.DataBean.Data data = list.get(position);
            holder.tv_studentName.setText(data.getStudentName());

            // Row views are recycled across students, so each bind gives the nested list a new
            // layout manager and a BorrowAdapter for this student's borrowings instead of reusing
            // the previous ones.
            holder.mrlv.setLayoutManager(new LinearLayoutManager(StudentListActivity.this));
            holder.mrlv.setAdapter(new BorrowAdapter(data.getBorrowList()));

            // The lambda captures the data for this position, and rebinding replaces the listener.
            // A tap therefore sends the id of the student currently shown in the row.
            holder.iv_flag.setOnClickListener(v->{
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("studentId",data.getStudentId());
                getActivity().startActivity(intent);
            });
        }

        public void setData(List<StudentListBean.DataBean.Data> list) {
            this.list = list;
            // notifyDataSetChanged redraws every row, since the whole list reference is swapped
            // rather than edited.
            notifyDataSetChanged();
        }

        /**
         * Gives the lambda in onBindViewHolder a short way to reach the enclosing activity, both
         * for building the intent and for starting it.
         */
        private StudentListActivity getActivity() {
            return StudentListActivity.this;
        }

        /**
         * Looks up the row's views once per inflated row, so binds only set their contents.
         */
        class StudentViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_studentName;
            private final TextView tv_time;
            private final ImageView iv_flag;
            private final MyRecyclerView mrlv;

            public StudentViewHolder(View itemView) {
                super(itemView);
                tv_studentName = itemView.findViewById(R.id.tv_studentName);
                tv_time = itemView.findViewById(R.id.tv_time);
                iv_flag = itemView.findViewById(R.id.iv_flag);
                mrlv = itemView.findViewById(R.id.mrlv);
            }
        }
    }

    /**
     * Static adapter for one student's borrow records. It needs no activity reference because it
     * only inflates and fills rows, and a null list counts as zero rows.
     */
    private static class BorrowAdapter extends RecyclerView.Adapter<BorrowAdapter.BorrowViewHolder> {
        private List<StudentListBean.DataBean.Data.BorrowListBean> borrowList;

        public BorrowAdapter(List<StudentListBean.DataBean.Data.BorrowListBean> borrowList) {
            this.borrowList = borrowList;
        }

        @NonNull
        @Override
        public BorrowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_student_list_item_child, parent, false);
            return new BorrowViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BorrowViewHolder holder, int position) {
            StudentListBean.DataBean.Data.BorrowListBean borrowListBean = borrowList.get(position);
            holder.tv_bookName.setText(borrowListBean.getBookName());

            // DateFormat.format accepts a Date or an epoch-millisecond Number and renders it as
            // year-month-day in the device's default time zone. A new formatter is built on each
            // bind.
            holder.tv_borrowTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(borrowListBean.getBorrowTime()));
        }

        @Override
        public int getItemCount() {
            return borrowList != null ? borrowList.size() : 0;
        }

        static class BorrowViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_bookName;
            private final TextView tv_state;
            private final TextView tv_borrowTime;

            public BorrowViewHolder(View itemView) {
                super(itemView);
                tv_bookName = itemView.findViewById(R.id.tv_bookName);
                tv_state = itemView.findViewById(R.id.tv_state);
                tv_borrowTime = itemView.findViewById(R.id.tv_borrowTime);
            }
        }
    }
}
