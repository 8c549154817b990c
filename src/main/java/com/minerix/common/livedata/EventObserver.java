/*
 * Observer with empty default callbacks; SingleLiveEvent also calls onValueReceived, whatever the
 * owner's lifecycle state.
 */
package com.minerix.common.livedata;

import android.arch.lifecycle.Observer;

public class EventObserver<T> implements Observer<T> {
    public void onValueReceived(T t) {
    }

    @Override
    public void onChanged(T t) {
    }
}
