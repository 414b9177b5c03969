/*
 * Shows a paged, searchable list of book borrow records and lets a teacher mark an unreturned book
 * as returned. `init` wires pull-to-refresh, the search box and the search icon, then loads the
 * first page. Every load goes through `getData`, which appends server results to `listAll`;
 * `listAll` is the same list the adapter draws from. `pageNo` and `key` are shared between the
 * listeners and the callbacks: they decide which page and filter the next request uses. A return
 * request changes one item in `listAll` in place instead of reloading.
 */
package com.project.my.studystarteacher.newteacher.scan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.base.BaseFragment;
import com.zhouqiang.framework.util.SharedPreferencesUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_borrow_three)
public class BorrowRecordListFragment extends BaseFragment {
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.mlv)
    PullToRefreshListView mlv;

    /**
     * The adapter is built over this same list object, so adding, clearing or editing items here
     * and then calling `notifyDataSetChanged` is how the screen is redrawn.
     */
    private List<BorrowScanListBean.DataBean.Data.ListBean> listAll = new ArrayList<>();
    private MyBorrowRecordAdapter adapter;
    /**
     * One-based page counter. It is raised before a load-more request and stepped back in the
     * callbacks when that page comes back empty or fails.
     */
    int pageNo = 1;
    /**
     * Filter used by the last request. `getData` stores it, so pull-up keeps loading further pages
     * of the same search.
     */
    String key;

    @Override
    protected void init() {
        // BOTH turns on pull-down for refreshing from page 1 and pull-up for appending the next
        // page.
        mlv.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyBorrowRecordAdapter(getActivity(), R.layout.fragment_borrow_three_item, listAll);
        mlv.setAdapter(adapter);
        mlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                // The list is cleared before the request, so stale rows do not stay mixed with
                // page 1. Passing null also drops any active search filter, because `getData`
                // overwrites `key`.
                listAll.clear();
                adapter.notifyDataSetChanged();
                getData(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is bumped before the request; `onSuccess` or `onError` undo this if
                // nothing new arrives.
                pageNo++;
                getData(key);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false so the
                // EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        iv_search.setOnClickListener(e -> search());
        // The first load is page 1 with no filter.
        getData(null);
    }

    private void search() {
        String s = et_search.getText().toString().trim();
        // A blank query is ignored and leaves the current list and filter as they are, so clearing
        // a search takes a pull-down.
        if (TextUtils.isEmpty(s)) return;
        pageNo = 1;
        listAll.clear();
        adapter.notifyDataSetChanged();
        getData(s);
    }

    private void getData(String key) {
        // Remembering the filter here lets the pull-up handler repeat it without reading the
        // search box again.
        this.key = key;
        RequestParams params = new RequestParams("http://api.school.example:8087/TheacherService/lib/borrowRecord");
        params.addHeader("token", SharedPreferencesUtil.get(mContext, "token"));
        params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
        params.addQueryStringParameter("pageSize", String.valueOf(100));
        if (!TextUtils.isEmpty(key)) params.addQueryStringParameter("key", key);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BorrowScanListBean bean = new Gson().fromJson(result, BorrowScanListBean.class);
                // Only status "0" adds rows. Any other status leaves the list unchanged with no
                // message.
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    List<BorrowScanListBean.DataBean.Data.ListBean> list = bean.getData().getData().getList();
                    if (list.isEmpty()) {
                        // An empty page means the end was passed. For example, if page 3 returns
                        // nothing, `pageNo` goes back to 2, and the next pull-up asks for page 3
                        // again.
                        if (pageNo > 1) pageNo--;
                    } else {
                        listAll.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request gets the same rollback, so a retry asks for the same page.
                if (pageNo > 1) pageNo--;
                Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // `onFinished` runs after success, error or cancel, so the pull indicator is
                // always dismissed.
                mlv.onRefreshComplete();
            }
        });
    }

    private class MyBorrowRecordAdapter extends CommonAdapter<BorrowScanListBean.DataBean.Data.ListBean> {
        public MyBorrowRecordAdapter(Context context, int layoutId, List<BorrowScanListBean.DataBean.Data.ListBean> list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder holder, BorrowScanListBean.DataBean.Data.ListBean item, int position) {
            holder.setText(R.id.tv_studentName, item.getStudentName());
            holder.setText(R.id.tv_bookName, "《" + item.getBookName() + "》");
            long millis;
            String state;

            // State 1 shows an active "还书" button dated with the borrow time. Any other state
            // shows grey "已还" text dated with the return time.
            if (item.getBorrowState() == 1) {//未还
                state = "还书";
                millis = item.getBorrowTime();
                holder.setBackgroundRes(R.id.tv_state, R.drawable.btn_submit);
                holder.setTextColor(R.id.tv_state, Color.WHITE);
                holder.setOnClickListener(R.id.tv_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when this row was bound. `returnBook`
                        // uses it to find the item in `listAll`.
                        returnBook(String.valueOf(item.getId()), position);
                    }
                });
            } else {
                state = "已还";
                millis = item.getBackTime();
                holder.setBackgroundColor(R.id.tv_state, Color.TRANSPARENT);
                holder.setTextColor(R.id.tv_state, Color.parseColor("#CCCCCC"));
                // Rows are reused by the adapter, so the listener is cleared here. Otherwise a
                // recycled row that once held an unreturned book would still send a return
                // request.
                holder.setOnClickListener(R.id.tv_state, null);
            }
            holder.setText(R.id.tv_state, state);
            // The long is boxed and formatted by DateFormat as epoch milliseconds, showing the
            // date only.
            holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(millis));
        }
    }

    /**
     * 还书
     */
    private void returnBook(String borrowId, int position) {
        // The borrow record is identified only by its id, sent as a query parameter on a POST.
        RequestParams p = new RequestParams("http://api.school.example:8087/TheacherService/lib/backBook");
        p.addQueryStringParameter("borrowId", borrowId);
        x.http().post(p, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("returnBook", result);
                try {
                    if (TextUtils.equals(new JSONObject(result).optString("status"), "0")) {
                        // On success the local item is switched to state 0, and the redraw in
                        // `convert` then shows it as returned without fetching the list again.
                        listAll.get(position).setBorrowState(0);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // `requireContext` is used for the toast because the callback may arrive after the
                // fragment has changed state.
                Toast.makeText(requireContext(), getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
