/*
 * Sends named events from native code to JavaScript on the RCTNativeAppEventEmitter "newEvent"
 * channel, wrapping each one as a map with "name" and "data". An event emitted without forceEmit
 * before a ReactContext exists is held in pendingEvents. When the React instance reports its
 * context, onReactContextInitialized stores it and replays the queue in order. Both methods are
 * synchronized on the instance, so no event can be queued while the queue is being replayed.
 */
package com.weldetra.android.freeway.pubsub;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * This class implements a simple pubSub mechanism for sending events to JS.
 */
public class RNPubSub implements ReactInstanceManager.ReactInstanceEventListener {

    /**
     * Insertion order is replay order, and the list only grows while reactContext is null.
     */
    public final ArrayList<Event> pendingEvents = new ArrayList<>();
    public ReactContext reactContext;

    /**
     * When ReactContext is ready, re-publish all pending events
     *
     * @param context reactContext
     */
    @Override
    public final synchronized void onReactContextInitialized(ReactContext context) {
        reactContext = context;
        for (Event event : pendingEvents) {
            // Replaying with forceEmit true means emitEvent never adds to the list being iterated,
            // so the loop cannot hit a concurrent-modification error.
            emitEvent(event.name, true, event.data);
        }
        pendingEvents.clear();
    }

    /**
     * @param eventName event name
     * @param forceEmit when false and no context is ready yet, the event is queued
     * @param event     may be Boolean / Double / Integer / String / WritableArray / WritableMap
     */
    public final synchronized void emitEvent(String eventName, boolean forceEmit, @Nullable Object event) {
        // Queued data is type-checked only when it is replayed, so an unsupported type throws in
        // onReactContextInitialized rather than here.
        if (reactContext == null && !forceEmit) {
            Timber.d("Queued event %s with data: %s", eventName, String.valueOf(event));
            pendingEvents.add(new Event(eventName, event));
            return;
        }

        WritableMap params = Arguments.createMap();
        params.putString("name", eventName);
        if (event == null) {
            params.putNull("data");
        } else if (event instanceof Boolean) {
            params.putBoolean("data", (Boolean) event);
        } else if (event instanceof Double) {
            params.putDouble("data", (Double) event);
        } else if (event instanceof Integer) {
            params.putInt("data", (Integer) event);
        } else if (event instanceof String) {
            params.putString("data", (String) event);
        } else if (event instanceof WritableArray) {
            params.putArray("data", (WritableArray) event);
        } else if (event instanceof WritableMap) {
            params.putMap("data", (WritableMap) event);
        } else {
            throw new IllegalArgumentException("data illegal");
        }

        // With forceEmit true the queue is skipped, so the event reaches JS only if a context is
        // already set.
        if (reactContext != null) {
            Timber.d("Emit event to JS with name: %s, data: %s", eventName, String.valueOf(event));
            reactContext
                    .getJSModule(RCTNativeAppEventEmitter.class)
                    .emit("newEvent", params);
        }
    }

    public class Event {

        public final String name;
        @Nullable public final Object data;

        public Event(String name, @Nullable Object data) {
            this.name = name;
            this.data = data;
        }
    }
}
