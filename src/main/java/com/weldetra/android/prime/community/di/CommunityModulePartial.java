package com.weldetra.android.prime.community.di;

/**
 * Holds no state; its factories take it as their first argument.
 */
public class CommunityModulePartial {
}
