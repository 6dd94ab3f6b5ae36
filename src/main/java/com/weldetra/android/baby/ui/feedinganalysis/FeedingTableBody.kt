/*
 * Renders the feeding table preview: a header, up to three rows from the list, and, when the list
 * has more rows, a divider plus a "VIEW MORE" link. Tapping the link opens the full table screen
 * through ViewMoreClick. The Boolean state chooses which of the two flag values goes to the first
 * row.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.weldetra.android.baby.R

@Composable
fun FeedingTableBody(
  state: MutableState<Boolean>,
  selectedValue: Boolean,
  unselectedValue: Boolean,
  list: List<FeedingTableItem>,
) {
  Box {
    Column {
      FeedingTableHeader(
        Modifier
          .fillMaxWidth()
          .wrapContentHeight()
      )
      // Only row 0 can receive this value, and every other row gets false. For example, with state
      // true and selectedValue true, only the first line is marked.
      val title = if(state.value) selectedValue else unselectedValue
      // only the first three rows are shown here
      list.take(3).forEachIndexed { index, feedingTableItem ->
        FeedingTableLine(
          Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
          index % 2 == 1,
          feedingTableItem.age,
          feedingTableItem.sessionAvg,
          feedingTableItem.sessions,
          feedingTableItem.interval,
          feedingTableItem.weight,
          feedingTableItem.details,
          index == 0 && title
        )
      }
      // Rows beyond the third are not drawn here. For a five-item list, only this link points to
      // the other two.
      if (list.size > 3) {
        // Read during composition because ViewMoreClick needs a Context to start the activity.
        val context = LocalContext.current
        // A thin divider. Its no-op click handler means taps on it have no effect.
        Spacer(modifier = Modifier
          .fillMaxWidth()
          .height(0.5.dp)
          .background(FeedingAnalysisTheme.colors.line)
          .clickable(
            onClick = EmptyClick,
          )
          .padding(vertical = 16.dp, horizontal = 0.dp))
        // The row is centred in the column, and the whole row, text and arrow together, is the tap
        // target.
        Row(modifier = Modifier
          .wrapContentSize()
          .align(Alignment.CenterHorizontally)
          .padding(vertical = 12.dp)
          .clickable(
            onClick = ViewMoreClick(context),
          ), horizontalArrangement = Arrangement.Start) {
          Text(
            text = "VIEW MORE",
            color = FeedingAnalysisTheme.colors.total,
            modifier = Modifier,
            style = FeedingAnalysisTheme.typography.h
          )
          Spacer(modifier = Modifier.width(4.dp))
          // The arrow has an empty content description, so the text carries the meaning.
          Image(painter = painterResource(id = R.drawable.ic_right_arrow_purple), contentDescription ="",modifier = Modifier.wrapContentSize().align(Alignment.CenterVertically) )
        }
      }
    }
  }
}
