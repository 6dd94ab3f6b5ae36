/*
 * A code-entry field with a send button that requests a verification code through mfaService and
 * then locks the button for 60 seconds. Text changes and submit actions go out to editListener. A
 * tap on send writes a deadline to MFAPrefs under "timer_end". startCountdown turns that deadline
 * into a CountDownTimer that posts the seconds left to countdownSeconds, and an observer turns
 * those seconds into the button's label and color. Because the deadline is stored, a new instance
 * picks up a running countdown when it is created. The host context must be both a LifecycleOwner
 * and an Activity, or the casts below throw.
 */
package com.weldetra.android.prime.ui.widget

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.baby.R
import com.weldetra.android.prime.databinding.PrimaVerifyCodeViewBinding
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.prime.mfa.rest.MFAService
import com.weldetra.android.prime.utils.DeviceUtil
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.log.Blaster
import com.weldetra.android.trion.utils.RXUtils

class VerifyCodeView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  companion object {
    const val defaultMode = 0
  }

  init {
    // This runs before binding is inflated because init blocks and property initializers run in
    // declaration order, and it is what fills the lateinit mfaService that requestCode uses.
    Injection.inject(context, this)
  }

  val binding = PrimaVerifyCodeViewBinding.inflate(LayoutInflater.from(context), this)

  /**
   * In requestCode, 0 picks the security-check analytics event name and any other value picks the
   * authentication one.
   */
  var mode = 0
  /**
   * Seconds left before another code may be sent; 0 means sending is allowed.
   */
  private val countdownSeconds = MutableLiveData(0)
  lateinit var mfaService: MFAService
  var phoneNumber = ""
  var countryCode = ""
  private val prefs = MFAPrefs(context)
  /**
   * Gates requestCode together with the countdown; setEnable also dims the button.
   */
  @JvmField var enabled = true
  var pageSource: String = ""

  var editListener: EditListener? = null

  init {
    binding.verifyCodeEdit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        editListener?.onCodeChanged(s.toString())
      }

    })

    binding.verifyCodeEdit.setOnEditorActionListener { _, _, event ->
      // A hardware Enter key calls this on key down and again on key up; only key down submits.
      if (event == null || event.action == KeyEvent.ACTION_DOWN) editListener?.onSubmit()
      // Returning true marks every editor action as handled, including the key up that is ignored
      // above.
      true
    }

    // Losing focus clears the red underline and the message set by showError.
    binding.verifyCodeEdit.setOnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) {
        binding.verifyCodeEdit.setBackgroundResource(R.drawable.bg_input_underline_1dp_gray)
        binding.errorMessage.text = ""
      }
    }

    binding.sendButton.setOnClickListener { requestCode() }
    countdownSeconds.observe(context as LifecycleOwner) { seconds ->
      if (seconds > 0) {
        binding.sendButton.text = context.getString(R.string.mfa_send_code_countdown, seconds.toString())
        binding.sendButton.setTextColor(ContextCompat.getColor(context, R.color.gray))
      } else {
        binding.sendButton.text = context.getString(R.string.mfa_send_code)
        binding.sendButton.setTextColor(ContextCompat.getColor(context, R.color.red))
      }
    }
    // Resumes a stored deadline, so if an earlier instance saved one 25 seconds ahead, the button
    // shows about 24 and counts down.
    startCountdown()
  }

  interface EditListener {
    fun onCodeChanged(code: String)
    fun onSubmit()
  }

  fun requestCode() {
    // A null value counts as 0, so sending is allowed.
    val seconds = countdownSeconds.value?:0
    // If the countdown is running or the view is disabled, the tap does nothing and gives no
    // feedback.
    if (seconds <= 0 && enabled) {
      val name = if (mode == 0) "button_click_mfa_security_check_get_code"
      else "button_click_mfa_authentication_mobile_get_code"
      Blaster.logEvent(name, "page_source", pageSource)
      val call = mfaService.getCode(countryCode, phoneNumber)
      call.compose(RXUtils.ioToMainThread<JsonResponse>())
        .subscribe({ t: JsonResponse ->
          // A non-zero rc is a failure; msg says why.
          if (t.rc != 0) {
            showError(t.message)
          }
        }, { e: Throwable -> showError(e.message) })
      // The lock starts at once and does not wait for the response, so a failed request still
      // blocks the button for the full minute.
      val end = System.currentTimeMillis() + 60 * 1000 //set send button disabled for 1min
      prefs.putLong(end, "timer_end")
      startCountdown()
      binding.verifyCodeEdit.requestFocus()
      DeviceUtil.showKeyboard(context as Activity)
    }
  }

  /**
   * A stored value of 0 means no deadline. For end = now + 60000, the first tick posts 59999 /
   * 1000 = 59. A deadline already in the past gives a non-positive duration, which makes
   * CountDownTimer call onFinish at once and clear the stored value.
   */
  private fun startCountdown() {
    val end = prefs.getLong("timer_end", 0L)
    if (end > 0L) {
      val diffMs = end - System.currentTimeMillis()
      object : CountDownTimer(diffMs, 1000) {
        override fun onFinish() {
          // postValue hands the update to the main thread, where the observer resets the label and
          // color.
          countdownSeconds.postValue(0)
          prefs.putLong(0L, "timer_end")
        }

        override fun onTick(millisUntilFinished: Long) {
          countdownSeconds.postValue((millisUntilFinished / 1000).toInt())
        }
      }.start()
    }
  }

  /**
   * The red underline and message stay until the field loses focus.
   */
  fun showError(errorMessage: String?) {
    binding.verifyCodeEdit.setBackgroundResource(R.drawable.bg_input_underline_1dp_red)
    binding.errorMessage.text = errorMessage
  }

  fun getCode(): String {
    return binding.verifyCodeEdit.text.toString()
  }

  fun setEnable(enable: Boolean) {
    enabled = enable
    // Only the look changes; the button stays clickable, and requestCode checks enabled.
    binding.sendButton.alpha = if(enable) 1.0f else 0.4f
  }

}
