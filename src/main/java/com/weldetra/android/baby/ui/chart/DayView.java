/*
 * Draws one day of feeds and logs on a canvas and maps taps back to them. loadDate fixes the day's
 * start and any daylight-saving transition, then binds data that was either passed in or fetched
 * from the loader. bindData creates one hit Rect per item uuid and enables drawing. onDraw hands
 * each item, its timestamps and its Rect to the Drawer, shifting the timestamps with shiftForDst
 * on transition days. The tap listener matches a tap against those Rects and reports a feed, a log
 * or the date to the OnClickListener.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.weldetra.android.baby.data.Reaction;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.storage.db.BabyFeedDataView;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.core.data.chart.loader.daily.DailyDataLoader;

import org.joda.time.DateTimeZone;

/**
 * View for displaying daily data.
 */
public class DayView extends View {

    public final GestureDetectorCompat gestureDetector;
    /**
     * One Rect per feed or log uuid, rebuilt on each bind. onDraw passes each Rect to the Drawer,
     * and taps are tested against whatever bounds it then holds. Items that share a uuid share one
     * entry.
     */
    public final Map<String, Rect> hitRects = new HashMap<>(10);
    public Drawer drawer;
    public Loader loader;
    public OnClickListener clickListener;

    // bind data
    public SimpleDate date;
    public DailyDataV2 dailyData;

    // dst data
    public long dayStartSec;
    /**
     * Set by loadDate to the next transition after dayStartSec, in seconds.
     */
    public long dstTransition;
    /**
     * Seconds by which this day falls short of 24 hours: 3600 for a 23-hour day, -3600 for a
     * 25-hour day.
     */
    public long dstOffset;
    /**
     * True when the transition lies inside this day; this switches onDraw to shifted timestamps
     * and a drawn gap.
     */
    public boolean hasDstShift;

    public GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event lets the detector keep tracking the gesture so it
            // can later confirm a single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            final int index = e.getActionIndex();
            int x = (int) e.getX(index);
            int y = (int) e.getY(index);

            // The first Rect in the map's iteration order that contains the tap wins, so where
            // Rects overlap, which one is chosen is not fixed.
            String hitId = null;
            for (Map.Entry<String, Rect> entry : hitRects.entrySet()) {
                if (entry.getValue().contains(x, y)) {
                    hitId = entry.getKey();
                    break;
                }
            }

            // Feeds are searched before logs for the hit uuid. A miss in both, or no hit at all,
            // falls through to a click on the date.
            if (!TextUtils.isEmpty(hitId)) {
                for (BabyFeedDataView feed : dailyData.feeds) {
                    if (feed.uuid.equals(hitId)) {
                        clickListener.onFeedClick(feed);
                        return true;
                    }
                }

                for (BabyLog log : dailyData.logs) {
                    if (log.getUuid().equals(hitId)) {
                        clickListener.onLogClick(log, dailyData);
                        return true;
                    }
                }
            }
            clickListener.onDateClick(date, dailyData);
            return true;
        }
    };

    public DayView(Context context) {
        super(context);

        this.gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    /**
     * Maps a timestamp in seconds onto a 24-hour axis for a day with a transition. With a positive
     * offset, times after the transition move later by the offset: offset 3600 turns T+600 into
     * T+4200, leaving the skipped hour empty for drawDstGap. With a negative offset, times beyond
     * the repeated window move earlier by the offset. An offset of zero leaves every value
     * unchanged.
     */
    public final long shiftForDst(long ts) {
        if (dstOffset > 0 && ts > dstTransition) {
            return ts + dstOffset;
        } else if (dstOffset < 0) {
            long diff = ts - dstTransition;
            // With offset -3600, the two hours from T-3600 to T+3600 fold onto T-3600 to T at half
            // speed. T+1200 gives T-3600+1800+600 = T-1200, and T+3600 gives T, which meets the
            // shifted times that follow.
            if (Math.abs(diff) <= Math.abs(dstOffset)) {
                // compress timestamps that fall inside the repeated interval
                ts = dstTransition + dstOffset + Math.abs(dstOffset / 2) + diff / 2;
            } else if (ts > dstTransition) {
                ts = ts + dstOffset;
            }
        }
        return ts;
    }

    /**
     * Replaces the data and rebuilds hitRects from it, so uuids from a previous day stop matching
     * taps; it then re-enables drawing and schedules onDraw.
     */
    public final void bindData(DailyDataV2 data) {
        this.dailyData = data;
        hitRects.clear();
        for (BabyFeedDataView feed : data.feeds) {
            hitRects.put(feed.uuid, new Rect());
        }
        for (BabyLog log : data.logs) {
            hitRects.put(log.getUuid(), new Rect());
        }
        this.setWillNotDraw(false);
        invalidate();
    }

    public void loadDate(SimpleDate date, DailyDataV2 bindData) {
        this.date = date;
        // Local midnight of the date, in epoch seconds.
        dayStartSec = date.localDate.toDateTimeAtStartOfDay().getMillis() / 1000;
        TimeZone dateZone = TimeZone.getDefault();
        if (dateZone.useDaylightTime()) {
            // Joda's nextTransition gives the first offset change after midnight; it counts for
            // this day only when it falls less than 86400 s later.
            dstTransition = DateTimeZone.forTimeZone(dateZone).nextTransition(dayStartSec * 1000) / 1000;
            long dstOffset2D = dstTransition - dayStartSec;
            hasDstShift = dstOffset2D > 0 && dstOffset2D < 86400L;
        }
        if (hasDstShift) {
            // The real day length is the gap to the next midnight, so a 23-hour day (82800 s)
            // gives 3600 and a 25-hour day (90000 s) gives -3600.
            dstOffset = 86400L - (date.localDate.plusDays(1).toDateTimeAtStartOfDay().getMillis() / 1000 - dayStartSec);
        }
        // Marks the view as not drawing until bindData turns drawing back on.
        this.setWillNotDraw(true);

        // Data passed in is bound at once. Otherwise the loader, which is cast to DailyDataLoader
        // of DailyDataV2 and so must be one, fetches the data. With neither data nor a loader, the
        // view stays undrawn.
        if (bindData != null) {
            bindData(bindData);
        } else if (loader != null) {
            ((DailyDataLoader<DailyDataV2>) loader).load(date).subscribe(data -> {
                // The date is compared by reference, so a result that arrives after the view has
                // moved to another date is dropped rather than bound.
                if (this.date == date) {
                    bindData(data);
                }
            });
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer == null || dailyData == null) {
            return;
        }
        drawer.drawBackground(canvas, date);
        // On a transition day every item timestamp goes through shiftForDst while dayStartSec
        // stays unshifted. The other branch makes the same calls with raw timestamps.
        if (hasDstShift) {
            drawer.drawDstGap(canvas, dayStartSec, dstTransition, dstOffset);

            for (BabyFeedDataView feed : dailyData.feeds) {
                // Types 1 and 2 are drawn with start and end; types 3, 4, 5 and 6 are drawn with
                // start only. Any other type is skipped, and its hit Rect is never passed on.
                switch (feed.feedType) {
                    case 1:
                    case 2:
                        drawer.drawBreast(canvas,
                                feed.uuid,
                                shiftForDst(feed.startTimestamp),
                                shiftForDst(feed.endTimestamp),
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                    case 3:
                        drawer.drawBottle(canvas,
                                feed.uuid,
                                shiftForDst(feed.startTimestamp),
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                    case 4:
                        drawer.drawPump(canvas,
                                feed.uuid,
                                shiftForDst(feed.startTimestamp),
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                    case 5:
                    case 6:
                        drawer.drawOther(canvas,
                                feed.uuid,
                                shiftForDst(feed.startTimestamp),
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                }
            }

            for (BabyLog log : dailyData.logs) {
                final String logType = log.getKey();
                if (logType.equals("diaper")) {
                    // Only the low 16 bits of getValInt decide the poo flag; any set bit there
                    // counts.
                    final boolean hasPoo = (log.getValInt() & 0xFFFF) > 0;
                    drawer.drawDiaper(canvas,
                            log.getUuid(),
                            shiftForDst(log.getStartTimestamp()),
                            dayStartSec,
                            hitRects.get(log.getUuid()),
                            hasPoo);
                } else if (logType.equals("sleep")) {
                    drawer.drawSleep(canvas,
                            log.getUuid(),
                            shiftForDst(log.getStartTimestamp()),
                            shiftForDst(log.getEndTimestamp()),
                            dayStartSec,
                            hitRects.get(log.getUuid()));
                } else if (logType.equals("feed_solids")
                        || logType.equals("feed_solids_v2")) {
                    // Solids are flagged allergic only when getData1 equals Reaction.ALLERGIC.bit
                    // exactly. Log keys other than the three handled kinds are skipped.
                    drawer.drawSolids(canvas,
                            log.getUuid(),
                            shiftForDst(log.getStartTimestamp()),
                            dayStartSec,
                            hitRects.get(log.getUuid()),
                            log.getData1() == Reaction.ALLERGIC.bit);
                }
            }
        } else {
            for (BabyFeedDataView feed : dailyData.feeds) {
                switch (feed.feedType) {
                    case 1:
                    case 2:
                        drawer.drawBreast(canvas,
                                feed.uuid,
                                feed.startTimestamp,
                                feed.endTimestamp,
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                    case 3:
                        drawer.drawBottle(canvas,
                                feed.uuid,
                                feed.startTimestamp,
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                    case 4:
                        drawer.drawPump(canvas,
                                feed.uuid,
                                feed.startTimestamp,
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                    case 5:
                    case 6:
                        drawer.drawOther(canvas,
                                feed.uuid,
                                feed.startTimestamp,
                                dayStartSec,
                                hitRects.get(feed.uuid));
                        break;
                }
            }

            for (BabyLog log : dailyData.logs) {
                final String logType = log.getKey();
                if (logType.equals("diaper")) {
                    final boolean hasPoo = (log.getValInt() & 0xFFFF) > 0;
                    drawer.drawDiaper(canvas,
                            log.getUuid(),
                            log.getStartTimestamp(),
                            dayStartSec,
                            hitRects.get(log.getUuid()),
                            hasPoo);
                } else if (logType.equals("sleep")) {
                    drawer.drawSleep(canvas,
                            log.getUuid(),
                            log.getStartTimestamp(),
                            log.getEndTimestamp(),
                            dayStartSec,
                            hitRects.get(log.getUuid()));
                } else if (logType.equals("feed_solids")
                        || logType.equals("feed_solids_v2")) {
                    drawer.drawSolids(canvas,
                            log.getUuid(),
                            log.getStartTimestamp(),
                            dayStartSec,
                            hitRects.get(log.getUuid()),
                            log.getData1() == Reaction.ALLERGIC.bit);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the gesture detector; because onDown returns true, the view
        // consumes the gesture from its first event.
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setDate(SimpleDate date) {
        loadDate(date, null);
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each item method receives that item's entry from hitRects. Its times are in the same seconds
     * as dayStart and are already shifted on transition days.
     */
    public interface Drawer {
        void drawSleep(Canvas canvas,
                String uuid,
                long start,
                long end,
                long dayStart,
                Rect hitRect);
        void drawBreast(Canvas canvas,
                String uuid,
                long start,
                long stop,
                long dayStart,
                Rect hitRect);
        void drawPump(Canvas canvas, String uuid, long start, long dayStart, Rect hitRect);
        void drawBottle(Canvas canvas, String uuid, long start, long dayStart, Rect hitRect);
        void drawDiaper(Canvas canvas,
                String uuid,
                long start,
                long dayStart,
                Rect hitRect,
                boolean isPoop);
        void drawSolids(Canvas canvas,
                String uuid,
                long start,
                long dayStart,
                Rect hitRect,
                boolean isAllergic);
        void drawOther(Canvas canvas,
                String uuid,
                long start,
                long dayStart,
                Rect hitRect);
        /**
         * Called once per draw on a transition day, after the background and before the items.
         */
        void drawDstGap(Canvas canvas, long dayStart, long transition, long offset);
        void drawBackground(Canvas canvas, SimpleDate date);
    }

    public interface OnClickListener {
        void onFeedClick(BabyFeedDataView feed);
        void onLogClick(BabyLog log, DailyDataV2 dailyData);
        void onDateClick(SimpleDate date, DailyDataV2 dailyData);
    }

    /**
     * Declares no methods; loadDate casts it to DailyDataLoader.
     */
    public interface Loader {
    }

    /**
     * Both lists are iterated with no null checks by bindData, onDraw and the tap handler, so
     * neither may be null.
     */
    public static class DailyData {

        public final List<BabyFeedDataView> feeds;
        public final List<BabyLog> logs;

        public DailyData(List<BabyFeedDataView> feeds, List<BabyLog> logs) {
            this.feeds = feeds;
            this.logs = logs;
        }
    }

    public static class DailyDataV2 extends DailyData {

        public final SolidMenuFactory.SolidMenu solidMenu;

        public DailyDataV2(List<BabyFeedDataView> feeds,
                List<BabyLog> logs,
                SolidMenuFactory.SolidMenu solidMenu) {
            super(feeds, logs);
            this.solidMenu = solidMenu;
        }
    }
}
