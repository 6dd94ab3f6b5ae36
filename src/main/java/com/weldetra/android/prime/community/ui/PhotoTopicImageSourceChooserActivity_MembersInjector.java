/*
 * Fills a PhotoTopicImageSourceChooserActivity's injected fields. It first sets the base
 * activity's account-missing handler, then sets photoStore from its provider. Instances come only
 * from create; the private constructor keeps both providers and asserts they are non-null, a check
 * that runs only when assertions are enabled. injectMembers throws NullPointerException for a null
 * activity.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoTopicImageSourceChooserActivity_MembersInjector
    implements MembersInjector<PhotoTopicImageSourceChooserActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<PhotoStore> photoStoreProvider;

  @Override
  public final void injectMembers(PhotoTopicImageSourceChooserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    // Assigned before onCreate goes on, so importPhoto can use photoStore even when it runs during
    // a restore.
    instance.photoStore = photoStoreProvider.get();
  }

  private PhotoTopicImageSourceChooserActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PhotoStore> photoStoreProvider) {  
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;  
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  public static MembersInjector<PhotoTopicImageSourceChooserActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PhotoStore> photoStoreProvider) {  
    return new PhotoTopicImageSourceChooserActivity_MembersInjector(
        accountMissingHandlerProvider, photoStoreProvider);
  }
}
