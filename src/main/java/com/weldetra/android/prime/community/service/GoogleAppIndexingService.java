/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.weldetra.android.prime.community.service;

public interface GoogleAppIndexingService {
}
