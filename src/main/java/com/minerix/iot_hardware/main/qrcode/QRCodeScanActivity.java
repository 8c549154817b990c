/*
 * Finds a picture, decodes a QR code from it with ZXing, and returns the text to the caller.
 * initLogic runs the file lookup, bitmap decode and QR decode on a background thread, then posts
 * the outcome to the UI thread. If text was found, the screen finishes with RESULT_OK and the text
 * in the result extra. Otherwise it stays open and shows the picture, if there is one, and a tip.
 * getResult reads the text back from the returned intent.
 */
package com.minerix.iot_hardware.main.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 扫描二维码，识别出的文字以extra "result"返回(RESULT_OK)。
 * 拍照由替身提供：系统属性 qrcode.image 指定的图片文件，否则为图片目录中最新的图片
 */
public class QRCodeScanActivity extends BaseNewActivity {
    /**
     * Shared by both start methods; when started from a Fragment, the result goes to that
     * Fragment's onActivityResult.
     */
    private static final int REQUEST_SCAN = 10;
    private static final String EXTRA_RESULT = "result";

    private ImageView pictureView;
    private TextView tipView;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeScanActivity.class), REQUEST_SCAN);
    }

    /**
     * Started through the Fragment so the result is routed back to the fragment rather than to its
     * host activity.
     */
    public static void startScan(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), QRCodeScanActivity.class), REQUEST_SCAN);
    }

    /**
     * The scanned text from the result intent, or null.
     */
    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.qrcodeScan_topbar, "扫一扫");
        pictureView = findViewById(R.id.qrcodeScan_iv);
        tipView = findViewById(R.id.qrcodeScan_tv_tip);
    }

    @Override
    protected void initLogic() {
        // Reading and decoding a whole image can be slow, so it runs off the UI thread, and the
        // views are touched only inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File picture = takePicture();
                final Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture.getAbsolutePath());
                // Each step is skipped when the one before gives null, so text is null when there
                // is no file, the file cannot be decoded as an image, or no QR code is found.
                final String text = bitmap == null ? null : decode(bitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The thread can finish after the screen has closed, so the outcome is
                        // dropped unless isAlive() is true.
                        if (!isAlive()) {
                            return;
                        }
                        if (text != null) {
                            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
                            finish();
                            return;
                        }
                        // setImageBitmap(null) clears the view when no picture was found.
                        pictureView.setImageBitmap(bitmap);
                        tipView.setText(bitmap == null ? "没有可用的图像" : "未识别到二维码");
                    }
                });
            }
        }).start();
    }

    /**
     * Stand-in for the camera: the image file named by the system property "qrcode.image", else
     * the newest image in the pictures folder; null when there is none.
     */
    private static File takePicture() {
        String path = System.getProperty("qrcode.image");
        // A non-empty property wins even if the file is missing; decodeFile then returns null and
        // the tip reports no image.
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        // listFiles returns null when the folder is missing or cannot be listed, which the check
        // below covers.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                // Files are matched by extension alone, ignoring case: photo.JPG counts,
                // photo.webp does not.
                String name = file.getName().toLowerCase();
                boolean image = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
                // The strict greater-than keeps the first file seen on a tie; if a.jpg and b.jpg
                // share a timestamp, whichever listFiles returned first stays.
                if (file.isFile() && image && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /**
     * The QR code's text, or null when the picture holds none.
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 4000x3000 photo needs 12,000,000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        // A stride equal to the width packs the rows back to back into pixels.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white with local thresholds, which copes
        // better with uneven lighting than one global cut-off.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Decoding already runs on a background thread, so the slower, more thorough search is
        // used.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scan;
    }
}
