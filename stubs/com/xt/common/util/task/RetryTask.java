// Replacement for the com.xt.common module's RetryTask: the same retrying task as ResultTask, under its other names.
package com.xt.common.util.task;

/**
 * doTask() starts one attempt and ends it with complete(); up to the given number of attempts
 * are made, and the callback hears the outcome once.
 */
public abstract class RetryTask extends ResultTask {

    public interface Callback {
        void onComplete(boolean isSuccess);
    }

    public RetryTask(int tries, final Callback callback) {
        super(tries, new Listener() {
            @Override
            public void onResult(boolean isSuccess) {
                callback.onComplete(isSuccess);
            }
        });
    }

    protected abstract void doTask();

    @Override
    protected final void doWork() {
        doTask();
    }
}
