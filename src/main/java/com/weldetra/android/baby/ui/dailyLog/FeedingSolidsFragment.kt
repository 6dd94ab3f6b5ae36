/*
 * Lets the user create or edit a solid-food feeding log by picking ingredients, an amount with a
 * unit, the baby's reaction, and a date and time. newInstance packs the arguments, onCreate reads
 * them, and onViewCreated restores the ingredient list from saved state or prefills it from an
 * existing log. The ingredients list is the one shared store: the tag views, saved state, the
 * ingredient summary text and the saved comma-joined string are all built from it. trySave checks
 * the inputs, may ask for the date and time in a dialog, then runs saveChange on an IO thread and,
 * on success, updates preferences, posts a timeline event and finishes the activity.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.data.Unit
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.baby.ui.widget.SimpleArrayAdapter
import com.weldetra.android.baby.util.EditTextUtil
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.feeding_solids_fragment.*
import rx.Observable
import timber.log.Timber
import java.util.Collections
import javax.inject.Inject

/**
 * Injected fields are only set in onCreate, so no member may use them before it runs.
 */
class FeedingSolidsFragment : BaseFragment() {

  @Inject
  lateinit var localClient: LocalClient

  @Inject
  lateinit var babyLogHelper: BabyLogHelper

  @Inject
  lateinit var datePickerHelper: DatePickerHelper

  @Inject
  lateinit var localUserPref: LocalUserPref

  /**
   * Stays 0 until onCreate reads the argument.
   */
  private var babyId: Long = 0L

  /**
   * Non-null means edit mode: it triggers the edit page impression, prefills the inputs and
   * selects which getFeedSolidsChange overload saveChange calls.
   */
  private var babyLog: BabyLog? = null

  /**
   * Order follows insertion and duplicates are kept; deleting a tag removes the first equal
   * string.
   */
  var ingredients = arrayListOf<String>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    BabyApplication.getDaggerAppComponent(activity).inject(this)

    // Throws IllegalStateException when the fragment has no arguments, for example when it was
    // built without newInstance.
    val bundle = checkNotNull(arguments)
    babyId = bundle.getLong(BABY_ID)
    // The key is absent when newInstance got a null log, so this stays null and the screen creates
    // a new entry.
    babyLog = bundle.getParcelable(BABY_LOG)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.feeding_solids_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()
    if (babyLog != null) Blaster.emit("page_impression_edit_feed_solid", null)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Keeps the user's ingredient edits across recreation; onViewCreated reads them back and skips
    // the prefill when they exist.
    outState.putStringArrayList(INGREDIENT_LIST, ingredients)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 10900 is the same request code used when IngredientsActivity is started in onViewCreated.
    if (requestCode == 10900 && resultCode == Activity.RESULT_OK && data != null) {
      val s = data.getStringExtra("com.weldetra.android.baby.ui.dailyLog.IngredientActivity.ingredients")
      // Example: "apple,,pear," splits to [apple, "", pear, ""], dropLastWhile trims the trailing
      // empty entry, and the loop below skips the inner one, giving [apple, pear].
      val ingredientsArray = s.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
      // The returned selection replaces the list rather than merging into it.
      ingredients.clear()
      for (ingredient in ingredientsArray) {
        if (!TextUtils.isEmpty(ingredient)) this.ingredients.add(ingredient)
      }
      renderIngredientTags()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Restoring happens before the edit prefill so the check near the end of that block can tell
    // whether saved state exists.
    if (savedInstanceState != null) {
      val ingredients = savedInstanceState.getStringArrayList(INGREDIENT_LIST)
      if (ingredients != null) this.ingredients = ingredients
    }
    // The same Unit.getAllNames(activity, 4) list is searched later by index, so both calls must
    // return names in the same order.
    amountUnit.adapter = SimpleArrayAdapter(activity, Unit.getAllNames(activity, 4))

    ingredient.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        // The result arrives in onActivityResult under the same code 10900.
        startActivityForResult(IngredientsActivity.getIntent(activity, ingredients), 10900)
        Blaster.emit("button_click_feed_solid_ingredient", null)
      }
    })

    val amountEditText = amountEditText
    amountEditText.filters = arrayOf<InputFilter>(EditTextUtil.DecimalInputFilter(2))
    amountEditText.setOnTouchListener { v, event ->
      if (MotionEvent.ACTION_UP == event.action) Blaster.emit("button_click_feed_solid_amount", null)
      // Returning false leaves the touch to the EditText so focus and the cursor still work; this
      // listener only logs.
      false
    }

    val reactionPicker = reactionPicker
    reactionPicker.setOnItemClickListener { position, selected ->
      if (selected) {
        Blaster.emit("button_click_feed_solid_baby_reaction", "text_value", "$position", "click_type", "select")
      } else {
        Blaster.emit("button_click_feed_solid_baby_reaction", "text_value", "$position", "click_type", "unselect")
      }
    }
    startDatePicker.setMaterialPickerClickListener(View.OnClickListener { Blaster.emit("button_click_feed_solid_date_time", null) })
    startTime.setMaterialPickerClickListener(View.OnClickListener { Blaster.emit("button_click_feed_solid_date_time", null) })
    // init runs before setupPickers and before any prefilled setDate.
    startDatePicker.init()
    datePickerHelper.setupPickers(babyId, startDatePicker)
    if (babyLog != null) {
      // if we are editing this log, prefill these inputs
      val date = SimpleDate.fromTimestamp(babyLog!!.getStartTime())
      // The stored start time is multiplied by 1000 to give the millisecond value the time picker
      // takes, while SimpleDate.fromTimestamp gets the raw value.
      val seconds = babyLog!!.getStartTime() * 1000L
      startDatePicker.setDate(date)
      startTime.setTimeInMills(seconds)
      val amount = babyLog!!.amount
      // Hint animation is off during the programmatic setText so the label lands in its floated
      // state at once.
      ingredientLayout.isHintAnimationEnabled = false
      // renderIngredientTags later replaces this text with the "N selected" summary.
      ingredient.setText(babyLog!!.ingredients)
      ingredientLayout.isHintAnimationEnabled = true
      amountInputLayout.isHintAnimationEnabled = false
      // An amount of 0 or less leaves the field empty, matching saveChange, which reads an empty
      // field as 0.
      if (amount > 0) {
        amountEditText.setText(NumberUtil.formatFloat(amount))
      }
      amountInputLayout.isHintAnimationEnabled = true

      // Falls back to the first unit when nothing matches; if several names match, the last one
      // wins.
      var index = 0
      val foodUnits = Unit.getAllNames(activity, 4)
      if (foodUnits != null) {
        for (i in foodUnits.indices) {
          if (foodUnits[i] != null && foodUnits[i] == babyLog!!.unit) {
            index = i
          }
        }
      }
      amountUnit.setSelection(index)

      val reactionId = babyLog!!.reaction.toInt()
      // Stays -1 when no Reaction has the stored id.
      var reactionPosition = -1
      for (reaction in Reaction.values()) {
        if (reaction.id == reactionId) {
          reactionPosition = reaction.position
        }
      }
      reactionPicker.select(reactionPosition, true)
      val ingredientString = babyLog!!.ingredients
      val ingredientArr =
          ingredientString.split(",".toRegex()).dropLastWhile { it
              .isEmpty() }.toTypedArray()
      // Without saved state, the stored string (for example "rice,peas") becomes [rice, peas];
      // with saved state, the user's restored edits are kept.
      if (savedInstanceState?.getStringArrayList(INGREDIENT_LIST) == null) {
        ingredients.clear()
        Collections.addAll(ingredients, *ingredientArr)
      }
    }
    // Runs in both modes; with an empty list the summary text is cleared.
    renderIngredientTags()
    save.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        Blaster.emit("button_click_feed_solid_save", null)
        trySave()
      }
    })
  }

  private fun trySave() {
    // An ingredient is the only required field besides the date and time; amount and reaction may
    // be empty.
    if (ingredients.isEmpty()) {
      toast(R.string.error_feed_solids_no_ingredients, 0)
      return
    }
    // The dialog's OK copies its values into the main pickers and calls trySave again; if they are
    // still incomplete, the dialog closes and nothing is saved.
    if (!isDateTimeSet(startDatePicker, startTime)) {
      val dialogView = View.inflate(context, R.layout.dialog_enter_time, null)
      val dialogDate = dialogView.findViewById<MaterialDatePicker>(R.id.date)
      val dialogTime = dialogView.findViewById<MaterialTimePicker>(R.id.time)
      dialogDate.hint = startDatePicker.hint
      dialogTime.hint = startTime.hint
      dialogDate.setDateWithAutoFill(startDatePicker)
      dialogTime.setTimeWithAutoFill(startTime)
      // Returns without a dialog when the fragment is no longer attached.
      val activity = activity ?: return
      val alertDialog = AlertDialog.Builder(activity)
      alertDialog
          .setTitle(R.string.log_dialog_date_time)
          .setView(dialogView)
          .setPositiveButton(R.string.normal_ok) { _, _ ->
            if (isDateTimeSet(dialogDate, dialogTime)) {
              startDatePicker.setDate(dialogDate.date)
              startTime.copyTimeFrom(dialogTime)
              trySave()
            }
          }
          .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
      alertDialog.show()
      return
    }

    // Combines the picked date with the picked time into one millisecond timestamp.
    val dateMills = startTime.getTimeInMills(startDatePicker.date)
    if (babyLogHelper.validateTimes(context, dateMills)) {
      // defer delays saveChange until subscription, which executeInIO places on the IO thread; the
      // single null item triggers the success block.
      Observable.defer<Void?> {
        saveChange(dateMills)
        Observable.just(null)
      }.compose(RXUtils.executeInIO())
          .subscribe({ t: Void? ->
            localUserPref.onLogSaved()
            localUserPref.setLastLogType(babyId, 1)
            localUserPref.setHasLog(babyId, true)
            // Sticky, so a timeline subscriber that registers later still receives the scroll
            // target.
            EventBus.getDefault().postSticky(TimelineScrollEvent(DailyLogCard.DailyLogCardType.SOLIDS.id))

            val activity = activity
            // The save may finish after the fragment is hidden or detached, so the activity is
            // only finished while it is still visible.
            if (isVisible && activity != null) {
              val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
              inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
              // RESULT_OK tells the caller that a log was saved.
              activity.setResult(Activity.RESULT_OK)
              activity.finish()
            }
          }, { throwable -> Timber.e(throwable, "Save solids feeding fail") })
    }
  }

  private fun isDateTimeSet(date: MaterialDatePicker, time: MaterialTimePicker): Boolean {
    // Both a date and a set time are needed; either alone does not count.
    return date.date != null && time.isTimeSet()
  }

  private fun saveChange(dateMill: Long) {
    val amountEditText = amountEditText
    val amountString = amountEditText.text.toString()
    // An empty field is saved as 0, which the edit prefill later shows as an empty field again.
    val amount = if (amountString.isEmpty()) 0f else NumberUtil.parseFloat(amountString)
    val unit = amountUnit.selectedItem.toString()
    // Joins the list with commas, so [apple, pear] becomes "apple,pear", the format that
    // onViewCreated and onActivityResult split.
    var ingredientString = ""
    var divider = ""
    for (ingredient in ingredients) {
      ingredientString = "$ingredientString$divider$ingredient"
      divider = ","
    }
    val reaction = reactionPicker.selection
    // With no reaction selected, 0 is stored.
    val reactionId = reaction?.id ?: 0

    localUserPref.markForSync(10001)
    val change: Change
    // Editing passes the existing log to the helper; creating passes only the babyId.
    if (babyLog != null) {
      change = babyLogHelper.getFeedSolidsChange(dateMill, amount, ingredientString, "feed_solids", babyLog!!, reactionId, unit)
    } else {
      change = babyLogHelper.getFeedSolidsChange(dateMill, amount, ingredientString, "feed_solids", babyId, reactionId, unit)
    }
    // The change is applied locally before a sync is requested.
    localClient.applyChange(change)
    localClient.syncManager.requestSync()
  }

  private fun renderIngredientTags() {
    // Tags are rebuilt from scratch so the views always match the list.
    flexBoxLayout.removeAllViews()
    for (ingredient in ingredients) {
      val ingredientTagView = LayoutInflater.from(activity).inflate(
          R.layout.ingredient_tag_item,
          flexBoxLayout, false)
      val ingredientName = ingredientTagView.findViewById<View>(R.id.ingredient_name) as TextView
      ingredientName.text = ingredient
      val delete = ingredientTagView.findViewById<View>(R.id.delete) as ImageView
      delete.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          // Only this tag's view is removed; the summary count is then read from the remaining
          // child views.
          flexBoxLayout.removeView(ingredientTagView)
          val ingredientNameString = ingredientName.text.toString()
          ingredients.remove(ingredientNameString)
          updateIngredientText(flexBoxLayout.childCount)
          Blaster.emit("button_click_feed_solid_ingredient_item_remove", "text_value", "${ingredientNameString}")
        }
      })
      flexBoxLayout.addView(ingredientTagView)
    }
    updateIngredientText(flexBoxLayout.childCount)
  }

  private fun updateIngredientText(selectedCount: Int) {
    var message = getString(R.string.feeding_solids_ingredient_selected, selectedCount.toString())
    // A count of zero clears the text so the field shows its hint instead of "0 selected".
    if (selectedCount == 0) message = ""
    ingredient.setText(message)
  }

  companion object {
    private const val BABY_LOG = "FeedingSolidsFragment.baby_log"
    private const val BABY_ID = "FeedingSolidsFragment.baby_id"
    private const val INGREDIENT_LIST = "FeedingSolidsFragment.ingredient_list"

    /**
     * The log is only put into the bundle when non-null; its absence is what puts the fragment in
     * create mode.
     */
    fun newInstance(babyId: Long, babyLog: BabyLog?): FeedingSolidsFragment {
      val fragment = FeedingSolidsFragment()
      val bundle = Bundle()
      bundle.putLong(BABY_ID, babyId)
      if (babyLog != null) bundle.putParcelable(BABY_LOG, babyLog)
      fragment.arguments = bundle
      return fragment
    }
  }
}
