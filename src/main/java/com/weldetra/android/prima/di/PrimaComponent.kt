package com.weldetra.android.prima.di

/**
 * Marker interface for the Prima dependency graph.
 */
public interface PrimaComponent
