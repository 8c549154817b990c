/*
 * Counts calls to tick and fires onTenthTick on every eleventh call, because ten calls only raise
 * the count from 0 to 10.
 */
package com.minerix.iot_hardware.base.ui;

/**
 * 计数器：计数达到 10 后的下一次调用触发回调
 *
 */
public abstract class TickCounter {
    private int tickCount = 0;

    /**
     * 每次调用计数一次
     */
    public void tick() {
        if (tickCount == 10) {
            onTenthTick();
            tickCount = 0;
            return;
        }

        tickCount++;
    }

    /**
     * 计数达到 10 后的下一次调用时回调
     */
    protected abstract void onTenthTick();
}
