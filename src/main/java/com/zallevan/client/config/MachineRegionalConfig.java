/*
 * A single process-wide instance; the field is volatile, so a location set on one thread is seen
 * by readers on others without locking, and any long is stored unchecked.
 */
package com.zallevan.client.config;

/**
 * The machine region that phone applications target; 0 means none is set.
 */
public class MachineRegionalConfig {

    private static final MachineRegionalConfig INSTANCE = new MachineRegionalConfig();

    private volatile long targetMachineLocation;

    public static MachineRegionalConfig getInstance() {
        return INSTANCE;
    }

    public long getTargetMachineLocation() {
        return targetMachineLocation;
    }

    public void setTargetMachineLocation(long targetMachineLocation) {
        this.targetMachineLocation = targetMachineLocation;
    }
}
