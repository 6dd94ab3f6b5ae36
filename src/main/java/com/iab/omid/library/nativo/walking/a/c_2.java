/*
 * Runs b tasks one at a time: pending tasks wait in the deque b, and c holds the one last started.
 * A finished task's onPostExecute clears c and calls a() to start the next.
 */
package com.iab.omid.library.nativo.walking.a;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class c_2 implements b.a_2 {
    public final ThreadPoolExecutor a;
    public final ArrayDeque<b> b = new ArrayDeque<>();
    public b c = null;

    public c_2() {
        LinkedBlockingQueue workQueue = new LinkedBlockingQueue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // A core and maximum pool size of 1 with an unbounded queue gives exactly one worker
        // thread, so tasks never overlap.
        this.a = new ThreadPoolExecutor(1, 1, 1L, timeUnit, workQueue);
    }

    // Starts the next pending task, if any, on the single-thread executor.
    public final void a() {
        b poll = this.b.poll();
        this.c = poll;
        if (poll != null) {
            poll.executeOnExecutor(this.a);
        }
    }
}
