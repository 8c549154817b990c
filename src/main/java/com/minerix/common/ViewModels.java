package com.minerix.common;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

/**
 * ViewModel 获取和 Fragment 状态检查
 */
public class ViewModels {

    /**
     * The fragment's own ViewModel of that class, created on first use and kept across
     * configuration changes.
     */
    public static <T extends ViewModel> T of(Fragment fragment, Class<T> modelClass) {
        return new ViewModelProvider(fragment, new ViewModelProvider.NewInstanceFactory()).get(modelClass);
    }

    /**
     * True when the fragment can no longer show results: gone, not added, or without its view.
     */
    public static boolean isInvalid(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.getActivity() == null
                || fragment.getView() == null;
    }
}
