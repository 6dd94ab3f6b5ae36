package com.weldetra.android.ratchet.customtabs;

/**
 * The fallback for a uri no Custom Tab can open; CustomTabActivityHelper builds one and opens
 * WebviewActivity itself.
 */
public class WebviewFallback {
}
