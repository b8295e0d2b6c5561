/*
 * Concrete database for the track table: if__4 builds the SQLite open config from the passed
 * config and an open delegate for this database, for__3 returns a void_ built over this database
 * and the "track" table name, int__3 empties that table, and trackDao hands out one shared
 * TrackDao_Impl, created on first use.
 */
package com.peltelin.driver.sdk.db;

import androidx.case_.do_.for_;
import androidx.case_.do_.int_;
import androidx.room.throw_;
import androidx.room.void_;

import com.peltelin.driver.ntrack.TrackDao;
import com.peltelin.driver.ntrack.TrackDao_Impl;

public final class DriverDatabase_Impl extends DriverDatabase {
  /**
   * Volatile so the unsynchronized fast-path read in trackDao sees an instance fully published by
   * the synchronized branch.
   */
  private volatile TrackDao trackDaoInstance;

  @Override
  protected int_ if__4(final androidx.room.int_ config) {
    final throw_ _openCallback = new throw_(config, new DriverDatabaseOpenDelegate(this, 1),
        "e18d2cff534b7457d15f43539d695511", "d45ced307c67fa8cccb39d637ebf6153");
    final int_.if_ _sqliteConfig = int_.if_.do__5(config.if__3).do__6(config.for__3).do__7(_openCallback).do__5();
    return config.do__5.do__5(_sqliteConfig);
  }

  @Override
  protected void_ for__3() {
    return new void_(this, "track");
  }

  @Override
  public void int__3() {
    super.byte__3();
    final for_ _db = super.if__3().if__3();
    // The delete runs between super.case__3() and super.goto__3(); super.char__3() in finally runs
    // whether or not the delete throws, and only after it is the full WAL checkpoint taken.
    try {
      super.case__3();
      _db.for__6("DELETE FROM `track`");
      super.goto__3();
    } finally {
      super.char__3();
      // Only the checkpoint's side effect is needed, so its result is closed at once; VACUUM then
      // runs only when _db.new__3() is false.
      _db.if__7("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.new__3()) {
        _db.for__6("VACUUM");
      }
    }
  }

  @Override
  public TrackDao trackDao() {
    if (trackDaoInstance != null) {
      return trackDaoInstance;
    } else {
      synchronized(this) {
        if(trackDaoInstance == null) {
          trackDaoInstance = new TrackDao_Impl(this);
        }
        return trackDaoInstance;
      }
    }
  }
}
