/*
 * Shows a web page. In init, the "title" extra becomes the title bar's text and the "url" extra is
 * loaded into the WebView; neither is checked for null.
 */
package com.project.my.studystarteacher.newteacher.common;

import android.webkit.WebView;

import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页：标题 "title"，地址 "url"
 */
@ContentView(R.layout.activity_common_web_view)
public class CommonWebViewActivity extends BaseActivity {
    @ViewInject(R.id.wv)
    WebView wv;

    @Override
    protected void init() {
        getCommonTitle().setText(getIntent().getStringExtra("title"));
        wv.loadUrl(getIntent().getStringExtra("url"));
    }
}
