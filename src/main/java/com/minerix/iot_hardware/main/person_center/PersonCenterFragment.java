/*
 * Builds the personal-center tab: a top bar without a back icon, a header that reflects the cached
 * login state, and a five-row menu list. initView creates the header and the list adapter, and
 * initData then attaches the row click listener, so initData relies on listView having been set by
 * initView. Row clicks open the account or system settings screens, or confirm a logout that
 * clears the session and starts LoginActivity. onResume refreshes the header each time the tab is
 * shown again, so changes made on other screens appear here.
 */
package com.minerix.iot_hardware.main.person_center;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.login.LoginActivity;
import com.minerix.iot_hardware.main.MainActivity;
import com.minerix.iot_hardware.main.person_center.account_settings.AccountSettingsActivity;
import com.minerix.iot_hardware.main.person_center.system_settings.SystemSettingsActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import minerix.com.commonmodule.util.TopBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonCenterFragment extends BaseFragment {
    /**
     * Created in initView and used by initListener and onResume, so both of those need initView to
     * have run first.
     */
    private PersonCenterHeader headerView;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personcenter;
    }

    @Override
    protected void initView(View rootView) {
        TopBarUtil.initFragmentTopBar(this, rootView, R.id.topBar, "个人中心").hideBackIcon();

        // The four views are the clickable header area, the avatar, the user-name text and the
        // device-count text, in the order the header constructor expects.
        headerView = new PersonCenterHeader(rootView.findViewById(R.id.personCenter_top),
                rootView.findViewById(R.id.personCenter_iv_face),
                rootView.findViewById(R.id.personCenter_tv_username),
                rootView.findViewById(R.id.personCenter_tv_device_count));

        listView = rootView.findViewById(R.id.personCenter_lv);
        // each item: title, icon resource, whether the "more" arrow is shown
        List<Object[]> menuItems = new ArrayList<>();
        // The click switch in initData dispatches on a row's position in this list, so any
        // reordering here must be matched there (index 2 is account settings, 3 is system
        // settings, 4 is quit).
        menuItems.add(new Object[]{"我的商城", R.drawable.personcenter_icon_shangcheng, true});
        menuItems.add(new Object[]{"我的积分", R.drawable.personcenter_icon_jifen, true});
        menuItems.add(new Object[]{"账号设置", R.drawable.personcenter_icon_zhanghao, true});
        menuItems.add(new Object[]{"系统设置", R.drawable.personcenter_icon_xitong, true});
        menuItems.add(new Object[]{"退出", R.drawable.personcenter_icon_quit, false});

        // CommonAdapter inflates listview_item_personcenter for each row and calls convert with
        // that row's Object[].
        CommonAdapter<Object[]> listDataWrapper =
                new CommonAdapter<Object[]>(getContext(), R.layout.listview_item_personcenter, menuItems) {
                    @Override
                    protected void convert(ViewHolder viewHolder, Object[] item, int position) {
                        bindItem(viewHolder, item, position);
                    }

                    protected void bindItem(final ViewHolder vh, final Object[] item, final int position) {
                        // The casts depend on the fixed slot order String, Integer, Boolean; an
                        // entry in any other order fails with ClassCastException when its row is
                        // bound.
                        vh.setText(R.id.personCenter_item_tv, (String) item[0]);
                        vh.setImageResource(R.id.personCenter_item_iv_icon, (Integer) item[1]);
                        vh.setVisible(R.id.personCenter_item_iv_more, (Boolean) item[2]);
                    }
                };

        listView.setAdapter(listDataWrapper);
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // pos is the adapter position, which equals the index in menuItems because the
                // list has no header views.
                switch (pos) {
                    case 0:
                        break;

                    case 1:
                        break;

                    // The cast requires the fragment to be hosted by MainActivity; under any other
                    // host activity it throws ClassCastException.
                    case 2:
                        ((MainActivity) getActivity()).startActivity(
                                new Intent(getContext(), AccountSettingsActivity.class));
                        break;

                    case 3:
                        ((MainActivity) getActivity()).startActivity(
                                new Intent(getContext(), SystemSettingsActivity.class));
                        break;

                    case 4:         // Quit 点击退出
                        // Only the last listener argument reacts to confirmation; it runs the
                        // logout steps.
                        ConfirmDialog.show(getContext(), "退出登录", "是否要退出当前登录",
                                "取消", null,
                                true, null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The session is reset before LoginActivity starts, and
                                        // skipTransition runs afterwards on the same activity
                                        // reference obtained through getActivity().
                                        MyApplication.resetSession();
                                        MyApplication.finishAllActivities();
                                        getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                                        ((MainActivity) getActivity()).skipTransition();
                                    }
                                });
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        headerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than only in initView means that returning from login or the
        // settings screens shows the current name and device count.
        headerView.refresh();
    }
}
