/*
 * A tab item for a horizontal selector that shows one comparative data type's title in Compose and
 * reacts to being picked. setComparativeDataType binds the type, label and update dot. applyState
 * is then driven by the selector: on a pick it posts a ComparativeTypeSelectEvent on the Train bus
 * and clears the type's update markers in InsightsPrefs. The three mutableStateOf fields link
 * these methods to ItemView, so writing any of them recomposes the item.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.event.ComparativeTypeSelectEvent
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.widget.HorizontalSelector
import com.weldetra.android.trion.base.Train

class ComparativeDataTypeItem(context: Context) : HorizontalSelector.SelectItem(context) {
    private val selected = mutableStateOf(false)
    private val hasUpdate = mutableStateOf(false)
    private val label = mutableStateOf("")

    override val isPicked: Boolean
        get() = true

    init {
        // The ComposeView becomes this item's child view, and its content reads the state fields,
        // so later writes recompose it.
        ComposeView(context).apply {
            setContent { ItemView() }
            this@ComparativeDataTypeItem.addView(this)
        }
    }

    /**
     * selected follows every call, but the event is posted and update markers are cleared only
     * when picked and after a type has been bound; invalidate is passed through in the event
     * unchanged.
     */
    override fun applyState(picked: Boolean, invalidate: Boolean) {
        selected.value = picked
        if (picked) {
            type?.let { Train.getInstance().post(ComparativeTypeSelectEvent(it, invalidate)) }
        }
        if (picked) {
            // The dot is hidden at once, before the prefs writes below.
            hasUpdate.value = false
            type?.let {
                val prefs = InsightsPrefs(context)
                prefs.removeHealthTipUpdate(it)
                // Drop this type from the per-baby set of updated comparative data types
                val updatedTypes = prefs.getStringSet("comparative.data.update" + prefs.babyId, setOf())
                // Works on a copy rather than the returned set; e.g. a stored set {A, B} with type
                // A is written back as {B}, and a type not in the set leaves it unchanged.
                val remainingTypes = updatedTypes.toMutableSet()
                remainingTypes.remove(it.name)
                prefs.putStringSet("comparative.data.update" + prefs.babyId, remainingTypes)
            }
        }
    }

    @Composable
    fun ItemView() {
        ComposeCustomTheme {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val primaryColor = MaterialTheme.colors.primary
                    Text(
                        text = " ${label.value} ",
                        color = primaryColor,
                        fontSize = 16.sp,
                        fontWeight = if (selected.value) {
                            FontWeight.Medium
                        } else {
                            FontWeight.Normal
                        }
                    )
                    // The underline stays in the layout when unselected and is only drawn
                    // transparent, so the item keeps the same size in both states.
                    Spacer(
                        modifier = Modifier
                            .padding(5.dp)
                            .width(24.dp)
                            .height(2.dp)
                            .background(
                                if (selected.value) {
                                    primaryColor
                                } else {
                                    Color.Transparent
                                },
                                RoundedCornerShape(5.dp)
                            )
                    )
                }
                if (hasUpdate.value) {
                    // A red dot aligned to the Box's top-end corner, drawn over the label rather
                    // than taking space in the column.
                    Spacer(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .size(8.dp)
                            .align(Alignment.TopEnd)
                            .background(
                                Color(0xFFFD4343),
                                RoundedCornerShape(12.dp)
                            )
                    )
                }
            }
        }
    }

    fun setComparativeDataType(type: ComparativeDataType) {
        // The type is stored before the label and dot are set; the dot shows if either the
        // health-tip update or the comparative-data update check is true for this type.
        val prefs = InsightsPrefs(context)
        this.type = type
        label.value = type.title
        hasUpdate.value =
            prefs.hasHealthTipUpdate(type) || prefs.isComparativeDataUpdated(
                type
            )
    }
}
