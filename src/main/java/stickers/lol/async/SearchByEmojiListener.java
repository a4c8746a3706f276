/*
 * Turns a finished emoji search into the sticker grid of a SearchByEmojiFragment. The task's
 * result is a list of Firestore query snapshots. Every document in each snapshot is parsed with
 * parseSticker, and all parsed stickers are sorted together with DateUpdateComparator. The code
 * then installs the grid layout manager and a spacing decoration, attaches the fragment's adapter
 * and submits the list. Finally it toggles the no-results text and hides the progress bar. The
 * binding is checked before each document is parsed and before the views are touched, and the
 * method returns early when the binding is null.
 */
package stickers.lol.async;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import databinding.FragmentSearch2Binding;
import kotlin.jvm.internal.Intrinsics;
import stickers.lol.R;
import stickers.lol.data.StickersItemDecoration;
import stickers.lol.frg.SearchByEmojiFragment;

public final class SearchByEmojiListener implements OnCompleteListener<List<Object>> {
    public final SearchByEmojiFragment fragment;

    public SearchByEmojiListener(SearchByEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<List<Object>> task) {
        SearchByEmojiFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(task, "it1");
        // A failed task, or a fragment being removed, leaves every view untouched, including the progress
        // bar.
        if (task.isSuccessful() && !fragment.isRemoving()) {
            // Parsed stickers collect here. A document that fails to parse is logged and skipped,
            // so the list can be shorter than the number of documents.
            ArrayList list = new ArrayList();
            new ArrayList();
            for (Object result : task.getResult()) {
                QuerySnapshot querySnapshot = (QuerySnapshot) result;
                querySnapshot.getDocuments().size();
                for (DocumentSnapshot document : querySnapshot.getDocuments()) {
                    // If the binding is lost during the loop, the whole result is abandoned, and
                    // neither the adapter nor any view is touched.
                    if (fragment.getBinding() == null) {
                        return;
                    }
                    try {
                        Intrinsics.checkNotNullExpressionValue(document, "document");
                        list.add(SearchByEmojiFragment.parseSticker(document));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sorting covers the combined stickers from every snapshot, not each snapshot
            // separately.
            Collections.sort(list, new DateUpdateComparator());
            FragmentSearch2Binding binding = fragment.getBinding();
            if (binding == null) {
                return;
            }
            RecyclerView stickersView = (RecyclerView) binding.searchEmojiRecyclerview;
            GridLayoutManager stickersLayoutManager = fragment.getGridLayoutManager();
            // An unset layout manager throws UninitializedPropertyAccessException instead of
            // leaving the grid without a layout.
            if (stickersLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickersLayoutManager");
                throw null;
            }
            stickersView.setLayoutManager(stickersLayoutManager);
            FragmentSearch2Binding binding2 = fragment.getBinding();
            Intrinsics.checkNotNull(binding2);
            // Only when a decoration already exists is the one at index 0 passed to a0. Any others
            // stay in place, and a new StickersItemDecoration is always added afterwards.
            if (((RecyclerView) binding2.searchEmojiRecyclerview).getItemDecorationCount() > 0) {
                FragmentSearch2Binding binding3 = fragment.getBinding();
                Intrinsics.checkNotNull(binding3);
                RecyclerView recyclerView = (RecyclerView) binding3.searchEmojiRecyclerview;
                int itemDecorationCount = recyclerView.getItemDecorationCount();
                if (itemDecorationCount <= 0) {
                    throw new IndexOutOfBoundsException("0 is an invalid index for size " + itemDecorationCount);
                }
                int itemDecorationCount2 = recyclerView.getItemDecorationCount();
                if (itemDecorationCount2 <= 0) {
                    throw new IndexOutOfBoundsException("0 is an invalid index for size " + itemDecorationCount2);
                }
                recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
            }
            // Repeated completions keep the decoration count steady: 0 becomes 1, and an existing
            // 1 is removed and replaced, so it stays 1. The spacing is the sticker_item_space
            // dimension in whole pixels.
            FragmentSearch2Binding binding4 = fragment.getBinding();
            Intrinsics.checkNotNull(binding4);
            ((RecyclerView) binding4.searchEmojiRecyclerview).addItemDecoration(new StickersItemDecoration(fragment.getResources().getDimensionPixelSize(R.dimen.sticker_item_space)));
            FragmentSearch2Binding binding5 = fragment.getBinding();
            Intrinsics.checkNotNull(binding5);
            RecyclerView recyclerView2 = (RecyclerView) binding5.searchEmojiRecyclerview;
            androidx.recyclerview.widget.ListAdapter adapter = fragment.getAdapter();
            // The adapter is attached before submitList, so the new list is diffed against
            // whatever that adapter held before.
            recyclerView2.setAdapter(adapter);
            adapter.submitList(list);
            // With no binding here, both the no-results text and the progress bar are left as they
            // were.
            if (fragment.getBinding() != null) {
                // An empty list shows noPacksText, whether the search found nothing or every
                // document failed to parse. Otherwise the text becomes INVISIBLE, which hides it
                // but keeps its layout space.
                if (list.isEmpty()) {
                    FragmentSearch2Binding binding6 = fragment.getBinding();
                    Intrinsics.checkNotNull(binding6);
                    ((TextView) binding6.noPacksText).setVisibility(View.VISIBLE);
                } else {
                    FragmentSearch2Binding binding7 = fragment.getBinding();
                    Intrinsics.checkNotNull(binding7);
                    ((TextView) binding7.noPacksText).setVisibility(View.INVISIBLE);
                }
                // The progress bar is hidden only on this path; searches that lost the binding
                // earlier leave it as it was.
                FragmentSearch2Binding binding8 = fragment.getBinding();
                Intrinsics.checkNotNull(binding8);
                ((ProgressBar) binding8.searchProgressBar).setVisibility(View.INVISIBLE);
            }
        }
    }
}
