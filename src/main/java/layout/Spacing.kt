package layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import spacing.VerticalSpace

/** A vertical gap of this many dp. */
@Composable
fun Int.spacing(modifier: Modifier) = VerticalSpace(this, modifier)
