/*
 * Binds one growth log entry, wrapped with its fragment, to a chart detail card showing age, date,
 * value and a percentile line, with click handlers for stepping backward and forward through chart
 * points and for editing the log. setLogWrapper stores the wrapper, marks bit 0x1 dirty and
 * requests a rebind; executeBindings then snapshots and clears the flags under the lock, derives
 * every text from the wrapper and pushes texts and listeners to the views. Bit 0x2 is the
 * full-refresh bit set by invalidateAll. The three listener objects are created once and reused,
 * with only their wrapper reference replaced on each rebind.
 */
package com.weldetra.android.baby.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.chart.GrowthChartFragment;
import com.weldetra.android.baby.ui.chart.GrowthChartView;
import com.weldetra.android.baby.ui.chart.TriangleView;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.List;

public class ChartGrowthFragmentBindingImpl extends ChartGrowthFragmentBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slots 8 to 11 hold views reached by id,
        // while slots 0 to 7 are the tagged views bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart_view, 8);
        sViewsWithIds.put(R.id.log_prompt, 9);
        sViewsWithIds.put(R.id.arrowL, 10);
        sViewsWithIds.put(R.id.arrowR, 11);
    }
    // listeners
    public OnClickListenerImpl mLogWrapperEditLogAndroidViewViewOnClickListener;
    /**
     * All three listeners are cached across rebinds, so a new wrapper only replaces their value
     * field instead of allocating new objects.
     */
    public OnClickListenerImpl1 mLogWrapperShowPreviousPointAndroidViewViewOnClickListener;
    public OnClickListenerImpl2 mLogWrapperShowNextPointAndroidViewViewOnClickListener;
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout mboundView1;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final View mboundView6;
    @NonNull
    public final FrameLayout mboundView7;

    public ChartGrowthFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array covering the id-mapped and tagged views, and the
        // private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ChartGrowthFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arrows at slots 10 and 11 and the log prompt at slot 9 go to the parent's fields;
        // the remaining slots become the mboundView fields.
        super(bindingComponent, root
            , (TriangleView) bindings[10]
            , (TriangleView) bindings[11]
            , (LinearLayout) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the card is filled even before a wrapper is set; with no
        // wrapper, every text and listener ends up null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x2 alone forces every binding, because
                // executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32 is the variable id for the log wrapper; any other id is reported as not handled by
        // returning false.
        if (32 == variableId) {
            setLogWrapper((GrowthChartFragment.LogWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogWrapper(@Nullable GrowthChartFragment.LogWrapper LogWrapper) {
        this.mLogWrapper = LogWrapper;
        synchronized(this) {
            // Bit 0x1 records that the wrapper changed; the rebind requested next clears it in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change arriving during this bind
            // sets fresh bits and gets its own pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GrowthChartFragment.LogWrapper logWrapper = mLogWrapper;
        boolean LogWrapperNull = false;
        String noAgeText = null;
        // Either the wrapper bit (0x1) or the full-refresh bit (0x2) means the card must be
        // rebound; without either, nothing is written to the views.
        long changedFlags = 0x3L & dirtyFlags;
        OnClickListenerImpl logWrapperEditLogAndroidViewViewOnClickListener;
        OnClickListenerImpl1 logWrapperShowPreviousPointAndroidViewViewOnClickListener;
        OnClickListenerImpl2 logWrapperShowNextPointAndroidViewViewOnClickListener;
        if (changedFlags != 0) {
            if (logWrapper == null) {
                LogWrapperNull = true;
            }
            if (changedFlags != 0) {
                // Adds branch bits: 0x8, 0x20, 0x80 and 0x200 when the wrapper is null, and 0x4,
                // 0x10, 0x40 and 0x100 when it is present. Only the present-case bits gate the
                // text computations below, so a null wrapper yields no texts.
                if (LogWrapperNull) {
                    dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4L | 0x10L | 0x40L | 0x100L;
                }
            }
            if (logWrapper != null) {
                // Reuses the cached listener when there is one and points it at the current
                // wrapper, so clicks act on the wrapper bound now.
                logWrapperEditLogAndroidViewViewOnClickListener = mLogWrapperEditLogAndroidViewViewOnClickListener;
                if (logWrapperEditLogAndroidViewViewOnClickListener == null) {
                    logWrapperEditLogAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    mLogWrapperEditLogAndroidViewViewOnClickListener = logWrapperEditLogAndroidViewViewOnClickListener;
                }
                logWrapperEditLogAndroidViewViewOnClickListener.value = logWrapper;
                logWrapperShowPreviousPointAndroidViewViewOnClickListener = mLogWrapperShowPreviousPointAndroidViewViewOnClickListener;
                if (logWrapperShowPreviousPointAndroidViewViewOnClickListener == null) {
                    logWrapperShowPreviousPointAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    mLogWrapperShowPreviousPointAndroidViewViewOnClickListener = logWrapperShowPreviousPointAndroidViewViewOnClickListener;
                }
                logWrapperShowPreviousPointAndroidViewViewOnClickListener.value = logWrapper;
                logWrapperShowNextPointAndroidViewViewOnClickListener = mLogWrapperShowNextPointAndroidViewViewOnClickListener;
                if (logWrapperShowNextPointAndroidViewViewOnClickListener == null) {
                    logWrapperShowNextPointAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    mLogWrapperShowNextPointAndroidViewViewOnClickListener = logWrapperShowNextPointAndroidViewViewOnClickListener;
                }
                logWrapperShowNextPointAndroidViewViewOnClickListener.value = logWrapper;
            } else {
                logWrapperEditLogAndroidViewViewOnClickListener = null;
                logWrapperShowPreviousPointAndroidViewViewOnClickListener = null;
                logWrapperShowNextPointAndroidViewViewOnClickListener = null;
            }
        } else {
            logWrapperEditLogAndroidViewViewOnClickListener = null;
            logWrapperShowPreviousPointAndroidViewViewOnClickListener = null;
            logWrapperShowNextPointAndroidViewViewOnClickListener = null;
        }
        // Age of the child at the log's date, measured from the birthday saved in BabyPref, which
        // is read with an empty default; formatAge also receives two localized strings from the
        // fragment's context.
        String ageText = (dirtyFlags & 0x100L) != 0 && logWrapper != null
                ? TimeUtil.formatAge(SimpleDate.parse(logWrapper.log.getDateLabel()),
                SimpleDate.parse(new BabyPref(logWrapper.getFragment().context).getBirthday("")),
                logWrapper.getFragment().context.getString(R.string.baby_coming),
                logWrapper.getFragment().context.getString(R.string.quick_log_card_age_just_born))
                : null;
        String detailText;
        if ((dirtyFlags & 0x40L) != 0 && logWrapper != null) {
            GrowthChartFragment fragment = logWrapper.getFragment();
            String extraText = GrowthChartFragment.calculatePercentileText(fragment.chartType, logWrapper.log, fragment.context);
            // A missing percentile shows "--"; otherwise the text gets a fixed marker character as
            // a prefix.
            detailText = extraText != null ? "\u25cf" + extraText : "--";
        } else {
            detailText = null;
        }
        String valueText;
        if ((dirtyFlags & 0x10L) != 0 && logWrapper != null) {
            GrowthChartFragment fragment = logWrapper.getFragment();
            valueText = GrowthChartFragment.formatValueText(fragment.chartType, logWrapper.log, fragment.context);
        } else {
            valueText = null;
        }
        String dateText = (dirtyFlags & 0x4L) != 0 && logWrapper != null ? logWrapper.log.getDateLabel() : null;
        // Repeats the 0x3 test; when it fails, all texts are nulled, and no view is written in
        // that case anyway.
        long boundFlags = dirtyFlags & 0x3L;
        String shownAgeText;
        if (boundFlags != 0) {
            if (LogWrapperNull) {
                dateText = null;
            }
            if (LogWrapperNull) {
                valueText = null;
            }
            if (LogWrapperNull) {
                detailText = null;
            }
            // noAgeText is always null, so a null wrapper clears the age view. Example:
            // setLogWrapper(null) gives flags 0x1, LogWrapperNull is true, no present-case bit is
            // set, and all four texts and three listeners come out null.
            shownAgeText = !LogWrapperNull ? ageText : noAgeText;
        } else {
            shownAgeText = null;
            dateText = null;
            detailText = null;
            valueText = null;
        }
        if (boundFlags != 0) {
            // Previous and next are the frames in slots 1 and 7, and edit is the view in slot 6;
            // null listeners remove click handling from them.
            this.mboundView1.setOnClickListener(logWrapperShowPreviousPointAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView2, shownAgeText);
            BabyApplication_MembersInjector.setReadableDate(this.mboundView3, dateText);
            TextViewBindingAdapter.setText(this.mboundView4, valueText);
            TextViewBindingAdapter.setText(this.mboundView5, detailText);
            this.mboundView6.setOnClickListener(logWrapperEditLogAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(logWrapperShowNextPointAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        public GrowthChartFragment.LogWrapper value;
        @Override
        public void onClick(View arg0) {
            GrowthChartFragment.LogWrapper wrapper = value;
            GrowthChartView chartView = wrapper.getFragment().chartView;
            GrowthChartView.PointData selectedPoint = chartView.getSelectedPoint();
            if (selectedPoint != null) {
                // Steps forward one point. With points p0, p1 and p2 and p1 selected, 1 < 2, so
                // p2's log id is selected and the chart redraws; with p2 selected, nothing moves.
                int index = chartView.getPointDataList().indexOf(selectedPoint);
                if (index < chartView.getPointDataList().size() - 1) {
                    List<GrowthChartView.PointData> points = chartView.getPointDataList();
                    index++;
                    // Selection goes through the log's uuid rather than the point object, then
                    // postInvalidateOnAnimation schedules the redraw on the next animation frame.
                    GrowthChartView.Companion.selectByLogId(chartView, points.get(index).getLog().getUuid());
                    ViewCompat.postInvalidateOnAnimation(chartView);
                }
            }
            // The click is logged whether or not the selection moved, with tracking parameters
            // built from the fragment and the wrapper's log.
            Blaster.logEvent("button_click_analysis_growth_chart_dot_forward",
                    GrowthChartFragment.buildTrackingParams(wrapper.getFragment(), wrapper.log));
        }
    }
    /**
     * Steps backward one point; the index must be above 0, so from the first point, or when
     * indexOf gives -1, nothing moves but the click is still logged.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        public GrowthChartFragment.LogWrapper value;
        @Override
        public void onClick(View arg0) {
            GrowthChartFragment.LogWrapper wrapper = value;
            GrowthChartView chartView = wrapper.getFragment().chartView;
            GrowthChartView.PointData selectedPoint = chartView.getSelectedPoint();
            if (selectedPoint != null) {
                int index = chartView.getPointDataList().indexOf(selectedPoint);
                if (index > 0) {
                    List<GrowthChartView.PointData> points = chartView.getPointDataList();
                    index--;
                    GrowthChartView.Companion.selectByLogId(chartView, points.get(index).getLog().getUuid());
                    ViewCompat.postInvalidateOnAnimation(chartView);
                }
            }
            Blaster.logEvent("button_click_analysis_growth_chart_dot_backward",
                    GrowthChartFragment.buildTrackingParams(wrapper.getFragment(), wrapper.log));
        }
    }
    /**
     * Handles the edit view's click by delegating to the bound wrapper.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        public GrowthChartFragment.LogWrapper value;
        @Override
        public void onClick(View arg0) {
            // The wrapper posts the edit event and logs the click.
            value.onEdit();
        }
    }
}
