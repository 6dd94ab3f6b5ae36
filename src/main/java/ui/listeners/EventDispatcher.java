package ui.listeners;

import android.net.Uri;

import coil.EventListener;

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
import com.weldetra.android.baby.ui.widget.SlideSwitch;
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
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * One class implements many callback interfaces, and kind picks the branch inside each method. The
 * same kind value means something different in each method, so an instance only makes sense for
 * the interface it was created for.
 */
public final class EventDispatcher implements Action1, EventListener.Factory, Picasso.Listener, MaterialPicker.MaterialPickerClickListener, CenteredCheckBox.OnCheckedChangeListener, SlideSwitch.OnSelectionChangedListener, ListenerSet.Event, ExtractorsFactory, Id3Decoder.FramePredicate, CacheKeyFactory, LibraryVersionComponent.VersionExtractor, Transformer, ImmutableSortedMap.Builder.KeyTranslator, Continuation, ComponentFactory {
    public final int kind;

    public EventDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick2() {
        // Each kind maps to one fixed event name with no parameters. Kinds 4 and 7, and any
        // unlisted value including 0 and 1, log the solid-feed begin-date event. A new picker
        // therefore needs its own case or its clicks are counted there.
        switch (this.kind) {
            case 2:
                DiaperLogActivity.Companion companion = DiaperLogActivity.companion;
                Blaster.logEvent("button_click_diaper_date", null);
                return;
            case 3:
                DiaperLogActivity.Companion companion2 = DiaperLogActivity.companion;
                Blaster.logEvent("button_click_diaper_time", null);
                return;
            case 4:
            case 7:
            default:
                SolidFeedFragment.Companion companion3 = SolidFeedFragment.companion;
                Blaster.logEvent("button_click_feed_solid_begin_date", null);
                return;
            case 5:
                FeedingBottleFragment.Companion companion4 = FeedingBottleFragment.companion;
                Blaster.logEvent("button_click_feed_bottle_begin_date", null);
                return;
            case 6:
                FeedingBottleFragment.Companion companion5 = FeedingBottleFragment.companion;
                Blaster.logEvent("button_click_feed_bottle_begin_time", null);
                return;
            case 8:
                FeedingBreastFragment.Companion companion6 = FeedingBreastFragment.COMPANION;
                Blaster.logEvent("button_click_feed_breast_manual_begin_date", null);
                return;
            case 9:
                FeedingBreastFragment.Companion companion7 = FeedingBreastFragment.COMPANION;
                Blaster.logEvent("button_click_feed_breast_manual_begin_time", null);
                return;
            case 10:
                FeedingBreastFragment.Companion companion8 = FeedingBreastFragment.COMPANION;
                Blaster.logEvent("button_click_feed_breast_manual_left", null);
                return;
            case 11:
                FeedingBreastFragment.Companion companion9 = FeedingBreastFragment.COMPANION;
                Blaster.logEvent("button_click_feed_breast_manual_right", null);
                return;
            case 12:
                FeedingBreastFragment.Companion companion10 = FeedingBreastFragment.COMPANION;
                Blaster.logEvent("button_click_feed_breast_timer_begin_date", null);
                return;
            case 13:
                FeedingBreastFragment.Companion companion11 = FeedingBreastFragment.COMPANION;
                Blaster.logEvent("button_click_feed_breast_timer_begin_time", null);
                return;
            case 14:
                PumpLogActivity.Companion companion12 = PumpLogActivity.companion;
                Blaster.logEvent("button_click_pumping_timer_begin_date", null);
                return;
            case 15:
                PumpLogActivity.Companion companion13 = PumpLogActivity.companion;
                Blaster.logEvent("button_click_pumping_timer_begin_time", null);
                return;
            case 16:
                PumpLogActivity.Companion companion14 = PumpLogActivity.companion;
                Blaster.logEvent("button_click_pumping_manual_begin_date", null);
                return;
            case 17:
                PumpLogActivity.Companion companion15 = PumpLogActivity.companion;
                Blaster.logEvent("button_click_pumping_manual_begin_time", null);
                return;
            case 18:
                PumpLogActivity.Companion companion16 = PumpLogActivity.companion;
                Blaster.logEvent("button_click_pumping_duration", null);
                return;
            case 19:
                SleepingLogActivity.Companion companion17 = SleepingLogActivity.companion;
                Blaster.logEvent("button_click_sleep_manual_begin_date", null);
                return;
            case 20:
                SleepingLogActivity.Companion companion18 = SleepingLogActivity.companion;
                Blaster.logEvent("button_click_sleep_manual_end_date", null);
                return;
            case 21:
                SleepingLogActivity.Companion companion19 = SleepingLogActivity.companion;
                Blaster.logEvent("button_click_sleep_manual_begin_time", null);
                return;
            case 22:
                SleepingLogActivity.Companion companion20 = SleepingLogActivity.companion;
                Blaster.logEvent("button_click_sleep_manual_end_time", null);
                return;
            case 23:
                SleepingLogActivity.Companion companion21 = SleepingLogActivity.companion;
                Blaster.logEvent("button_click_sleep_timer_begin_date", null);
                return;
            case 24:
                SleepingLogActivity.Companion companion22 = SleepingLogActivity.companion;
                Blaster.logEvent("button_click_sleep_timer_begin_time", null);
                return;
            case 25:
                SymptomsActivity.Companion companion23 = SymptomsActivity.companion;
                Blaster.logEvent("button_click_baby_log_sympton_time_date", null);
                return;
            case 26:
                SymptomsActivity.Companion companion24 = SymptomsActivity.companion;
                Blaster.logEvent("button_click_baby_log_sympton_time_time", null);
                return;
            case 27:
                TemperatureActivity.Companion companion25 = TemperatureActivity.companion;
                Blaster.logEvent("button_click_baby_log_temperature_time_date", null);
                return;
            case 28:
                TemperatureActivity.Companion companion26 = TemperatureActivity.companion;
                Blaster.logEvent("button_click_baby_log_temperature_time_time", null);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Object obj = FcmBroadcastProcessor.c;
        return 403;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object b(ComponentContainer componentContainer) {
        // Kinds 0 to 3 supply executors and 4 to 8 delegate to a registrar's factory. Any other
        // kind builds the user-agent publisher.
        switch (this.kind) {
            case 0:
                Lazy<ScheduledExecutorService> lazy = ExecutorsRegistrar.a;
                return (ScheduledExecutorService) lazy.get();
            case 1:
                // Kind 1 reads field c and kind 2 reads field b. The field letters do not follow
                // the kind order, so keep this pairing when editing.
                Lazy<ScheduledExecutorService> lazy2 = ExecutorsRegistrar.c;
                return (ScheduledExecutorService) lazy2.get();
            case 2:
                Lazy<ScheduledExecutorService> lazy3 = ExecutorsRegistrar.b;
                return (ScheduledExecutorService) lazy3.get();
            case 3:
                // Kind 3 ignores the lazy field and returns the shared UiExecutor instance.
                Lazy<ScheduledExecutorService> lazy4 = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            case 4:
                return DatabaseRegistrar.a(componentContainer);
            case 5:
                return TransportRegistrar.a(componentContainer);
            case 6:
                return FirebaseDynamicLinkRegistrar.a(componentContainer);
            case 7:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 8:
                return FirebaseMessagingRegistrar.a(componentContainer);
            default:
                return DefaultUserAgentPublisher.b(componentContainer);
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] c(Uri uri, Map map) {
        return f();
    }

    public final Extractor[] f() {
        // A new WavExtractor is built on each call, so separate loads never share extractor state.
        return new Extractor[]{new WavExtractor()};
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The value must be a Throwable for every kind. Kind 0 prints the full stack trace, while
        // other kinds log only its toString at debug level and drop the trace.
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                VideoListFragment.Companion companion = VideoListFragment.companion;
                th.printStackTrace();
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                VideoListFragment.Companion companion2 = VideoListFragment.companion;
                Timber.Forest.d(th2.toString(), new Object[0]);
                return;
            default:
                Throwable th3 = (Throwable) obj;
                VideoListFragment.Companion companion3 = VideoListFragment.companion;
                Timber.Forest.d(th3.toString(), new Object[0]);
                return;
        }
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        // Kind 20 turns a Crashlytics report into UTF-8 JSON bytes. Every other kind expects a
        // MessagingClientEventExtension and returns its protobuf encoding.
        switch (this.kind) {
            case 20:
                CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
                DataTransportCrashlyticsReportSender.b.getClass();
                return CrashlyticsReportJsonTransform.a.b(crashlyticsReport).getBytes(Charset.forName("UTF-8"));
            default:
                MessagingClientEventExtension messagingClientEventExtension = (MessagingClientEventExtension) obj;
                // getClass() throws NullPointerException on a null event, so null input fails here
                // rather than inside the encoder.
                messagingClientEventExtension.getClass();
                // Encoding goes to memory, and the whole buffer is returned as the payload.
                return ProtoEncoderDoNotUse.encode(messagingClientEventExtension);
        }
    }

    @Override
    public final void onChecked(boolean z) {
        DiaperLogActivity.Companion companion = DiaperLogActivity.companion;
        HashMap hashMap = new HashMap();
        hashMap.put("click_type", z ? "select" : "unselect");
        Blaster.logEvent("button_click_diaper_pee", hashMap);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 builds a new playback exception wrapping a timeout exception for each listener,
        // so listeners never share one instance. Any other kind calls i() on the listener.
        switch (this.kind) {
            case 0:
                Player.EventListener eventListener = (Player.EventListener) obj;
                eventListener.Q(new ExoPlaybackException(2, new ExoTimeoutException(1), 1003));
                return;
            default:
                ((Player.EventListener) obj).i();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public final boolean d(int i, int i2, int i3, int i4, int i5) {
        return false;
    }
}
