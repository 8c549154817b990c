/*
 * Holds a countdown snapshot as a mutable pair: an int state code and the remaining time in
 * milliseconds, both set by the constructor and replaceable through setters.
 */
package com.minerix.common.bean;

public class CountDownBean {
    private int state;
    private long millisUntilFinished;

    public CountDownBean(int state, long millisUntilFinished) {
        this.state = state;
        this.millisUntilFinished = millisUntilFinished;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }
}
