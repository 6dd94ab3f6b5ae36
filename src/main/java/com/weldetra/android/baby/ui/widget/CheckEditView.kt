/*
 * Shows two side-by-side checkable panels and a total-amount field, and turns taps into animated
 * check-state changes and amount-entry dialogs. Panel positions are measured once, after the first
 * layout pass, into float and int fields. Every later animation reads those fields, so no toggle
 * looks right before that pass has run. Each tap on a panel flips its checkbox through
 * setSideChecked, which runs expand or collapse, and then reports the new state to the
 * OnCheckListener. Tapping an amount opens the dialog from showAmountDialog, which writes the
 * entered volume and unit back through the listener's activity and saves the chosen unit to
 * LocalPrefs.
 */
package com.weldetra.android.baby.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.baby.listener.PumpVolumeListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Unit
import com.weldetra.android.baby.databinding.PumpAmountInputDialogBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.log.Blaster
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.min
import kotlin.math.round

class CheckEditView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

  private lateinit var rootView: View
  private lateinit var resources: Resources
  private lateinit var prefs: LocalPrefs

  private lateinit var leftSolidLayout: FrameLayout
  private lateinit var leftAmountText: TextView
  /**
   * Measured height of the left solid layout. The amount text on both sides is centred vertically
   * from it.
   */
  private var leftSolidHeight = 0
  private lateinit var leftExtendLayout: FrameLayout
  private lateinit var leftCheckBox: AppCompatCheckBox
  private lateinit var leftCheckLayout: LinearLayout
  private lateinit var leftFrame: FrameLayout
  /**
   * Translation of the left check layout while the left side is checked, chosen to centre it
   * within the frame width and the solid layout height.
   */
  private var leftCenterX: Float = 0f
  private var leftCenterY: Float = 0f
  /**
   * Translation of the left check layout while the left side is unchecked. collapse animates
   * towards it and expand animates away from it.
   */
  private var leftExpandedX: Float = 0f
  private var leftExpandedY: Float = 0f

  private lateinit var rightSolidLayout: FrameLayout
  private lateinit var rightAmountText: TextView
  private lateinit var rightExtendLayout: FrameLayout
  private lateinit var rightCheckBox: AppCompatCheckBox
  private lateinit var rightCheckLayout: LinearLayout
  private lateinit var rightFrame: FrameLayout
  private var rightCenterX: Float = 0f
  private var rightCenterY: Float = 0f
  private var rightExpandedX: Float = 0f
  private var rightExpandedY: Float = 0f

  private lateinit var totalAmountEdit: EditText

  /**
   * Derived only from the left frame's measured width. It sets the unchecked Y position and the
   * upper bound used to centre the amount text.
   */
  private var halfSplitY = 0f
  private var leftFrameWidth = 0
  /**
   * Difference between the zoom-in and zoom-out dimension resources. The extend layout holds these
   * as margins while unchecked, and they animate to 0 when the side is checked.
   */
  private var zoomWidthDelta = 0
  private var zoomHeightDelta = 0

  /**
   * Passed to showAmountDialog, which casts them to PumpVolumeListener. A non-null listener of any
   * other type would fail that cast when the dialog's positive button is pressed.
   */
  private var leftListener: OnVolumeSetListener? = null
  private var rightListener: OnVolumeSetListener? = null
  private var totalListener: OnVolumeSetListener? = null

  interface OnCheckListener {
    fun onLeftCheckChanged(isChecked: Boolean)

    fun onRightCheckChanged(isChecked: Boolean)
  }

  /**
   * Marker interface with no members. All data the dialog needs comes from the PumpVolumeListener
   * cast.
   */
  interface OnVolumeSetListener

  private var checkListener: OnCheckListener? = null

  /**
   * Created once so that applyInputType can remove exactly these instances before adding one
   * again.
   */
  private lateinit var wholeNumberWatcher: TextWatcher
  private lateinit var decimalWatcher: TextWatcher

  init {
    // inflate attaches the layout to this view, so findViewById on this and on rootView search the
    // same tree.
    rootView = inflate(context, R.layout.check_edit_view, this)

    resources = context.resources

    leftSolidLayout = rootView.findViewById(R.id.left_solid_layout)
    leftExtendLayout = rootView.findViewById(R.id.left_extend_layout)
    leftCheckLayout = rootView.findViewById(R.id.left_check_layout)
    leftFrame = rootView.findViewById(R.id.left_frame)
    leftAmountText = rootView.findViewById(R.id.left_amount)
    leftCheckBox = leftCheckLayout.findViewById(R.id.left_checkbox)

    rightSolidLayout = rootView.findViewById(R.id.right_solid_layout)
    rightExtendLayout = rootView.findViewById(R.id.right_extend_layout)
    rightCheckLayout = rootView.findViewById(R.id.right_check_layout)
    rightFrame = rootView.findViewById(R.id.right_frame)
    rightAmountText = rootView.findViewById(R.id.right_amount)
    rightCheckBox = rightCheckLayout.findViewById(R.id.right_checkbox)

    totalAmountEdit = findViewById(R.id.amount_et)
    val totalAmountLayout = findViewById<TextInputLayout>(R.id.total_input_layout)

    prefs = LocalPrefs(context)

    // The caps match the limits applied in applyInputType: 1800 for whole-number input and 60 for
    // decimal input.
    wholeNumberWatcher = RangeWatcher(1800)
    decimalWatcher = RangeWatcher(60)

    // The box itself takes no taps, so every toggle goes through the layout's click handler and
    // therefore through setSideChecked's animation.
    leftCheckBox.isClickable = false
    leftCheckLayout.setOnClickListener {
      val status = !leftCheckBox.isChecked
      setSideChecked(150, true, status)
      checkListener?.onLeftCheckChanged(status)
    }

    rightCheckBox.isClickable = false
    rightCheckLayout.setOnClickListener {
      val status = !rightCheckBox.isChecked
      setSideChecked(150, false, status)
      checkListener?.onRightCheckChanged(status)
    }

    // The solid panel toggles its side the same way as the check layout. It uses
    // OnSingleClickListener, whereas the check layouts use a plain listener.
    leftSolidLayout.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        val status = !leftCheckBox.isChecked
        setSideChecked(150, true, status)
        checkListener?.onLeftCheckChanged(status)
      }
    })

    rightSolidLayout.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        val status = !rightCheckBox.isChecked
        setSideChecked(150, false, status)
        checkListener?.onRightCheckChanged(status)
      }
    })

    if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
      with(ContextCompat.getColor(context, R.color.white)) {
        leftAmountText.setTextColor(this)
        rightAmountText.setTextColor(this)
      }
    }

    // Each tap builds a new dialog. The soft input mode is set before show() so the keyboard
    // appears and the dialog resizes when it opens.
    leftAmountText.setOnClickListener {
      val dialog = showAmountDialog(this, leftListener)

      dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
          WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
      dialog.show()

      Blaster.logEvent("button_click_pumping_left_amount", null)
    }

    rightAmountText.setOnClickListener {
      val dialog = showAmountDialog(this, rightListener)

      dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
          WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
      dialog.show()

      Blaster.logEvent("button_click_pumping_right_amount", null)
    }

    totalAmountEdit.setOnClickListener {
      val dialog = showAmountDialog(this, totalListener)
      dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
          WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
      dialog.show()

      Blaster.logEvent("button_click_pumping_total_amount", null)
    }

    // Sizes are only known after layout, so all geometry is computed here rather than in init.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        leftSolidHeight = leftSolidLayout.measuredHeight
        leftFrameWidth = leftFrame.measuredWidth
        val totalHeight = findViewById<View>(R.id.total_input_layout).measuredHeight
        // For example, a 300 px frame gives 300 / 2.18 ≈ 137.6 px.
        halfSplitY = leftFrameWidth / 2.18F

        val expandedWidth = resources.getDimensionPixelSize(R.dimen.check_edit_view_zoom_in_width)
        val expandedHeight = resources.getDimensionPixelSize(R.dimen.check_edit_view_zoom_in_height)

        val collapsedWidth = resources.getDimensionPixelSize(R.dimen.check_edit_view_zoom_out_width)
        val collapsedHeight = resources.getDimensionPixelSize(R.dimen.check_edit_view_zoom_out_height)

        // Both deltas are the same for the two sides, so a single pair of fields serves left and
        // right.
        zoomWidthDelta = expandedWidth - collapsedWidth
        zoomHeightDelta = expandedHeight - collapsedHeight

        // Integer division on measured sizes. With a 300 px frame and a 100 px wide check layout,
        // leftCenterX = 100.
        leftCenterX = ((leftFrameWidth - leftCheckLayout.measuredWidth) / 2).toFloat()
        leftCenterY = ((leftSolidLayout.measuredHeight - leftCheckLayout.measuredHeight) / 2).toFloat()
        // The left unchecked position shifts right by half the delta. With frame 300, delta 40 and
        // check width 100, (300 + 40 − 100) / 2 = 120.
        leftExpandedX = ((leftFrameWidth + zoomWidthDelta - leftCheckLayout.measuredWidth) / 2).toFloat()
        leftExpandedY = ((halfSplitY - zoomHeightDelta - leftCheckLayout.measuredHeight) / 2)

        (leftExtendLayout.layoutParams as FrameLayout.LayoutParams).setMargins(zoomWidthDelta, 0, 0,
            zoomHeightDelta)
        // The check layout is first placed at its unchecked position with full margins on the
        // extend layout. The amount text top margin (halfSplitY + solid height − text height) / 2
        // puts the text centre midway between halfSplitY and the solid layout's bottom. The
        // setSideChecked calls at the end then move everything to the real check state.
        leftCheckLayout.translationX = leftExpandedX
        leftCheckLayout.translationY = leftExpandedY

        (leftAmountText.layoutParams as FrameLayout.LayoutParams).topMargin = (halfSplitY.toInt() +
            (leftSolidHeight - leftAmountText.measuredHeight)) /
            2
        (leftAmountText.layoutParams as FrameLayout.LayoutParams).leftMargin =
            (leftFrameWidth - leftAmountText.measuredWidth) / 2

        // The right side reuses the left frame's width and solid height, so both frames are
        // treated as the same size.
        rightCenterX = leftCenterX
        rightCenterY = leftCenterY
        // Mirrors the left side: with frame 300, delta 40 and check width 100, (300 − 40 − 100) /
        // 2 = 80, a shift to the left by half the delta.
        rightExpandedX =
          ((leftFrameWidth - zoomWidthDelta - rightCheckLayout.measuredWidth) / 2).toFloat()
        rightExpandedY = leftExpandedY

        (rightExtendLayout.layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, zoomWidthDelta,
            zoomHeightDelta)
        rightCheckLayout.translationX = rightExpandedX
        rightCheckLayout.translationY = rightExpandedY

        (rightAmountText.layoutParams as FrameLayout.LayoutParams).topMargin = (halfSplitY.toInt() +
            (leftSolidHeight - rightAmountText.measuredHeight)) /
            2
        (rightAmountText.layoutParams as FrameLayout.LayoutParams).leftMargin =
            (leftFrameWidth - rightAmountText.measuredWidth) / 2

        invalidate()

        // A zero duration makes expand or collapse jump straight to the end state for the
        // checkbox's current value, overriding the unchecked positions set above.
        setSideChecked(0, true, leftCheckBox.isChecked)
        setSideChecked(0, false, rightCheckBox.isChecked)

        // Removed after the first pass so later layouts do not reset positions or margins while a
        // side is checked.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
      }
    })
  }

  fun setTotalAmountText(text: String?) {
    totalAmountEdit.setText(text)
  }

  fun setLeftText(text: String?) {
    leftAmountText.text = text
  }

  fun setRightText(text: String?) {
    rightAmountText.text = text
  }

  fun setOnCheckListener(listener: OnCheckListener?) {
    checkListener = listener
  }

  fun setLeftListener(listener: OnVolumeSetListener?) {
    leftListener = listener
  }

  fun setRightListener(listener: OnVolumeSetListener?) {
    rightListener = listener
  }

  fun setTotalListener(listener: OnVolumeSetListener?) {
    totalListener = listener
  }

  /**
   * Moves a side into its checked look. The check layout slides from its unchecked to its centred
   * translation, the solid layout fades from 0 to 1, and the extend margins shrink from the deltas
   * to 0. All of this uses the geometry fields filled in onGlobalLayout.
   */
  fun expand(duration: Long, isLeft: Boolean) {
    var expandedX = 0f
    var expandedY = 0f
    var amountText: View
    var checkLayout: LinearLayout
    var originX = 0f
    var originY = 0f
    var solidLayout: View
    var extendLayout: FrameLayout

    if (isLeft) {
      originX = leftCenterX
      originY = leftCenterY
      expandedX = leftExpandedX
      expandedY = leftExpandedY
      amountText = leftAmountText
      checkLayout = leftCheckLayout
      solidLayout = leftSolidLayout
      extendLayout = leftExtendLayout
    } else {
      originX = rightCenterX
      originY = rightCenterY
      expandedX = rightExpandedX
      expandedY = rightExpandedY
      amountText = rightAmountText
      checkLayout = rightCheckLayout
      solidLayout = rightSolidLayout
      extendLayout = rightExtendLayout
    }
    // The same LayoutParams object is changed in place on every animation frame, so each update
    // must call requestLayout to take effect.
    val extendLayoutParams = extendLayout.layoutParams as FrameLayout.LayoutParams

    // Made visible before the fade starts so the alpha animation can be seen from its first frame.
    solidLayout.visibility = View.VISIBLE
    amountText.visibility = View.VISIBLE

    val animatorSet = AnimatorSet()
    val animatorX = ObjectAnimator.ofFloat(checkLayout, "TranslationX", expandedX, originX)
    val animatorY = ObjectAnimator.ofFloat(checkLayout, "TranslationY", expandedY, originY)
    val animatorAlpha = ObjectAnimator.ofFloat(solidLayout, "Alpha", 0F, 1F)

    val animatorMarginLeft = ValueAnimator.ofInt(zoomWidthDelta, 0)
    animatorMarginLeft.addUpdateListener {
      val value = it.animatedValue as Int
      extendLayoutParams.setMargins(value, 0, 0, extendLayoutParams.bottomMargin)
      extendLayout.requestLayout()
    }
    // Runs alongside the width animator, so at any moment both margins sit at the same fraction of
    // their deltas.
    val animatorMarginBottom = ValueAnimator.ofInt(zoomHeightDelta, 0)
    animatorMarginBottom.addUpdateListener {
      val value = it.animatedValue as Int
      if (isLeft) {
        extendLayoutParams.setMargins(extendLayoutParams.leftMargin, 0, 0, value)
      } else {
        extendLayoutParams.setMargins(0, 0, extendLayoutParams.leftMargin, value)
      }
      extendLayout.requestLayout()
    }

    // All five animators share one duration. A duration of 0 applies the final values at once.
    animatorSet.playTogether(animatorX,
        animatorY,
        animatorAlpha,
        animatorMarginLeft,
        animatorMarginBottom)
    animatorSet.duration = duration
    animatorSet.start()
  }

  /**
   * Reverse of expand: the check layout slides out to its unchecked translation, the solid layout
   * fades to 0 and the extend margins grow back to the deltas.
   */
  fun collapse(duration: Long, isLeft: Boolean) {
    var expandedX = 0f
    var expandedY = 0f
    var amountText: View
    var checkLayout: LinearLayout
    var originX = 0f
    var originY = 0f
    var solidLayout: FrameLayout
    var extendLayout: FrameLayout

    if (isLeft) {
      originX = leftCenterX
      originY = leftCenterY
      expandedX = leftExpandedX
      expandedY = leftExpandedY
      amountText = leftAmountText
      checkLayout = leftCheckLayout
      solidLayout = leftSolidLayout
      extendLayout = leftExtendLayout
    } else {
      originX = rightCenterX
      originY = rightCenterY
      expandedX = rightExpandedX
      expandedY = rightExpandedY
      amountText = rightAmountText
      checkLayout = rightCheckLayout
      solidLayout = rightSolidLayout
      extendLayout = rightExtendLayout
    }

    // The amount text is hidden at once rather than faded, and it stays hidden until the next
    // expand.
    amountText.visibility = View.INVISIBLE

    val extendLayoutParams = extendLayout.layoutParams as FrameLayout.LayoutParams

    val animatorSet = AnimatorSet()
    val animatorX = ObjectAnimator.ofFloat(checkLayout, "TranslationX", originX, expandedX)
    val animatorY = ObjectAnimator.ofFloat(checkLayout, "TranslationY", originY, expandedY)
    val animatorAlpha = ObjectAnimator.ofFloat(solidLayout, "Alpha", 1F, 0F)
    val animatorMarginLeft = ValueAnimator.ofInt(0, zoomWidthDelta)
    animatorMarginLeft.addUpdateListener {
      val value = it.animatedValue as Int
      extendLayoutParams.setMargins(value, 0, 0, extendLayoutParams.bottomMargin)
      extendLayout.requestLayout()
    }
    val animatorMarginBottom = ValueAnimator.ofInt(0, zoomHeightDelta)
    animatorMarginBottom.addUpdateListener {
      val value = it.animatedValue as Int
      if (isLeft) {
        extendLayoutParams.setMargins(extendLayoutParams.leftMargin, 0, 0, value)
      } else {
        extendLayoutParams.setMargins(0, 0, extendLayoutParams.leftMargin, value)
      }
      extendLayout.requestLayout()
    }

    animatorSet.playTogether(animatorX,
        animatorY,
        animatorAlpha,
        animatorMarginLeft,
        animatorMarginBottom)
    animatorSet.duration = duration
    animatorSet.start()
  }

  /**
   * Reads the checkbox directly. The dialog's total handler uses this to decide how to split a new
   * total.
   */
  fun isSideChecked(isLeft: Boolean): Boolean {
    return if (isLeft) {
      leftCheckBox.isChecked
    } else {
      rightCheckBox.isChecked
    }
  }

  /**
   * Sets the checkbox and animates, but does not notify checkListener. Only the click handlers do
   * that, so programmatic calls stay silent.
   */
  fun setSideChecked(duration: Long, isLeft: Boolean, isChecked: Boolean) {
    if (isLeft) {
      leftCheckBox.isChecked = isChecked
      if (isChecked) {
        expand(duration, true)
      } else {
        collapse(duration, true)
      }
    } else {
      rightCheckBox.isChecked = isChecked
      if (isChecked) {
        expand(duration, false)
      } else {
        collapse(duration, false)
      }
    }
  }

  /**
   * Index 0 switches the field to whole numbers and index 1 to decimals, matching the unit spinner
   * positions. Any other index changes nothing.
   */
  fun applyInputType(editText: EditText, index: Int) {
    val text = editText.text.toString()
    if (index == 0) {
      editText.inputType = InputType.TYPE_CLASS_NUMBER
      // Both watchers are removed first so repeated calls never stack watchers on the same field.
      editText.removeTextChangedListener(wholeNumberWatcher)
      editText.removeTextChangedListener(decimalWatcher)
      editText.addTextChangedListener(wholeNumberWatcher)
      if (!TextUtils.isEmpty(text)) {
        // Existing text is clamped and rounded. For example, "2000.6" becomes "1800" and "12.5"
        // becomes "13".
        editText.setText(Math.round(min(1800f, NumberUtil.parseDecimal(text))).toString())
      }
    } else if (index == 1) {
      editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
      editText.removeTextChangedListener(wholeNumberWatcher)
      editText.removeTextChangedListener(decimalWatcher)
      editText.addTextChangedListener(decimalWatcher)
      if (!TextUtils.isEmpty(text)) {
        // Existing text is clamped to 60 and passed with 2 to NumberUtil.roundHalfUp before being
        // written back.
        editText.setText(NumberUtil.roundHalfUp(min(60f, NumberUtil.parseDecimal(text)),
            2).toString())
      }
    }
  }

  /**
   * Clamps typed numbers to the range 0 to maxValue after every edit. Empty or unparsable text is
   * left as typed.
   */
  private class RangeWatcher(val maxValue: Int) : TextWatcher {
    override fun onTextChanged(s: CharSequence?,
        start: Int,
        before: Int,
        count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?,
        start: Int,
        count: Int,
        after: Int) {
    }

    private val minValue = 0

    /**
     * Edits made here re-enter afterTextChanged with the new text.
     */
    override fun afterTextChanged(editable: Editable) {
      try {
        if (TextUtils.isEmpty(editable.toString())) {
          return
        }

        // A lone "." becomes "0.". The re-entered call parses that as 0, which is in range, so
        // nothing more changes.
        if (editable.toString().startsWith(".") && editable.toString().length == 1) {
          editable.insert(0, "0")
          return
        }

        // toFloat accepts only '.' as the decimal mark. Text it rejects, such as "1.2.3" or "1,5",
        // is left as typed.
        val value = editable.toString().toFloat()
        // For example, "2500" with max 1800 is replaced by "1800". The nested call then sees a
        // value equal to the bound and stops.
        if (value > maxValue) {
          editable.replace(0, editable.length, maxValue.toString())
        } else if (value < minValue) {
          editable.replace(0, editable.length, minValue.toString())
        }
      } catch (e: NumberFormatException) {
        return
      }

    }
  }

  companion object {
    const val DEFAULT_SELECTION = 0

    /**
     * Builds the amount dialog but does not show it; callers set the soft input mode and call
     * show(). The spinner's starting position and the field's input rules come from the milk unit
     * saved in LocalPrefs.
     */
    @JvmStatic
    fun showAmountDialog(view: CheckEditView,
        listener: OnVolumeSetListener?): AlertDialog {
      val builder = AlertDialog.Builder(view.context)
      val inflater = LayoutInflater.from(view.context)
      val binding = DataBindingUtil.inflate<PumpAmountInputDialogBinding>(
          inflater, R.layout.pump_amount_input_dialog, null, false
      )
      binding.unitSpinner.apply {
        adapter = SimpleArrayAdapter(view.context, Unit.getLabels(3, view.context))
      }

      // The saved value is matched against the unit list's value fields.
      val defaultUnitValue = view.prefs.getMilkUnit()
      val unit = Unit.unitsFor(3).firstOrNull { it.value == defaultUnitValue }
      val defaultUnit = unit!!
      with(binding) {
        val selection = defaultUnit.value
        val amountInput = binding.amountInput
        val unitSpinner = binding.unitSpinner
        // A saved value of 0 selects spinner position 0 with whole-number input. Any other value
        // selects position 1 with decimal input.
        if (selection == 0) {
          unitSpinner.setSelection(0)
          view.applyInputType(amountInput, 0)
        } else {
          unitSpinner.setSelection(1)
          view.applyInputType(amountInput, 1)
        }

        // Changing the unit re-applies the input rules and converts the text already in the field.
        unitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
          override fun onItemSelected(parent: AdapterView<*>?,
              view1: View?,
              position: Int,
              id: Long) {
            view.applyInputType(binding.amountInput, position)
          }

          override fun onNothingSelected(parent: AdapterView<*>?) {
          }
        }
      }

      val padding = view.resources.getDimensionPixelSize(R.dimen.padding_normal_16dp)
      builder.setView(binding.root)
          .setPositiveButton(R.string.set) { _, _ ->
            if (listener != null) {
              val amountStr = binding.amountInput.text.toString()
              val unitValue = binding.unitSpinner.selectedItem.toString()
              // The unit is found by comparing each unit's label string with the spinner's
              // displayed text. It is null if no label matches.
              val selectedUnit = Unit.unitsFor(3).firstOrNull {
                view.context.getString(it.labelRes) == unitValue
              }

              // Index 0 updates the left volume, 1 the right volume, and any other value is
              // treated as the total.
              val index = (listener as PumpVolumeListener).index
              val activity = listener.activity
              when (index) {
                0 -> {
                  activity.clearEditingFlag()
                  activity.updateVolume(true, amountStr, selectedUnit)
                }
                1 -> {
                  activity.clearEditingFlag()
                  activity.updateVolume(false, amountStr, selectedUnit)
                }
                else -> {
                  activity.clearEditingFlag()
                  // An empty field is treated as "0", so confirming a blank dialog sets the total
                  // to zero.
                  val amount = if (!TextUtils.isEmpty(amountStr)) amountStr else "0"
                  // The parsed number is stored as is for Unit.ML. For any other unit, it is
                  // passed through NumberUtil.millilitersToFlOz first.
                  activity.totalVolume = if (selectedUnit == Unit.ML) {
                    NumberUtil.parseDecimal(amount)
                  } else {
                    NumberUtil.millilitersToFlOz(NumberUtil.parseDecimal(amount))
                  }

                  activity.binding.manualModeBinding.checkEditView.setTotalAmountText(activity.formatAmount(activity.totalVolume,
                      selectedUnit))

                  val totalVolume = activity.totalVolume
                  // Split the new total between the checked sides, keeping their previous ratio
                  if (activity.binding.manualModeBinding.checkEditView.isSideChecked(true) && !(activity.leftVolume <= 0f) ||
                      activity.binding.manualModeBinding.checkEditView.isSideChecked(false) && !(activity.rightVolume <= 0f)) {
                    // Both checked with left 30 and right 10 gives 30 / 40 = 0.75. Only left
                    // checked and positive gives 1. Otherwise left's share is 0, so right receives
                    // the whole total.
                    val leftRatio = when {
                      activity.binding.manualModeBinding.checkEditView.isSideChecked(true) && !(activity.leftVolume <= 0f) -> {
                        if (activity.binding.manualModeBinding.checkEditView.isSideChecked(false)) {
                          when {
                            activity.rightVolume <= 0f -> 1f
                            activity.rightVolume == activity.leftVolume -> .5f
                            else -> activity.leftVolume / (activity.leftVolume +
                                activity.rightVolume)
                          }
                        } else 1f
                      }
                      else -> 0f
                    }

                    // A ratio of exactly 1 keeps the total unrounded, so 12.5 stays 12.5. Other
                    // shares pass through kotlin.math.round, which rounds ties to even: a total of
                    // 5 at 0.5 gives round(2.5) = 2.
                    activity.leftVolume = if (leftRatio == 1f) totalVolume else round(leftRatio * totalVolume)
                    // Right takes the remainder, so the two sides always sum to the new total.
                    activity.rightVolume = totalVolume - activity.leftVolume
                  }

                  activity.applyUnit(selectedUnit)
                }
              }
            }

            // Runs whether or not a listener was given, so the selected unit becomes the new
            // default on every confirm.
            val unitValue = binding.unitSpinner.selectedItem.toString()
            val defaultMilkUnit = Unit.unitsFor(3).firstOrNull {
              view.context.getString(it.labelRes) == unitValue
            }

            view.prefs.putInt(defaultMilkUnit!!.value, "unit.milk")
          }

      return builder.create()
    }
  }
}
