/*
 * Dagger members injector that sets a GlowArticleActivity's group service from the provider it was
 * built with, after rejecting a null activity with NullPointerException.
 */
package com.weldetra.android.prime.healthlib;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlowArticleActivity_MembersInjector implements MembersInjector<GlowArticleActivity> {
  public final Provider<GroupService> groupServiceProvider;

  public GlowArticleActivity_MembersInjector(Provider<GroupService> groupServiceProvider) {
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(GlowArticleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection; whether instances are shared depends on the provider's
    // binding.
    instance.groupService = groupServiceProvider.get();
  }
}
