package com.weldetra.android.prime.community.di;

/**
 * Marker type with no members, used as an injection key.
 */
public interface BuildInfo {
}
