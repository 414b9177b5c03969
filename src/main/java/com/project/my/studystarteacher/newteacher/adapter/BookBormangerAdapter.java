/*
 * Fills an AbsListView with classes, inflating the given row layout once per LoginClassBean and
 * showing only its bjmc in tv_className. The layout passed in must contain a view with that id.
 */
package com.project.my.studystarteacher.newteacher.adapter;

import android.content.Context;

import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.bean.LoginClassBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 图书借阅的班级
 */
public class BookBormangerAdapter extends CommonAdapter<LoginClassBean> {
    public BookBormangerAdapter(Context context, int layoutId, List<LoginClassBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LoginClassBean item, int position) {
        holder.setText(R.id.tv_className, item.getBjmc());
    }
}
