/*
 * Shows the current device's own QR code and number, and lets the user copy the number. initView
 * finds the views and builds a copy popup. initLogic asks ServerApi.getTeamQrCode with the device
 * serial and, on success, draws the QR code and fills in the number text. Tapping the number shows
 * the popup above it, and tapping the popup copies the number to the clipboard.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.widget.popup.BasePopupWindow;
import com.minerix.iot_hardware.bean.team.MyQRCodeBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class MyQRCodeActivity extends BaseNewActivity {
    private ImageView qrCodeView;
    private TextView teamNoView;

    private BasePopupWindow copyPopup;
    private ClipboardManager clipboardManager;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.my_qrcode_topbar, "我的二维码");
        topBar.setTopBarBg(this, R.color.bgcolor_7);

        qrCodeView = (ImageView) findViewById(R.id.my_qrcode_iv_qrcode);
        teamNoView = (TextView) findViewById(R.id.my_qrcode_tv_no);
        teamNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // copyPopup is only assigned a few lines below, which works because the field is
                // read only when the text is tapped, after initView has returned.
                copyPopup.showAbove(view);
            }
        });

        copyPopup = new BasePopupWindow(this) {
            @Override
            protected void initView(View contentView) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed first, then whatever the number view holds at
                        // that moment is copied. A tap before the request returns copies the
                        // layout's initial text.
                        dismiss();
                        ClipData data = ClipData.newPlainText(null, teamNoView.getText());
                        clipboardManager.setPrimaryClip(data);
                    }
                });
            }

            @Override
            protected int getLayoutId() {
                return R.layout.popup_copy;
            }
        };

        // clipboardManager is likewise read only inside the popup's click handler, so setting it
        // at the end of initView is enough.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    protected void initLogic() {
        ServerApi.getTeamQrCode(MotorcycleActivity.VehicleStore.getDevice().getDevsn(),
                new ResultCallback<MyQRCodeBean>() {
                    @Override
                    public void onSuccess(ResponseHandler<MyQRCodeBean> response) {
                        MyQRCodeBean bean = response.getParsedData();
                        // The bitmap side is 180 dp in pixels; at a density of 3.0, that is 540 by
                        // 540. On failure, both views keep their layout contents and only a toast
                        // appears.
                        Bitmap qrCodeBm = cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(bean.getQRData(),
                                com.blankj.utilcode.util.ConvertUtils.dp2px(180.0F));
                        qrCodeView.setImageBitmap(qrCodeBm);

                        teamNoView.setText(bean.getIbdr_id());
                    }

                    @Override
                    public void onFailure(ResponseHandler response) {
                        ToastUtils.showShort(response.getErrorMessage());
                    }
                });
    }
}
