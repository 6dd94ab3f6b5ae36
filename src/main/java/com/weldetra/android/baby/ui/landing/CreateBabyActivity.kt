/*
 * Runs a two-step form for adding a baby: the first step asks whether the baby is born, and the
 * second collects name, sex, birthday or due date, and the user's relation. onCreate wires the
 * inputs and pre-fills them from the nurture-baby API response. onClickBorn and onClickNotYet go
 * to the second step through enterStep. The done menu item validates the fields, then either posts
 * them with createBaby when a baby account exists or parks them in pendingReqData for the boarding
 * conductor's next task. The step, born and pre-filled flags live in the binding and are carried
 * across recreation through the saved-instance bundle.
 */
package com.weldetra.android.baby.ui.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Relation
import com.weldetra.android.baby.databinding.CreateBabyActivityBinding
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.rest.CreateBabyResp
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.homeredesign.HomeLoadingView
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.util.ErrorMsgHelper
import com.weldetra.android.baby.util.RXUtil
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.unwrapData
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.prime.utils.NameSplitter
import com.weldetra.android.prime.utils.SimpleNameFormatter
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.gson.JsonObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ui.listeners.CreateBabyClickListener
import app.ui.listeners.CreateBabyPickerListener
import app.ui.listeners.OnboardingFocusListener
import actions.ErrorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import timber.log.Timber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

class CreateBabyActivity : BoardingActivity() {

  /**
   * Set on the first press of done; only after that does the name watcher refresh the name error
   * while typing, so no error shows before a first submit attempt.
   */
  private var done = false

  /**
   * Request body for creating a baby, with a generated Moshi adapter mapping fields to snake_case
   * keys. For a baby not yet born, gender and birthday are empty strings, and dueDate is empty
   * when no due date is picked; fromNurture is 1 when any field was pre-filled from the API, else
   * 0.
   */
  @JsonClass(generateAdapter = true)
  data class ReqData(
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    @Json(name = "gender")
    val gender: String,
    @Json(name = "birthday")
    val birthday: String,
    @Json(name = "due_date")
    val dueDate: String,
    @Json(name = "relation")
    val relation: String,
    @Json(name = "from_nurture")
    val fromNurture: Int
  )

  lateinit var binding: CreateBabyActivityBinding

  @Inject
  lateinit var insightHelper: InsightHelper

  @Inject
  lateinit var localClient: com.weldetra.android.baby.logic.LocalClient

  override fun onCreate(savedInstanceState: Bundle?) {
    // The light landing theme is forced before super.onCreate so the views inflated below use it;
    // applyStyle with force true overrides attributes already set by the activity's declared
    // theme.
    if (isDarkMode() && isBoardingIntent()) {
      setTheme(R.style.Theme_LandingLight_NoActionBar)
      theme.applyStyle(R.style.Theme_LandingLight_NoActionBar, true)
    }
    super.onCreate(savedInstanceState)
    binding = CreateBabyActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.title = ""
    supportActionBar?.setDisplayHomeAsUpEnabled(!isBoardingIntent())

    // The flags are restored before the impression event and the listeners below read them.
    // Defaults are first step shown, not born, not pre-filled, and updateStepHeader makes the
    // title match the restored step.
    if (savedInstanceState != null) {
      binding.setSectionVisible(savedInstanceState.getBoolean("step", true))
      binding.setPickersVisible(savedInstanceState.getBoolean("born", false))
      binding.setTextVisible(savedInstanceState.getBoolean("from_nurture", false))
      updateStepHeader(binding.showSection)
    } else {
      binding.setSectionVisible(true)
    }
    if (binding.showSection) {
      trackEventWithExtras("page_impression_onboarding_new_baby", emptyMap())
    } else {
      trackEventWithExtras("page_impression_onboarding_baby_info", emptyMap())
    }

    // binding events
    val nameWatcher = object : TextWatcherAdapter() {
      override fun afterTextChanged(s: Editable) {
        if (done) {
          // True when the trimmed name has content, the same convention the done handler uses when
          // it passes false for a blank name.
          val emptyError = !TextUtils.isEmpty(binding.nameInput.text.toString().trim { it <= ' ' })
          ErrorMsgHelper.updateError(
            binding.nameLayout, emptyError,
            getString(R.string.create_baby_question_name_error)
          )
        }
      }
    }
    binding.nameInput.addTextChangedListener(nameWatcher)
    binding.nameInput.onFocusChangeListener = OnboardingFocusListener(this, 0)

    val sex = resources.getStringArray(R.array.gender_boy_girl)
    binding.spinner.setDropDownItems(sex)
    binding.spinner.setOnClickListener(CreateBabyClickListener(this, 0))
    val relationLabel = Relation.getLabels(applicationContext)
    binding.relationshipSpinner.setDropDownItems(relationLabel)
    binding.relationshipSpinner.setOnClickListener(CreateBabyClickListener(this, 1))
    binding.spinner.setOnItemSelectedListener(CreateBabyPickerListener(this, 0))
    binding.relationshipSpinner.setOnItemSelectedListener(CreateBabyPickerListener(this, 1))

    // The due date picker's current date is the reference for the birthday picker's allowed range.
    val now = binding.dueDatePicker.date
    DatePickerHelper.applyDateRange(binding.datePicker, now)

    // setup picker min/max
    var range = DatePickerHelper.getRangeWithFuture(binding.datePicker.date, binding.showPickers)
    binding.dueDatePicker.setMinDate(range[0])
    binding.dueDatePicker.setMaxDate(range[1])
    binding.datePicker.setMaterialPickerClickListener(CreateBabyPickerListener(this, 2))
    binding.datePicker.setOnDateSetListener(CreateBabyPickerListener(this, 0))
    binding.dueDatePicker.setMaterialPickerClickListener(CreateBabyPickerListener(this, 3))
    binding.dueDatePicker.setOnDateSetListener(CreateBabyPickerListener(this, 1))
    // Shown only during boarding when no baby account exists; INVISIBLE rather than GONE keeps its
    // layout space.
    binding.toCaregiverButton.visibility =
      if (isBoardingIntent() && !hasBabyAccount()) View.VISIBLE else View.INVISIBLE
    // Skipping to the caregiver task drops any parked request data so a later task does not submit
    // a baby the user left behind.
    binding.toCaregiverButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        pendingReqData = null
        trackEvent("button_click_add_baby_step_1_caregiver")
        conductor.markTaskDone(BoardingConductor.Task.CREATE_BABY)
        conductor.moveToNextTask(this@CreateBabyActivity)
        finish()
      }
    })
    updateDialogButtons()

    // Fetched on the io scheduler and delivered on the main thread; bindUntilEvent ends the
    // subscription when the activity stops, so results arriving after that never touch the views.
    val nurtureBaby = userAPI.nurtureBaby
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.STOP, nurtureBaby)
      .subscribe({ jsonDataResponse: JsonDataResponse<JsonObject> ->
        val raw = RXUtil.toOrgJson(jsonDataResponse.data)
        try {
          // All four keys are read before any view is changed, so a missing key throws
          // JSONException and leaves the whole form untouched.
          val baby = raw.getJSONObject("nurture_baby")
          val name = baby.getString("name")
          val sex = baby.getString("gender")
          val dueDate = SimpleDate.parse(baby.getString("birth_due_date"))
          val birthday = SimpleDate.parse(baby.getString("birthday"))
          var changed = false
          if (!TextUtils.isEmpty(name)) {
            binding.nameInput.setText(name)
            changed = true
          }
          if (!TextUtils.isEmpty(sex)) {
            // Compared without case: "f" or "F" selects position 1 and "m" or "M" position 0, the
            // same mapping buildReqData reverses. Any other non-empty value keeps the current
            // selection but still counts as pre-filled.
            if (sex.lowercase(Locale.getDefault()) == "F".lowercase(Locale.getDefault())) {
              binding.spinner.setSelection(1)
            } else if (sex.lowercase(Locale.getDefault()) == "M".lowercase(Locale.getDefault())) {
              binding.spinner.setSelection(0)
            }
            changed = true
          }

          if (dueDate !== null) {
            binding.dueDatePicker.setDate(dueDate)
            changed = true
          }

          if (birthday !== null) {
            binding.datePicker.setDate(birthday)
            changed = true
          }

          // Records whether anything was pre-filled. For example, a response with only a name
          // gives changed true, so buildReqData later sends fromNurture 1.
          binding.setTextVisible(changed)
        } catch (e: JSONException) {
          Timber.e(e)
        }
      }, ErrorAction(this, 6))
  }

  /**
   * The binding flags are set before invalidateOptionsMenu so the rebuilt menu sees the second
   * step and shows done, and before updateDialogButtons, which reads the born flag.
   */
  private fun enterStep(born: Boolean) {
    binding.setSectionVisible(false)
    binding.setPickersVisible(born)
    invalidateOptionsMenu()
    updateDialogButtons()
    updateStepHeader(false)
    // Makes the name field focusable, focuses it and opens the soft keyboard so the user can type
    // the name at once.
    binding.nameLayout.editText!!.isFocusable = true
    binding.nameLayout.editText!!.isFocusableInTouchMode = true
    binding.nameLayout.editText!!.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(binding.nameLayout.editText, 0)
    trackEvent("page_impression_onboarding_baby_info")
  }

  private fun updateDialogButtons() {
    // When born, the due date dialog gets done and not-sure buttons; otherwise null is passed for
    // both texts.
    if (binding.showPickers) {
      binding.dueDatePicker.setDialogPositiveButtonText(getString(R.string.done_emphasized))
      binding.dueDatePicker.setDialogNegativeButtonText(getString(R.string.button_not_sure))
    } else {
      binding.dueDatePicker.setDialogPositiveButtonText(null)
      binding.dueDatePicker.setDialogNegativeButtonText(null)
    }
  }

  private fun updateStepHeader(step1: Boolean) {
    // The second step shows its title and hides the toolbar icon; the first step clears the title
    // and shows the icon.
    if (!step1) {
      supportActionBar!!.setTitle(R.string.creat_title_step2)
      binding.toolbarIcon.visibility = View.GONE
    } else {
      supportActionBar!!.title = ""
      binding.toolbarIcon.visibility = View.VISIBLE
    }
  }

  override fun onBackPressed() {
    // On the second step, back returns to the first step instead of leaving. The born flag and
    // entered values are kept, so picking the same answer again resumes the form.
    if (binding.showSection) {
      super.onBackPressed()
    } else {
      binding.setSectionVisible(true)
      updateStepHeader(true)
      invalidateOptionsMenu()
      hideKeyboard()
    }
  }

  /**
   * Records born in onboardingStatus and opens the second step with the birthday, sex and relation
   * fields.
   */
  fun onClickBorn(view: View?) {
    onboardingStatus = true
    val text = binding.yesButton.text.toString()
    trackEventWithExtras("button_click_add_baby_step_1_baby_born", mapOf("button_text" to text))
    enterStep(true)
  }

  /**
   * Records not born in onboardingStatus and opens the second step without the born-only fields.
   */
  fun onClickNotYet(view: View?) {
    onboardingStatus = false
    val text = binding.noButton.text.toString()
    trackEventWithExtras("button_click_add_baby_step_1_baby_not_born", mapOf("button_text" to text))
    enterStep(false)
  }

  private fun getNameParts(): Pair<String, String> {
    val name = binding.nameInput.text.toString().trim { it <= ' ' }
    // the splitter is shared and created on first use
    val splitter = synchronized(SimpleNameFormatter::class.java) {
      if (SimpleNameFormatter.nameSplitter == null) {
        SimpleNameFormatter.nameSplitter = NameSplitter(Locale.getDefault())
      }
      SimpleNameFormatter.nameSplitter
    }
    val parts = NameSplitter.Name()
    splitter.split(parts, name)
    // A null family name becomes an empty string so the request always carries a non-null last
    // name.
    return Pair.create(parts.givenNames, if (parts.familyName == null) "" else parts.familyName)
  }

  private fun buildReqData(): ReqData {
    val (first, last) = getNameParts()
    val fromNurture = if (binding.showText) 1 else 0
    // Born: position 1 maps to "F" and every other position to "M"; validation has already
    // rejected no selection. Not born: gender and birthday go out empty. The relation key comes
    // from the spinner position in both cases.
    return if (binding.showPickers) {
      val gender = if (binding.spinner.selectedItemPosition == 1) "F" else "M"
      val birthDay = binding.datePicker.date.toString()
      val dueDay = if (binding.dueDatePicker.date == null) "" else
        binding.dueDatePicker.date.toString()
      val relation = Relation.fromId(binding.relationshipSpinner.selectedItemPosition).key
      ReqData(first, last, gender, birthDay, dueDay, relation, fromNurture)
    } else {
      val dueDay = if (binding.dueDatePicker.date == null) "" else
        binding.dueDatePicker.date.toString()
      val relation = Relation.fromId(binding.relationshipSpinner.selectedItemPosition).key
      ReqData(first, last, "", "", dueDay, relation, fromNurture)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_create_baby, menu)
    val item = menu.findItem(R.id.action_done)
    // The done action is hidden on the first step and shown on the second.
    item.isVisible = !binding.showSection

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    var result = true
    when (item.itemId) {
      android.R.id.home -> {
        // Cancel is set before the back logic; on the second step this only returns to the first
        // step and the activity stays open.
        setResult(RESULT_CANCELED)
        onBackPressed()
      }
      R.id.action_done -> {
        trackEventWithExtras("button_click_onboarding_baby_info_next", emptyMap())
        // Disabled to block repeat submits; it is enabled again on a validation failure or on any
        // response other than success.
        item.isEnabled = false
        done = true
        var validationSucceed = true
        // Checks run in order, name, then sex and birthday when born or due date when not, then
        // relation, so at most one field shows an error per attempt.
        if (TextUtils.isEmpty(binding.nameInput.text.toString().trim { it <= ' ' })) {
          ErrorMsgHelper.updateError(
            binding.nameLayout, false,
            getString(R.string.create_baby_question_name_error)
          )
          validationSucceed = false
        } else if (binding.showPickers) {
          if (binding.spinner.selectedItemPosition < 0) {
            binding.spinner.setErrorEnabled(true)
            validationSucceed = false
          } else if (binding.datePicker.date == null) {
            binding.datePicker.setErrorEnabled(true)
            validationSucceed = false
          }
        } else {
          if (binding.dueDatePicker.date == null) {
            binding.dueDatePicker.setErrorEnabled(true)
            validationSucceed = false
          }
        }
        if (validationSucceed) {
          if (binding.relationshipSpinner.selectedItemPosition < 0) {
            binding.relationshipSpinner.setErrorEnabled(true)
            validationSucceed = false
          }
        }
        if (!validationSucceed) {
          item.isEnabled = true
        } else {
          hideKeyboard()

          // Picks how loading is shown: during boarding a progress dialog; otherwise a full-screen
          // HomeLoadingView added over the content once, and removed by the paired lambda.
          val (addLoading: () -> Unit, removeLoading: () -> Unit) = if (isBoardingIntent()) {
            { showProgress() } to { dismissProgress() }
          } else {
            {
              val contentView: ViewGroup = this@CreateBabyActivity.findViewById(android.R.id.content)
              val hasAdd = contentView.children.any { it is HomeLoadingView }
              if (!hasAdd) {
                val view = HomeLoadingView(this)
                addContentView(
                  view,
                  ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                  )
                )
              }
            } to {
              val contentView: ViewGroup = this@CreateBabyActivity.findViewById(android.R.id.content)
              for (child in contentView.children) {
                if (child is HomeLoadingView) {
                  contentView.removeView(child)
                }
              }
            }
          }

          // With an existing account the baby is created at once; otherwise the data is parked in
          // pendingReqData and the conductor moves to its next task.
          if (hasBabyAccount()) {
            lifecycleScope.launch {
              addLoading()
              // Built on the main thread because it reads the views; only the network call runs on
              // the IO dispatcher.
              val reqData = buildReqData()
              val resp = withContext(Dispatchers.IO) {
                userApiKt.createBaby(
                  reqData.firstName, reqData.lastName, reqData.gender, reqData.birthday,
                  reqData.dueDate, reqData.relation, reqData.fromNurture
                )
              }
              when (resp) {
                is NetworkResponse.Success -> {
                  val r = resp.unwrapData<CreateBabyResp>()!!
                  val newInsights = r.insights
                  if (newInsights != null) {
                    // New insights returned with the created baby are queued with the insight
                    // helper.
                    insightHelper.queueInsightChanges(newInsights.toTypedArray())
                  }
                  // The pull's result is only logged; success or failure does not change what
                  // follows.
                  withContext(Dispatchers.IO) {
                    if (puller.pullSafely()) {
                      Timber.i("pull success")
                    } else {
                      Timber.d("pull fail")
                    }
                  }
                  if (isBoardingIntent()) {
                    // Both the create and choose baby tasks are marked done, since the new baby is
                    // also the chosen one.
                    conductor.taskDone[BoardingConductor.Task.CREATE_BABY] = true
                    conductor.taskDone[BoardingConductor.Task.CHOOSE_BABY] = true
                    conductor.moveToNextTask(this@CreateBabyActivity)
                    removeLoading()
                  } else {
                    babyAccountManager.refresh()
                  }
                  setResult(RESULT_OK)
                  finish()
                  // Cleared so stale parked data is not reused.
                  pendingReqData = null
                }
                is NetworkResponse.NetworkError -> {
                  // A network error shows a generic toast and a server error shows the server's
                  // message; every failure removes the loading view and re-enables done so the
                  // user can retry.
                  postPairOnUiThread(R.string.common_network_error, Toast.LENGTH_LONG)
                  removeLoading()
                  item.isEnabled = true
                }
                is NetworkResponse.GlowServerError -> {
                  showOnUiThread(Toast.LENGTH_LONG, resp.message)
                  removeLoading()
                  item.isEnabled = true
                }
                else -> {
                  removeLoading()
                  item.isEnabled = true
                }
              }
            }
          } else {
            item.isEnabled = true
            pendingReqData = buildReqData()
            conductor.taskDone[BoardingConductor.Task.CREATE_BABY] = true
            conductor.moveToNextTask(this)
          }
        }
      }
      else -> {
        result = super.onOptionsItemSelected(item)
      }
    }
    return result
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onPause() {
    super.onPause()
    // Hides the keyboard so it does not stay open over the next screen.
    hideKeyboard()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stored under the keys onCreate reads back.
    outState.putBoolean("born", binding.showPickers)
    outState.putBoolean("step", binding.showSection)
    outState.putBoolean("from_nurture", binding.showText)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    val params = HashMap<String, String>()
    // Runs after onCreate, so the binding flags already hold the restored values; from_nurture is
    // logged as "true" or "false".
    params["from_nurture"] = binding.showText.toString()
    if (binding.showSection) {
      Blaster.logEvent("page_impression_add_baby_step_1", params)
    } else {
      Blaster.logEvent("page_impression_add_baby_step_2", params)
    }
  }

  companion object {

    /**
     * Held in the companion, so it outlives this activity; set when there is no baby account and
     * cleared on skip or on a successful create.
     */
    var pendingReqData: ReqData? = null

    fun createIntent(context: Context, isBoarding: Boolean): Intent {
      val intent = Intent(context, CreateBabyActivity::class.java)
      // The boarding flag travels as the "key.is_boarding" extra.
      intent.putExtra("key.is_boarding", isBoarding)
      return intent
    }

  }
}
