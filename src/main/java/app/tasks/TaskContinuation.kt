package app.tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException

/**
 * Continuation that hands a finished task on (kind 1): its result, or its failure, completes the
 * given source.
 */
class TaskContinuation(private val kind: Int, private val target: Any) : Continuation<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun then(task: Task<Any?>): Any? {
    val source = target as TaskCompletionSource<Any?>
    if (task.isSuccessful) {
      source.setResult(task.result)
    } else {
      source.setException(task.exception ?: CancellationException("Task was cancelled"))
    }
    return null
  }
}
