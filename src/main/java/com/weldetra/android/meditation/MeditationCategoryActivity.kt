package com.weldetra.android.meditation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.R
import com.weldetra.android.meditation.audio.content.MusicLibrary

/**
 * A package's sessions, opened from its intro's begin button (or a category card): a free session,
 * or any once all access is unlocked, plays; the others open the purchase screen. A missing extra
 * or an id that is no package of the library closes the screen, as the intro does.
 */
class MeditationCategoryActivity : AppCompatActivity() {
  private val viewModel by viewModels<MeditationViewModel>()
  /** The offer to unlock all sessions; hidden once the user has paid. */
  lateinit var unlockBanner: View
  var paid = false
  /** One row a session, in the package's order. */
  val sessionRows = ArrayList<View>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val packageId = intent.getStringExtra(ARG_PACKAGE_ID)
    val pack = packageId?.let { MusicLibrary.load(this).packagesMap[it] }
    if (pack == null) {
      finish()
      return
    }
    paid = MusicLibrary.isAllAccessUnlocked
    val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    list.addView(TextView(this).apply {
      text = pack.theme
      textSize = 22f
      setPadding(24, 24, 24, 24)
    })
    unlockBanner = Button(this).apply {
      setText(R.string.community_word_go_premium)
      visibility = if (paid) View.GONE else View.VISIBLE
      setOnClickListener { viewModel.openPremium(this@MeditationCategoryActivity, "meditation category") }
    }
    list.addView(unlockBanner)
    pack.sessions.forEachIndexed { i, session ->
      val open = session.free || paid
      val row = Button(this).apply {
        text = "${i + 1}. ${session.title}" + if (open) "" else " (" + getString(R.string.community_word_locked) + ")"
        setOnClickListener {
          if (open) {
            startActivity(MeditationDetailActivity.createIntent(this@MeditationCategoryActivity, session.id))
          } else {
            viewModel.openPremium(this@MeditationCategoryActivity, "meditation category")
          }
        }
      }
      sessionRows.add(row)
      list.addView(row)
    }
    setContentView(ScrollView(this).apply { addView(list) })
  }

  companion object {
    const val ARG_PACKAGE_ID = "MeditationCategoryActivity.packageId"

    fun createIntent(from: Context, packageId: String): Intent =
      Intent(from, MeditationCategoryActivity::class.java).putExtra(ARG_PACKAGE_ID, packageId)
  }
}
