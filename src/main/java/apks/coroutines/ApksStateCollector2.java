package apks.coroutines;

import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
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

/**
 * Flow collector for the APK screen; mode selects which flow it serves: 0 menu item visibility, 1
 * toolbar subtitle, 2 search view visibility, 3 toolbar progress bar, anything else the loading
 * state.
 */
public final class ApksStateCollector2 implements FlowCollector {
    public final int mode;
    public final ApksFragment fragment;

    public ApksStateCollector2(ApksFragment applicationsFragment, int i2) {
        this.mode = i2;
        this.fragment = applicationsFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MenuItem menuItem = this.fragment.menuItem;
                // The menu item is null until the options menu has been created, so early
                // emissions are dropped silently.
                if (menuItem != null) {
                    menuItem.setVisible(booleanValue);
                }
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                ToolbarProgressBaseBinding toolbarProgressBaseBinding = this.fragment.binding;
                if (toolbarProgressBaseBinding != null) {
                    toolbarProgressBaseBinding.toolbar.setSubtitle(str);
                    return Unit.INSTANCE;
                }
                // A null binding means the view is gone; this throws rather than silently skipping
                // the update, so the collector must only run while the view exists.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                ToolbarProgressBaseBinding toolbarProgressBaseBinding2 = this.fragment.binding;
                if (toolbarProgressBaseBinding2 != null) {
                    SearchView searchBinding = (SearchView) toolbarProgressBaseBinding2.searchBar.root;
                    Intrinsics.checkNotNullExpressionValue(searchBinding, "searchView");
                    ViewUtils.animateVisibility(searchBinding, Boolean.valueOf(booleanValue2));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 3:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                ApksFragment applicationsFragment = this.fragment;
                // Both branches animate the same bar and differ only in target visibility and the
                // animation resource passed.
                if (booleanValue3) {
                    ToolbarProgressBaseBinding toolbarProgressBaseBinding3 = applicationsFragment.binding;
                    if (toolbarProgressBaseBinding3 != null) {
                        ProgressBar toolbarProgressBar = toolbarProgressBaseBinding3.toolbarProgress;
                        Intrinsics.checkNotNullExpressionValue(toolbarProgressBar, "toolbarProgressBar");
                        ViewUtils.animateVisibilityWith(toolbarProgressBar, true, Integer.valueOf(2130772015));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ToolbarProgressBaseBinding toolbarProgressBaseBinding4 = applicationsFragment.binding;
                    if (toolbarProgressBaseBinding4 != null) {
                        ProgressBar toolbarProgressBar = toolbarProgressBaseBinding4.toolbarProgress;
                        Intrinsics.checkNotNullExpressionValue(toolbarProgressBar, "toolbarProgressBar");
                        ViewUtils.animateVisibilityWith(toolbarProgressBar, false, Integer.valueOf(2130772014));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                LoadingState loadingState2 = (LoadingState) obj;
                // IDLE emissions leave the views untouched.
                if (loadingState2.getStatus() != LoadingStatus.IDLE) {
                    LoadingStatus cursor = loadingState2.getStatus();
                    LoadingStatus czech = LoadingStatus.RUNNING;
                    ApksFragment apksFragment = this.fragment;
                    // While running, the list is hidden and the main spinner shown.
                    if (cursor == czech) {
                        ToolbarProgressBaseBinding toolbarProgressBaseBinding5 = apksFragment.binding;
                        if (toolbarProgressBaseBinding5 != null) {
                            RecyclerView extension = toolbarProgressBaseBinding5.recyclerView;
                            Intrinsics.checkNotNullExpressionValue(extension, "recyclerView");
                            ViewUtils.animateVisibilityWith(extension, false, Integer.valueOf(2130771997));
                            ToolbarProgressBaseBinding toolbarProgressBaseBinding6 = apksFragment.binding;
                            if (toolbarProgressBaseBinding6 != null) {
                                ProgressBar extension2 = toolbarProgressBaseBinding6.progress;
                                Intrinsics.checkNotNullExpressionValue(extension2, "progressBar");
                                ViewUtils.animateVisibility(extension2, true);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        ToolbarProgressBaseBinding toolbarProgressBaseBinding7 = apksFragment.binding;
                        if (toolbarProgressBaseBinding7 != null) {
                            ProgressBar extension3 = toolbarProgressBaseBinding7.progress;
                            Intrinsics.checkNotNullExpressionValue(extension3, "progressBar");
                            ViewUtils.animateVisibility(extension3, false);
                            ItemAdapter file = apksFragment.getViewModel().adapter;
                            // Once loading ends, a null pending file and an empty item list are
                            // treated alike: the list is hidden and the error layout with its
                            // image is shown instead.
                            Collection items = (Collection) (file != null ? file.getItems() : null);
                            if (items == null || items.isEmpty()) {
                                ToolbarProgressBaseBinding toolbarProgressBaseBinding8 = apksFragment.binding;
                                if (toolbarProgressBaseBinding8 != null) {
                                    RecyclerView extension4 = toolbarProgressBaseBinding8.recyclerView;
                                    Intrinsics.checkNotNullExpressionValue(extension4, "recyclerView");
                                    ViewUtils.animateVisibilityWith(extension4, false, Integer.valueOf(2130771997));
                                    ToolbarProgressBaseBinding toolbarProgressBaseBinding9 = apksFragment.binding;
                                    if (toolbarProgressBaseBinding9 != null) {
                                        ConstraintLayout progressBaseBinding = (ConstraintLayout) toolbarProgressBaseBinding9.progressHolder.root;
                                        Intrinsics.checkNotNullExpressionValue(progressBaseBinding, "errorLayout");
                                        ViewUtils.animateVisibilityWith(progressBaseBinding, true, Integer.valueOf(2130771996));
                                        ToolbarProgressBaseBinding toolbarProgressBaseBinding10 = apksFragment.binding;
                                        if (toolbarProgressBaseBinding10 != null) {
                                            ViewUtils.loadImage((AppCompatImageView) toolbarProgressBaseBinding10.progressHolder.errorIcon, Integer.valueOf(2131230926), null, null, null);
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
                                // With items present the list is shown and the error layout
                                // hidden.
                                ToolbarProgressBaseBinding toolbarProgressBaseBinding11 = apksFragment.binding;
                                if (toolbarProgressBaseBinding11 != null) {
                                    RecyclerView extension5 = toolbarProgressBaseBinding11.recyclerView;
                                    Intrinsics.checkNotNullExpressionValue(extension5, "recyclerView");
                                    ViewUtils.animateVisibilityWith(extension5, true, Integer.valueOf(2130771996));
                                    ToolbarProgressBaseBinding toolbarProgressBaseBinding12 = apksFragment.binding;
                                    if (toolbarProgressBaseBinding12 != null) {
                                        ConstraintLayout extension6 = (ConstraintLayout) toolbarProgressBaseBinding12.progressHolder.root;
                                        Intrinsics.checkNotNullExpressionValue(extension6, "errorLayout");
                                        ViewUtils.animateVisibilityWith(extension6, false, Integer.valueOf(2130771997));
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
                return Unit.INSTANCE;
        }
    }
}
