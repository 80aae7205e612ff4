/*
 * Holds typed references to the views of a layout with a bottom navigation bar, a pager, a
 * toolbar, a progress bar and an optional search bar, for BottomNavBinding to fill in. The
 * constructor stores each argument in a final field once, so callers read views straight from
 * these fields instead of searching the view tree. Only searchBar may be null; every other field
 * is marked NonNull.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewDataBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import widgets.SearchBarBinding;

public abstract class BottomNavBaseBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final BottomNavigationView bottomNav;

    /**
     * Carries no NonNull mark because BottomNavBinding passes null here when its progress_holder
     * slot is empty.
     */
    public final SearchBarBinding searchBar;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Passes null as the first argument and zero as the third; parameter order is fixed for the
     * subclass's casts.
     */
    public BottomNavBaseBinding(View _root,
                                    @NonNull BottomNavigationView bottomNav,
                                    SearchBarBinding search,
                                    @NonNull ProgressBar progress,
                                    @NonNull ConstraintLayout container,
                                    @NonNull Toolbar toolbar,
                                    @NonNull View divider,
                                    @NonNull ViewPager2 pager) {
        // The zero is the count of observable local fields, so ViewDataBinding watches none for
        // this layout.
        super(null, _root, 0);
        this.bottomNav = bottomNav;
        this.searchBar = search;
        this.progress = progress;
        this.container = container;
        this.toolbar = toolbar;
        this.divider = divider;
        this.viewPager = pager;
    }
}
