/*
 * Scans barcodes from the camera preview and posts each decoded code to the borrow or the return
 * endpoint. Once the surface exists, the camera streams frames to onPreviewFrame, which decodes
 * the frame's luminance with ZXing and passes the text to send. The busy flag blocks further
 * decoding until the request's onFinished clears it, so only one request is in flight at a time.
 * The presence of the "studentId" extra chooses borrowing over returning. A status of "0" closes
 * the screen; any other answer or a network error only shows a toast, and scanning continues.
 */
package com.project.my.studystarteacher.newteacher.activity.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.project.my.studystarteacher.newteacher.R;
import com.project.my.studystarteacher.newteacher.base.BaseActivity;
import com.project.my.studystarteacher.newteacher.common.Constant;
import com.zhouqiang.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 扫码借书（带 "studentId"）或还书，成功后关闭，否则继续扫
 */
@ContentView(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @ViewInject(R.id.sv)
    SurfaceView sv;
    /**
     * Non-null only between a successful open in surfaceCreated and surfaceDestroyed;
     * AppStart.scan reads this field by reflection, so renaming it breaks scanning under
     * Robolectric.
     */
    private Camera camera;
    /** 等服务回答时不再识别 */
    private boolean busy;

    @Override
    protected void init() {
        sv.getHolder().addCallback(this);
        // Without the permission, Camera.open in surfaceCreated fails and only shows a toast, so a
        // grant has to rebuild the screen.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // recreate rebuilds the activity, so init and surfaceCreated run again and the camera
            // is opened now that access is granted.
            recreate();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            ToastUtil.showShortToast(this, "无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is detached before release so that no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that the next surfaceCreated opens a fresh camera.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving while a request is pending; dropping them stops the same code from
        // being posted several times.
        if (busy) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The luminance source reads width times height bytes from the start of the frame, which
        // is its luminance plane, and ignores the chroma bytes after it. For a 320 by 240 preview
        // that is the first 76800 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // A new reader is built for each frame; a frame with no readable barcode throws
            // NotFoundException and is skipped.
            send(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (NotFoundException e) {
            // 这一帧里没有条码
        }
    }

    private void send(String bookCode) {
        // Set before the request goes out, so every frame after this one is ignored until
        // onFinished.
        busy = true;
        // The extra's presence alone chooses borrowing; its value is read as an int only for the
        // query.
        boolean borrow = getIntent().hasExtra("studentId");
        RequestParams params = new RequestParams(borrow ? Constant.URL.BOOK_BORROW : Constant.URL.RETURN_BOOK_WITH_SCAN);
        if (borrow) {
            params.addQueryStringParameter("studentId", String.valueOf(getIntent().getIntExtra("studentId", -1)));
        }
        params.addQueryStringParameter("bookCode", bookCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtil.showShortToast(CaptureActivity.this, jsonObject.optString("msg"));
                    // Only status "0" closes the screen. For example, an unknown code such as
                    // "123" shows the service's msg, and the camera keeps scanning.
                    if (TextUtils.equals(jsonObject.optString("status"), "0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // An answer that is not JSON shows nothing; busy is still cleared in
                    // onFinished, so scanning resumes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showShortToast(CaptureActivity.this, R.string.net_error);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancellation alike, so scanning always
                // resumes after a request ends.
                busy = false;
            }
        });
    }
}
