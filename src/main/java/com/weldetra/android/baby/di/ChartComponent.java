/*
 * Declares no members; AppComponent extends it among its feature components.
 */
package com.weldetra.android.baby.di;

public interface ChartComponent {
}
