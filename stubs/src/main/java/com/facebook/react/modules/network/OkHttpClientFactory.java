// Stand-in for React Native's OkHttpClientFactory: makes the OkHttpClient of RN's networking.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
  OkHttpClient createNewNetworkModuleClient();
}
