/*
 * Robolectric tests that drive the real activities against a LibraryService started for each test
 * and seeded from a JSON file. The JVM proxy properties send the app's HTTP requests to that
 * service. Before every test, consent is given on XYandYSActivity, which must lead to
 * LoginActivity. The helpers poll the main looper until an asynchronous answer shows up. Screens
 * are read with AppStart's screen, find and scan, so the assertions compare rendered lines such as
 * "[tv_title] ...".
 */
package com.project.my.studystarteacher.newteacher;

import static com.project.my.studystarteacher.newteacher.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.handmark.pulltorefresh.library.*;
import com.project.my.studystarteacher.newteacher.activity.home.CaptureActivity;
import com.project.my.studystarteacher.newteacher.common.*;
import com.project.my.studystarteacher.newteacher.login.LoginActivity;
import com.project.my.studystarteacher.newteacher.scan.*;
import com.project.my.studystarteacher.newteacher.share.XYandYSActivity;
import com.zhouqiang.framework.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import libraryservice.LibraryService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Read when the test object is built, so it relies on MiceApplication.onCreate having already
     * run.
     */
    private final MiceApplication app = MiceApplication.getInstance();
    private LibraryService service;

    @Before
    public void startServiceAndAgree() throws Exception {
        // The port is given as 0 and read back with getPort for the proxy setting below.
        service = new LibraryService(0, "stubs/libraryservice/seed.json");
        // Sends the app's plain-HTTP requests to the local service whatever host Constant.URL
        // names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
        // Consent is given through the real button, and the setup then requires that LoginActivity
        // was started.
        open(XYandYSActivity.class, null).findViewById(R.id.yes).performClick();
        started(LoginActivity.class);
    }

    @After
    public void stopService() {
        service.stop();
        // Only the host is cleared; the port is set again by the next setup.
        System.clearProperty("http.proxyHost");
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Runs at most 500 rounds, each idling the main looper for 10 ms and then sleeping 10 ms
        // so network threads can answer, which is about 10 seconds in all. After that, assertTrue
        // fails the test.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast counts, so a matching toast that is followed by another one never
        // satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent started(Class<?> activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so successive calls check successive starts
        // in order; the array carries the intent out of the lambda.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(activity.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume. Started intents are only
        // recorded, so tests open the next activity themselves.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> activity, String key, int value) {
        // Passes the int under the given key, as "data" for the class id or "studentId" for
        // scanning.
        return open(activity, new Intent(app, activity).putExtra(key, value));
    }

    private LoginActivity login(String account, String password) {
        LoginActivity a = open(LoginActivity.class, null);
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        // Returns before the answer arrives; callers then wait for a toast or for a started
        // activity.
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private BorrowUseScanActivity loggedInHome() throws Exception {
        // The seeded account teacher with password 123456 logs in. started only checks the intent,
        // so a fresh home activity is opened afterwards.
        login("teacher", "123456");
        started(BorrowUseScanActivity.class);
        return open(BorrowUseScanActivity.class, null);
    }

    @Test
    public void consentLinksAndViewsOpenTheWebPages() throws Exception {
        XYandYSActivity a = open(XYandYSActivity.class, null);
        Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tx)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        String[][] pages = {{"服务协议", "/protocols.html"}, {"隐私政策", "/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            int start = text.getSpanStart(links[i]);
            assertEquals("《" + pages[i][0] + "》", text.subSequence(start, text.getSpanEnd(links[i])).toString());
            assertEquals(start, text.getSpanStart(colours[i]));
            links[i].onClick(null);
            a.findViewById(i == 0 ? R.id.xy : R.id.ys).performClick();
            for (int click = 0; click < 2; click++) {
                String page = screen(open(CommonWebViewActivity.class, started(CommonWebViewActivity.class)));
                assertTrue(page, page.startsWith("[tv_title] " + pages[i][0] + "\n[wv] (web page) http") && page.endsWith(pages[i][1] + "\n"));
            }
        }
    }

    @Test
    public void aTouchOutsideOnlyCloses_noClearsTheUserAndFinishesEverything() throws Exception {
        // An empty consent flag makes LoginActivity open the consent page again; the token "t1"
        // shows whether "no" clears the user.
        SharedPreferencesUtil.save(app, "isYes", "");
        SharedPreferencesUtil.save(app, "token", "t1");
        LoginActivity login = open(LoginActivity.class, null);
        started(XYandYSActivity.class);
        XYandYSActivity a = open(XYandYSActivity.class, null);
        View content = a.findViewById(R.id.dc);
        // Action 0 is a down event. Five pixels inside dc keeps the page open; a touch at (1,1),
        // outside dc, closes only the consent page. Pressing no on a new consent page also
        // finishes LoginActivity and empties the token.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, content.getLeft() + 5, content.getTop() + 5, 0));
        assertFalse(a.isFinishing());
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        assertTrue(a.isFinishing() && !login.isFinishing());
        open(XYandYSActivity.class, null).findViewById(R.id.no).performClick();
        assertTrue(login.isFinishing());
        assertEquals("", SharedPreferencesUtil.get(app, "token"));
    }

    @Test
    public void loginTellsAnEmptyFieldOrTheServicesMessage_thenKeepsTheToken() throws Exception {
        login("teacher", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        login("teacher", "654321");
        // This text comes from the service through onFailed, unlike the local toast above.
        waitForToast("账号或密码错误");
        loggedInHome();
        // The seeded token is 36 characters long, and the copy under "token" must equal it.
        assertEquals(36, UserSingleton.getInstance().getToken(app).length());
        assertEquals(UserSingleton.getInstance().getToken(app), SharedPreferencesUtil.get(app, "token"));
    }

    @Test
    public void homeTabsSwitchTitles_scanGoesBackToTabOne() throws Exception {
        // Opened without logging in. Tab three changes the title; tab two starts CaptureActivity
        // and puts the title back to the borrowing tab; ib_left finishes the screen.
        BorrowUseScanActivity a = open(BorrowUseScanActivity.class, null);
        find(a, "rb_three", 0).performClick();
        assertTrue(screen(a).startsWith("[tv_title] 借阅记录"));
        find(a, "rb_two", 0).performClick();
        started(CaptureActivity.class);
        assertTrue(screen(a).startsWith("[tv_title] 图书借阅"));
        find(a, "ib_left", 0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void classGridShowsTheTeachersClassesAndOpensOne() throws Exception {
        BorrowUseScanActivity a = loggedInHome();
        // The class grid fills only after the class list arrives. Clicking position 1 must open
        // StudentListActivity with class id 2 under "data".
        waitFor(() -> screen(a).contains("[tv_className] 一年级二班"));
        ((AdapterView<?>) find(a, "gridview", 0)).performItemClick(null, 1, 1);
        assertEquals(2, started(StudentListActivity.class).getIntExtra("data", -1));
    }

    @Test
    public void studentListShowsWhatEachHolds_anEmptyClass_noNetwork() throws Exception {
        StudentListActivity a = open(StudentListActivity.class, "data", 1);
        // Compares a whole row's block of lines, including the empty tv_time and tv_state and the
        // flag's content description. Tapping the second row's flag must start a scan for
        // studentId 2.
        waitFor(() -> screen(a).contains("张小明\n[tv_time] \n[iv_flag] (扫码借书)\n[tv_bookName] 夏洛的网\n[tv_state] \n[tv_borrowTime] 2025-12-16\n"));
        assertTrue(screen(a).startsWith("[tv_title] 借阅管理"));
        find(a, "iv_flag", 1).performClick();
        assertEquals(2, started(CaptureActivity.class).getIntExtra("studentId", -1));
        open(StudentListActivity.class, "data", 3);
        // Class 3 has no students, so the list shows this message.
        waitForToast("该班级还没有会员哦");
        // With the service stopped, loading the list must end in the generic network error toast.
        service.stop();
        open(StudentListActivity.class, "data", 1);
        waitForToast(app.getString(R.string.net_error));
    }

    @Test
    public void recordsSearchAndReturnABook() throws Exception {
        BorrowUseScanActivity a = loggedInHome();
        find(a, "rb_three", 0).performClick();
        waitFor(() -> screen(a).contains("《西游记》"));
        EditText key = (EditText) find(a, "et_search", 0);
        // A blank search and then one with no match, which must remove every "《" row. "夏洛" then
        // leaves one unreturned row; tapping its state returns the book and must show 已还.
        key.setText(" ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        key.setText("无");
        find(a, "iv_search", 0).performClick();
        waitFor(() -> !screen(a).contains("《"));
        key.setText("夏洛");
        find(a, "iv_search", 0).performClick();
        waitFor(() -> screen(a).contains("《夏洛的网》\n[tv_time] 2025-12-16\n[tv_state] 还书"));
        find(a, "tv_state", 0).performClick();
        waitFor(() -> screen(a).contains("[tv_state] 已还"));
        PullToRefreshListView list = (PullToRefreshListView) find(a, "mlv", 0);
        // The pull gesture cannot be performed here, so the library's listener is read by
        // reflection and called directly; this depends on the field name mOnRefreshListener2.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(list, "mOnRefreshListener2").onPullDownToRefresh(list);
        waitFor(() -> screen(a).contains("《西游记》") && !screen(a).contains("还书"));
    }

    @Test
    public void scanBorrowsForAStudentAndReturnsWithoutOne() throws Exception {
        // The controller is kept so that pausing and resuming the list after each scan makes it
        // load again.
        ActivityController<StudentListActivity> students = Robolectric.buildActivity(StudentListActivity.class,
                new Intent(app, StudentListActivity.class).putExtra("data", 1)).setup();
        CaptureActivity borrow = open(CaptureActivity.class, "studentId", 2);
        // An unknown code shows the service's message and keeps the scanner open; busy is cleared
        // again, so the next scan is handled.
        scan(borrow, "123");
        waitForToast("没有这本书");
        scan(borrow, "9787532734030");
        waitFor(borrow::isFinishing);
        students.pause().resume();
        waitFor(() -> screen(students.get()).contains("李小红\n[tv_time] \n[iv_flag] (扫码借书)\n[tv_bookName] 小王子"));
        // Without "studentId" the same code returns the book, so it must disappear from the
        // student's list.
        CaptureActivity back = open(CaptureActivity.class, null);
        scan(back, "9787532734030");
        waitFor(back::isFinishing);
        students.pause().resume();
        waitFor(() -> !screen(students.get()).contains("小王子"));
    }
}
