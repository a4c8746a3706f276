/*
 * Holds the root, progress bar and text of the pack download screen. inflate builds the layout and
 * calls bind, bind finds the text view by id, and the constructor finds the progress bar itself
 * from the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import stickers.lol.R;

/**
 * View binding of fragment_download_pack (DownloadPackFragment; AddToWhatsAppFragment reads the
 * same views as progressView/progressText).
 */
public final class FragmentDownloadPackBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressView;
    public final TextView progressText;

    /**
     * The progress bar is looked up here instead of being passed in, so the constructor needs a
     * non-null root. findViewById searches the whole tree and yields null if the id is absent.
     */
    public FragmentDownloadPackBinding(ConstraintLayout root, TextView progressText) {
        this.root = root;
        this.progressView = root.findViewById(R.id.progressBar);
        this.progressText = progressText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentDownloadPackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_download_pack, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDownloadPackBinding bind(View view) {
        return new FragmentDownloadPackBinding((ConstraintLayout) view, view.findViewById(R.id.textView));
    }
}
