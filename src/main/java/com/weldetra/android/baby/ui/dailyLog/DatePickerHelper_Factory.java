/*
 * Supplies DatePickerHelper instances for Dagger, building each one from a Context and a
 * BabyReader taken from the two stored providers.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatePickerHelper_Factory implements Factory<DatePickerHelper> {
  public final Provider<Context> context;
  public final Provider<BabyReader> babyReader;

  public DatePickerHelper_Factory(Provider<Context> context, Provider<BabyReader> babyReader) {
    this.context = context;
    this.babyReader = babyReader;
  }

  @Override
  public DatePickerHelper get() {
    // Nothing is cached here: each call makes a new helper and asks both providers again, the
    // context provider first.
    return new DatePickerHelper(context.get(), babyReader.get());
  }
}
