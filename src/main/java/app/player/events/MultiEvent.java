/*
 * Serves two separate dispatch tables keyed by the same integer type. As an Rx error action,
 * call() handles its argument by type. Some cases print the stack trace, some log through Timber
 * at error or debug level, and one passes the throwable to the store module's handleError. As a
 * ListenerSet event, invoke() sends the stored event time and exception to one of four error
 * callbacks. The one-argument constructor leaves both fields null, so invoke() gets real values
 * only after the three-argument constructor.
 */
package app.player.events;

import com.weldetra.android.baby.service.TimerService;
import com.weldetra.android.baby.ui.ads.BabyLogActivityAds;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment;
import com.weldetra.android.baby.ui.milestone.StagePage;
import com.weldetra.android.baby.ui.newhome.moments.MomentMenuUtil;
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity;
import com.weldetra.android.baby.ui.profile.NewPersonalizationConfigFragment;
import com.weldetra.android.baby.ui.profile.ProfileFragment;
import com.weldetra.android.baby.ui.report.WeeklyReportActivity;
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity;
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer;
import com.weldetra.android.freeway.modules.GLRNStoreKitModule;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import rx.functions.Action1;

import timber.log.Timber;

// Shared handler: "type" selects the error action in call() and the listener callback in invoke().
public final class MultiEvent<T> implements ListenerSet.Event<T>, Action1<T> {
    public final int type;
    /**
     * Set only by the three-argument constructor. invoke() passes it as the first argument of
     * whichever error callback it picks.
     */
    private AnalyticsListener.EventTime eventTime;
    /**
     * Set only by the three-argument constructor and null after the one-argument one. invoke()
     * passes it as the second callback argument.
     */
    private Exception exception;

    /**
     * Leaves eventTime and exception null. call() reads neither field, but invoke() would pass
     * both nulls to the listener.
     */
    public MultiEvent(final int type) {
        this.type = type;
    }
    
    @Override
    public void call(final T o) {
        // Every case except 19 to 23 casts the argument, so a value of the wrong class throws
        // ClassCastException before anything is logged. Case 25 casts to String rather than
        // Throwable.
        switch (this.type) {
            case 0: {
                final Throwable throwable = (Throwable)o;
                final TimerService.Companion companion = TimerService.Companion;
                // printStackTrace writes to standard error, not through Timber, so no Timber tree
                // sees this error.
                throwable.printStackTrace();
                return;
            }
            case 1: {
                final Throwable throwable = (Throwable)o;
                return;
            }
            case 2: {
                final Throwable throwable = (Throwable)o;
                // Timber's error level with a Throwable records the stack trace as well as the
                // message.
                final int requestCode = BabyLogActivityAds.REQUEST_CODE;
                Timber.Forest.e(throwable);
                return;
            }
            // Cases 3 to 7 behave the same way: each prints the stack trace to standard error and
            // returns.
            case 3: {
                final Throwable throwable = (Throwable)o;
                final SleepingLogActivity.Companion companion = SleepingLogActivity.Companion;
                throwable.printStackTrace();
                return;
            }
            case 4: {
                final Throwable throwable = (Throwable)o;
                final SleepingLogActivity.Companion companion = SleepingLogActivity.Companion;
                throwable.printStackTrace();
                return;
            }
            case 5: {
                final Throwable throwable = (Throwable)o;
                final SleepingLogActivity.Companion companion = SleepingLogActivity.Companion;
                throwable.printStackTrace();
                return;
            }
            case 6: {
                final Throwable throwable = (Throwable)o;
                final SleepingLogActivity.Companion companion = SleepingLogActivity.Companion;
                throwable.printStackTrace();
                return;
            }
            case 7: {
                final Throwable throwable = (Throwable)o;
                final SleepingLogActivity.Companion companion = SleepingLogActivity.Companion;
                throwable.printStackTrace();
                return;
            }
            case 8: {
                final Throwable throwable = (Throwable)o;
                final SolidFeedFragment.Companion companion = SolidFeedFragment.Companion;
                return;
            }
            case 9: {
                final Throwable throwable = (Throwable)o;
                return;
            }
            case 10: {
                final Throwable throwable = (Throwable)o;
                final int defaultCode = StagePage.defaultCode;
                final String message = throwable.getMessage();
                final Object[] args = new Object[0];
                // The message is used as the format string with an empty argument array. For a
                // throwable whose message is "Disk full", Timber logs that text at debug level.
                Timber.Forest.d(message, args);
                return;
            }
            case 11: {
                final Throwable throwable = (Throwable)o;
                final MomentMenuUtil util = MomentMenuUtil.INSTANCE;
                // Throwable.toString gives the class name and message, for example
                // "java.io.IOException: timeout", without the stack trace.
                Timber.Forest.d(throwable.toString());
                return;
            }
            // Cases 2, 12 and 18 behave the same way: an error-level Timber log of the throwable.
            case 12: {
                final Throwable throwable = (Throwable)o;
                Timber.Forest.e(throwable);
                return;
            }
            case 13: {
                final Throwable throwable = (Throwable)o;
                final NewPatternChartActivity.Companion companion = NewPatternChartActivity.Companion;
                throwable.printStackTrace();
                return;
            }
            case 14: {
                final Throwable throwable = (Throwable)o;
                final int defaultState = NewPersonalizationConfigFragment.Companion.getDEFAULT_STATE();
                throwable.printStackTrace();
                return;
            }
            case 15: {
                final Throwable throwable = (Throwable)o;
                final ProfileFragment.Companion companion = ProfileFragment.Companion;
                // For a throwable with message "timeout", this logs "Load ads failed: timeout" at
                // debug level. A null message appears as "null".
                Timber.Forest.d("Load ads failed: %s", new Object[] { throwable.getMessage() });
                return;
            }
            case 16: {
                final Throwable throwable = (Throwable)o;
                final WeeklyReportActivity.Companion companion = WeeklyReportActivity.Companion;
                return;
            }
            case 17: {
                final Throwable throwable = (Throwable)o;
                final WeeklyReportListActivity.Companion companion = WeeklyReportListActivity.Companion;
                return;
            }
            case 18: {
                final Throwable throwable = (Throwable)o;
                Timber.Forest.e(throwable);
                return;
            }
            case 19: {
                final int value = BlurrMessageComposer.DEFAULT_VALUE;
                return;
            }
            case 20: {
                final int value = BlurrMessageComposer.DEFAULT_VALUE;
                return;
            }
            case 21:
                // The only case that checks for null. A null value logs nothing, and any other
                // value is logged at debug level by its toString().
                if (o != null) {
                    final String text = o.toString();
                    final Object[] array = new Object[0];
                    Timber.d(text, array);
                }
                return;
            // Cases 22 to 24 break out of the switch instead of returning. Nothing follows the
            // switch, so the effect is the same as a return.
            case 22:
            case 23:
                break;
            case 24: {
                final Throwable throwable = (Throwable)o;
                break;
            }
            case 25: {
                final String s = (String)o;
                return;
            }
            case 26: {
                final Throwable throwable = (Throwable)o;
                return;
            }
            case 27:
                // Passes the error to the store module's handleError instead of logging it here.
                GLRNStoreKitModule.handleError((Throwable)o);
                return;
            case 28: {
                final Throwable throwable = (Throwable)o;
                // The same debug-level toString() log as case 11.
                Timber.Forest.d(throwable.toString());
                return;
            }
            // Any type below 0 or above 28 only casts the argument to Throwable and returns.
            default: {
                final Throwable throwable = (Throwable)o;
                return;
            }
        }
    }
    
    /**
     * Only types 0, 1 and 2 have their own callback. Every other value, including the ones call()
     * handles up to 28, calls onDrmSessionManagerError.
     */
    @Override
    public void invoke(final T o) {
        // Reads the same type field as call(), so one type value picks an entry in both tables.
        // For example, type 2 logs at error level in call() and reports onVideoCodecError in
        // invoke().
        final int type = this.type;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    ((AnalyticsListener)o).onDrmSessionManagerError(eventTime, exception);
                }
                else {
                    ((AnalyticsListener)o).onVideoCodecError(eventTime, exception);
                }
            }
            else {
                ((AnalyticsListener)o).onAudioCodecError(eventTime, exception);
            }
        }
        else {
            ((AnalyticsListener)o).onAudioSinkError(eventTime, exception);
        }
    }

    /**
     * Stores the event time and exception that invoke() passes to the error callback chosen by
     * type. call() ignores both.
     */
    public MultiEvent(final AnalyticsListener.EventTime eventTime, final Exception ex, final int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.exception = ex;
    }
}
