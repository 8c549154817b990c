/*
 * Shows the fragment of a given class in an activity's container. It reuses an instance the
 * fragment manager already holds, and otherwise creates and adds one first.
 */
package com.minerix.iot_hardware.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;

public class FragmentLauncher {

    /**
     * 显示一个fragment，不存在时先创建并添加
     *
     * @param activity
     * @param containerViewId
     * @param addToBackStack
     * @param fragmentClass
     */
    public static void showFragment(FragmentActivity activity, int containerViewId, boolean addToBackStack, Class fragmentClass) {

        Fragment fragment = null;
        FragmentManager manager = activity.getSupportFragmentManager();
        fragment = FragmentUtils.findFragment(manager, fragmentClass);
        // A missing fragment is created from its class name with a fresh argument bundle and added
        // to containerViewId. It joins the back stack only when addToBackStack is true; an
        // existing instance keeps its original container.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            fragment = Fragment.instantiate(activity, fragmentClass.getName(), bundle);
            FragmentUtils.addFragment(manager, fragment, containerViewId, false, addToBackStack);
        }
        fragment.getArguments();
        FragmentUtils.showFragment(fragment);
    }
}
