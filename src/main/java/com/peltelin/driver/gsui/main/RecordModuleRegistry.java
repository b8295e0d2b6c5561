/*
 * A singleton list of RecordingSwitch objects, which AudioRecordManager checks before each start.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.audiorecorder.module.RecordingSwitch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recording switches of the screens that allow recording; recording may start while one of
 * them is on.
 */
public final class RecordModuleRegistry {
    private static final RecordModuleRegistry INSTANCE = new RecordModuleRegistry();
    /**
     * Copy-on-write, so isRecordingAllowed can iterate while screens register or unregister on
     * other threads; duplicates are kept, one entry per register.
     */
    private final List<RecordingSwitch> switches = new CopyOnWriteArrayList<>();

    private RecordModuleRegistry() {
    }

    public static RecordModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RecordingSwitch recordingSwitch) {
        switches.add(recordingSwitch);
    }

    public void unregister(RecordingSwitch recordingSwitch) {
        // Removes one matching entry, so a switch registered twice stays until it is removed
        // twice.
        switches.remove(recordingSwitch);
    }

    /**
     * True at the first switch that is on; an empty list, or one where every switch is released,
     * gives false. Example: [released, on] gives true at the second.
     */
    public boolean isRecordingAllowed() {
        for (RecordingSwitch recordingSwitch : switches) {
            if (recordingSwitch.isOn()) {
                return true;
            }
        }
        return false;
    }
}
