/*
 * A payment center with two tabs, data plans and phone voice, each shown as a PaymentListFragment
 * inside a pager that can't be swiped. initView removes any PaymentListFragment the fragment
 * manager restored, installs two empty pages and selects the first tab. initLogic fetches every
 * plan, splits them by type through PayUtils and, while the activity is alive, replaces both pages
 * with filled ones. The adapter is built so that notifyDataSetChanged throws away the old pages
 * and adds the current entries of fragments. Tab clicks and page changes both pass through
 * selectTab, which keeps the highlighted tab and the pager position in step.
 */
package com.minerix.iot_hardware.main.payment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.minerix.iot_hardware.main.device.pay.PayUtils;
import com.minerix.iot_hardware.main.device.pay.RechargeRecordActivity;
import com.minerix.iot_hardware.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class PaymentCenterActivity extends BaseNewActivity implements View.OnClickListener {

    private ViewGroup flowTab;
    private ViewGroup voiceTab;
    private NoScrollViewPager viewPager;
    private ViewGroup selectedTab;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Slot 0 holds the flow page and slot 1 the voice page. loadFragments overwrites both slots,
     * and the adapter reads straight from this array.
     */
    private Fragment[] fragments = new Fragment[2];

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_center;
    }

    @Override
    protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.TopBar, "支付中心");
        topBar.setBackgroundResource(R.color.bgcolor_7);
        topBar.getTv_right().setText("充值记录");
        topBar.getTv_right().setTextColor(Color.WHITE);
        topBar.getTv_right().setVisibility(View.VISIBLE);
        topBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.start(PaymentCenterActivity.this);
            }
        });

        flowTab = findViewById(R.id.tabFlow);
        voiceTab = findViewById(R.id.tabVoice);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setNoScroll(true);

        setTabTitle(flowTab, "流量套餐");
        setTabTitle(voiceTab, "电话语音");

        flowTab.setOnClickListener(this);
        voiceTab.setOnClickListener(this);

        // Pages restored by the fragment manager after recreation are dropped; the adapter adds
        // its own pages under its own tags.
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> restored = fm.getFragments();
        if (restored != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : restored) {
                if (f instanceof PaymentListFragment) {
                    ft.remove(f);
                }
            }
            // executePendingTransactions applies the removal immediately, before the adapter is
            // attached and adds its own pages.
            ft.commit();
            fm.executePendingTransactions();
        }

        // Empty pages go in first so the pager has content before the server replies; a null list
        // produces a fragment with no rows.
        loadFragments(null, null);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE marks every page as stale on notifyDataSetChanged, so
                // the pager destroys the old fragments and asks getItem again.
                return POSITION_NONE;
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags each fragment by its item id. Adding the current time
                // gives a fresh id on every call, so an old fragment under the earlier tag is not
                // reused and the new instance from fragments is added instead. For example,
                // position 1 at time t yields the id 1 + t.
                return super.getItemId(position) + System.currentTimeMillis();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectTab(flowTab);
                } else {
                    selectTab(voiceTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // The initial selection highlights the flow tab and moves the pager to page 0.
        selectTab(flowTab);
    }


    private void loadFragments(ArrayList<ResultComboBean> flowCombos, ArrayList<ResultComboBean> voiceCombos) {
        Fragment flowFragment = PaymentListFragment.newInstance(flowCombos);
        Fragment voiceFragment = PaymentListFragment.newInstance(voiceCombos);
        fragments[0] = flowFragment;
        fragments[1] = voiceFragment;
    }

    @Override
    protected void initLogic() {
        ServerApi.getComboList(new ResultCallback<List<ResultComboBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<ResultComboBean>> response) {
                List<ResultComboBean> comboBeans = response.getParsedData();
                if (comboBeans != null) {
                    ArrayList<ResultComboBean> flowCombos = new ArrayList<>();
                    ArrayList<ResultComboBean> voiceCombos = new ArrayList<>();
                    for (ResultComboBean b : comboBeans) {
                        // The two type checks are independent: a plan matching both appears on
                        // both pages, and a plan matching neither is dropped.
                        if (PayUtils.isFlowPlanType(b.getIpbii_type())) {
                            flowCombos.add(b);
                        }
                        if (PayUtils.isPhoneVoiceType(b.getIpbii_type())) {
                            voiceCombos.add(b);
                        }
                    }

                    // alive comes from the base activity. The pages are swapped and the adapter
                    // notified only while it is true.
                    if (alive) {
                        loadFragments(flowCombos, voiceCombos);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseHandler response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabFlow:
            case R.id.tabVoice:
                selectTab((ViewGroup) v);
                break;
        }
    }

    /**
     * Looks up tv_TabDes inside the given tab. A null tab is ignored, but the child view is
     * expected to be present.
     */
    public static void setTabTitle(ViewGroup viewGroup, String title) {
        if (viewGroup != null) {
            TextView tv = viewGroup.findViewById(R.id.tv_TabDes);
            tv.setText(title);
        }
    }

    /**
     * Clears the previous tab's selected state, marks the new tab as selected, then maps the tab's
     * id to a page. A view with any other id changes the highlight but not the page.
     */
    private void selectTab(ViewGroup viewGroup) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }

        selectedTab = viewGroup;

        if (selectedTab != null) {
            selectedTab.setSelected(true);
        }

        switch (viewGroup.getId()) {
            case R.id.tabFlow:
                // Passing false jumps straight to the page without a smooth scroll. When the pager
                // itself changes page, onPageSelected calls back here and requests the page that
                // is already current.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tabVoice:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }
}
