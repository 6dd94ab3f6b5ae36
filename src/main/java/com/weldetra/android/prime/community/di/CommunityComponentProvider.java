package com.weldetra.android.prime.community.di;

/**
 * Implemented by the application that holds the CommunityComponent.
 */
public interface CommunityComponentProvider {
  CommunityComponent getCommunityComponent();
}
