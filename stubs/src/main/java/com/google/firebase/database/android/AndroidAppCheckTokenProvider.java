// Stand-in for Firebase Realtime Database's AndroidAppCheckTokenProvider (firebase-database is not served): holds
// the App Check provider once the deferred dependency delivers it.
package com.google.firebase.database.android;

import java.util.concurrent.atomic.AtomicReference;

public final class AndroidAppCheckTokenProvider {
    private final AtomicReference<Object> appCheckProvider = new AtomicReference<>();
}
