/*
 * Draws a small growth chart. setData places baby logs as points by their day index from the
 * birthday stored in BabyPref, then picks the last point after sorting as the selected one. It
 * also sets the time span and a due-date offset, then calls invalidate so onDraw runs. onDraw
 * scales the percentile curves and points into the canvas, keeping a pointRadius margin, and draws
 * the curves, a connecting line and dots with the selected point ringed. With no points but
 * referenceValues set, it draws a fixed 13-slot reference line beside the curves instead. The
 * points, minValue, maxValue, spanDays and path fields are shared across both methods and across
 * redraws.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GrowthThumbnailView extends View {

  public static final int defaultIndex = 0;

  public class PointData {
    public final BabyLog log;

    public final int dayIndex;

    public final PointF position;

    /**
     * The monthIndex argument is stored as dayIndex, and setData passes a day count; position is
     * filled in by onDraw and later read for the dots.
     */
    public PointData(BabyLog log, int monthIndex) {
      this.log = log;
      dayIndex = monthIndex;

      position = new PointF();
    }
  }

  public final ArrayList<PointData> points = new ArrayList<>();

  /**
   * These starting values make the first logged value replace both bounds; setData restores them
   * before each load.
   */
  public float maxValue = 0;

  public float minValue = 10000;

  /**
   * Days the percentile curves are shifted right; setData sets it to 0 unless the due-date gap is
   * at least 21 days.
   */
  public int offsetDays = 0;

  public int pointRadius;

  public int selectedOutlineWidth;

  public Paint fillPaint;

  public Paint linePaint;

  public Paint referencePaint;

  public Paint curvePaint;

  public Paint backgroundPaint;

  public Path path = new Path();

  public BabyLog selectedLog;

  /**
   * Row 0 is read as the lowest curve and the last row as the highest, and each row is indexed by
   * month.
   */
  public float[][] percentileCurves;

  /**
   * Days covered by the chart's width; setData widens it past the latest log, and it keeps its old
   * value when no log qualifies.
   */
  public float spanDays = 365.2425f;

  public float[] referenceValues;

  public GrowthThumbnailView (final Context context, AttributeSet attrs) {
    super(context, attrs);
    final Context context1 = getContext();
    final Resources resources = getResources();

    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(ContextCompat.getColor(context1, R.color.dark_chart_yellow));

    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.growth_chart_line_width));
    linePaint.setColor(ContextCompat.getColor(context1, R.color.dark_chart_yellow));

    referencePaint = new Paint();
    referencePaint.setColor(ContextCompat.getColor(context1, R.color.orange_trans_20));

    curvePaint = new Paint();
    curvePaint.setAntiAlias(true);
    curvePaint.setStrokeWidth(
        resources.getDimensionPixelSize(R.dimen.growth_chart_control_line_width)
    );
    curvePaint.setColor(ContextCompat.getColor(context1, R.color.sun_yellow));

    backgroundPaint = new Paint();
    backgroundPaint.setStyle(Paint.Style.FILL);

    pointRadius = resources.getDimensionPixelSize(R.dimen.growth_chart_point);
    selectedOutlineWidth =
        resources.getDimensionPixelSize(R.dimen.growth_chart_point_selected_outline);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (points.size() > 0) {
      if (percentileCurves != null && percentileCurves.length != 0) {
        // 30.436874 is the average number of days in a month
        int lastMonthIndex = (int) Math.min(percentileCurves[0].length - 1,
            spanDays / 30.436874f);
        // The bounds only widen here and are never narrowed by onDraw, so the curves' extremes
        // stay inside the vertical range used for the points.
        minValue = Math.min(percentileCurves[0][0], minValue);
        maxValue = Math.max(percentileCurves[percentileCurves.length - 1][lastMonthIndex], maxValue);
        int T = canvas.getHeight();
        int L = canvas.getWidth();
        int S = pointRadius * 2;
        // XStride is pixels per month; for example, a width of 400 with pointRadius 10 gives 380 /
        // 365.2425 * 30.436874, or about 31.67.
        float XStride = (L - S) / spanDays * 30.436874f;
        // Converts offsetDays into pixels at the per-day scale; at a 400 width, 28 days moves the
        // curves about 29.1 px to the right.
        float leftOff = offsetDays / 30.436874f * XStride;
        canvas.save();
        canvas.translate(leftOff, 0);
        for (int i = 0; i < percentileCurves.length; i++) {
          float[] curve = percentileCurves[i];
          float YStride = (T - S) / (maxValue - minValue);
          path.reset();
          for (int j = 0; j <= lastMonthIndex; j++) {
            float x = pointRadius + j * XStride;
            // Canvas y grows downward, so values are subtracted from the height, and minValue
            // lands pointRadius above the bottom edge.
            float y = T - (curve[j] - minValue) * YStride - pointRadius;
            // The first point only moves the pen; each later one adds a segment from the previous
            // point, and moveTo then continues from it.
            if (!path.isEmpty()) {
              path.lineTo(x, y);
            }
            path.moveTo(x, y);
          }
          if (!path.isEmpty()) {
            // curvePaint is shared with the selected-dot fill below, so its style is set again
            // before each use.
            curvePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, curvePaint);
          }
        }
        canvas.restore();
      }

      // Guards the division in yStride: for example, a single log with no curves has maxValue
      // equal to minValue, so nothing is drawn.
      if (maxValue <= minValue || maxValue <= 0) {
        return;
      }

      int height = canvas.getHeight();
      int width = canvas.getWidth();
      int margin = pointRadius * 2;
      // Unlike XStride above, this stride is pixels per day, because dayIndex is a day count.
      float xStride = (width - margin) / spanDays;
      float yStride = (height - margin) / (maxValue - minValue);
      path.reset();
      for (PointData point: points) {
        float x = pointRadius + point.dayIndex * xStride;
        float y = height - (point.log.getValFloat() - minValue) * yStride - pointRadius;
        point.position.x = x;
        point.position.y = y;
        if (!path.isEmpty()) {
          path.lineTo(x, y);
        }
        path.moveTo(x, y);
      }

      if (!path.isEmpty()) {
        canvas.drawPath(path, linePaint);
      }

      referencePaint.setStyle(Paint.Style.FILL);
      for (PointData point: points) {
        if (point.log == selectedLog) {
          // The selected point gets a full-radius curvePaint disc, and the smaller fillPaint disc
          // drawn on top leaves a ring selectedOutlineWidth wide.
          curvePaint.setStyle(Paint.Style.FILL);
          canvas.drawCircle(point.position.x, point.position.y, pointRadius, curvePaint);
        }
        canvas.drawCircle(
            point.position.x, point.position.y, pointRadius - selectedOutlineWidth,
            fillPaint
        );
        if (point.log != selectedLog) {
          // Unselected points get a small centre dot in the background colour, so they look
          // hollow.
          canvas.drawCircle(
              point.position.x, point.position.y, pointRadius / 4f,
              backgroundPaint
          );
        }
      }
    } else if (referenceValues != null) {
      // This branch reads percentileCurves directly, so it expects them to be set and non-empty
      // whenever referenceValues is set with no points.
      int lastMonthIndex = (int) Math.min(percentileCurves[0].length - 1,
          spanDays / 30.436874f);
      float minVal = percentileCurves[0][0];
      float maxVal = percentileCurves[percentileCurves.length - 1][lastMonthIndex];
      int height = canvas.getHeight();
      int width = canvas.getWidth();
      int margin = pointRadius * 2;
      // The width is split into 13 monthly slots for months 0 to 12, so referenceValues needs at
      // least 13 entries.
      float xStride = (width - margin) / 13f;
      float yStride = (height - margin) / (maxVal - minVal);
      path.reset();
      for (int m = 0; m <= 12; m++) {
        // These months get no dot, and the line joins the neighbouring months directly.
        if (m == 3 || m == 5 || m == 6 || m == 9) {
          continue;
        }
        float x = pointRadius + m * xStride;
        float y = height - (referenceValues[m] - minVal) * yStride - pointRadius;
        referencePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, pointRadius, referencePaint);

        if (!path.isEmpty()) {
          path.lineTo(x, y);
        }
        path.moveTo(x, y);
      }
      if (!path.isEmpty()) {
        referencePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, referencePaint);
      }

      // No transform is applied between save and restore, so here the curves use the same monthly
      // stride as the reference line and have no offset.
      canvas.save();
      for (float[] curve : percentileCurves) {
        float YStride = (height - margin) / (maxVal - minVal);
        path.reset();
        for (int j = 0; j <= lastMonthIndex; j++) {
          float x = pointRadius + j * xStride;
          float y = height - (curve[j] - minVal) * YStride - pointRadius;
          if (!path.isEmpty()) {
            path.lineTo(x, y);
          }
          path.moveTo(x, y);
        }
        if (!path.isEmpty()) {
          curvePaint.setStyle(Paint.Style.STROKE);
          canvas.drawPath(path, curvePaint);
        }
      }
      canvas.restore();
    }
  }

  public final BabyLog setData(List<BabyLog> logList, float[][] percentileCurves) {
    BabyPref pref = new BabyPref(getContext());
    // If the birthday is unset or unparsable, the method returns null and leaves the previous
    // chart state in place.
    SimpleDate birthday = SimpleDate.parse(pref.getBirthday(""));
    if (birthday == null) {
      return null;
    }

    maxValue = 0;
    minValue = 10000;
    points.clear();
    for (BabyLog log : logList) {
      SimpleDate logDate = SimpleDate.parse(log.getDateLabel());
      if (logDate == null) {
        continue;
      }
      // dayIndex is the x position in days, and logs with negative values are dropped so no point
      // falls left of the chart.
      int dayIndex = logDate.daysUntil(birthday);
      if (dayIndex < 0) {
        continue;
      }

      maxValue = Math.max(log.getValFloat(), maxValue);
      minValue = Math.min(log.getValFloat(), minValue);
      points.add(new PointData(log, dayIndex));
    }
    Collections.sort(points, new PointDataComparator());
    this.percentileCurves = percentileCurves;
    // The last point after sorting with PointDataComparator becomes the selection that is
    // returned.
    selectedLog = points.size() == 0 ? null : points.get(points.size() - 1).log;

    if (selectedLog != null) {
      SimpleDate logDate = SimpleDate.parse(selectedLog.getDateLabel());
      if (logDate != null) {
        // Leaves 30 days past the selected log; for example, a log at day 400 gives a span of 430,
        // and one at day 100 keeps 365.2425.
        spanDays =
            Math.max(365.2425f, logDate.daysUntil(birthday) + 30);
      }
    }

    SimpleDate birthDueDate = SimpleDate.parse(pref.getBirthDueDate());
    SimpleDate bday = SimpleDate.parse(pref.getBirthday(""));
    int offset = birthDueDate == null || bday == null ? 0 : birthDueDate.daysUntil(bday);
    // Gaps under 21 days, including negative ones, are treated as no offset; for example, 28 gives
    // 28 and 14 gives 0.
    if (offset < 21) {
      offset = 0;
    }
    offsetDays = offset;

    invalidate();
    return selectedLog;
  }

  public void setBgColor(int color) {
    // Until this is called, backgroundPaint keeps the default Paint colour of black for the centre
    // dots.
    backgroundPaint.setColor(color);
  }
}
