/*
 * Fills a TrendingFragment's list from the result of a Firestore query. Each document becomes a
 * Sticker via toSticker and takes the favourite flag of the matching sticker in the supplied list.
 * The collected stickers are sorted with ShowOrderComparator and submitted to the fragment's
 * adapter. After that, the progress bar is hidden and the recycler view is shown. When the query
 * fails and the view binding still exists, the fragment shows its try-again state.
 */
package stickers.lol.async;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import kotlin.jvm.internal.Intrinsics;
import stickers.lol.data.Sticker;
import stickers.lol.databinding.FragmentTrendingBinding;
import stickers.lol.frg.TrendingFragment;

public final class TrendingStickersListener implements OnCompleteListener<QuerySnapshot> {
    public final TrendingFragment fragment;
    /**
     * These are the known stickers supplied by the caller. They are only read here, as the source
     * of favourite flags.
     */
    public final List stickerList;

    public TrendingStickersListener(TrendingFragment fragment, List stickerList) {
        this.fragment = fragment;
        this.stickerList = stickerList;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        TrendingFragment fragment = this.fragment;
        List stickerList = this.stickerList;
        Intrinsics.checkNotNullParameter(stickerList, "$slist");
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            // Without a binding, a successful result is dropped entirely and not even the adapter
            // is updated.
            if (fragment.getBinding() != null) {
                ArrayList list = new ArrayList();
                ArrayList list2 = new ArrayList();
                Iterator<QueryDocumentSnapshot> iterator = ((QuerySnapshot) task.getResult()).iterator();
                // The loop walks the documents until the iterator is empty; the else branch then
                // publishes the result and breaks out.
                while (true) {
                    if (iterator.hasNext()) {
                        QueryDocumentSnapshot document = iterator.next();
                        try {
                            // A document that fails conversion is logged and left out, and the
                            // remaining documents still appear.
                            Sticker sticker = TrendingFragment.toSticker(document);

                            // Carry over the favourite flag of the matching known sticker
                            for (Sticker sticker2 : (List<Sticker>) stickerList) {
                                // A match needs both file name and pack id to be equal, and
                                // areEqual counts two nulls as equal. The first match wins. With
                                // no match, the flag keeps the value toSticker gave it.
                                if (Intrinsics.areEqual(sticker.getFileName(), sticker2.getFileName())
                                        && Intrinsics.areEqual(sticker.getPackId(), sticker2.getPackId())) {
                                    sticker.setFavorite(sticker2.isFavorite());
                                    break;
                                }
                            }

                            list.add(sticker);
                            list2.add(sticker);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            // Lists with zero or one sticker are already in order, so sorting is
                            // skipped.
                            if (list.size() > 1) {
                                Collections.sort(list, new ShowOrderComparator());
                            }
                            // Any exception from here on, such as a NullPointerException when the
                            // binding is gone, ends the loop. Steps already done stay done.
                            fragment.getAdapter().submitList(list);
                            FragmentTrendingBinding binding = fragment.getBinding();
                            Intrinsics.checkNotNull(binding);
                            ((ProgressBar) binding.packsDetailsProgressBar).setVisibility(View.INVISIBLE);
                            FragmentTrendingBinding binding2 = fragment.getBinding();
                            Intrinsics.checkNotNull(binding2);
                            ((RecyclerView) binding2.packDetailsRecyclerview).setVisibility(View.VISIBLE);
                            break;
                        } catch (Exception e) {
                            break;
                        }

                    }

                }
            }
        } else if (fragment.getBinding() != null) {
            // A failed query with no binding does nothing.
            fragment.showTryAgain();
        }
    }
}
