/*
 * Binds activity_home. The layout is inflated, its root is cast to CoordinatorLayout, and each
 * child is looked up by id once in the private constructor. inflate passes a null parent and does
 * not attach, so the caller must set the root as the activity's content.
 */
package wk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import stickers.lol.R;

/**
 * View binding of activity_home, the host layout of HomeActivity. exitHint and exitOverlay are
 * one view.
 */
public final class ChoosePackBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final RelativeLayout adContainer;
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton fab;
    public final FrameLayout bottomPanel;
    public final TextView exitHint;
    public final TextView exitOverlay;

    /**
     * Private, so instances come only from inflate or bind, which guarantees the root has already
     * been cast.
     */
    private ChoosePackBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // findChildViewById returns null when the id is absent from the layout, so any of these
        // fields can be null.
        this.adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
        this.bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottomNavigation);
        this.fab = ViewBindings.findChildViewById(rootView, R.id.fab);
        this.bottomPanel = ViewBindings.findChildViewById(rootView, R.id.bottomPanel);
        this.exitHint = ViewBindings.findChildViewById(rootView, R.id.exitHint);
        this.exitOverlay = exitHint;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ChoosePackBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_home, null, false));
    }

    public static ChoosePackBinding bind(View view) {
        // Throws ClassCastException when the given root is not a CoordinatorLayout.
        return new ChoosePackBinding((CoordinatorLayout) view);
    }
}
