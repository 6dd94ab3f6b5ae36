/*
 * Sets the four dependency fields of a DiaperLogActivity that already exists, since Android
 * creates activities itself rather than through an injecting constructor. The target fields are
 * assigned directly, so they must be reachable from this package. The providers are stored once in
 * the constructor and read on every injectMembers call.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiaperLogActivity_MembersInjector implements MembersInjector<DiaperLogActivity> {
  public final Provider<LocalClient> localClient;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<Context> context;

  public DiaperLogActivity_MembersInjector(Provider<LocalClient> localClient,
      Provider<DatePickerHelper> datePickerHelper, Provider<BabyLogHelper> babyLogHelper,
      Provider<Context> context) {
    this.localClient = localClient;
    this.datePickerHelper = datePickerHelper;
    this.babyLogHelper = babyLogHelper;
    this.context = context;
  }

  @Override
  public void injectMembers(DiaperLogActivity instance) {
    // A null target throws at once, before any provider is called, so no dependency is built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew; whether the same LocalClient comes back depends on how
    // that provider is scoped.
    instance.localClient = localClient.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.babyLogHelper = babyLogHelper.get();
    instance.context = context.get();
  }
}
