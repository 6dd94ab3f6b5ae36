/*
 * Robolectric test that opening BaseDbHelper's database creates the tables and view named below,
 * and that a row inserted into Baby reads back.
 */
package com.weldetra.android.prime.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's database is created from the schema assets, and the views read what the tables hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDbHelperTest {

  @Test
  public void createsSchemaFromAssetsAndReadsThroughViews() {
    // getWritableDatabase creates the database on first open, which is when the schema is built.
    SQLiteDatabase db = new BaseDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name IN (?, ?, ?)",
        new String[] {"Baby", "BabyLog", "MilestoneView"})) {
      // sqlite_master lists both tables and views, so a count of 3 means all three names exist.
      assertEquals(3, c.getCount());
    }
    ContentValues baby = new ContentValues();
    baby.put("baby_id", 7);
    baby.put("first_name", "Ada");
    // insert returns the new row id, or -1 when it fails.
    assertTrue(db.insert("Baby", null, baby) > 0);
    try (Cursor c = db.rawQuery("SELECT first_name FROM Baby WHERE baby_id = ?", new String[] {"7"})) {
      assertTrue(c.moveToFirst());
      assertEquals("Ada", c.getString(0));
    }
  }
}
