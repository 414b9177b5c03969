/*
 * Presents the consent screen for the service agreement and privacy policy, stretched to the full
 * window size. Two buttons and two clickable spans inside the explanatory text open the matching
 * web page in CommonWebViewActivity. Accepting saves the isYes flag, runs the application's
 * initOther step and moves to login. Declining clears the stored user and finishes every activity
 * BaseActivityManager tracks. A touch that no view consumes, or any result delivered back to this
 * activity, also closes it.
 */
package com.project.my.studystarteacher.newteacher.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.project.my.studystarteacher.newteacher.MiceApplication;
import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.base.BaseActivity;
import com.project.my.studystarteacher.newteacher.common.CommonWebViewActivity;
import com.project.my.studystarteacher.newteacher.common.UserSingleton;
import com.project.my.studystarteacher.newteacher.login.LoginActivity;
import com.zhouqiang.framework.BaseActivityManager;
import com.zhouqiang.framework.util.SharedPreferencesUtil;

public class XYandYSActivity extends BaseActivity {
    private Context mContext;

    @Override
    protected void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xy_dialog);
        mContext = XYandYSActivity.this;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        super.onCreate(savedInstanceState);
        // An empty listener still makes the view clickable, so touches on it are consumed by the
        // view and never reach onTouchEvent, which would otherwise close the screen.
        findViewById(R.id.dc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.ys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","http://www.library-service.example:8087/TheacherService/privacy.html");
                startActivity(intent);
            }
        });
        findViewById(R.id.xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title","服务协议");
                intent.putExtra("url","http://www.library-service.example:8087/TheacherService/protocols.html");
                startActivity(intent);
            }
        });
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent flag is saved before initOther runs and before the login screen
                // starts. Finishing first still lets startActivity work, because the activity
                // remains a valid context until it is destroyed.
                finish();
                SharedPreferencesUtil.save(mContext, "isYes", "yes");
                MiceApplication.getInstance().initOther();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves nothing, so the isYes flag stays unset; the stored user is
                // cleared and BaseActivityManager closes the other activities as well.
                finish();
                UserSingleton.getInstance().clearUser(mContext);
                BaseActivityManager.finishAll();
            }
        });

        TextView textView = findViewById(R.id.tx);
        // LinkMovementMethod is what lets the ClickableSpan ranges in this text receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String textstr = "请你务必审慎阅读，充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供口才课程、音频导读、家园互动等服务，我们需要收集宝宝的基本信息、操作日志等个人信息。你可以在个人设置中查看、变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始享受我们的服务。";
        SpannableString spannableString=new SpannableString(textstr);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "服务协议");
                intent.putExtra("url","http://www.library-service.example:8087/TheacherService/protocols.html");
                startActivity(intent);
            }

            // Leaving updateDrawState empty skips ClickableSpan's default link colour and
            // underline, so the spans' look comes only from the blue ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url","http://www.library-service.example:8087/TheacherService/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        // The offsets are fixed character indices into textstr: 118 to 124 and 125 to 131, each
        // six characters long with an exclusive end and one character apart. Any edit to the text
        // before or inside these ranges must move them too, or the colour and the taps land on the
        // wrong words.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementSpan, 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 125, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 125, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void finish() {
        super.finish();
        //取消Activity的切换动画
        overridePendingTransition(0, 0);
    }

    /**
     * An Activity receives a touch event only when no view under it handles the touch. Tapping
     * outside the clickable views therefore closes the screen without recording consent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result delivered here, whatever its request or result code, closes the screen
        // after the base handling.
        finish();
    }
}
