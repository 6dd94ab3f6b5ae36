/*
 * Shows a scrollable, fixed help page about a smart pump, built entirely with Compose inside
 * onCreate. A yellow header holds a close icon that ends the activity, a title and an
 * illustration. A rounded panel starting 200dp down sits below them and lists three numbered
 * sections of text with four images drawn through pumpImage. Panel colours follow the system dark
 * theme, and pumpImage dims each image a little in dark mode. Each time the activity resumes it
 * sends a page-impression analytics event.
 */
package com.weldetra.android.baby.ui.dailyLog.newpump

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

class NewPumpInfoPage : BaseActivity() {

    @Composable
    fun pumpImage(id: Int, modifier: Modifier, @DrawableRes res: Int) {
        // Box draws its children in order, so the Spacer added after the Image lies on top of it,
        // and matchParentSize gives it the Image's size without changing the Box's size.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = res),
                contentDescription = "pump ${id}",
                Modifier.fillMaxWidth()
            )
            // Dims the image slightly in dark theme
            Spacer(
                modifier = Modifier.matchParentSize().background(
                    if (isSystemInDarkTheme()) {
                        // Alpha 0x1A is 26 of 255, about 10% black, so the image stays clearly
                        // visible.
                        Color(0x1A000000)
                    } else {
                        // A transparent overlay leaves the image unchanged in light theme.
                        Color.Transparent
                    }
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Panel text is white on dark grey in dark theme and dark grey on white otherwise;
            // both values are read inside composition.
            val textColor = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
            val backgroundColor = if (isSystemInDarkTheme()) Color(0xFF333333) else Color.White
            // verticalScroll on the outer Box makes the header and panel scroll together as one
            // page, and the background comes after it, so the yellow scrolls with the content.
            Box(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).background(
                    Color(0xFFFFC72C)
                ), contentAlignment = Alignment.TopStart
            ) {
                // clickable comes after padding and size, so only the 24dp icon area takes taps,
                // not its padding.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "close",
                    Modifier.padding(horizontal = 16.dp, vertical = 10.dp).size(24.dp).clickable {
                        finish()
                    }
                )
                // The title keeps a fixed dark colour in both themes because it is always drawn on
                // the yellow header.
                Text(
                    text = "Acme Smart\nPump 101",
                    modifier = Modifier.padding(start = 16.dp, top = 67.dp),
                    style = TextStyle(
                        fontSize = 32.sp, fontWeight = FontWeight.Black, color = Color(0xFF333333)
                    )
                )
                // TopEnd pins this image to the right edge; it spans 38 + 134 = 172dp, ending
                // above the panel's 200dp start.
                Image(
                    painter = painterResource(id = R.drawable.ic_two_pump_info),
                    contentDescription = "two pumps",
                    Modifier.padding(top = 38.dp).height(134.dp).align(Alignment.TopEnd)
                )
                // The first padding comes before background, so the yellow shows through the top
                // 200dp; the last 16dp padding insets the content inside the rounded panel.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 200.dp)
                        .background(
                            color = backgroundColor, shape = RoundedCornerShape(
                                topStart = 16.dp, topEnd = 16.dp
                            )
                        ).padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "1.How to control my smart pump in the app",
                        style = TextStyle(
                            color = textColor, fontWeight = FontWeight.Bold, fontSize = 18.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Each section image goes through pumpImage so it gets the dark-theme overlay;
                    // ids 1 to 4 keep the descriptions distinct.
                    pumpImage(1, Modifier.fillMaxWidth(), R.drawable.ic_info_1)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "2.How to finish the session and save logs",
                        style = TextStyle(
                            color = textColor, fontWeight = FontWeight.Bold, fontSize = 18.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Once your smart pump is synced, a banner will appear on the app's home screen (see image below).  \nImportant: The pump stores only 3 logs.  Save your data after each use.  Sessions under 2 minutes will not sync.",
                        style = TextStyle(
                            color = textColor,
                            fontWeight = FontWeight.Normal,
                            fontSize = 16.sp,
                            lineHeight = 22.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Section two has two images in a row, split by the same 16dp gap used between
                    // all items.
                    pumpImage(2, Modifier.fillMaxWidth(), R.drawable.ic_info_2)
                    Spacer(modifier = Modifier.height(16.dp))
                    pumpImage(3, Modifier.fillMaxWidth(), R.drawable.ic_info_3)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "3.How to edit the amount of smart pump logs",
                        style = TextStyle(
                            color = textColor, fontWeight = FontWeight.Bold, fontSize = 18.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    pumpImage(4, Modifier.fillMaxWidth(), R.drawable.ic_info_4)
                }
            }
        }
    }

    /**
     * Logging here, not in onCreate, sends an impression every time the page returns to the
     * foreground, not only when it is first created.
     */
    override fun onResume() {
        super.onResume()
        Blaster.logWithParams("page_impression_smart_pumping", "page_type", "info")
    }
}
