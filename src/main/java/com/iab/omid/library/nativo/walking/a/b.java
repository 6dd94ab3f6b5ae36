package com.iab.omid.library.nativo.walking.a;

import android.os.AsyncTask;

public abstract class b extends AsyncTask {
    public a_2 a;
    public final b_2 b_3;

    public interface a_2 {
    }

    public interface b_2 {
    }

    public b(com.iab.omid.library.nativo.walking.b owner) {
        this.b_3 = owner;
    }

    // Hands control back to the queue so that the next pending task runs.
    public void a(String str) {
        // The result string is ignored, and the listener is cast, so it must be a c_2 or null.
        c_2 queue = (c_2) this.a;
        if (queue != null) {
            queue.c = null;
            queue.a();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        a((String) obj);
    }
}
