/*
 * Debug screen for checking time conversions and device details. Two text watchers convert in
 * opposite directions. A "yyyy-MM-dd HH:mm" string typed into str1 is parsed to epoch milliseconds
 * and shown in ms1. A millisecond count typed into ms2 is formatted back into that pattern in
 * str2. Both use the device's default locale and time zone. onCreate also fills a device, OS,
 * version and account summary, and gives each debug button a click handler built with this
 * activity; the Up button closes the screen.
 */
package com.weldetra.android.baby.ui

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.trion.base.BaseActivity
import com.samsung.android.sdk.iap.lib.R.string

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

class DebugActivity : BaseActivity() {
  /**
   * Both converters share this pattern, so they agree on minute precision. Seconds and
   * milliseconds are dropped when a millisecond count is formatted.
   */
  val dateTimePattern = "yyyy-MM-dd HH:mm"

  lateinit var userApi: UserAPI
  lateinit var localPrefs: LocalPrefs

  /**
   * Upper-cases the first character, unless it already is upper case.
   */
  fun capitalize(s: String): String {
    // Empty input returns early, because reading s[0] on it would throw. Example: "acme" becomes
    // "Acme", while "Acme" and "1x" come back unchanged, since only a leading lower-case letter
    // changes.
    if (s.isEmpty()) {
      return ""
    }
    val first = s[0]
    if (Character.isUpperCase(first)) {
      return s
    }
    return Character.toUpperCase(first) + s.substring(1)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so injected members are ready before the base class's
    // onCreate runs.
    dagger.android.AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.debug_activity)
    localPrefs = LocalPrefs(applicationContext)
    setTitle("Debug")
    showHomeUpButton()

    // Logs the default locale and time zone because both converters below depend on them.
    val tree = Timber.Forest
    tree.d("Locale: %s", Locale.getDefault().displayName)
    tree.d("TimeZone: %s", TimeZone.getDefault().displayName)

    val str1 = findViewById<EditText>(R.id.str1)
    str1.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }

      // An empty field clears ms1. Otherwise the text is parsed in the default time zone. Text
      // that doesn't match the pattern is logged and leaves ms at 0, so ms1 shows "0" rather than
      // keeping the last good value.
      override fun afterTextChanged(s: Editable) {
        val timeStr = s.toString()
        if (TextUtils.isEmpty(s)) {
          findViewById<TextView>(R.id.ms1).text = ""
          return
        }

        val ms1 = findViewById<TextView>(R.id.ms1)
        val pattern = dateTimePattern
        var ms = 0L
        if (!TextUtils.isEmpty(timeStr)) {
          val sdf = SimpleDateFormat(pattern)
          try {
          val d = sdf.parse(timeStr)
          ms = d.time
          } catch (e: ParseException) {
            e.printStackTrace()
          }
        }
        ms1.text = ms.toString()
      }
    })


    val ms2 = findViewById<EditText>(R.id.ms2)
    ms2.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }

      override fun afterTextChanged(s: Editable) {
        val msStr = s.toString()

        // Empty or non-digit input, including a minus sign or spaces, clears str2.
        if (TextUtils.isEmpty(msStr) || !TextUtils.isDigitsOnly(msStr)) {
          findViewById<TextView>(R.id.str2).text = ""
          return
        }
        // A digits-only string can still exceed Long's range, for example twenty nines, so a null
        // from toLongOrNull also clears the output.
        val ms = msStr.toLongOrNull()
        if (ms == null) {
          findViewById<TextView>(R.id.str2).text = ""
          return
        }
        val str2 = findViewById<TextView>(R.id.str2)
        val pattern = dateTimePattern
        // The calendar uses the default time zone, so the same millisecond count prints different
        // wall-clock text on devices set to different zones.
        val calendar = GregorianCalendar()
        calendar.timeInMillis = ms
        val sdf = SimpleDateFormat(pattern)
        sdf.calendar = calendar

        val dateStr = sdf.format(calendar.time)
        str2.text = dateStr
      }
    })

    val milestoneIcons = findViewById<Button>(R.id.milestoneIcons)
    milestoneIcons.setOnClickListener(MilestoneIconsOnClick(this))

    val resetTutorial = findViewById<Button>(R.id.resetTutorial)
    resetTutorial.setOnClickListener(ResetTutorialOnClick(this))

    val resetTutorialUpgrade = findViewById<Button>(R.id.resetTutorialUpgrade)
    resetTutorialUpgrade.setOnClickListener(ResetTutorialUpgradeOnClick(this))

    val debugText = findViewById<TextView>(R.id.debugText)
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // When the model already contains the maker's name, ignoring case, only the model is shown, so
    // the name isn't doubled. Maker "acme" with model "acme X1" gives "Acme X1", and with model
    // "X1" also gives "Acme X1".
    val device = if (model.lowercase().contains(manufacturer.lowercase())) {
      capitalize(model)
    } else {
      capitalize(manufacturer) + " " + model
    }
    val environment = capitalize("release")
    val pref = UserPref(this)
    // A missing email becomes an empty string, so the account line shows only the id in
    // parentheses instead of "null".
    val email = pref.getUser().email ?: ""
    val accountId = pref.getUser().id

    debugText.text = "- Device: $device" +
      "\n- OS: Android (${Build.VERSION.RELEASE})" +
      "\n- App Version: 4.3.1" +
      "\n- Environment: $environment" +
      "\n- Account: $email ($accountId)"

    val debugTextCopyButton = findViewById<Button>(R.id.debugTextCopyButton)
    debugTextCopyButton.setOnClickListener(DebugTextCopyOnClick(this))

    val openMailAppButton = findViewById<Button>(R.id.openMailBox)
    openMailAppButton.setOnClickListener(OpenMailBoxOnClick(this))

    findViewById<Button>(R.id.adsDebugButton)
      .setOnClickListener(AdsDebugOnClick(this))

    findViewById<Button>(R.id.updateBabyFeatures)
      .setOnClickListener(UpdateBabyFeaturesOnClick(this))

    findViewById<Button>(R.id.reviewCardPrefReset)
      .setOnClickListener(ReviewCardPrefResetOnClick(this))

    findViewById<Button>(R.id.homePageControlSetBtn)
        .setOnClickListener(HomePageControlSetOnClick(this))

    findViewById<Button>(R.id.debugForecastPage)
        .setOnClickListener(DebugForecastPageOnClick(this))

    findViewById<Button>(R.id.debugForecastCards)
        .setOnClickListener(DebugForecastCardsOnClick(this))

    findViewById<Button>(R.id.debugChart)
        .setOnClickListener(DebugChartOnClick(this))

    findViewById<Button>(R.id.debugForecastTimelineFeed)
        .setOnClickListener(DebugForecastTimelineFeedOnClick(this))

    findViewById<Button>(R.id.debugForecastTimelineSleep)
        .setOnClickListener(DebugForecastTimelineSleepOnClick(this))
  }

  /**
   * Up in the action bar finishes the activity and consumes the event; other items go to the base
   * class.
   */
  override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
      when (menuItem.itemId) {
        android.R.id.home -> {
          finish()
          true
        }
        else -> {
          // Otherwise use the core event handling
          super.onOptionsItemSelected(menuItem)
        }
      }

  companion object {

    const val defaultValue = 0
  }
}
