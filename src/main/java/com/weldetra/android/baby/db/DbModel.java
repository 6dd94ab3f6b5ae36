/*
 * Holds one lazily built DbHelper and hands out readable or writable databases from it. The helper
 * is created on the first call to either getter through a memoizing supplier. Constructing a
 * DbModel therefore opens nothing, and every later call reuses that same helper.
 */
package com.weldetra.android.baby.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class DbModel {
  public final Supplier<DbHelper> databaseHelper;

  public DbModel(final Context context) {
    databaseHelper = Suppliers.memoize(new Supplier<DbHelper>() {
      @Override
      public final DbHelper get() {
        return new DbHelper(context);
      }
    });

  }

  public final SQLiteDatabase getReadableDatabase() {
    return databaseHelper.get().getReadableDatabase();
  }

  public final SQLiteDatabase getWritableDatabase() {
    return databaseHelper.get().getWritableDatabase();
  }

  @VisibleForTesting
  public DbModel() {
    throw null;
  }
}
