package app.home.coroutines;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import stickers.lol.activities.HomeActivity;

/**
 * Runs the update job only for a successful task.
 */
public final class UpdateCompleteListener implements OnCompleteListener {
    public final HomeActivity activity;

    public UpdateCompleteListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        HomeActivity homeActivity = this.activity;
        if (task.isSuccessful()) {
            try {
                Object result = task.getResult();
                ((Boolean) result).booleanValue();
                BuildersKt.launch(homeActivity.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoteConfigCoroutine(homeActivity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
