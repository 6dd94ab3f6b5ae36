/*
 * An empty class with no members; the factories take an instance but never use it.
 */
package com.weldetra.android.prime.di

class PrimeModule
