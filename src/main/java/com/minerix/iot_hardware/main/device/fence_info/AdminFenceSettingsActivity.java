/*
 * A settings screen with two rows: a district fence switch and an entry that opens
 * AdminFenceInfoActivity. Each onResume fetches the fence list and overall status, caches the list
 * in fenceList, and selects the switch when the status is "10". Tapping the switch sends the
 * opposite status and applies the reply the same way. The info row passes the cached list on, so
 * that screen gets whatever the latest reply held.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.AdminFenceInfoList;
import com.minerix.iot_hardware.bean.FenceInfo;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;

import java.util.ArrayList;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class AdminFenceSettingsActivity extends BaseNewActivity {
	/**
	 * Only the switch row is kept, because its switch is updated from replies; the info row stays
	 * a local in initView.
	 */
	private FenceItemView rows;
	private View.OnClickListener switchListener = new View.OnClickListener() {
		@Override public void onClick(View view) {
			String imei = MotorcycleActivity.VehicleStore.getDevice().getDevsn();
			// Selected sends "20", otherwise "10". The switch is not changed locally and only
			// follows the reply's status.
			ServerApi.updateAdminFenceStatus(imei, rows.switchView.isSelected() ? "20" : "10", new ResultCallback<AdminFenceInfoList>() {
				@Override public void onSuccess(ResponseHandler<AdminFenceInfoList> handler) {
					ToastUtils.showShort(handler.getErrorMessage());

					try {
						AdminFenceInfoList data = handler.getParsedData();
						// The cached list is updated even when alive is false, while the views are
						// not touched.
						fenceList = data.getDd_list();
						if (alive) {
							rows.switchView.setSelected(TextUtils.equals(data.getDd_status(), "10"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override public void onFailure(ResponseHandler handler) {}
			});
		}
	};
	/**
	 * This stays null until a reply arrives; opening the info screen before then passes null,
	 * which that screen shows as empty.
	 */
	private ArrayList<FenceInfo> fenceList;
	private View.OnClickListener fenceInfoListener = new View.OnClickListener() {
		@Override public void onClick(View view) {
			AdminFenceInfoActivity.start(AdminFenceSettingsActivity.this, fenceList);
		}
	};

	@Override protected int getLayoutId() {
		return R.layout.activity_admin_fence_settings;
	}

	@Override protected void initStatusBar() {
		StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
	}

	@Override protected void initView() {
		TopBarUtil.initTopBarWithColor(this, R.id.topBar, getString(R.string.district_fence_setting));

		rows = new FenceItemView(findViewById(R.id.item0), R.string.fence_switch1, "", View.VISIBLE, View.GONE);
		FenceItemView fenceInfo = new FenceItemView(findViewById(R.id.item1), R.string.fence_info, "", View.GONE, View.VISIBLE);
		fenceInfo.itemView.setOnClickListener(fenceInfoListener);

		rows.switchView.setOnClickListener(switchListener);
	}

	/**
	 * The list is fetched on every resume, so changes made on the info screen are picked up on
	 * return.
	 */
	@Override protected void onResume() {
		super.onResume();
		ServerApi.getAdminFenceList(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), new ResultCallback<AdminFenceInfoList>() {
			@Override public void onSuccess(ResponseHandler<AdminFenceInfoList> handler) {
				// Unlike the other handlers, parsing happens outside the try, so an exception from
				// getParsedData is not caught here.
				AdminFenceInfoList data = handler.getParsedData();
				try {
					fenceList = data.getDd_list();
					if (alive) {
						rows.switchView.setSelected(TextUtils.equals(data.getDd_status(), "10"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(ResponseHandler handler) {
				if (handleError(handler)) { return; }
				ToastUtils.showLong(handler.getErrorMessage());
			}
		});
	}

	@Override protected void initLogic() {}

}
