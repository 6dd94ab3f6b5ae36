package com.weldetra.android.baby.popup

import timber.log.Timber

/**
 * 弹窗的逻辑配置
 */
interface PopupConfig {
  /**
   * 弹窗名称
   */
  val name: String

  /**
   * 弹窗的key
   */
  fun getKey(popupContext: PopupContext): String

  /**
   * 弹窗优先级
   */
  val priority: Int

  // AND condition
  /**
   * 弹窗展示条件，需要逐个满足
   */
  val constraints: List<PopupConstraint>

  /**
   * 检验约束
   */
  suspend fun checkConstraints(popupContext: PopupContext): Boolean =
    constraints.firstOrNull { !it.predicate(popupContext) }.also {
      // Constraints are checked in list order and stop at the first failure; an empty list passes.
      if (it != null) {
        Timber.d("$name fail constraint $it")
      } else {
        Timber.d("$name pass constraint $it")
      }
    } == null


  /**
   * Whether the popup may show now; by default when every constraint holds.
   */
  suspend fun shouldShow(context: PopupContext): Boolean = checkConstraints(context)

  /**
   * The first constraint that fails, or null.
   */
  suspend fun findFailedConstraint(context: PopupContext): PopupConstraint? =
    findFailedConstraintDefault(context)

  /**
   * 按顺序检验条件，返回第一个不满足的约束
   */
  suspend fun findFailedConstraintDefault(popupContext: PopupContext): PopupConstraint? {
    // Returns null when every constraint holds, including for an empty list.
    constraints.forEach {
      if (!it.predicate(popupContext)) {
        return it
      }
    }
    return null
  }


}
