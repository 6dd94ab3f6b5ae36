/*
 * Draws one breast pump's control card in Jetpack Compose: a header with the pump number, battery
 * icon and power switch, a central pause/pumping button, and a row of mode icons with level
 * minus/plus buttons. Every composable here receives a nullable PumpState and connection flags
 * from its caller and reports taps back through callbacks, so the pump is changed only by whoever
 * handles those callbacks. The one local state is the restart hint inside PairingView.
 * DearBabyControlPanel stacks the three sections in a column, then lays a charging overlay or a
 * pairing overlay over them. The second DearBabyControlPanel overload maps the smart pump page's
 * parameter names onto the first.
 */
package com.weldetra.android.ble.dearbaby.control

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.ble.R
import com.weldetra.android.ble.dearbaby.PumpMode
import com.weldetra.android.ble.dearbaby.PumpState
import com.weldetra.android.ble.dearbaby.pair.BouncingDotsAnimation
import com.weldetra.android.ble.dearbaby.pair.batteryIconRes

/**
 * Shows the current mode label, one icon per PumpMode, and the level with minus and plus buttons.
 * The whole block is dimmed unless the pump is running, but its controls still take taps.
 */
@Composable
fun ModeAndLevelRow(
    state: PumpState?,
    isConnected: Boolean,
    onModeSwitch: (PumpMode) -> Unit,
    onLevelChange: (Int) -> Unit,
) {
    val darkMode = isSystemInDarkTheme()
    val textColor = if (darkMode) Color.White else Color(0xFF333333)
    // A null state counts as not running, so the block is drawn at 0.2 alpha.
    val isRunningEnabled = state?.isRunning == true
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isRunningEnabled) 1.0f else 0.2f)
            .background(
                Color(
                    if (isSystemInDarkTheme()) 0xFF3A3A3D else 0xFFF5F5F5
                ),
                RoundedCornerShape(8.dp)
            )
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The mode label needs both a connection and a known mode. Otherwise it shows "--".
        Text(
            text = if (isConnected && state?.mode != null) "Mode: ${state?.mode?.label}" else "--",
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            textAlign = TextAlign.Center,
            lineHeight = 17.91.sp,
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Icons follow the declaration order of PumpMode.entries, and SpaceBetween spreads
            // them across the row however many entries there are.
            for (mode in PumpMode.entries) {
                ModeIcon(state, mode) { onModeSwitch(mode) }
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Minus sends the current level minus one, so a level of 3 sends 2. Nothing here
            // clamps the value. When the state or its level is null, the tap does nothing.
            Image(
                painter = painterResource(if (darkMode) R.drawable.dear_baby_minus_white else R.drawable.dear_baby_minus),
                contentDescription = "minus",
                modifier = Modifier
                    .size(40.dp)
                    .clickable { state?.getCurrentLevel()?.let { onLevelChange(it - 1) } },
            )
            // Unlike the mode label, the level text does not check isConnected. It falls back to
            // "--" only when there is no level.
            Text(
                text = "Level: ${state?.getCurrentLevel() ?: "--"}",
                modifier = Modifier
                    .width(0.dp)
                    .weight(1f),
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(590),
                textAlign = TextAlign.Center,
            )
            Image(
                painter = painterResource(if (darkMode) R.drawable.dear_baby_plus_white else R.drawable.dear_baby_plus),
                contentDescription = "plus",
                modifier = Modifier
                    .size(40.dp)
                    .clickable { state?.getCurrentLevel()?.let { onLevelChange(it + 1) } },
            )
        }
    }
}

/**
 * Central round button whose icon and label reflect power and pause state. It only reports taps
 * while the pump is connected and powered on.
 */
@Composable
fun PowerButton(
    state: PumpState?,
    isConnected: Boolean,
    onControlButtonClick: (Boolean) -> Unit,
) {
    val darkMode = isSystemInDarkTheme()
    val textColor = if (darkMode) Color.White else Color(0xFF333333)
    // When the pump is connected and on, a paused or unknown (null) isPaused shows the pause icon;
    // only an explicit false shows "Pumping". Any other case shows the start icon with "Power
    // off".
    val (iconRes, label) = if (isConnected && state?.isPowerOn == true) {
        if (state?.isPaused != false) R.drawable.dear_baby_pause_ic to "Pause"
        else R.drawable.dear_baby_pumping_ic to "Pumping"
    } else {
        (if (darkMode) R.drawable.dear_baby_start_white else R.drawable.dear_baby_start_dark) to "Power off"
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(24.dp))
        Image(
            painter = painterResource(iconRes),
            contentDescription = "panel button",
            modifier = Modifier
                .size(80.dp)
                .clickable {
                    // The callback receives true when isPaused is true or null, matching the icon
                    // shown. Taps while the button shows "Power off" are ignored.
                    if (isConnected && state?.isPowerOn == true) onControlButtonClick(state?.isPaused != false)
                },
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = label,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight(500),
            textAlign = TextAlign.Center,
            lineHeight = 17.91.sp,
        )
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Builds the full card. The Box draws the column first, then at most one overlay on top, filling
 * the same bounds.
 */
@Composable
fun DearBabyControlPanel(
    modifier: Modifier,
    pumpIndex: Int,
    state: PumpState?,
    isConnected: Boolean,
    isPairing: Boolean,
    onPair: (Int) -> Unit,
    onTurnOnOff: (Boolean) -> Unit,
    onControlButtonClick: (Boolean) -> Unit,
    onModeSwitch: (PumpMode) -> Unit,
    onLevelChange: (Int) -> Unit,

    ) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        elevation = 2.dp,
        backgroundColor = if (isSystemInDarkTheme()) Color(0xFF1C1C1E)
        else Color.White,
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sections stack top to bottom: header, power button, then mode and level.
                PumpHeader(pumpIndex, state, isConnected, onTurnOnOff)
                PowerButton(state, isConnected, onControlButtonClick)
                ModeAndLevelRow(state, isConnected, onModeSwitch, onLevelChange)
            }
            when {
                // The when picks the first match, so charging takes precedence. A charging pump
                // shows the charging overlay even if it is also disconnected, and never shows the
                // pairing view.
                state?.isCharging() == true -> {
                    // The 40dp top padding leaves the header row uncovered, so the battery and
                    // switch stay visible while charging.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .padding(top = 40.dp)
                            .background(Color(0xAAF5F5F5)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Charging in Progress...",
                            color = Color(0xFF333333),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(900),
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                // The remembered wrapper keeps the same lambda across recompositions until onPair
                // or pumpIndex changes. It ignores the Int that PairingView passes and forwards
                // its own pumpIndex.
                !isConnected -> {
                    PairingView(
                        modifier = Modifier.matchParentSize(),
                        pumpIndex = pumpIndex,
                        isPairing = isPairing,
                        onPair = remember<(Int) -> Unit>(onPair, pumpIndex) {
                            { onPair(pumpIndex) }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Translucent overlay over an unpaired card, with a status message and a Pair button that turns
 * into bouncing dots while pairing is under way.
 */
@Composable
fun PairingView(
    modifier: Modifier,
    pumpIndex: Int,
    isPairing: Boolean,
    onPair: (Int) -> Unit,
) {
    // Only the Pair tap writes this flag, and only to true. After the first tap the restart hint
    // stays until the view leaves composition.
    val restartRequired = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .background(Color(0xAAF5F5F5))
            .padding(8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Order matters: an active pairing hides the restart hint. Once pairing stops after a
            // tap, the hint replaces the "not paired" text. For pumpIndex 0 the default reads
            // "Your Pump 1 is not paired."
            val text1 = when {
                isPairing -> "Pairing"
                restartRequired.value -> "Restart the pump and retry."
                else -> "Your Pump ${pumpIndex + 1} is not paired."
            }
            Text(
                text = text1,
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight(900),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(
                        Color(0xFFEFEFFB),
                        RoundedCornerShape(12.dp)
                    )
                    .clickable(
                        onClick = remember(isPairing, onPair, pumpIndex) {
                            {
                                // Taps during pairing do nothing, so one attempt cannot be started
                                // twice from this button.
                                if (!isPairing) {
                                    restartRequired.value = true
                                    onPair(pumpIndex)
                                }
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (isPairing) {
                    BouncingDotsAnimation(
                        Modifier
                            .padding(top = 7.dp)
                            .wrapContentWidth(),
                        Modifier
                            .padding(start = 8.dp)
                            .size(8.dp)
                            .background(
                                Color(0xFF5B62D2),
                                RoundedCornerShape(50.dp)
                            )
                    )
                } else {
                    Text(
                        "Pair",
                        color = Color(0xFF5B62D2),
                        fontSize = 18.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Header row with the one-based pump number, the battery icon and the power switch. The switch
 * toggles the connection rather than the pump's power state.
 */
@Composable
fun PumpHeader(
    pumpIndex: Int,
    state: PumpState?,
    isConnected: Boolean,
    onTurnOnOff: (Boolean) -> Unit,
) {
    val textColor = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "Pump ${pumpIndex + 1}",
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight(700),
        )
        Spacer(Modifier.width(4.dp))
        // The battery icon appears only once a state exists. While charging it is the charging
        // icon; otherwise a missing percentage is drawn as 100.
        if (state != null) {
            val batteryIcon = if (state.isCharging() == true) R.drawable.icon_charging_battery
            else (batteryIconRes(state.batteryPercent ?: 100, isSystemInDarkTheme()))
            Image(
                painter = painterResource(batteryIcon),
                contentDescription = "battery",
                modifier = Modifier.size(24.dp),
            )
        }
        // The weighted spacer pushes the switch to the far right edge.
        Spacer(Modifier.width(0.dp).weight(1f))
        // The switch is drawn off when disconnected or charging, even if the pump reports being
        // on.
        val isPowerOff = !isConnected || state?.isCharging() == true
        val (iconRes, modifier) = if (isPowerOff) {
            R.drawable.icon_switch_off to Modifier.size(28.dp)
        } else {
            if (isSystemInDarkTheme()) R.drawable.icon_switch_on_dark to Modifier.size(28.dp)
            else R.drawable.icon_switch_on_light to Modifier.size(28.dp)
        }

        Image(
            painter = painterResource(iconRes),
            contentDescription = "switch",
            modifier = modifier
                .clickable { if (state?.isCharging() != true) onTurnOnOff(!isConnected) },
        )
    }
}

/**
 * One mode icon, shown as selected only for the mode the pump is actually running.
 */
@Composable
fun ModeIcon(
    state: PumpState?,
    mode: PumpMode,
    onClick: (PumpMode) -> Unit
) {
    val darkMode = isSystemInDarkTheme()
    // Both conditions are needed, so a stopped pump shows every icon idle, including its current
    // mode.
    val isRunningMode = state != null && state.isRunning && state.mode == mode
    Image(
        painter = painterResource(
            if (isRunningMode) mode.selectedIcon else mode.idleIcon
        ),
        contentDescription = mode.label,
        modifier = Modifier
            .size(32.dp)
            .clickable { onClick(mode) },
        colorFilter = if (!isRunningMode) {
            ColorFilter.tint(if (darkMode) Color.White else Color(0xFF333333))
        } else null
    )
}

/**
 * The panel as the smart pump page calls it: a pump of type two (isTwoDevices) counts as
 * connected; the page pairs elsewhere, so the panel never shows pairing in progress.
 */
@Composable
fun DearBabyControlPanel(
    modifier: Modifier,
    purposeFlag: Int,
    pumpState: PumpState?,
    isTwoDevices: Boolean,
    isSingleSuction: Boolean,
    onShowPurposeEffect: () -> Unit,
    onClickPause: (Boolean) -> Unit,
    onClickPower: (Boolean) -> Unit,
    onModeChange: (PumpMode) -> Unit,
    onLevelChange: (Int) -> Unit,
) = DearBabyControlPanel(
    modifier = modifier, pumpIndex = purposeFlag, state = pumpState, isConnected = isTwoDevices,
    isPairing = false, onPair = {}, onTurnOnOff = onClickPower, onControlButtonClick = onClickPause,
    onModeSwitch = onModeChange, onLevelChange = onLevelChange
)
