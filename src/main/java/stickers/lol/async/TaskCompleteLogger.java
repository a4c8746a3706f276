package stickers.lol.async;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener with no effect. The task result is not inspected.
 */
public final class TaskCompleteLogger implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        // Completion needs no handling.
    }
}
