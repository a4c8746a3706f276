/*
 * Gives the Tenor screen typed access to its list, toolbar, back and clear icons, search field,
 * retry button, error panel and progress bar. bind and inflate both lead into the private
 * constructor, which finds every child itself with ViewBindings.findChildViewById. Three views are
 * also exposed under a second name, and each such pair holds the same object, so changing the view
 * through either field changes both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import stickers.lol.R;

/**
 * View binding of fragment_tenor (TenorFragment). Its helpers also read the search field as
 * searchInput, the clear icon as clearButton and the list as contentView.
 */
public final class FragmentTenorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView packDetailsRecyclerview;
    public final RecyclerView contentView;
    public final Toolbar trendingToolbar;
    public final ImageView tenorBack;
    public final ImageView clearText;
    public final ImageView clearButton;
    public final EditText editTextTextPersonName2;
    public final EditText searchInput;
    public final MaterialButton tryAgain;
    public final LinearLayout errorView;
    public final ProgressBar progressView;

    /**
     * Lookups return null for an absent id, and each generic result is cast to its field's type,
     * so a view of a different type throws ClassCastException here.
     */
    private FragmentTenorBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.packDetailsRecyclerview = ViewBindings.findChildViewById(rootView, R.id.packDetailsRecyclerview);
        // The alias reads the field just assigned, so it has to stay after that lookup. The Java
        // compiler rejects reading a blank final field by simple name before it is assigned.
        this.contentView = packDetailsRecyclerview;
        this.trendingToolbar = ViewBindings.findChildViewById(rootView, R.id.trendingToolbar);
        this.tenorBack = ViewBindings.findChildViewById(rootView, R.id.tenorBack);
        this.clearText = ViewBindings.findChildViewById(rootView, R.id.clearText);
        this.clearButton = clearText;
        this.editTextTextPersonName2 = ViewBindings.findChildViewById(rootView, R.id.editTextTextPersonName2);
        this.searchInput = editTextTextPersonName2;
        this.tryAgain = ViewBindings.findChildViewById(rootView, R.id.tryAgain);
        this.errorView = ViewBindings.findChildViewById(rootView, R.id.errorView);
        this.progressView = ViewBindings.findChildViewById(rootView, R.id.progressView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTenorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tenor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTenorBinding bind(View view) {
        return new FragmentTenorBinding((ConstraintLayout) view);
    }
}
