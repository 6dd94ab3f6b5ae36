/*
 * Debug screen that lists, one line each, the connection time of every device held by
 * DearBabyDeviceManager, in the reverse of the manager's list order. The formatter is built once
 * in onCreate and reused by each Text row.
 */
package com.weldetra.android.ble.dearbaby.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class DearBabyDebugPage : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locale = Locale.getDefault()
        // Short date style combined with long time style, both following the device's default
        // locale.
        val format = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.LONG,locale)

        setContent {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(all = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DearBabyDeviceManager.devices.reversed().forEach {
                    // connectTime is multiplied by 1000, which treats it as seconds and converts
                    // it to the milliseconds that Date expects.
                    Text(format.format(Date(it.connectTime * 1000)))
                }
            }
        }
    }
}
