/*
 * Shows a feeding table with two tabs, breastfeeding and bottle feeding, above one card with a
 * fixed header and a scrolling list of rows. One boolean Compose state records the chosen tab.
 * That same flag decides which item list and which loading flag are read from the view model, so a
 * tab click swaps both together. Each item becomes one row, with alternate rows shaded.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.ui.compose.theme.BabyTheme
import com.weldetra.android.baby.ui.compose.widget.BabyTopAppBar
import com.weldetra.android.trion.base.BaseActivity

class FeedingTableActivity : BaseActivity() {
    /**
     * The viewModels delegate creates the view model on first access, inside setContent, and keeps
     * it scoped to this activity across configuration changes.
     */
    private val viewModel by viewModels<FeedingTableViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // true selects the first tab, false the second
            val selectedTabIndex = remember { mutableStateOf(true) }
            BabyTheme {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The navigation icon finishes the activity rather than navigating inside it.
                    BabyTopAppBar(
                        title = "Feeding Table",
                        onClickNavIcon = { finish() },
                    )
                    // Maps the flag to the tab indicator position: true gives 0 and false gives 1.
                    TabRow(
                        selectedTabIndex = if (selectedTabIndex.value) 0 else 1,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                    ) {
                        Tab(
                            selected = selectedTabIndex.value,
                            onClick = { selectedTabIndex.value = true },
                            text = { Text("Breastfeeding") },
                        )
                        // The selected value is the negation of the first tab's, so exactly one
                        // tab is ever marked selected.
                        Tab(
                            selected = !selectedTabIndex.value,
                            onClick = { selectedTabIndex.value = false },
                            text = { Text("Bottle Feeding") },
                        )
                    }
                    Card(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentSize(),
                        shape = RoundedCornerShape(12.dp),
                        elevation = 0.dp,
                    ) {
                        Box {
                            Column {
                                // The header is placed outside the scrolling column, so it stays
                                // in view while the rows scroll beneath it.
                                FeedingTableHeader(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                )
                                // The scroll state is remembered once at this position and serves
                                // both tabs, so switching tab does not reset the scroll offset.
                                val currentScrollState = rememberScrollState()
                                Column(
                                    modifier = Modifier
                                        .verticalScroll(
                                            state = currentScrollState,
                                        )
                                ) {
                                    // Both values follow the same flag, so the rows and the
                                    // loading indicator always belong to the same tab.
                                    val feedingTableItems =
                                        if (selectedTabIndex.value) viewModel.primaryItems else viewModel.secondaryItems
                                    val isLoading =
                                        if (selectedTabIndex.value) viewModel.primaryLoading else viewModel.secondaryLoading
                                    // highlighted is true for odd indexes, so the second, fourth
                                    // and later rows are shaded. showLogNow applies only to the
                                    // first row while the chosen tab is loading. An empty list
                                    // draws no rows, so nothing shows log-now even while loading.
                                    feedingTableItems.forEachIndexed { index, item ->
                                        FeedingTableLine(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .wrapContentHeight(),
                                            highlighted = index % 2 == 1,
                                            week = item.age,
                                            sessionAvg = item.sessionAvg,
                                            sessions = item.sessions,
                                            interval = item.interval,
                                            weight = item.weight,
                                            solidDetails = item.details,
                                            showLogNow = index == 0 && isLoading.value
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
