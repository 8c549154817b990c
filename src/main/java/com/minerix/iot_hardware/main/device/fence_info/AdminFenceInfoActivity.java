/*
 * Lists the current vehicle's district fences and lets the user add a fence, delete one, or flip
 * its enter and exit status. The first list comes from the launching Intent. After that, every
 * server reply carries the full fence list, which replaces the adapter contents through
 * refreshFences. FenceListController owns the RecyclerView, adapter and backing list, and is built
 * in initView. initView must therefore run before initLogic hands it the intent list. Every
 * request uses the device serial taken from MotorcycleActivity.VehicleStore.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.address_select.AddressSelector;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.widget.utils.RecyclerViewUtils;
import com.minerix.iot_hardware.bean.AdminFenceInfoList;
import com.minerix.iot_hardware.bean.FenceInfo;
import com.minerix.iot_hardware.login.ErrorCodeChecker;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class AdminFenceInfoActivity extends BaseNewActivity {
	/**
	 * The address selector callback and the top bar button both dereference this, so they depend
	 * on initView having run.
	 */
	private FenceListController listController;
	/**
	 * A two-level selector; result[1], the second-level pick, becomes both the district and the
	 * name of the new fence.
	 */
	private AddressSelector addressSelector = new AddressSelector(AddressSelector.AddressLevel.LEVEL2) {
		@Override public void onAddressSelected(String[] result) {
			listController.addFence(result[1]);
		}

		@Override public ViewGroup getPickerContainer() {
			// The view is looked up on each call rather than stored, because this field is created
			// before any layout is set.
			return (ViewGroup) findViewById(R.id.decorview_pickerview);
		}
	};

	/**
	 * The list is stored under "fenceInfos", the same key initLogic reads, so the two must stay in
	 * step. A null list reaches refreshFences and leaves the screen empty.
	 */
	public static void start(Context context, ArrayList<FenceInfo> list) {
		Intent intent = new Intent(context, AdminFenceInfoActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("fenceInfos", list);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_admin_fenceinfo;
	}

	@Override protected void initStatusBar() {
		StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
	}

	@Override protected void initView() {
		setupTopBar();
		listController = new FenceListController((RecyclerView) findViewById(R.id.fenceInfo_lv));
	}

	@Override protected void initLogic() {
		// This is an unchecked cast of whatever was stored under "fenceInfos" by start.
		final ArrayList<FenceInfo> list = (ArrayList<FenceInfo>) getIntent().getSerializableExtra("fenceInfos");
		listController.refreshFences(list);
	}

	@Override protected void afterInit() {}

	/**
	 * Groups the list UI and its data. fences is the adapter's own backing list, so it is changed
	 * in place and never reassigned.
	 */
	private class FenceListController {
		private RecyclerView recyclerView;
		private CommonAdapter<FenceInfo> adapter;
		private List<FenceInfo> fences;

		public FenceListController(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
			RecyclerViewUtils.setLinearLayoutOrientation(recyclerView, LinearLayoutManager.VERTICAL);
			recyclerView.addItemDecoration(RecyclerViewUtils.createListDivider(AdminFenceInfoActivity.this));
			setupAdapter();
		}

		private void setupAdapter() {
			// This same instance is handed to the adapter; refreshFences relies on that shared
			// reference.
			fences = new ArrayList<>();
			adapter = new CommonAdapter<FenceInfo>(AdminFenceInfoActivity.this, R.layout.fence_info_item, fences) {
				@Override protected void convert(ViewHolder holder, FenceInfo fenceInfo, int i) {
					bindItem(holder, fenceInfo, i);
				}

				// An icon is selected when its status is "10". A tap sends a copy with that status
				// flipped, and the icon changes only once the server's list comes back and is
				// rebound.
				protected void bindItem(ViewHolder holder, final FenceInfo fence, final int position) {
					final View inIcon = holder.getView(R.id.imageVIn);
					final View outIcon = holder.getView(R.id.imageVOut);

					inIcon.setSelected(TextUtils.equals(fence.getDd_enter_status(), "10"));
					outIcon.setSelected(TextUtils.equals(fence.getDd_exit_status(), "10"));

					inIcon.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View view) {
							// A clone is sent so the bound fence stays as it was if the request
							// fails.
							FenceInfo clone = (FenceInfo) fence.clone();
							// A selected icon ("10") sends "20"; any other status, even an empty
							// one, sends "10".
							clone.setDd_enter_status(inIcon.isSelected() ? "20" : "10");
							submitFenceInfo(clone);
						}
					});

					outIcon.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View view) {
							FenceInfo clone = (FenceInfo) fence.clone();
							clone.setDd_exit_status(outIcon.isSelected() ? "20" : "10");
							submitFenceInfo(clone);
						}
					});

					holder.setText(R.id.fenceInfoItem_tv, fence.getDd_districtfence());

					// position is captured when the row is bound and is read from fences when the
					// tap happens.
					holder.setOnClickListener(R.id.fenceInfoItem_iv_delete, new View.OnClickListener() {
						@Override public void onClick(View v) {
							// 删除
							deleteFence(position);
						}
					});
				}

				// The reply holds the remaining fences, which replace the whole list rather than
				// removing one row.
				private void deleteFence(int position) {
					final FenceInfo fence = fences.get(position);
					String imei = MotorcycleActivity.VehicleStore.getDevice().getDevsn();
					ServerApi.deleteAdminFence(imei, fence.getDd_id(), new ResultCallback<AdminFenceInfoList>() {
						@Override public void onSuccess(ResponseHandler<AdminFenceInfoList> handler) {
							// The server message is shown even on success.
							ToastUtils.showLong(handler.getErrorMessage());
							try {
								AdminFenceInfoList data = handler.getParsedData();
								// The list is refreshed only while alive is true. A null parsed
								// body throws inside the try and leaves the list unchanged.
								if (alive) {
									refreshFences(data.getDd_list());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override public void onFailure(ResponseHandler handler) {
							if (ErrorCodeChecker.isKnownErrorCode(handler.getServerErrorCode())) { return; }
						}
					});
				}

			};
			recyclerView.setAdapter(adapter);
		}

		/**
		 * The list is cleared first, so a null argument makes addAll throw and is caught. The list
		 * then ends empty, and the adapter is still notified.
		 */
		private void refreshFences(List<FenceInfo> _fences) {
			fences.clear();
			try {
				fences.addAll(_fences);
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
		}

		/**
		 * The new fence carries only its district and name, both set to the picked address. The
		 * reply's full list replaces the current one.
		 */
		public void addFence(String address) {
			String imei = MotorcycleActivity.VehicleStore.getDevice().getDevsn();
			FenceInfo condition = new FenceInfo();
			condition.setDd_districtfence(address);
			condition.setDd_name(address);
			ServerApi.addAdminFence(imei, condition, new ResultCallback<AdminFenceInfoList>() {
				@Override public void onSuccess(ResponseHandler<AdminFenceInfoList> handler) {
					try {
						AdminFenceInfoList data = handler.getParsedData();
						if (alive) {
							refreshFences(data.getDd_list());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override public void onFailure(ResponseHandler handler) {
					// When handleError reports the failure as handled, the generic toast is
					// skipped.
					if (handleError(handler)) { return; }
					ToastUtils.showLong(handler.getErrorMessage());
				}
			});
		}

	}

	private void setupTopBar() {
		MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.fenceInfo_topbar, "围栏信息");
		topBar.setTopBarBg(this, R.color.bgcolor_7);
		topBar.setRightImageRes(R.drawable.top_icon_comm_plus);
		topBar.setRightImageVisibility(View.VISIBLE);
		// The limit is checked against the local list, so it counts the fences from the last
		// reply, not a fresh server count.
		topBar.setOnRightImageClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// At most 3 fences can be added
				if (listController.fences.size() < 3) {
					addressSelector.show(AdminFenceInfoActivity.this, new String[] { "", "", "" });
				} else {
					ToastUtils.showLong("最多只能添加3条");
				}
			}
		});
	}

	/**
	 * Sends the whole changed fence and, on success, replaces the list with the server's copy.
	 * Failures are ignored.
	 */
	private void submitFenceInfo(FenceInfo fenceInfo) {
		String imei = MotorcycleActivity.VehicleStore.getDevice().getDevsn();
		ServerApi.updateAdminFence(imei, fenceInfo, new ResultCallback<AdminFenceInfoList>() {
			@Override public void onSuccess(ResponseHandler<AdminFenceInfoList> handler) {
				ToastUtils.showShort(handler.getErrorMessage());
				try {
					AdminFenceInfoList data = handler.getParsedData();
					if (alive) {
						listController.refreshFences(data.getDd_list());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(ResponseHandler handler) {}
		});
	}
}
