package com.peltelin.driver.sdk.db;

import androidx.room.RoomDatabase;
import androidx.room.for__2;
import androidx.room.short_;
import androidx.room.switch_;

import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.ntrack.TrackDao;
import com.peltelin.driver.ntrack.TrackEntity;
import com.peltelin.driver.ntrack.TrackTypeConverters;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Room database
 * 包括 track 表
 */
@for__2(do__5 = {TrackEntity.class}, for__3 = false, if__3 = 1)
@switch_(do__5 = { TrackTypeConverters.class })
public abstract class DriverDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "driver.db";

    // Volatile so the double-checked lock in getInstance publishes a fully built instance.
    static volatile DriverDatabase INSTANCE;

    /**
     * WAL mode toggle (driver_db_wal_mode_toggle).
     * When enabled the journal mode is AUTOMATIC, otherwise TRUNCATE.
     * <p>Read once at first database open; toggle changes apply after process restart.</p>
     */
    private static boolean isWalModeEnabled() {
        return AppConfig.getInstance().getBoolean("driver_db_wal_mode_toggle");
    }

    public abstract TrackDao trackDao();

    /** Obtain the singleton. */
    public static DriverDatabase getInstance() {
        // The first check skips the lock once built; the second stops two threads from each
        // building a database.
        if (INSTANCE == null) {
            synchronized (DriverDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used, and the journal mode is fixed at build
                    // time; the toggle is not read again for this instance.
                    INSTANCE = short_.do__5(
                            DriverApplication.getInstance(),
                            DriverDatabase.class,
                            DATABASE_NAME)
                            .do__11(new DatabaseMigration())
                            .do__8(isWalModeEnabled() ? JournalMode.AUTOMATIC : JournalMode.TRUNCATE)
                            .for__3();
                }
            }
        }
        return INSTANCE;
    }
}
