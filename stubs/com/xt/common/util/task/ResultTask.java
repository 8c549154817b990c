// Replacement for the com.xt.common module's ResultTask: runs a task again until it succeeds, at most a given number of times.
package com.xt.common.util.task;

/**
 * doWork() starts one attempt and may finish at once or later (e.g. from a network callback) by
 * calling complete(). A failed attempt starts the next one; success, or failure of the last
 * attempt, is told to the listener once, on the thread that called complete().
 */
public abstract class ResultTask {

    public interface Listener {
        void onResult(boolean isSuccess);
    }

    private final int tries;
    private final Listener listener;
    private int attempts;
    private boolean finished;

    public ResultTask(int tries, Listener listener) {
        this.tries = tries;
        this.listener = listener;
    }

    protected abstract void doWork();

    public void start() {
        attempts = 0;
        finished = false;
        attempt();
    }

    public void complete(boolean isSuccess) {
        boolean retry;
        synchronized (this) {
            if (finished) {
                return;
            }
            retry = !isSuccess && attempts < tries;
            finished = !retry;
        }
        if (retry) {
            attempt();
        } else if (listener != null) {
            listener.onResult(isSuccess);
        }
    }

    private void attempt() {
        synchronized (this) {
            attempts++;
        }
        doWork();
    }
}
