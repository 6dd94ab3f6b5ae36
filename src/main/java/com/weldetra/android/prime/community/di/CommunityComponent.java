package com.weldetra.android.prime.community.di;

/**
 * Has no methods, so an implementation has nothing to supply.
 */
public interface CommunityComponent {}
