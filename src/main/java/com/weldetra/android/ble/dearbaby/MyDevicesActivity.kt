/*
 * Shows the user's up to two saved pump devices and lets them forget a device or change its max
 * runtime. On creation it reads two intent extras, starts loading devices from local storage
 * through DearBabyDeviceManager and binds to DearBabyService. The Compose UI observes six LiveData
 * values from that manager (info, type and pump state for each slot) and redraws when any of them
 * changes. The bound service is kept in a nullable field. The runtime dropdown and the forget
 * action reach it only through safe calls, so before binding finishes their service work is
 * skipped. When no device is stored, an empty state leads into the pairing flow through
 * ConnectWarningDialog.
 */
package com.weldetra.android.ble.dearbaby

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.ble.R
import com.weldetra.android.ble.dearbaby.pair.ActionButton
import com.weldetra.log.Blaster
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Single-screen activity; all UI is built in setContent, so there is no XML layout and no view
 * lookup.
 */
class MyDevicesActivity : AppCompatActivity() {

    /**
     * Set by serviceConnection once binding completes and cleared on disconnect. Every use goes
     * through a safe call, so actions taken while it is null do nothing on the service side.
     */
    private var service: DearBabyService? = null
    /**
     * Read from KEY_DEBUGGABLE in onCreate; when true, a DEBUG button and each device's address
     * are shown.
     */
    private var debuggable = false

    /**
     * Bridges bindService to the service field; Android calls onServiceConnected on the main
     * thread after bindService in onCreate succeeds.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Timber.d("[dear baby] service connected.")
            // The cast assumes DearBabyService returns its DearBabyBinder from onBind; any other
            // binder type would throw ClassCastException here. onBound is called on the service
            // right after the reference is stored.
            service = (iBinder as DearBabyService.DearBabyBinder).getService()
            service?.onBound()
        }

        // Android calls this only when the service connection is lost unexpectedly, not on
        // unbindService, so the field may still hold the old service after onDestroy.
        override fun onServiceDisconnected(componentName: ComponentName) {
            Timber.d("[dear baby] service disconnected.")
            service = null
        }
    }

    /**
     * Only used as the page_source parameter of the impression event logged in onResume.
     */
    private var pageSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing extra into an empty string, so the logging call never gets null.
        pageSource = intent.getStringExtra(KEY_PAGE_SOURCE).orEmpty()
        debuggable = intent.getBooleanExtra(KEY_DEBUGGABLE, false)


        // Loading runs in a coroutine tied to the activity lifecycle. The UI first renders with
        // whatever the LiveData already holds, then updates when the manager posts the loaded
        // values.
        lifecycleScope.launch {
            DearBabyDeviceManager.loadDevicesFromLocal(this@MyDevicesActivity)
        }

        // Each observeAsState below starts from the LiveData's current value (null if unset) and
        // triggers recomposition whenever the manager posts a new value.
        setContent {
            val device1 = DearBabyDeviceManager.device1Info.observeAsState()
            val device2 = DearBabyDeviceManager.device2Info.observeAsState()
            val device1Types = DearBabyDeviceManager.device1Type.observeAsState()
            val device2Types = DearBabyDeviceManager.device2Type.observeAsState()
            val device1PumpState = DearBabyDeviceManager.device1PumpState.observeAsState()
            val device2PumpState = DearBabyDeviceManager.device2PumpState.observeAsState()

            // Text and icon color follows the system dark theme, mirrored by the background color
            // on the next lines.
            val secondaryColor = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)

            val backgroundColor = if (isSystemInDarkTheme()) Color(0xFF333333) else Color.White

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor),
                contentAlignment = Alignment.TopStart
            ) {
                // size comes before padding, so the tappable area is 48dp while the drawn arrow
                // shrinks to 24dp inside it. Tapping it finishes the activity.
                Image(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    contentDescription = "close",
                    modifier = Modifier
                        .size(48.dp)
                        .padding(12.dp)
                        .align(Alignment.TopStart)
                        .clickable {
                            finish()
                        },
                    colorFilter = ColorFilter.tint(secondaryColor)

                )

                Text(
                    text = "My devices",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(12.dp),
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight(600),
                        color = secondaryColor,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp,
                    )
                )

                // The empty state is chosen only when both slots are null; if just one slot has
                // info, only that device's card is shown under the heading.
                if (device1.value == null &&
                    device2.value == null
                ) {
                    emptyState()
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 12.dp, vertical = 48.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "The following devices are connected to your account:",
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0xFF999999)
                            )
                        )

                        // Each slot pairs its info with its own pump state and type. isTypeTwo of
                        // the slot's type value is passed as the isPaired flag, which drives the
                        // Paired/Unpaired label and whether the runtime menu opens.
                        device1.value?.let { deviceInfo ->
                            DeviceInfoBlock(
                                deviceInfo,
                                pumpState = device1PumpState.value,
                                DearBabyDeviceManager.isTypeTwo(device1Types.value)
                            )
                        }

                        device2.value?.let { deviceInfo ->
                            DeviceInfoBlock(
                                deviceInfo,
                                pumpState = device2PumpState.value,
                                DearBabyDeviceManager.isTypeTwo(device2Types.value)
                            )
                        }
                    }
                }

                // The DEBUG button sits in the top-right corner. setFakeDevices gets the
                // composition's context captured outside the click lambda, because LocalContext
                // can only be read during composition.
                if (debuggable) {
                    val context = LocalContext.current
                    ActionButton(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .width(80.dp),
                        text = "DEBUG",
                        onClick = {
                            DearBabyDeviceManager.setFakeDevices(context)
                        }
                    )
                }
            }
        }

        // Binding happens after setContent. BIND_AUTO_CREATE starts the service if it is not
        // running, and the service lives at least as long as this binding.
        val intent = Intent(this, DearBabyService::class.java)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

    }

    /**
     * Undoes the bindService from onCreate. onServiceDisconnected is not called for this, so the
     * service field is not cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another activity logs another
        // impression with the same page source.
        Blaster.logWithParams("page_impression_my_device","page_source",pageSource)
    }

    /**
     * Shown when neither slot has device info: a centered image and message, plus a full-width
     * pairing button anchored to the bottom of the Box.
     */
    @Composable
    fun emptyState() {
        val context = LocalContext.current
        val primaryColor = Color(0xFF5B62D2)
        val secondaryColor = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)

        Box(modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.first_device),
                    contentDescription = "empty",
                    modifier = Modifier.size(120.dp)
                )

                Text(
                    text = "No device is paired.",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(700),
                        color = secondaryColor,
                        textAlign = TextAlign.Center,
                    )
                )
            }

            // The warning dialog is shown first. ConnectDearBabyActivity starts only when the
            // dialog runs the continuation set on it, so dismissing the dialog some other way
            // leaves the user here.
            ActionButton(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter),
                text = "Pair device",
                color = primaryColor,
                onClick = {
                    val connectWarningDialog = ConnectWarningDialog(this@MyDevicesActivity)
                    connectWarningDialog.setContinuation {
                        context.startActivity(
                            Intent(context,
                                ConnectDearBabyActivity::class.java)
                        )
                    }
                    connectWarningDialog.show()
                })
        }

    }

    /**
     * Draws one device card: pump image, title, optional address, then rows for last connected
     * time, paired status and max runtime, followed by a forget button. Runtime changes and
     * forgetting are sent to the bound service and DearBabyDeviceManager from coroutines in the
     * activity's lifecycleScope.
     */
    @SuppressLint("MissingPermission")
    @Composable
    fun DeviceInfoBlock(
        deviceInfo: DearBabyDeviceManager.DeviceInfo,
        pumpState: PumpState?,
        isPaired: Boolean
    ) {
        val context = LocalContext.current
        val primaryColor = Color(0xFF5B62D2)
        val secondaryColor = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
        val timeTextColor = Color(0xFF999999)
        val dividerColor = Color(0xFFE0E0E0)
        val cardColor = if (isSystemInDarkTheme()) Color(0xFF1C1C1E) else Color.White

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            shape = RoundedCornerShape(12.dp),
            backgroundColor = cardColor,
            elevation = 2.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // width(0.dp) with weight(1f) makes the image take whatever row width is left
                // after the 240dp text column and the 12dp end spacer.
                Image(
                    painter = painterResource(id = R.drawable.ic_dearbaby_pump),
                    contentDescription = "pump pic",
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f)
                        .padding(horizontal = 12.dp)
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title is the device's type plus one, e.g. type 0 shows "Smart Pump 1"
                    // and type 1 shows "Smart Pump 2".
                    Text(
                        text = "Smart Pump ${deviceInfo.type + 1}",
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(700),
                            color = secondaryColor
                        )
                    )
                    if (debuggable) {
                        Text(text = deviceInfo.address)
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    Column(
                        modifier = Modifier
                            .width(240.dp)
                            .background(
                                color = if (isSystemInDarkTheme()) Color(0xFF3A3A3D) else Color(
                                    0xFFFAFAFA
                                ), shape = RoundedCornerShape(12.dp)
                            )
                            .padding(12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Last connected time: ",
                                style = TextStyle(
                                    color = timeTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )

                            // A zero-width weighted spacer pushes the value text to the right edge
                            // of the 240dp column; the Status and Max Runtime rows use the same
                            // pattern.
                            Spacer(modifier = Modifier.width(0.dp).weight(1f))

                            // connectTime is multiplied by 1000 because Date takes milliseconds,
                            // so it is treated as seconds; e.g. 90 becomes 90000 ms. US locale
                            // with SHORT style gives a month/day/two-digit-year string whatever
                            // the device language.
                            val formattedTime = DateFormat.getDateInstance(
                                DateFormat.SHORT,
                                Locale.US
                            ).format(Date(deviceInfo.connectTime * 1000))

                            Text(
                                text = formattedTime,
                                style = TextStyle(
                                    color = timeTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )
                        }

                        Divider(
                            color = dividerColor,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp)
                        )

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Status: ",
                                style = TextStyle(
                                    color = timeTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )

                            Spacer(modifier = Modifier.width(0.dp).weight(1f))


                            Text(
                                text = if (isPaired) "Paired" else "Unpaired",
                                style = TextStyle(
                                    color = timeTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )
                        }

                        Divider(
                            color = dividerColor,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp)
                        )

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Max Runtime: ",
                                style = TextStyle(
                                    color = timeTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )

                            Spacer(modifier = Modifier.width(0.dp).weight(1f))

                            // Open/closed state of this card's runtime menu. remember keeps it per
                            // card across recompositions, so the two cards' menus are independent.
                            val minuteExpanded = remember { mutableStateOf(false) }

                            Box(contentAlignment = Alignment.TopStart) {
                                // When no pump state has arrived yet the row shows the fallback 20
                                // mins.
                                val maxRuntime = pumpState?.maxRuntime ?: 20
                                Text(
                                    text = "$maxRuntime mins",
                                    modifier = Modifier.clickable {
                                        // The menu opens only when the device counts as paired and
                                        // the pump state reports power on and not paused. A null
                                        // pumpState makes both checks false, so taps do nothing.
                                        // The same condition colors the value with primaryColor to
                                        // show it is tappable.
                                        if (isPaired && pumpState?.isPowerOn == true && pumpState?.isPaused == false) {
                                            minuteExpanded.value = true
                                        }
                                    },
                                    style = TextStyle(
                                        color = if (isPaired && pumpState?.isPowerOn == true && pumpState?.isPaused == false) primaryColor else timeTextColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(600)
                                    )
                                )
                                DropdownMenu(
                                    expanded = minuteExpanded.value,
                                    onDismissRequest = { minuteExpanded.value = false }) {

                                    // Offers eleven choices, 10 through 60 minutes in steps of 5
                                    // (10, 15, ..., 60).
                                    for (option in 10..60 step 5) {
                                        DropdownMenuItem(onClick = {
                                            lifecycleScope.launch {
                                                // The menu closes only after updateMaxRuntime
                                                // returns, since both run in order inside the
                                                // coroutine. If the service is not bound, the call
                                                // is skipped and the menu closes at once. The shown
                                                // value changes only when a new pump state is
                                                // posted.
                                                service?.updateMaxRuntime(deviceInfo, option)
                                                minuteExpanded.value = false
                                            }
                                        }) {
                                            Text(
                                                text = option.toString(),
                                                style = TextStyle(
                                                    color = timeTextColor,
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight(400)
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "Forget This Device",
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = Color(0x33FD4343),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .width(240.dp)
                            .padding(vertical = 12.dp)
                            .clickable {
                                // A confirmation dialog guards the unpair. Cancel just dismisses
                                // it, and Confirm does the removal before dismissing.
                                AlertDialog.Builder(this@MyDevicesActivity)
                                    .setMessage("Are you sure you want to unpair this device?")
                                    .setPositiveButton(
                                        "Confirm"
                                    ) { dialog: DialogInterface, _: Int ->
                                        lifecycleScope.launch {
                                            // removeDevice receives the slot type rather than the
                                            // address, so the slot is cleared in
                                            // DearBabyDeviceManager. The slot's LiveData update
                                            // then removes this card or switches to the empty
                                            // state.
                                            DearBabyDeviceManager.removeDevice(
                                                context,
                                                deviceInfo.type
                                            )
                                            // Inside apply, connectionStates refers to the
                                            // service's map keyed by device address. The GATT link
                                            // is disconnected before its entry is dropped, so the
                                            // connection can still be found when disconnecting.
                                            // With no bound service, only the stored device is
                                            // removed.
                                            service?.apply {
                                                connectionStates[deviceInfo.address]?.gatt?.disconnect()
                                                connectionStates.remove(deviceInfo.address)
                                            }
                                            dialog.dismiss()
                                        }
                                    }.setNegativeButton("Cancel") { dialog: DialogInterface, _: Int ->
                                    dialog.dismiss()
                                }
                                    .show()
                            },
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xFFFD4343),
                            textAlign = TextAlign.Center
                        )
                    )

                }
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }

    /**
     * Intent extra keys read in onCreate; callers put the page source string and the debug flag
     * under these names.
     */
    companion object {
        const val KEY_PAGE_SOURCE = "my.devices.key.page.source"
        const val KEY_DEBUGGABLE = "my.devices.key.debuggable"
    }
}
