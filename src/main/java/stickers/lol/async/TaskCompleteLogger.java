/*
 * Task completion listener with an empty body, so success, failure and cancellation all lead to no
 * action.
 */
package stickers.lol.async;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteLogger<T> implements OnCompleteListener<T> {
    @Override
    public final void onComplete(Task<T> task) {
        // Completion needs no handling.
    }
}
