/*
 * Shows the note area of a manual pumping entry in one of two forms, picked by whether the note
 * text is empty. An empty note yields only a clickable add icon. A non-empty note yields a rounded
 * card with the text, a divider, and Delete and Edit actions on opposite ends of a row. All state
 * arrives through the constructor; the class only draws it and reports taps through the four
 * callbacks, so the caller decides what a tap changes. Colours are chosen per call from
 * isSystemInDarkTheme, so the card, divider, edit tint and add icon follow the system theme.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import modifiers.cardBackground

internal class PumpingManualNoteContent(
    private val noteText: String,
    private val onAddClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val onEditClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The test is emptiness only, so a note of just spaces still gets the full card.
        if (noteText.isNotEmpty()) {
            // cardBackground receives the 8f value, a modifier that already carries 8dp of top
            // padding, and a dark or light fill colour. The 12dp padding applied to its result
            // then insets the contents inside the card.
            Column(
                modifier = cardBackground(
                    8f, Modifier
                        .padding(
                            top = 8.dp
                        ),
                    if (isSystemInDarkTheme()) Color(0xFF333333) else Color(
                        0xFFF5F5F5
                    )
                )
                    .padding(
                        all = 12.dp
                    )
            ) {
                // The note text is drawn in the same grey in both themes.
                androidx.compose.material.Text(
                    text = noteText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF999999)
                )
                // The vertical padding comes before height and background, so only a 1dp coloured
                // line is painted. It has 16dp of clear space above and below, 33dp in total.
                Spacer(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            color = Color(if (isSystemInDarkTheme()) 0xFF3A3A3D else 0xFFE0E0E0)
                        )
                )
                // This full-width row holds Delete at the start and Edit at the end.
                Row(
                    modifier = Modifier.Companion
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The clickable sits on the row around icon and label, so tapping either one
                    // fires onDeleteClick.
                    Row(
                        modifier = Modifier.Companion
                            .clickable { onDeleteClick() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The contentDescription "Delete" lets accessibility services announce
                        // this icon.
                        Image(
                            painter = painterResource(id = R.drawable.frd_ic_24_lock),
                            contentDescription = "Delete",
                        )
                        // The Delete label stays red in both themes, unlike the Edit label.
                        androidx.compose.material.Text(
                            text = "Delete",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFFFD4343)
                        )
                    }
                    // A weight of 1f takes all leftover width, pushing the Edit group to the right
                    // edge.
                    Spacer(modifier = Modifier.Companion.weight(1f))
                    // As with Delete, the whole icon-and-label row is the tap target for
                    // onEditClick.
                    Row(
                        modifier = Modifier.Companion
                            .clickable { onEditClick() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tint makes the Edit icon match its label colour: white in dark
                        // theme, dark grey otherwise.
                        Image(
                            painter = painterResource(id = R.drawable.frd_ic_24_duplicate),
                            contentDescription = "Edit",
                            colorFilter = ColorFilter.Companion.tint(
                                if (isSystemInDarkTheme()) Color.White else Color(
                                    0xFF333333
                                )
                            )
                        )
                        androidx.compose.material.Text(
                            text = "Edit",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Companion.Medium,
                            color = if (isSystemInDarkTheme()) Color.White else Color(
                                0xFF333333
                            )
                        )
                    }
                }
            }
        } else {
            // An empty note shows only this plus icon, tinted by theme. Tapping it fires
            // onAddClick, and no card or text appears.
            Icon(
                contentDescription = "Add Note",
                imageVector = Icons.Default.Add,
                tint = if (isSystemInDarkTheme()) Color(0xFF5B62D2) else Color.Black,
                modifier = Modifier
                    .clickable { onAddClick() }
            )
        }
    }
}
