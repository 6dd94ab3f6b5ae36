/*
 * Builds a debug screen with two live converters, one from "yyyy-MM-dd HH:mm" dates to epoch
 * milliseconds and one back, plus a text summary of the device and account and a set of buttons
 * that each get a DebugActionListener. onCreate injects dependencies and inflates the binding
 * before any listener is registered, because the text watchers and ResponseLabelHandler write to
 * views through binding. Both converters use the device's default time zone and locale, which are
 * logged at start.
 */
package com.weldetra.android.baby.ui.debug

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import com.weldetra.android.baby.databinding.DebugActivityBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import timber.log.Timber

class DebugActivity : BaseActivity() {

    /**
     * Filled by AndroidInjection.inject at the start of onCreate.
     */
    @Inject
    lateinit var userApi: UserAPI

    /**
     * Built in onCreate from the application context rather than injected.
     */
    lateinit var localPrefs: LocalPrefs

    /**
     * Set in onCreate. ResponseLabelHandler writes resultText through it, so it must not be read
     * before onCreate runs.
     */
    lateinit var binding: DebugActivityBinding
    /**
     * Minute precision, so a round trip drops seconds: with a UTC default zone, 61500 ms formats
     * as "1970-01-01 00:01", which parses back to 60000.
     */
    val dateTimePattern = "yyyy-MM-dd HH:mm"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the @Inject field is already set when the base class's
        // onCreate runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DebugActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        localPrefs = LocalPrefs(applicationContext)
        title = "Debug"
        showHomeUpButton()

        // Both converters depend on these defaults, so the log shows which zone their numbers
        // assume.
        Timber.d("Locale: %s", Locale.getDefault().displayName)
        Timber.d("TimeZone: %s", TimeZone.getDefault().displayName)

        // set up UI interactions

        // Converts a formatted date in str1 to epoch millis shown in ms1
        binding.str1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(inputS: Editable) {
                val input = inputS.toString()
                // Clearing the input clears ms1 instead of showing a number.
                if (TextUtils.isEmpty(inputS)) {
                    binding.ms1.text = ""
                } else {
                    // Uses the default locale and zone and is rebuilt on every edit. Parsing is
                    // lenient and ignores trailing text after a valid prefix.
                    val format = SimpleDateFormat(dateTimePattern)
                    var timeInMillis: Long = 0
                    if (!TextUtils.isEmpty(input)) {
                        try {
                            timeInMillis = format.parse(input).time
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    val output = timeInMillis.toString()
                    binding.ms1.text = output
                }
            }
        })

        // Converts epoch millis in ms2 to a formatted date shown in str2
        binding.ms2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(inputS: Editable) {
                val input = inputS.toString()
                // isDigitsOnly rejects a minus sign, and toLongOrNull rejects values too large for
                // a Long, so parseLong below cannot throw.
                if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input) && input.toLongOrNull() != null) {
                    val timeInMillis = java.lang.Long.parseLong(input)
                    val calendar: Calendar = GregorianCalendar()
                    calendar.timeInMillis = timeInMillis
                    val format = SimpleDateFormat(dateTimePattern)
                    // Formatting follows this calendar's zone, which is the device default,
                    // matching the parser above.
                    format.calendar = calendar
                    val output = format.format(calendar.time)
                    binding.str2.text = output
                } else {
                    binding.str2.text = ""
                }
            }
        })

        // Each button gets its own DebugActionListener holding this activity and an integer code.
        // Across this method the codes 0 to 18 are each used exactly once.
        binding.babyGlowingHost.setOnClickListener(DebugActionListener(this, 0))
        binding.glowingHost.setOnClickListener(DebugActionListener(this, 10))
        binding.deeplinkGo.setOnClickListener(DebugActionListener(this, 11))
        binding.milestoneIcons.setOnClickListener(DebugActionListener(this, 12))
        binding.resetTutorial.setOnClickListener(DebugActionListener(this, 13))
        binding.resetTutorialUpgrade.setOnClickListener(DebugActionListener(this, 14))

        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val manufacturerCapitalized = capitalize(manufacturer)
        // The manufacturer is dropped if the model already contains it, ignoring case:
        // manufacturer "abc" with model "Abc X1" gives "Abc X1", while model "Z9" gives "Abc Z9".
        val deviceName: String = if (model.lowercase(Locale.getDefault())
                .contains(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            "$manufacturerCapitalized $model"
        }

        // Always produces "Release".
        val environment = capitalize("release")
        val androidVersion = Build.VERSION.RELEASE
        val userPref = UserPref(this)
        // A null email shows as empty text. The baby lookups pass "" and 0 as fallback arguments.
        val userEmail = userPref.user.email ?: ""
        val userId = userPref.user.userId
        val babyPref = BabyPref(this)
        val babyName = babyPref.getFirstName("")
        val babyId = babyPref.getBabyId(0)
        val output = "- Device: $deviceName\n" +
            "- OS: Android ($androidVersion)\n" +
            "- App Version: 4.42.1\n" +
            "- Environment: $environment\n" +
            "- Account: $userEmail ($userId)\n" +
            "- Current Baby: $babyName($babyId)"
        binding.debugText.text = output

        binding.debugTextCopyButton.setOnClickListener(DebugActionListener(this, 15))
        binding.openMailBox.setOnClickListener(DebugActionListener(this, 16))
        binding.adsDebugButton.setOnClickListener(DebugActionListener(this, 17))
        binding.updateBabyFeatures.setOnClickListener(DebugActionListener(this, 18))
        binding.reviewCardPrefReset.setOnClickListener(DebugActionListener(this, 1))
        binding.homePageControlSetBtn.setOnClickListener(DebugActionListener(this, 2))
        binding.debugForecastPage.setOnClickListener(DebugActionListener(this, 3))
        binding.debugForecastCards.setOnClickListener(DebugActionListener(this, 4))
        binding.debugChart.setOnClickListener(DebugActionListener(this, 5))
        binding.debugForecastTimelineFeed.setOnClickListener(DebugActionListener(this, 6))
        binding.debugForecastTimelineSleep.setOnClickListener(DebugActionListener(this, 7))
        binding.popupDebugMenu.setOnClickListener(DebugActionListener(this, 8))
        binding.resetAppOpenAds.setOnClickListener(DebugActionListener(this, 9))
    }

    /**
     * The toolbar Up arrow closes this screen. Other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Only the first character changes, and only when it is not already uppercase: "release"
         * becomes "Release". A leading digit or symbol leaves the string unchanged.
         */
        fun capitalize(str: String): String {
            if (str.isEmpty()) return ""

            val first = str[0]
            return if (Character.isUpperCase(first)) {
                str
            } else {
                first.uppercaseChar() + str.substring(1)
            }
        }
    }
}
