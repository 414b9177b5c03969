/*
 * Base for fragments. onCreateView inflates the view through xUtils from the fragment's
 * annotations, and onViewCreated then calls init, so injected fields are ready when init runs.
 * mContext is set in onAttach and is null before then. ToActivity starts an activity with a single
 * int extra under "data".
 */
package com.project.my.studystarteacher.newteacher.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view comes back from inject, so the fragment's layout is taken from its
        // xUtils annotation, not from the arguments.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();

    public void ToActivity(Context context, Class<?> cls, int data) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
