/*
 * Switches between tab fragments listed by class. Each other tab whose fragment is already in the
 * manager is hidden, and then the chosen one is shown through FragmentLauncher, which creates it
 * on first use. Fragments are hidden, not removed, so each keeps its state between switches.
 */
package com.minerix.iot_hardware.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.blankj.utilcode.util.FragmentUtils;

/**
 * 控制切换fragment的逻辑
 * 使目标fragment出现，其他已存在的fragment通过事务处理掉。
 */
public class FragmentTabSwitcher {
    private static final String TAG = "e";

    private FragmentActivity activity;

    // fragment的容器id
    private int containerId;
    // 顺序对应tab对应UI的顺序
    private Class[] fragmentClasses;

    public FragmentTabSwitcher(int containerId, Class[] fragmentClasses, FragmentActivity activity) {
        this.containerId = containerId;
        this.fragmentClasses = fragmentClasses;
        this.activity = activity;
    }

    //指定fragment启动
    public void switchToTab(int index, boolean addToBackStack) {
        // Each hide is a separate transaction committed with commitAllowingStateLoss, so it does
        // not throw after the state is saved. An index outside the array hides every fragment
        // found and then throws in showTab.
        for (int i = 0; i < fragmentClasses.length; i++) {
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment fragment = FragmentUtils.findFragment(manager,fragmentClasses[i]);
            if (fragment != null && index != i) {
                FragmentTransaction trans = manager.beginTransaction();
                trans.hide(fragment);
                trans.commitAllowingStateLoss();
            }
        }
        showTab(index, addToBackStack);

    }

    //添加fragment到显示队列
    private void showTab(int index, boolean addToBackStack) {
        Class fragmentCls = fragmentClasses[index];
        FragmentLauncher.showFragment(activity, containerId, addToBackStack, fragmentCls);
    }

    //选择fragment
    public void selectTab(int index) {
        switchToTab(index, false);
    }

    public Class[] getFragmentClasses() {
        return fragmentClasses;
    }

    //找到指定的fragment
    public Fragment findFragment(Class cls) {
        return FragmentUtils.findFragment(activity.getSupportFragmentManager(),cls);
    }
}
