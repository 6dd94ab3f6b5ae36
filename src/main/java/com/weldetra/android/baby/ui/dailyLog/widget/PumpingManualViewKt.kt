/*
 * Builds the Compose UI for manually logging a pumping session, plus a View-based dialog for
 * entering a volume with a unit. SmartPumpScreen lays out a header, a promo image, a begin-time
 * and duration card, a timer link, a side-amount and total card, a note section and a pinned Save
 * button. It reads every value from PumpingManualData and sends every edit out through callbacks.
 * Its only local state is the note editor's expanded flag, which NoteView and NoteContainer share.
 * PumpingCard, SectionWithTitle and LabeledSection give each block the same card surface and title
 * layout.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.databinding.DataBindingUtil
import coil.compose.AsyncImage
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.PumpAmountInputDialogBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.widget.NoteContainer
import com.weldetra.android.baby.ui.widget.SimpleArrayAdapter
import com.weldetra.android.trion.data.SimpleDate

/**
 * Draws a tappable chip that shows label, or "Choose" when label is empty, so an unset field still
 * offers a visible target; the tint follows the system dark theme.
 */
@Composable
internal fun ChooseField(label: String, onClick: () -> Unit) {
    val isDarkMode = isSystemInDarkTheme()
    // Dark theme uses the accent color at 15% alpha over the dark surface, while light theme uses
    // a solid pale tint, so both read as the same accent family.
    val fieldBackgroundColor = if (isDarkMode) {
        Color(0xFF5B62D2).copy(alpha = 0.15f)
    } else {
        Color(0xFFEFEFFB)
    }

    Box(
        modifier = Modifier
            .background(fieldBackgroundColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = if (label.isEmpty()) "Choose" else label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            fontSize = 14.sp,
            color = Color(0xFF5B62D2)
        )
    }
}

/**
 * The label and the value sit in one Box rather than a Row: the label stays at top-start and the
 * value is aligned center-end, so long texts can overlap instead of wrapping. Because padding
 * comes before clickable in the modifier chain, the background fills the whole box but taps
 * register only inside the padded area.
 */
@Composable
fun LabelValueRow(
    modifier: Modifier,
    label: String,
    value: String,
    onClick: () -> Unit
) {
    val isDarkMode = isSystemInDarkTheme()
    val fieldBackgroundColor = if (isDarkMode) {
        Color(0xFF5B62D2).copy(alpha = 0.15f)
    } else {
        Color(0xFFEFEFFB)
    }

    Box(
        modifier = modifier
            .background(
                fieldBackgroundColor,
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = label,
            fontSize = 14.sp,
            color = Color(0xFF999999),
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
        // Modifier.align is available here because the lambda runs in BoxScope; it pins the value
        // to the right edge whatever the label's length.
        Text(
            text = value,
            fontSize = 14.sp,
            color = Color(0xFF5B62D2),
            modifier = Modifier.align(Alignment.CenterEnd),
            textAlign = TextAlign.Center // Center the text
        )
    }
}

/**
 * Puts the title and its content on one row by calling SectionWithTitle with isLeftSide = false.
 */
@Composable
private fun LabeledSection(label: String, content: @Composable () -> Unit) {
    SectionWithTitle(label = label, isLeftSide = false, content = content)
}

/**
 * Has two layouts. With isLeftSide true, the title sits at top-start and the content is stacked
 * below it. With false, the title is vertically centered at the start and the content is aligned
 * to the center-end of the same box. The 16dp horizontal padding is the only side inset the cards
 * get.
 */
@Composable
private fun SectionWithTitle(label: String, isLeftSide: Boolean, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = if (isLeftSide) Alignment.TopStart else Alignment.CenterStart
    ) {
        Text(
            text = label,
            fontSize = 14.sp,
            color = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333),
            fontWeight = FontWeight.Medium
        )
        if (isLeftSide) {
            // The 24dp top padding moves stacked content below the 14sp title line, because a Box
            // would otherwise draw both at the same origin.
            Box(modifier = Modifier.padding(top=24.dp)) {
                content()
            }
        } else {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
            ) {
                content()
            }
        }
    }
}

/**
 * Switches layout from the note text: with an empty note, the title and the add control share a
 * row; once the note is non-empty, the content stacks under the title. The layout changes again on
 * every recomposition in which the note changes emptiness.
 */
@Composable
fun NoteView(note: String, onAdd: () -> Unit, onDelete: () -> Unit, onEdit: () -> Unit) {
    PumpingCard {
        SectionWithTitle(label = "Note", isLeftSide = note.isNotEmpty()) {
            // PumpingManualNoteContent is called to produce a composable lambda, and the trailing
            // parentheses invoke that lambda here, inside the section's Box.
            PumpingManualNoteContent(note, onAdd, onDelete, onEdit)()
        }
    }
}

/**
 * Draws a full-width rounded surface, dark gray in dark theme and white otherwise. It adds only
 * vertical padding, because the horizontal inset comes from SectionWithTitle.
 */
@Composable
private fun PumpingCard(content: @Composable () -> Unit) {
    val isDarkMode = isSystemInDarkTheme()
    val fieldBackgroundColor = if (isDarkMode) {
        Color(0xFF1C1C1E)
    } else {
        Color.White
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(fieldBackgroundColor, RoundedCornerShape(8.dp))
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        content()
    }
}

/**
 * Draws in layers inside one Box: the optional header, then the scrolling Column, then the Save
 * button aligned to the bottom, and finally NoteContainer. Later children draw on top, so the note
 * editor covers the whole screen when it is shown.
 */
@Composable
fun SmartPumpScreen(
    data: PumpingManualData,
    showHeader:Boolean,
    showTimer:Boolean,
    onPromoClick: () -> Unit,
    onSaveClick: () -> Unit,
    onTimerClick: () -> Unit={},
    onTimeSelected: (Long) -> Unit,
    onDateSelected: (SimpleDate) -> Unit,
    onDurationSelected: (Int) -> Unit,
    onLeftValueChange: (String, Int) -> Unit,
    onRightValueChange: (String, Int) -> Unit,
    onTotalChange: (String, Int) -> Unit,
    onAddNote: () -> Unit,
    onChooseDateClick: () -> Unit,
    onChooseTimeClick: () -> Unit,
    onAmountClick: () -> Unit,
    onAmountSelected: (Int, String) -> Unit
) {
    val isDarkMode = isSystemInDarkTheme()
    val context = LocalContext.current
    // Holds whether the note editor is open. NoteView's add and edit actions set it to true, and
    // the same MutableState object goes to NoteContainer, which can read and change it; remember
    // keeps it across recompositions.
    val expanded = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDarkMode) Color(0xFF333333) else Color(0xFFF5F5F5))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if(showHeader){
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isDarkMode) Color(0xFF333333) else Color.Transparent),
                contentAlignment = Alignment.CenterStart
            ) {
                IconButton(
                    onClick = { (context as? Activity)?.finish() },
                    modifier = Modifier.size(24.dp)
                ) {
                    Image(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.dl_back_arrow),
                        contentDescription = "Back",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                Text(
                    text = "Pumping",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = if (isDarkMode) Color.White else Color(0xFF333333),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }


        // The 54dp top offset clears the header row when it is shown, and 20dp is used without it.
        // The Column scrolls by itself while Save stays fixed over it, so lower content can pass
        // beneath the button.
        Column(
            modifier = Modifier
                .padding(top = if(showHeader) 54.dp else 20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(if (isDarkMode) Color(0xFF333333) else Color(0xFFF5F5F5)),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Promo Card
            if(data.promoCardUrl.isNotEmpty()){
                // The promo image is shown only when promoCardUrl is non-empty. Its height follows the
                // width: at 336.2475dp wide it is 100dp tall.
                AsyncImage(
                    model = data.promoCardUrl,
                    contentDescription = "Promo Card",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(3.362475f)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .clickable {
                            onPromoClick()
                        },
                    contentScale = ContentScale.FillBounds
                )
            }

            // Begin Time and Duration Card
            PumpingCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    LabeledSection("Begin Time") {
                        // As with the note content, this call returns a composable lambda, which
                        // is invoked at once. The date and time pickers report back through
                        // onDateSelected and onTimeSelected.
                        PumpingManualDateTimeContent(data, onChooseDateClick, context, onDateSelected, onChooseTimeClick, onTimeSelected)()
                    }

                    Spacer(
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(if (isDarkMode) Color(0xFF3A3A3D) else Color(0xFFE0E0E0))
                    )

                    LabeledSection("Duration (Optional)") {
                        // The duration row is built by PumpingManualAmountContent, which receives
                        // onAmountClick and reports the chosen value through onDurationSelected as
                        // an Int.
                        PumpingManualAmountContent(onAmountClick, context, data, onDurationSelected)()
                    }
                }
            }

            // Or use timer
            if(showTimer){
                OrUseTimer(onClick = onTimerClick)
            }

            // Left/Right and Total Amount Card
            PumpingCard {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // isLeftSide is true here, so the left and right amount row is stacked under
                    // its long title instead of sharing a line with it.
                    SectionWithTitle(label = "Side(s) & Amount (Optional)", isLeftSide = true) {
                        PumpingAmountRow(data, context, onLeftValueChange, onRightValueChange)
                    }

                    Spacer(
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(if (isDarkMode) Color(0xFF3A3A3D) else Color(0xFFE0E0E0))
                    )

                    LabeledSection("Total amt. (Optional)") {
                        PumpingTotalField(data, context, onTotalChange)
                    }
                }
            }

            // onAdd calls onAddNote before opening the editor, while onEdit only opens it.
            // onDelete sends type 0 and an empty note to onAmountSelected, the same callback that
            // NoteContainer's onFinish uses.
            NoteView(
                note = data.note,
                onAdd = {
                    onAddNote()
                    expanded.value = true
                },
                onDelete = {
                    onAmountSelected(0, "")
                },
                onEdit = {
                    expanded.value = true
                }
            )

            // Adds 120dp of scroll room at the end, but only when the promo image is shown.
            if (data.promoCardUrl.isNotEmpty()) {
                Spacer(modifier = Modifier.height(120.dp))
            }
        }

        // Save button
        Button(
            onClick = onSaveClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .height(48.dp)
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF5B62D2),
                contentColor = Color.White
            )
        ) {
            Text(text = "Save", style = MaterialTheme.typography.button)
        }

        // Comes last in the Box so it draws above the Column and the Save button. It shares the
        // expanded state and passes its result as a (type, note) pair to onAmountSelected.
        NoteContainer(
            note = data.note,
            hint = "Add notes...",
            expanded = expanded,
            onFinish = { type, note ->
                onAmountSelected(type, note)
            }
        )
    }
}

/**
 * Makes the whole full-width row one tap target for onClick. The leading space in the text keeps
 * it apart from the icon.
 */
@Composable
fun OrUseTimer(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .fillMaxWidth()
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_timer),
            contentDescription = "use timer"
        )
        Text(
            " Or use timer",
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF5B62D2)
        )
    }
}

/**
 * Builds and shows a platform AlertDialog from the pump_amount_input_dialog data-binding layout.
 * The spinner is filled from Unit.getLabels(3, context), and its first selection comes from the
 * stored milk unit. Only a positive button is set, and its VolumeConfirmListener gets onConfirm,
 * the binding, the context, the unit read from prefs and the prefs themselves.
 */
internal fun showCommonVolumeInputDialog(context: Context, onConfirm: (String, Int) -> Unit) {
    val dialogBuilder = AlertDialog.Builder(context)
    val prefs = LocalPrefs(context)
    // The layout is inflated with a null parent and attachToRoot false, because setView below
    // hands the root view to the dialog.
    val binding =
        DataBindingUtil.inflate<PumpAmountInputDialogBinding>(
            LayoutInflater.from(context),
            R.layout.pump_amount_input_dialog,
            null,
            false
        )
    binding.unitSpinner.adapter=SimpleArrayAdapter(
        context, com.weldetra.android.baby.data.Unit.getLabels(3, context)
    )
    // The stored milk unit preference is used as an index into volumeUnits to pick the starting
    // unit.
    var unit = com.weldetra.android.baby.data.Unit.volumeUnits[prefs.getMilkUnit()]
    val spinnerValue: AdapterView<*> = binding.unitSpinner
    // Spinner entries come from Unit.getLabels(3, context). Index 0 is used when unit.value is 0,
    // and any other value selects index 1, so the adapter's first two entries must follow that order.
    if(unit.value == 0){
        spinnerValue.setSelection(0)
    }else{
        spinnerValue.setSelection(1)
    }
    // UnitSelectorListener receives the binding, so it can update the dialog's views when the user
    // picks another unit.
    spinnerValue.onItemSelectedListener=UnitSelectorListener(binding)
    dialogBuilder.setView(binding.root)
        .setPositiveButton(R.string.ok, VolumeConfirmListener(onConfirm, binding, context, unit, prefs))
    // This is the appcompat AlertDialog, so the context passed in needs an AppCompat theme, such
    // as the hosting Activity.
    dialogBuilder.create().show()
}
