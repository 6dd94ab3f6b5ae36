/*
 * Implements Dagger's MembersInjector for PurchasStrategy: it holds one Provider per injected
 * field and, on each injectMembers call, asks every provider for a value and writes it into the
 * instance's package-private fields.
 */
package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasStrategy_MembersInjector implements MembersInjector<PurchasStrategy> {
  private final Provider<PackManager> packManagerProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private PurchasStrategy_MembersInjector(Provider<PackManager> packManagerProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException in injectMembers.
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(PurchasStrategy instance) {  
    // Rejects a null target with an explicit message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.packManager = packManagerProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<PurchasStrategy> create(Provider<PackManager> packManagerProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider) {  
      return new PurchasStrategy_MembersInjector(packManagerProvider, userInfoProvider, accountMissingHandlerProvider);
  }
}
