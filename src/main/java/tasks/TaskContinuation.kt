/*
 * OnCompleteListener that completes a suspended coroutine from a Task's outcome. A failure resumes
 * the coroutine with the exception, and a cancellation cancels the continuation. Success resumes
 * it with task.result.
 */
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlinx.coroutines.CancellableContinuation

class TaskContinuation<TResult>(val continuation: CancellableContinuation<Any?>) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception
        val continuation = this.continuation

        // Because the exception is checked first, a task that has one is reported as a failure
        // even if isCanceled is also true.
        if (exception == null) {
            if (task.isCanceled) {
                // A null cause makes the awaiting coroutine see a plain CancellationException.
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            val failure = Result.failure<Any?>(exception)
            continuation.resumeWith(failure)
        }
    }
}
