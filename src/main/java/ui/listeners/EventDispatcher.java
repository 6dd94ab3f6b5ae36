/*
 * One small callback object implementing eight listener interfaces, where the int passed at
 * construction selects the behaviour inside the methods that switch on it. Its work splits into
 * several jobs: analytics event logging for date, time, duration and toggle controls; debug or
 * stack-trace logging of Throwables from Rx callbacks; encoding of crash reports and messaging
 * events; ExoPlayer listener events and extractor creation; and a fixed task continuation. The
 * same kind number means unrelated things in different methods: 20 logs a sleep end-date click in
 * onClick2 but selects crash-report JSON in apply. then, both createExtractors methods, onChecked
 * and evaluate ignore kind entirely, and kind is the only field and is final.
 */
package ui.listeners;

import android.net.Uri;


import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.FeedingBottleFragment;
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity;
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment;
import com.weldetra.android.baby.ui.widget.CenteredCheckBox;
import com.weldetra.android.baby.ui.widget.MaterialPicker;
import com.weldetra.android.video.videolist.VideoListFragment;
import com.weldetra.log.Blaster;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

import timber.log.Timber;

public final class EventDispatcher implements Action1, MaterialPicker.MaterialPickerClickListener, CenteredCheckBox.OnCheckedChangeListener, ListenerSet.Event, ExtractorsFactory, Id3Decoder.FramePredicate, Transformer, Continuation {
    /**
     * Selector read by onClick2, call, apply and invoke. Each method gives the numbers its own
     * meaning, and any value a method does not list falls to that method's default branch.
     */
    public final int kind;

    public EventDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick2() {
        // Maps kind to a fixed analytics event name and logs it with no parameter map. Each listed
        // kind from 2 to 28 has its own event name.
        switch (this.kind) {
            case 2:
                DiaperLogActivity.Companion companion = DiaperLogActivity.Companion;
                Blaster.logEvent("button_click_diaper_date", null);
                return;
            case 3:
                DiaperLogActivity.Companion companion2 = DiaperLogActivity.Companion;
                Blaster.logEvent("button_click_diaper_time", null);
                return;
            // Labels 4 and 7 are grouped with default, so they share the solid-feed event with
            // every unlisted value; for example kind 7, kind 0 and kind 99 all log
            // button_click_feed_solid_begin_date.
            case 4:
            case 7:
            default:
                SolidFeedFragment.Companion companion3 = SolidFeedFragment.Companion;
                Blaster.logEvent("button_click_feed_solid_begin_date", null);
                return;
            case 5:
                FeedingBottleFragment.Companion companion4 = FeedingBottleFragment.Companion;
                Blaster.logEvent("button_click_feed_bottle_begin_date", null);
                return;
            case 6:
                FeedingBottleFragment.Companion companion5 = FeedingBottleFragment.Companion;
                Blaster.logEvent("button_click_feed_bottle_begin_time", null);
                return;
            // Kinds 8 to 13 are the breast-feeding controls: 8 and 9 are the manual begin date and
            // time, 10 and 11 the left and right sides, and 12 and 13 the timer begin date and
            // time.
            case 8:
                FeedingBreastFragment.Companion companion6 = FeedingBreastFragment.Companion;
                Blaster.logEvent("button_click_feed_breast_manual_begin_date", null);
                return;
            case 9:
                FeedingBreastFragment.Companion companion7 = FeedingBreastFragment.Companion;
                Blaster.logEvent("button_click_feed_breast_manual_begin_time", null);
                return;
            case 10:
                FeedingBreastFragment.Companion companion8 = FeedingBreastFragment.Companion;
                Blaster.logEvent("button_click_feed_breast_manual_left", null);
                return;
            case 11:
                FeedingBreastFragment.Companion companion9 = FeedingBreastFragment.Companion;
                Blaster.logEvent("button_click_feed_breast_manual_right", null);
                return;
            case 12:
                FeedingBreastFragment.Companion companion10 = FeedingBreastFragment.Companion;
                Blaster.logEvent("button_click_feed_breast_timer_begin_date", null);
                return;
            case 13:
                FeedingBreastFragment.Companion companion11 = FeedingBreastFragment.Companion;
                Blaster.logEvent("button_click_feed_breast_timer_begin_time", null);
                return;
            // Kinds 14 to 18 are the pumping controls; 18 is the only duration event among them,
            // and the rest pair a date with a time.
            case 14:
                PumpLogActivity.Companion companion12 = PumpLogActivity.Companion;
                Blaster.logEvent("button_click_pumping_timer_begin_date", null);
                return;
            case 15:
                PumpLogActivity.Companion companion13 = PumpLogActivity.Companion;
                Blaster.logEvent("button_click_pumping_timer_begin_time", null);
                return;
            case 16:
                PumpLogActivity.Companion companion14 = PumpLogActivity.Companion;
                Blaster.logEvent("button_click_pumping_manual_begin_date", null);
                return;
            case 17:
                PumpLogActivity.Companion companion15 = PumpLogActivity.Companion;
                Blaster.logEvent("button_click_pumping_manual_begin_time", null);
                return;
            case 18:
                PumpLogActivity.Companion companion16 = PumpLogActivity.Companion;
                Blaster.logEvent("button_click_pumping_duration", null);
                return;
            // Kinds 19 to 24 are the sleep controls. Here the manual begin and end dates (19, 20)
            // come before the begin and end times (21, 22), so the numbering does not alternate
            // date and time as it does elsewhere.
            case 19:
                SleepingLogActivity.Companion companion17 = SleepingLogActivity.Companion;
                Blaster.logEvent("button_click_sleep_manual_begin_date", null);
                return;
            case 20:
                SleepingLogActivity.Companion companion18 = SleepingLogActivity.Companion;
                Blaster.logEvent("button_click_sleep_manual_end_date", null);
                return;
            case 21:
                SleepingLogActivity.Companion companion19 = SleepingLogActivity.Companion;
                Blaster.logEvent("button_click_sleep_manual_begin_time", null);
                return;
            case 22:
                SleepingLogActivity.Companion companion20 = SleepingLogActivity.Companion;
                Blaster.logEvent("button_click_sleep_manual_end_time", null);
                return;
            case 23:
                SleepingLogActivity.Companion companion21 = SleepingLogActivity.Companion;
                Blaster.logEvent("button_click_sleep_timer_begin_date", null);
                return;
            case 24:
                SleepingLogActivity.Companion companion22 = SleepingLogActivity.Companion;
                Blaster.logEvent("button_click_sleep_timer_begin_time", null);
                return;
            // Kinds 25 to 28 pair a date event and then a time event, first for symptoms and then
            // for temperature.
            case 25:
                SymptomsActivity.Companion companion23 = SymptomsActivity.Companion;
                Blaster.logEvent("button_click_baby_log_sympton_time_date", null);
                return;
            case 26:
                SymptomsActivity.Companion companion24 = SymptomsActivity.Companion;
                Blaster.logEvent("button_click_baby_log_sympton_time_time", null);
                return;
            case 27:
                TemperatureActivity.Companion companion25 = TemperatureActivity.Companion;
                Blaster.logEvent("button_click_baby_log_temperature_time_date", null);
                return;
            case 28:
                TemperatureActivity.Companion companion26 = TemperatureActivity.Companion;
                Blaster.logEvent("button_click_baby_log_temperature_time_time", null);
                return;
        }
    }

    /**
     * Ignores the task and its outcome and completes with the boxed Integer 403. Because getResult
     * is never called, a failed or cancelled source task does not throw here.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return 403;
    }

    /**
     * Ignores both the URI and the response-header map, so every source gets the same WAV-only
     * extractor list whatever its actual format.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * Builds a new array holding a new WavExtractor on each call, so no two calls share an
     * extractor instance.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new WavExtractor()};
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Every branch casts the argument to Throwable, so a value of another type throws
        // ClassCastException, and null throws NullPointerException at its first use.
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                VideoListFragment.Companion companion = VideoListFragment.Companion;
                // Kind 0 prints the stack trace to standard error rather than through Timber, so
                // it appears even when no Timber tree is planted.
                th.printStackTrace();
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                VideoListFragment.Companion companion2 = VideoListFragment.Companion;
                // Kind 1 and the default branch do the same thing: the throwable's toString (its
                // class name plus message) becomes the debug message, with an empty argument
                // array.
                Timber.Forest.d(th2.toString(), new Object[0]);
                return;
            default:
                Throwable th3 = (Throwable) obj;
                VideoListFragment.Companion companion3 = VideoListFragment.Companion;
                Timber.Forest.d(th3.toString(), new Object[0]);
                return;
        }
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        // Only kind 20 produces JSON; every other kind is treated as a messaging event, so a
        // CrashlyticsReport passed with another kind fails with ClassCastException.
        switch (this.kind) {
            case 20:
                CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
                // UTF-8 is named explicitly so that the bytes produced do not depend on the
                // device's default charset.
                return new CrashlyticsReportJsonTransform().reportToJson(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
            default:
                MessagingClientEventExtension messagingClientEventExtension = (MessagingClientEventExtension) obj;
                // getClass() acts here only as a null check: a null event throws
                // NullPointerException before encoding starts.
                messagingClientEventExtension.getClass();
                // Encodes the event as protobuf bytes through the messaging library's encoder.
                return ProtoEncoderDoNotUse.encode(messagingClientEventExtension);
        }
    }

    @Override
    public final void onChecked(boolean z) {
        DiaperLogActivity.Companion companion = DiaperLogActivity.Companion;
        // A new map is built on each toggle, with click_type set to select when checked and
        // unselect when cleared; for example, unchecking logs button_click_diaper_pee with
        // {click_type=unselect}.
        HashMap hashMap = new HashMap();
        hashMap.put("click_type", z ? "select" : "unselect");
        Blaster.logEvent("button_click_diaper_pee", hashMap);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 builds a new playback exception wrapping a timeout exception for each listener,
        // so listeners never share one instance. Any other kind calls onSeekProcessed() on the listener.
        switch (this.kind) {
            case 0:
                // The cast requires every listener in the set to be a Player.EventListener; a
                // listener of any other type throws ClassCastException during dispatch.
                Player.EventListener eventListener = (Player.EventListener) obj;
                eventListener.onPlayerError(ExoPlaybackException.createForRenderer(new ExoTimeoutException(1)));
                return;
            default:
                ((Player.EventListener) obj).onSeekProcessed();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Ignores all five arguments and returns false, so this predicate accepts no frame,
        // whatever values it is called with.
        return false;
    }
}
