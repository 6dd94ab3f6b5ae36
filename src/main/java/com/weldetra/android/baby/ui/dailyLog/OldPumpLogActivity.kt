/*
 * Hosts the manual pumping log screen. It inflates a view-binding layout and draws a Compose title
 * bar with a close icon. It then reads the launch mode, the existing feed data and the page source
 * from the intent and puts a PumpManualLogFragment in the container, which gets all its input
 * through newInstance.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityOldPumpLogBinding
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.trion.base.BaseActivity

class OldPumpLogActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key for the page source string, and a missing value is passed on as an
         * empty string.
         */
        private const val KEY_PAGE_SOURCE = "com.old.pump.key.page.source"
    }

    /**
     * Assigned first in onCreate, and reading it before then throws because it is lateinit.
     */
    lateinit var binding: ActivityOldPumpLogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOldPumpLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.composeView.setContent {
            // Tint shared by the close icon and the title, chosen from the system theme: white in
            // dark mode and a fixed dark color otherwise.
            val content = if (isSystemInDarkTheme()) {
                Color.White
            } else {
                Color(0xFF333333)
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.CenterStart)
                            .clickable {
                                // Runs the base activity's back handling directly, bypassing any
                                // onBackPressed override in this class.
                                super.onBackPressed()
                            },
                        colorFilter = ColorFilter.tint(content)
                    )

                    Text(
                            text = "Pumping",
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                    color = content,
                                fontSize = 15.sp,
                                fontWeight = FontWeight(600),
                                textAlign = TextAlign.Center,
                                lineHeight = 19.sp
                            )
                        )
                }
            }
        }

        val source = intent.getStringExtra(KEY_PAGE_SOURCE) ?: ""
        // A missing or wrongly typed extra falls back to NORMAL through the safe cast and elvis.
        val launchMode =
            intent.getSerializableExtra("com.weldetra.android.baby.old.baby_pump_launch_mode") as? PumpManualLogFragment.LaunchMode
                ?: PumpManualLogFragment.LaunchMode.NORMAL
        // The safe cast leaves feedData null when the extra is missing or is not a BabyFeedData,
        // and that null goes to the fragment as it is.
        val feedData = intent.getParcelableExtra<Parcelable>("com.weldetra.android.baby.old.baby_pump_data") as? BabyFeedData

        // Runs only on a fresh start, since after recreation the fragment manager restores the
        // fragment itself and replacing it would drop its state. commitNow finishes the
        // transaction before onCreate returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                PumpManualLogFragment.newInstance(launchMode, feedData, source)
            )
            .commitNow()
    }
}
