package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;

public abstract class StatusParser {
    protected ByteReader reader;

    /**
     * parse runs inside this constructor, before subclass field initializers. A subclass bean
     * field given an initializer would overwrite what parse set. When the length check fails, bean
     * stays null.
     */
    public StatusParser(String rawString) {
        reader = new ByteReader(rawString);
        // Only frames of the expected length are parsed
        if (reader.getValue().length() != getFrameLength()) return;
        parse();
    }

    protected abstract int getFrameLength();

    protected abstract void parse();

    protected abstract Object getBean();

    /**
     * Saves whatever getBean returns; a rejected frame's null leaves the saved bean as it was.
     */
    public void store(String devName, String datTyp) {
        BeanRequestHelper.save(devName, datTyp, getBean());
    }
}
