/*
 * Turns a tap on the pattern chart into selection changes. The tap's x is shifted by the start
 * padding and the current horizontal scroll, then converted into a column index. Only columns at
 * or beyond pageSize - 1 react to the tap. A reacting tap clears any selected item, or else sets
 * or clears the selected column. Every reacting tap also records its position relative to the
 * chart origin. All results are written into the MutableState holders passed in, so whatever reads
 * those states sees the change.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartViewModel
import com.weldetra.log.Blaster
import timber.log.Timber
import kotlin.math.floor

class PatternChartClickAction(
    private val showSample: Boolean,
    private val showLog: Boolean,
    private val viewModel: NewPatternChartViewModel,
    private val paddingStart: Float,
    private val startOffset: Float,
    private val columnWidth: Float,
    private val startColumn: Int,
    private val headerInfos: Map<Int, PatternChartHeaderData>,
    private val paddingTop: Float,
    private val horizontalOffsetState: MutableState<Float>,
    private val selectedItemState: MutableState<PatternChartItem?>,
    private val selectedColumnState: MutableState<Int>,
    private val chartOffsetState: MutableState<Offset>,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // With neither samples nor logs shown there is nothing to select, so the tap writes no
        // state.
        if (!showSample && !showLog) {
            return
        }
        var initColumn = viewModel.columnCount - 1
        // -1 means no column is selected, and it stays -1 unless the last branch below picks the
        // tapped column.
        var selectedColumn = -1
        // Column under the click, capped at the last column
        val clickX = offset.x + paddingStart - horizontalOffsetState.getHorizontalOffset()
        // Example: paddingStart 16, scroll 0, startOffset 40, columnWidth 30 and x 100 give clickX
        // 116, so floor(76 / 30) = column 2.
        val clickColumn = floor((clickX - startOffset) * 1.0 / columnWidth).toInt()
        if (initColumn > clickColumn) {
            initColumn = clickColumn
        }
        // Taps that resolve to a column below pageSize - 1 are ignored entirely.
        if (initColumn >= viewModel.pageSize - 1) {
            if (selectedItemState.value != null) {
                selectedItemState.value = null
                // The state was just cleared, so the detail load receives null.
                viewModel.loadItemDetail(selectedItemState.value)
            } else {
                // Tapping the already selected column leaves selectedColumn at -1, which deselects
                // it.
                if (selectedColumnState.getSelectedColumnIndex() == initColumn) {
                    Timber.i("pattern chart select column change 2, branch 1")
                } else if (showLog && initColumn != startColumn) {
                    Timber.i("pattern chart select column change 2, branch 2")
                } else {
                    Timber.i("pattern chart select column change 2, branch 3")
                    selectedColumn = initColumn
                    Blaster.emit(
                        "button_click_log_summary_select_date",
                        "date",
                        headerInfos[initColumn]?.date.toString()
                    )
                }
                selectedColumnState.value = selectedColumn
            }
            // Stored relative to the chart's drawing origin, using startOffset horizontally and
            // paddingTop vertically.
            chartOffsetState.value =
                Offset(offset.x - startOffset, offset.y - paddingTop)
            Timber.tag("pattern chart").i("chart click: ${chartOffsetState.value}")
        }
    }
}
