/*
 * Sets SyncAdapter's synchronizer, accountManager and context fields from Providers. SyncAdapter's
 * constructor triggers this through the component, so all three are set before onPerformSync runs.
 * The constructor asserts that each provider is non-null, which is checked only when assertions
 * are enabled, and injectMembers throws NullPointerException for a null instance.
 */
package com.weldetra.android.baby.sync;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter> {
  private final Provider<Synchronizer> synchronizerProvider;
  private final Provider<BabyAccountManager> accountManagerProvider;
  private final Provider<Context> contextProvider;

  private SyncAdapter_MembersInjector(Provider<Synchronizer> synchronizerProvider,
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<Context> contextProvider) {
    assert synchronizerProvider != null;
    this.synchronizerProvider = synchronizerProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SyncAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.synchronizer = synchronizerProvider.get();
    instance.accountManager = accountManagerProvider.get();
    // This context is the one later passed to enqueueUpload, separate from the context given to
    // SyncAdapter's constructor.
    instance.context = contextProvider.get();
  }

  public static MembersInjector<SyncAdapter> create(Provider<Synchronizer> synchronizerProvider,
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<Context> contextProvider) {
    return new SyncAdapter_MembersInjector(synchronizerProvider, accountManagerProvider,
        contextProvider);
  }
}
