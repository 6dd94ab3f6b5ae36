package com.weldetra.android.freeway.di;

/**
 * The freeway library's part of the app component.
 */
public interface FreewayComponent {
}
