/*
 * Account provider whose manager is built from the provider's context; onCreate does no setup and
 * reports success.
 */
package com.weldetra.android.baby.sync;

import com.weldetra.android.prima.AbstractAccountProvider;
import com.weldetra.android.prima.AppAccountManager;

public class SyncProvider extends AbstractAccountProvider {
  @Override
  public final AppAccountManager getAccountManager() {
    return new AppAccountManager(getContext());
  }

  @Override
  public final boolean onCreate() {
    return true;
  }
}
