package callbacks

/** Told when a consent screen or popup closes; agreed is false when it closes without agreement. */
interface CloseCallback {
  operator fun invoke(agreed: Boolean = false)
}
