/*
 * Encodes a fixed text into a QR code bitmap when generateQRCode is called with the clicked view,
 * and shows the bitmap in the layout's image view. The side length is 200 dp converted to pixels
 * for the current screen density.
 */
package com.minerix.iot_hardware.test;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

public class QRCodeGenerateActivity extends BaseNewActivity {

    private ImageView qrCodeImageView;

    @Override
    protected void initView() {
        qrCodeImageView = (ImageView) findViewById(R.id.QRCodeGenerate_iv);
    }

    @Override
    protected void initLogic() {

    }

    public void generateQRCode(View view) {
        Bitmap bitmap = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode("fdsfsdf", com.blankj.utilcode.util.ConvertUtils.dp2px(200.0f));
        qrCodeImageView.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_generate;
    }
}
