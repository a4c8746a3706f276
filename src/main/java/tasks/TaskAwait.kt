/*
 * Suspends until a Play services Task finishes, then returns its result. A failed task throws its
 * exception, and a cancelled task throws CancellationException. An already complete task is
 * resolved at once without suspending. Otherwise a TaskContinuation registered on ListenerExecutor
 * resumes the coroutine.
 */
package tasks

import com.google.android.gms.tasks.Task

import java.util.concurrent.CancellationException

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun await(task: Task<*>): Any? {
        if (task.isComplete) {
            val exception = task.exception
            // The exception is checked before isCanceled, so a task carrying an exception surfaces
            // that error.
            if (exception != null) {
                throw exception
            } else if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                return task.result
            }
        } else {
            return suspendCancellableCoroutine<Any?> { continuation ->
                val taskContinuation = TaskContinuation<Any?>(continuation)
                (task as Task<Any?>).addOnCompleteListener(ListenerExecutor, taskContinuation)
            }
        }
    }
