/*
 * One eager shared instance keeps two volatile fields, so a write from any thread is seen at once
 * by readers on others.
 */
package com.peltelin.driver.collect;

/**
 * Collection of driving data: started with the on-duty request, its interval code set by the
 * online state (9999 online, 10000 offline).
 */
public final class DataCollector {
    private static final DataCollector INSTANCE = new DataCollector();
    /**
     * Holds the last code given to setInterval, and 0 until one is set.
     */
    private volatile int interval;
    /**
     * Becomes true on the first start; later calls leave it true.
     */
    private volatile boolean started;

    public static DataCollector getInstance() {
        return INSTANCE;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void start() {
        started = true;
    }
}
