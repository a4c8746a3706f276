/*
 * Holds the views of fragment_my_details in public fields, taking them already found from its
 * constructor. This class has no inflate or bind, so callers must look up every view themselves
 * and pass them in. Five views are also exposed under a second name. Each second name is assigned
 * the same object as its first, so a change made through trayImage, name, publisher,
 * animatedIndicator or toolbar shows on itemIcon, itemTitle, itemText, animateIcon or
 * packsDetailsToolbar. getRoot hands back the CoordinatorLayout as the fragment's view.
 */
package views;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_my_details: the views its fragment reads. */
public final class MyPackDetailsBinding implements ViewBinding {
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    public final com.airbnb.lottie.LottieAnimationView addToWaHelp;
    public final com.google.android.material.button.MaterialButton addToWhatsappButton2;
    public final android.widget.ImageView animateIcon;
    public final android.widget.ImageView itemIcon;
    public final android.widget.TextView itemText;
    public final android.widget.TextView itemTitle;
    public final com.google.android.material.appbar.AppBarLayout mainAppBar;
    public final androidx.recyclerview.widget.RecyclerView myPackDetailsRecyclerview;
    public final android.widget.ProgressBar myPacksDetailsProgressBar;
    public final androidx.appcompat.widget.Toolbar packsDetailsToolbar;
    /** Names PackDetailsUpdater and MyPackAppBarListener read for the same views. */
    public final android.widget.ImageView trayImage;
    public final android.widget.TextView name;
    public final android.widget.TextView publisher;
    public final android.widget.ImageView animatedIndicator;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments are stored as given, with no checks, so their order must match the parameter list
     * exactly. Swapping itemTitle and itemText would swap name and publisher as well.
     */
    public MyPackDetailsBinding(androidx.coordinatorlayout.widget.CoordinatorLayout rootView, com.airbnb.lottie.LottieAnimationView addToWaHelp, com.google.android.material.button.MaterialButton addToWhatsappButton2, android.widget.ImageView animateIcon, android.widget.ImageView itemIcon, android.widget.TextView itemText, android.widget.TextView itemTitle, com.google.android.material.appbar.AppBarLayout mainAppBar, androidx.recyclerview.widget.RecyclerView myPackDetailsRecyclerview, android.widget.ProgressBar myPacksDetailsProgressBar, androidx.appcompat.widget.Toolbar packsDetailsToolbar) {
        this.rootView = rootView;
        this.addToWaHelp = addToWaHelp;
        this.addToWhatsappButton2 = addToWhatsappButton2;
        this.animateIcon = animateIcon;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
        this.itemTitle = itemTitle;
        this.mainAppBar = mainAppBar;
        this.myPackDetailsRecyclerview = myPackDetailsRecyclerview;
        this.myPacksDetailsProgressBar = myPacksDetailsProgressBar;
        this.packsDetailsToolbar = packsDetailsToolbar;
        // The second names are filled from the same parameters, not looked up again, so each pair
        // can never point at different views.
        this.trayImage = itemIcon;
        this.name = itemTitle;
        this.publisher = itemText;
        this.animatedIndicator = animateIcon;
        this.toolbar = packsDetailsToolbar;
    }

    @Override
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout given to the constructor, which the owner uses as its
        // content view.
        return rootView;
    }
}
