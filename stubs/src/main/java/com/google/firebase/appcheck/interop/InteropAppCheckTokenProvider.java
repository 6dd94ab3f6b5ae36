// Stand-in for Firebase App Check's InteropAppCheckTokenProvider (firebase-appcheck-interop is not
// served). The app only names the type and calls none of its members.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
}
