// Stand-in for Firebase Realtime Database's AndroidAuthTokenProvider (firebase-database is not served): holds the
// auth provider once the deferred dependency delivers it.
package com.google.firebase.database.android;

import java.util.concurrent.atomic.AtomicReference;

public final class AndroidAuthTokenProvider {
    private final AtomicReference<Object> internalAuthProvider = new AtomicReference<>();
}
