/*
 * Builds a Firebase helper object lazily, with a kind set by which constructor was used. Kind 0
 * creates a new DataCollectionConfigStorage from the context, app.g() and the Publisher that app.d
 * provides. Kind 1 delegates to DefaultHeartBeatController.c with the context and a String.
 */
package firebase.init;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class ConfigStorageProvider implements Provider {
    public final int kind;

    public final Context context;
    public final Object arg;

    public ConfigStorageProvider(FirebaseApp firebaseApp, Context context) {
        // Passing (FirebaseApp, Context) selects kind 0, while (Context, String) selects kind 1.
        this.kind = 0;
        this.arg = firebaseApp;
        this.context = context;
    }

    public ConfigStorageProvider(Context context, String str) {
        this.kind = 1;
        this.context = context;
        this.arg = str;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Context context3 = this.context;
        Object obj = this.arg;
        switch (i) {
            case 0:
                FirebaseApp firebaseApp = (FirebaseApp) obj;
                Object obj2 = FirebaseApp.LOCK;
                // A new storage object is made on each get call.
                return new DataCollectionConfigStorage(context3, firebaseApp.g(), (Publisher) firebaseApp.d.a(Publisher.class));
            default:
                // Here arg must be the String stored by the second constructor.
                return DefaultHeartBeatController.c(context3, (String) obj);
        }
    }
}
