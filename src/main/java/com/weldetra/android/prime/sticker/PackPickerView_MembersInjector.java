/*
 * Dagger members injector that gives a PackPickerView its user info, account-missing handler and
 * pack manager. Unlike the button injectors, it takes the handler eagerly with get instead of
 * wrapping it in a Lazy, so all three providers run during injection.
 */
package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackPickerView_MembersInjector implements MembersInjector<PackPickerView> {
  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<PackManager> packManagerProvider;

  public PackPickerView_MembersInjector(Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PackManager> packManagerProvider) {
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.packManagerProvider = packManagerProvider;
  }

  @Override
  public void injectMembers(PackPickerView instance) {
    // A null view fails fast with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = userInfoProvider.get();
    // Eager get: the handler is resolved now, not on first use.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.packManager = packManagerProvider.get();
  }
}
