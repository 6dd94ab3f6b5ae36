// Stand-in for React Native's OkHttpClientProvider: keeps the factory for RN's networking clients.
package com.facebook.react.modules.network;

public class OkHttpClientProvider {
  public static OkHttpClientFactory factory;

  public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
    OkHttpClientProvider.factory = factory;
  }
}
