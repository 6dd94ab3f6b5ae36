/*
 * Dagger factory that builds a new Pusher on each get(), asking each of its four providers for its
 * dependency at that moment.
 */
package com.weldetra.android.baby.sync;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.logic.insight.InsightHelper_Factory;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Pusher_Factory implements Factory {
  public final Provider<UserAPI> userApiProvider;
  public final Provider<DbModel> dbModelProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<InsightHelper> insightHelperProvider;

  /**
   * Two providers are taken as the concrete LocalClient and InsightHelper factory classes but
   * stored as plain Provider fields; get() uses only the Provider interface.
   */
  public Pusher_Factory(Provider userApiProvider, Provider dbModelProvider, LocalClient_Factory localClientProvider, InsightHelper_Factory insightHelperProvider) {
    this.userApiProvider = userApiProvider;
    this.dbModelProvider = dbModelProvider;
    this.localClientProvider = localClientProvider;
    this.insightHelperProvider = insightHelperProvider;
  }

  @Override
  public final Object get() {
    return new Pusher(userApiProvider.get(), dbModelProvider.get(), localClientProvider.get(), insightHelperProvider.get());
  }
}
