/*
 * Applies values collected from the APK list screen's flows to that fragment's views. mode tells
 * what each emitted value is and which view it drives: menu-item visibility, toolbar subtitle,
 * search bar visibility, toolbar progress bar, or the overall loading state. Every branch returns
 * Unit.INSTANCE straight away and never suspends. Views are reached through the fragment's binding
 * field on each emission rather than cached, so a branch uses the binding current at that moment;
 * when that field is null the branch throws an uninitialized-property exception naming "binding"
 * instead of skipping the update.
 */
package apks.coroutines;

import normemex.packagemanager.R;

import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

import app.buffer.LoadingStatus;
import kotlinx.coroutines.flow.FlowCollector;
import app.ui.binding.ToolbarProgressBaseBinding;
import app.ui.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import adapters.ItemAdapter;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.utils.LoadingState;

import kotlin.Unit;

public final class ApksScreenCollector implements FlowCollector {
    /**
     * Fixed per collector, and the emitted type must fit it: Boolean for 0, 2 and 3, String for 1,
     * LoadingState for any other value, or the cast in emit throws ClassCastException.
     */
    public final int mode;
    public final ApksFragment fragment;

    public ApksScreenCollector(ApksFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MenuItem menuItem = this.fragment.menuItem;
                // A null menu item means the value is dropped rather than stored, so visibility is
                // only applied by an emission that arrives while the item exists.
                if (menuItem != null) {
                    menuItem.setVisible(booleanValue);
                }
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                ToolbarProgressBaseBinding toolbarProgressBaseBinding = this.fragment.binding;
                if (toolbarProgressBaseBinding != null) {
                    // The emitted string goes to the toolbar as-is, so a null or empty emission
                    // removes the subtitle.
                    toolbarProgressBaseBinding.toolbar.setSubtitle(str);
                    return Unit.INSTANCE;
                }
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached; it only ends the branch for Java's flow rules.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                ToolbarProgressBaseBinding toolbarProgressBaseBinding2 = this.fragment.binding;
                if (toolbarProgressBaseBinding2 != null) {
                    SearchView searchView = toolbarProgressBaseBinding2.searchBar.root;
                    // The search view is checked non-null before the shared ViewUtils helper
                    // animates it to the emitted visibility.
                    Intrinsics.checkNotNullExpressionValue(searchView, "searchView");
                    ViewUtils.animateVisibility(searchView, Boolean.valueOf(booleanValue2));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 3:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                ApksFragment fragment = this.fragment;
                // Both paths drive the same toolbar progress bar; only the target visibility and
                // the animation differ, toolbar_progress_in for true and toolbar_progress_out for
                // false.
                if (booleanValue3) {
                    ToolbarProgressBaseBinding toolbarProgressBaseBinding3 = fragment.binding;
                    if (toolbarProgressBaseBinding3 != null) {
                        ProgressBar toolbarProgressBar = toolbarProgressBaseBinding3.toolbarProgress;
                        Intrinsics.checkNotNullExpressionValue(toolbarProgressBar, "toolbarProgressBar");
                        ViewUtils.animateVisibilityWith(toolbarProgressBar, true, Integer.valueOf(R.anim.toolbar_progress_in));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ToolbarProgressBaseBinding toolbarProgressBaseBinding4 = fragment.binding;
                    if (toolbarProgressBaseBinding4 != null) {
                        ProgressBar toolbarProgressBar = toolbarProgressBaseBinding4.toolbarProgress;
                        Intrinsics.checkNotNullExpressionValue(toolbarProgressBar, "toolbarProgressBar");
                        ViewUtils.animateVisibilityWith(toolbarProgressBar, false, Integer.valueOf(R.anim.toolbar_progress_out));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                LoadingState loadingState = (LoadingState) obj;
                // IDLE leaves every view as it is, so only RUNNING and the other statuses change
                // the screen.
                if (loadingState.getStatus() != LoadingStatus.IDLE) {
                    LoadingStatus status = loadingState.getStatus();
                    LoadingStatus running = LoadingStatus.RUNNING;
                    ApksFragment apksFragment = this.fragment;
                    // While running, the list fades out and binding.progress is shown. This is a
                    // different bar from the toolbar one driven by mode 3.
                    if (status == running) {
                        ToolbarProgressBaseBinding toolbarProgressBaseBinding5 = apksFragment.binding;
                        if (toolbarProgressBaseBinding5 != null) {
                            RecyclerView recyclerView = toolbarProgressBaseBinding5.recyclerView;
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                            ViewUtils.animateVisibilityWith(recyclerView, false, Integer.valueOf(R.anim.anim_fade_out));
                            ToolbarProgressBaseBinding toolbarProgressBaseBinding6 = apksFragment.binding;
                            if (toolbarProgressBaseBinding6 != null) {
                                ProgressBar progressBar = toolbarProgressBaseBinding6.progress;
                                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                                ViewUtils.animateVisibility(progressBar, true);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        // Any status other than IDLE and RUNNING ends loading: the progress bar is
                        // hidden, and the adapter's items decide whether the list or the error
                        // layout is shown.
                        ToolbarProgressBaseBinding toolbarProgressBaseBinding7 = apksFragment.binding;
                        if (toolbarProgressBaseBinding7 != null) {
                            ProgressBar progressBar = toolbarProgressBaseBinding7.progress;
                            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                            ViewUtils.animateVisibility(progressBar, false);
                            // The adapter is read from the view model, not from the binding, so
                            // the choice follows the items the view model holds at this emission.
                            ItemAdapter adapter = apksFragment.getViewModel().adapter;
                            // Once loading ends, a null list adapter and an empty item list are
                            // treated alike: the list is hidden and the error layout with its
                            // image is shown instead.
                            Collection items = adapter != null ? adapter.getItems() : null;
                            if (items == null || items.isEmpty()) {
                                ToolbarProgressBaseBinding toolbarProgressBaseBinding8 = apksFragment.binding;
                                if (toolbarProgressBaseBinding8 != null) {
                                    RecyclerView recyclerView = toolbarProgressBaseBinding8.recyclerView;
                                    Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                                    ViewUtils.animateVisibilityWith(recyclerView, false, Integer.valueOf(R.anim.anim_fade_out));
                                    ToolbarProgressBaseBinding toolbarProgressBaseBinding9 = apksFragment.binding;
                                    if (toolbarProgressBaseBinding9 != null) {
                                        ConstraintLayout errorLayout = toolbarProgressBaseBinding9.progressHolder.root;
                                        Intrinsics.checkNotNullExpressionValue(errorLayout, "errorLayout");
                                        ViewUtils.animateVisibilityWith(errorLayout, true, Integer.valueOf(R.anim.anim_fade_in));
                                        ToolbarProgressBaseBinding toolbarProgressBaseBinding10 = apksFragment.binding;
                                        if (toolbarProgressBaseBinding10 != null) {
                                            // The error layout's icon is set to the empty-list
                                            // drawable every time the empty case is reached, not
                                            // only the first time.
                                            ViewUtils.loadImage(toolbarProgressBaseBinding10.progressHolder.errorIcon, Integer.valueOf(R.drawable.ic_empty_list), null, null, null);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                // With at least one item, the list fades back in and the error
                                // layout fades out. For example, a reload that finds 3 APKs after
                                // an empty result hides the empty-list layout again.
                                ToolbarProgressBaseBinding toolbarProgressBaseBinding11 = apksFragment.binding;
                                if (toolbarProgressBaseBinding11 != null) {
                                    RecyclerView recyclerView = toolbarProgressBaseBinding11.recyclerView;
                                    Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                                    ViewUtils.animateVisibilityWith(recyclerView, true, Integer.valueOf(R.anim.anim_fade_in));
                                    ToolbarProgressBaseBinding toolbarProgressBaseBinding12 = apksFragment.binding;
                                    if (toolbarProgressBaseBinding12 != null) {
                                        ConstraintLayout errorLayout = toolbarProgressBaseBinding12.progressHolder.root;
                                        Intrinsics.checkNotNullExpressionValue(errorLayout, "errorLayout");
                                        ViewUtils.animateVisibilityWith(errorLayout, false, Integer.valueOf(R.anim.anim_fade_out));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                // IDLE and every completed branch of a LoadingState emission end here.
                return Unit.INSTANCE;
        }
    }
}
