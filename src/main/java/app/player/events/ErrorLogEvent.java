/*
 * The five-argument constructor fills the fields, and invoke() passes them as they are to
 * onLoadError. The no-argument constructor leaves every field null or false, and invoke() would
 * pass those values on unchanged. call() reads no field.
 */
package app.player.events;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Serves two roles. As an Rx Action1 it logs a Throwable at error level; as a ListenerSet.Event it
 * reports its load error to each listener.
 */
public final class ErrorLogEvent implements ListenerSet.Event, Action1 {
    private AnalyticsListener.EventTime eventTime;
    private LoadEventInfo loadEventInfo;
    private MediaLoadData mediaLoadData;
    private IOException ex;
    /**
     * Passed as the last argument of onLoadError, which the library names wasCanceled.
     */
    private boolean b;

    public ErrorLogEvent(final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException ex, final boolean b) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.ex = ex;
        this.b = b;
    }
    
    @Override
    public void call(final Object o) {
        // The argument is cast to Throwable first, so a value of another class throws
        // ClassCastException and nothing is logged.
        Timber.Forest.e((Throwable)o);
    }
    
    @Override
    public void invoke(final Object o) {
        ((AnalyticsListener)o).onLoadError(eventTime, loadEventInfo, mediaLoadData, ex, b);
    }

    public ErrorLogEvent() {
    }
}
