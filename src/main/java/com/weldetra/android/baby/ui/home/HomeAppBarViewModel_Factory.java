/*
 * Builds a HomeAppBarViewModel for Dagger. The constructor stores four providers, and each get
 * call builds a new view model from the application and BryoAPI providers.
 */
package com.weldetra.android.baby.ui.home;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.di.AppModule_ProvideBryoApiFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserApiKtFactory;
import com.weldetra.android.baby.rest.BryoAPI;
import com.weldetra.android.baby.rest.UserApiKt;
import com.weldetra.android.chat.ChatManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeAppBarViewModel_Factory implements Factory<HomeAppBarViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public final Provider<UserApiKt> userApiKtProvider;

  public final Provider<BryoAPI> bryoApiProvider;

  /**
   * The user API and BryoAPI arguments are the concrete AppModule factory classes, which are
   * assigned to Provider fields and so must implement those interfaces.
   */
  public HomeAppBarViewModel_Factory(final AppModule_ApplicationFactory applicationProvider,
      final Provider<ChatManager> chatManagerProvider,
      final AppModule_ProvideUserApiKtFactory userApiKtProvider,
      final AppModule_ProvideBryoApiFactory bryoApiProvider) {
    this.applicationProvider = applicationProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.userApiKtProvider = userApiKtProvider;
    this.bryoApiProvider = bryoApiProvider;
  }

  @Override
  public final HomeAppBarViewModel get() {
    // The application and BryoAPI are resolved at call time, in the order the HomeAppBarViewModel
    // constructor expects.
    return new HomeAppBarViewModel(applicationProvider.get(), bryoApiProvider.get());
  }
}
