package stickers.lol.async;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import cd.d_2;
import cd.q_2;
import id.h_2;
import kotlin.jvm.internal.Intrinsics;
import stickers.lol.R;
import stickers.lol.data.SpacesItemDecoration;
import stickers.lol.frg.SearchByEmojiFragment;

/**
 * Merges the documents of every query snapshot in the result into one sticker list, sorts it and
 * shows it.
 */
public final class SearchByEmojiListener implements OnCompleteListener {
    public final SearchByEmojiFragment fragment;

    public SearchByEmojiListener(SearchByEmojiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        int i = SearchByEmojiFragment.DEFAULT_VALUE;
        SearchByEmojiFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(task, "it1");
        // A failed task, or a set fragment.M, leaves every view untouched, including the progress
        // bar.
        if (task.isSuccessful() && !fragment.M) {
            ArrayList list = new ArrayList();
            new ArrayList();
            for (q_2 querySnapshot : (List<q_2>) task.getResult()) {
                querySnapshot.b().size();
                for (d_2 document : (ArrayList<d_2>) querySnapshot.b()) {
                    // The binding is checked for each document, so losing the view mid-loop
                    // returns without submitting partial results.
                    if (fragment.binding == null) {
                        return;
                    }
                    try {
                        Intrinsics.checkNotNullExpressionValue(document, "document");
                        // A document that fails to parse is logged and skipped.
                        list.add(SearchByEmojiFragment.parseSticker(document));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sorted with DateUpdateComparator before anything is shown.
            fg.t_2.z0(new DateUpdateComparator(), list);
            h_2 binding = fragment.binding;
            if (binding == null) {
                return;
            }
            RecyclerView stickersView = (RecyclerView) binding.c;
            GridLayoutManager stickersLayoutManager = fragment.stickersLayoutManager;
            if (stickersLayoutManager == null) {
                // Throws if stickersLayoutManager was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("stickersLayoutManager");
                throw null;
            }
            stickersView.setLayoutManager(stickersLayoutManager);
            h_2 binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            // Only when a decoration already exists is the one at index 0 passed to a0. Any others
            // stay in place, and a new SpacesItemDecoration is always added afterwards.
            if (((RecyclerView) binding2.c).getItemDecorationCount() > 0) {
                h_2 binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                RecyclerView recyclerView = (RecyclerView) binding3.c;
                int itemDecorationCount = recyclerView.getItemDecorationCount();
                // The outer count check already keeps this and the next bounds check from
                // throwing.
                if (itemDecorationCount <= 0) {
                    throw new IndexOutOfBoundsException(androidx.viewpager2.adapter.a_2.c("0 is an invalid index for size ",
                            itemDecorationCount));
                }
                int itemDecorationCount2 = recyclerView.getItemDecorationCount();
                if (itemDecorationCount2 <= 0) {
                    throw new IndexOutOfBoundsException(androidx.viewpager2.adapter.a_2.c("0 is an invalid index for size ",
                            itemDecorationCount2));
                }
                recyclerView.a0(recyclerView.y.get(0));
            }
            h_2 binding4 = fragment.binding;
            Intrinsics.checkNotNull(binding4);
            ((RecyclerView) binding4.c).g(new SpacesItemDecoration(fragment.u().getDimensionPixelSize(R.dimen.sticker_item_space)));
            h_2 binding5 = fragment.binding;
            Intrinsics.checkNotNull(binding5);
            RecyclerView recyclerView2 = (RecyclerView) binding5.c;
            androidx.recyclerview.widget.v_2 adapter = fragment.adapter;
            // The adapter is set again on every result before the list is submitted.
            recyclerView2.setAdapter(adapter);
            adapter.submitList(list);
            if (fragment.binding != null) {
                // An empty result shows binding.b. Otherwise it is hidden with INVISIBLE, so it
                // keeps its layout space. The progress bar is hidden in both cases.
                if (list.isEmpty()) {
                    h_2 binding6 = fragment.binding;
                    Intrinsics.checkNotNull(binding6);
                    ((TextView) binding6.b).setVisibility(View.VISIBLE);
                } else {
                    h_2 binding7 = fragment.binding;
                    Intrinsics.checkNotNull(binding7);
                    ((TextView) binding7.b).setVisibility(View.INVISIBLE);
                }
                h_2 binding8 = fragment.binding;
                Intrinsics.checkNotNull(binding8);
                ((ProgressBar) binding8.e).setVisibility(View.INVISIBLE);
            }
        }
    }
}
