// Stand-in for the Baidu Trace SDK (not rebuilt): the tracking service of an entity; the stand-in gathers nothing (the devices report their own points), so it only holds its settings.
package com.baidu.trace;

public class Trace {

    private final long serviceId;
    private final String entityName;
    private final boolean needObjectStorage;

    public Trace(long serviceId, String entityName, boolean needObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.needObjectStorage = needObjectStorage;
    }
}
