package noop

/** A click that does nothing. */
class ClickNoOp(val kind: Int) : () -> Unit {
  override fun invoke() {}
}
