package com.project.my.studystarteacher.newteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.project.my.studystarteacher.newteacher.common.CommonWebViewActivity;
import com.project.my.studystarteacher.newteacher.common.UserSingleton;
import com.project.my.studystarteacher.newteacher.login.LoginActivity;
import com.project.my.studystarteacher.newteacher.share.XYandYSActivity;
import com.zhouqiang.framework.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private XYandYSActivity consent() {
        return Robolectric.buildActivity(XYandYSActivity.class).setup().get();
    }

    private void assertStarted(Class<?> activity, String title, String url) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void bothBracketedNamesAreBlueLinksToTheirPages() {
        XYandYSActivity a = consent();
        Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tx)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        String[] names = {"服务协议", "隐私政策"};
        String[] urls = {"http://www.library-service.example:8087/TheacherService/protocols.html",
                "http://www.library-service.example:8087/TheacherService/privacy.html"};
        for (int i = 0; i < 2; i++) {
            assertEquals("《" + names[i] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            assertEquals(text.getSpanStart(links[i]), text.getSpanStart(colours[i]));
            assertEquals(text.getSpanEnd(links[i]), text.getSpanEnd(colours[i]));
            links[i].onClick(null);
            assertStarted(CommonWebViewActivity.class, names[i], urls[i]);
            a.findViewById(i == 0 ? R.id.xy : R.id.ys).performClick();
            assertStarted(CommonWebViewActivity.class, names[i], urls[i]);
        }
    }

    @Test
    public void yesSavesConsentInitialisesAndOpensLogin() {
        XYandYSActivity a = consent();
        a.findViewById(R.id.yes).performClick();
        assertEquals("yes", SharedPreferencesUtil.get(app, "isYes"));
        assertEquals(app, x.app());
        assertStarted(LoginActivity.class, null, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noClearsTheUserAndFinishesEveryActivity() {
        UserSingleton.getInstance().saveUser(app, "{\"token\":\"t1\"}");
        SharedPreferencesUtil.save(app, "token", "t1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertStarted(XYandYSActivity.class, null, null);
        XYandYSActivity a = consent();
        a.findViewById(R.id.no).performClick();
        assertTrue(login.isFinishing() && a.isFinishing());
        assertEquals("", UserSingleton.getInstance().getToken(app));
        assertEquals("", SharedPreferencesUtil.get(app, "token"));
        assertEquals("", SharedPreferencesUtil.get(app, "isYes"));
    }

    @Test
    public void onlyATouchOutsideTheContentClosesIt() {
        XYandYSActivity a = consent();
        View content = a.findViewById(R.id.dc);
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, content.getLeft() + 5, content.getTop() + 5, 0));
        assertFalse(a.isFinishing());
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(a.isFinishing());
        assertEquals("", SharedPreferencesUtil.get(app, "isYes"));
    }

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() {
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("title", "服务协议").putExtra("url", "http://h/p.html");
        CommonWebViewActivity a = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals("服务协议", a.getCommonTitle().getText().toString());
        assertEquals("http://h/p.html", shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
