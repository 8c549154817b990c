// Replacement for com.blankj.utilcode (FragmentUtils): fragments added under their class name as tag, found and shown by it.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** The fragment of this class that was added with a, or null. */
    public static Fragment findFragment(FragmentManager manager, Class<?> fragmentClass) {
        return manager.findFragmentByTag(fragmentClass.getName());
    }

    /** Adds the fragment to the container (hidden if isHide), on the back stack if addToBackStack. */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, boolean isHide,
                                   boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, tag);
        if (isHide) {
            transaction.hide(fragment);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows a fragment that was added (or is being added) to a manager. */
    public static void showFragment(Fragment fragment) {
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }
}
