/*
 * Turns lifecycle-bound observation into a permanent registration wrapped around the caller's
 * observer.
 */
package com.minerix.common.livedata;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.Objects;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    @Override
    public void observe(final LifecycleOwner owner, final Observer<T> observer) {
        // 永久注册; EventObserver 总会收到值, 普通回调仅在 owner 未销毁时分发
        observeForever(new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // The value must be non-null here, or requireNonNull throws before onChanged runs.
                if (observer instanceof EventObserver) {
                    ((EventObserver) observer).onValueReceived(Objects.requireNonNull(t));
                }
                // With a null owner, only the EventObserver path fires. Each observe call adds a
                // new wrapper that is never removed, so repeated calls deliver every value once
                // per registration.
                if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    observer.onChanged(t);
                }
            }
        });
    }
}
