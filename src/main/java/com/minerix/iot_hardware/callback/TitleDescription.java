/*
 * Supplies a title text and a description text.
 */
package com.minerix.iot_hardware.callback;

public interface TitleDescription {
    CharSequence getTitleStr();
    CharSequence getDesStr();
}
