package spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical gap of height dp. */
@Composable
fun VerticalSpace(height: Int, modifier: Modifier) {
  Spacer(modifier.height(height.dp))
}

/** A vertical gap of this many dp. */
@Composable
fun Int.verticalSpacing(modifier: Modifier) = VerticalSpace(this, modifier)
