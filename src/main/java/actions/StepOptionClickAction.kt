package actions

import androidx.compose.runtime.MutableState
import com.weldetra.android.prime.onboarding.data.StepOption

/**
 * Click on one option of a single-choice survey: marks it selected and hands its index and label
 * (title, or subtitle without one) to onNext.
 */
class StepOptionClickAction(
  val index: Int,
  val onNext: (String, String) -> Unit,
  val option: StepOption,
  val selectedIndex: MutableState<Int>
) : () -> Unit {
  override fun invoke() {
    selectedIndex.value = index
    onNext(index.toString(), (option.title ?: option.subTitle).toString())
  }
}
