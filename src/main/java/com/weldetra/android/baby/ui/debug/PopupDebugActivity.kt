/*
 * Builds a debug screen that lists every popup control group held by PopupManager and lets a
 * tester see the key each entry computes. The group map is pulled out of PopupManager by
 * reflection and walked once per composition, with each top-level group getting a title row and
 * then a recursive tree of its children. Nested control groups are drawn as highlighted rows,
 * followed by their own children indented one step further. Tapping an entry's Reset label builds
 * the key from a PopupContext captured lazily on the first tap and shows it in a toast.
 */
package com.weldetra.android.baby.ui.debug

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.ControlGroup
import com.weldetra.android.baby.popup.PopupConfig
import com.weldetra.android.baby.popup.PopupContext
import com.weldetra.android.baby.popup.PopupManager
import com.weldetra.android.baby.ui.compose.theme.groupBackground
import com.weldetra.android.baby.ui.compose.theme.groupTitleBackground
import com.weldetra.android.baby.ui.compose.theme.popupBackground
import com.weldetra.android.baby.ui.compose.theme.resetButtonColor
import com.weldetra.android.baby.ui.compose.theme.textColor
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class PopupDebugActivity : ComponentActivity() {
    /**
     * Filled by AndroidInjection in onCreate and read only when popupContext is first built.
     */
    @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
    @Inject lateinit var babyInfoDataManager: BabyInfoDataManager

    // Reads PopupManager's popupGroupMap property through reflection
    private val popupGroupMap by lazy {
        // The !! makes the lazy throw a NullPointerException on first access if PopupManager has
        // no member property with this exact name.
        val f = PopupManager::class.memberProperties.find { it.name == "popupGroupMap" }!!
        f.isAccessible = true
        // Called with PopupManager itself as the receiver, and the result is cast without checking
        // to a map from group name to ControlGroup.
        f.getter.call(PopupManager) as Map<String, ControlGroup>
    }

    /**
     * Premium status and the current baby are read once, on the first Reset tap, so later changes
     * to either are not seen by keys shown in this activity.
     */
    private val popupContext by lazy {
        PopupContext(
            this,
            premiumFeatureManager.premiumStatus().isPremium(),
            babyInfoDataManager.currentBabyView.value
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so both injected managers are set before anything
        // can touch popupContext.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContent {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxWidth()
                        .padding(16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // The map's own iteration order decides the order in which groups appear on
                // screen.
                popupGroupMap.forEach { (groupName, group) ->
                    Text(
                        text = "Popup Group: $groupName",
                        color = textColor,
                        fontSize = 16.sp,
                        modifier = Modifier
                                .background(groupTitleBackground)
                                .padding(top = 8.dp, bottom = 8.dp)
                    )

                    // Top-level groups start at indent 0, so their direct children get no extra
                    // start padding.
                    ControlGroupView(group, 0)
                }
            }
        }
    }

    @Composable
    fun ControlGroupView(
        group: ControlGroup,
        indent: Int
    ) {
        // Start padding grows by 16 dp per level, so for example children two levels down sit 32
        // dp in.
        Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = (16 * indent).dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Only ControlGroup children recurse, and any other PopupConfig is a leaf that draws a
            // single row.
            group.children.forEach {
                if (it is ControlGroup) {
                    PopupItem(it, modifier = Modifier.background(groupBackground))
                    // The recursion depth follows how deeply the groups are nested, one indent
                    // level per ControlGroup.
                    ControlGroupView(it, indent + 1)
                } else {
                    PopupItem(it, modifier = Modifier.background(popupBackground))
                }
            }
        }
    }

    @Composable
    fun PopupItem(
        popup: PopupConfig,
        modifier: Modifier
    ) {
        // The label is keyed on the name alone and is rebuilt only when the name changes, so a
        // popup named feed with priority 3 reads "Popup: feed - P3".
        val text = remember(popup.name) {
            if (popup is ControlGroup) {
                "Control Group: ${popup.name} - P${popup.priority}"
            } else {
                "Popup: ${popup.name} - P${popup.priority}"
            }
        }
        Row(
            modifier = modifier.padding(top = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(text = text, color = textColor, fontSize = 16.sp)
            // The start padding comes before the background, so the 16 dp gap stays untinted,
            // while the final 8 dp padding sits inside the clickable, tinted area around the word.
            Text(
                text = "Reset",
                color = textColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                        .height(36.dp)
                        .padding(start = 16.dp)
                        .background(resetButtonColor, RoundedCornerShape(40))
                        .clickable {
                            // The message is the key that getKey returns for this popup under the
                            // captured context, not a confirmation of any reset.
                            Toast.makeText(
                                popupContext.context,
                                popup.getKey(popupContext), Toast.LENGTH_LONG
                            ).show()
                        }
                        .padding(8.dp)
            )
        }
    }
}
