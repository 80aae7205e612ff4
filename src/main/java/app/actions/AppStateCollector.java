/*
 * Reacts to values collected from four flows of one ApplicationFragment. The index chooses which
 * kind of value this instance handles and how each value is cast. Index 0 opens the app detail
 * screen for a temp file name. Index 1 switches between the progress bar, the package list and the
 * empty-state error layout according to a LoadingState. Index 2 opens a folder picker for backups,
 * and any other index starts a CSV export of a list. Every branch returns Unit.INSTANCE at once
 * without suspending.
 */
package app.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.buffer.LoadingStatus;
import adapters.ItemAdapter;
import androidx.navigation.NavController;
import app.ui.binding.ProgressListBaseBinding;
import app.ui.util.ViewUtils;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.utils.LoadingState;

public final class AppStateCollector implements FlowCollector {
    /**
     * Fixed at construction. A value of the wrong type for this index makes the cast in emit throw
     * ClassCastException.
     */
    public final int index;
    /**
     * Fragment whose navigation, binding, view model and launchers the branches act on.
     */
    public final ApplicationFragment fragment;

    public AppStateCollector(ApplicationFragment applicationFragment, int i) {
        this.index = i;
        this.fragment = applicationFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.index) {
            case 0:
                // Name of a temporary file, handed to the detail screen under
                // packageItemTempFileName.
                String str = (String) obj;
                NavController navigationController = NavHostFragment.findNavController(this.fragment);
                Bundle bundle = new Bundle();
                bundle.putString("packageItemTempFileName", str);
                // java.io.File is Serializable but not Parcelable, so the second branch runs and
                // stores null under packageFileItem. The detail screen therefore gets the key with
                // no file in it.
                if (Parcelable.class.isAssignableFrom(File.class)) {
                    bundle.putParcelable("packageFileItem", null);
                } else if (Serializable.class.isAssignableFrom(File.class)) {
                    bundle.putSerializable("packageFileItem", null);
                }
                navigationController.navigate(R.id.action_appScreen_to_app_detail_screen, bundle);
                return Unit.INSTANCE;
            case 1:
                LoadingState loadingState = (LoadingState) obj;
                // RUNNING hides the list and shows the spinner. Every other status hides the
                // spinner and then picks between the list and the error layout.
                LoadingStatus status = loadingState.getStatus();
                LoadingStatus loadingStatus = LoadingStatus.RUNNING;
                Unit unit = Unit.INSTANCE;
                ApplicationFragment applicationFragment2 = this.fragment;
                if (status == loadingStatus) {
                    ProgressListBaseBinding progressListBaseBinding = applicationFragment2.binding;
                    // binding is read as a lateinit property, so a null value throws
                    // UninitializedPropertyAccessException. Each later read of binding in this
                    // method repeats the same check.
                    if (progressListBaseBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView recyclerView = progressListBaseBinding.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                    ViewUtils.animateVisibilityWith(recyclerView, Boolean.FALSE, new Integer(R.anim.anim_fade_out));
                    ProgressListBaseBinding progressListBaseBinding2 = applicationFragment2.binding;
                    if (progressListBaseBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar = progressListBaseBinding2.progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                    ViewUtils.animateVisibility(progressBar, Boolean.TRUE);
                } else {
                    ProgressListBaseBinding progressListBaseBinding3 = applicationFragment2.binding;
                    if (progressListBaseBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar2 = progressListBaseBinding3.progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
                    Boolean bool = Boolean.FALSE;
                    ViewUtils.animateVisibility(progressBar2, bool);
                    LoadingStatus status2 = loadingState.getStatus();
                    LoadingStatus loadingStatus2 = LoadingStatus.IDLE;
                    // An IDLE status skips the empty check and falls through to showing the list,
                    // even if the adapter holds no items.
                    if (status2 != loadingStatus2) {
                        ItemAdapter adapter = applicationFragment2.getViewModel().adapter;
                        // A missing adapter counts the same as an empty one. For example, a status
                        // that is neither IDLE nor RUNNING with zero items fades the list out,
                        // fades the error layout in and returns early.
                        Collection collection = adapter != null ? adapter.getItems() : null;
                        if (collection == null || collection.isEmpty()) {
                            ProgressListBaseBinding progressListBaseBinding4 = applicationFragment2.binding;
                            if (progressListBaseBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            RecyclerView recyclerView2 = progressListBaseBinding4.recyclerView;
                            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
                            ViewUtils.animateVisibilityWith(recyclerView2, bool, new Integer(R.anim.anim_fade_out));
                            ProgressListBaseBinding progressListBaseBinding5 = applicationFragment2.binding;
                            if (progressListBaseBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ConstraintLayout constraintLayout = progressListBaseBinding5.progressHolder.errorLayout;
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "errorLayout");
                            ViewUtils.animateVisibilityWith(constraintLayout, Boolean.TRUE, new Integer(R.anim.anim_fade_in));
                            ProgressListBaseBinding progressListBaseBinding6 = applicationFragment2.binding;
                            if (progressListBaseBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            AppCompatImageView appCompatImageView = progressListBaseBinding6.progressHolder.errorIcon;
                            // Only the img_apps drawable is given to loadImage. Its other three
                            // arguments are left null.
                            Integer num = new Integer(R.drawable.img_apps);
                            ViewUtils.loadImage(appCompatImageView, num, null, null, null);
                            return unit;
                        }
                    }
                    // Reached when the status is IDLE or the adapter has items. The list fades in
                    // and the error layout fades out, which undoes an earlier empty state.
                    ProgressListBaseBinding progressListBaseBinding7 = applicationFragment2.binding;
                    if (progressListBaseBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView recyclerView3 = progressListBaseBinding7.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView3, "recyclerView");
                    ViewUtils.animateVisibilityWith(recyclerView3, Boolean.TRUE, new Integer(R.anim.anim_fade_in));
                    ProgressListBaseBinding progressListBaseBinding8 = applicationFragment2.binding;
                    if (progressListBaseBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout2 = progressListBaseBinding8.progressHolder.errorLayout;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "errorLayout");
                    ViewUtils.animateVisibilityWith(constraintLayout2, bool, new Integer(R.anim.anim_fade_out));
                }
                return unit;
            case 2:
                ((Boolean) obj).booleanValue();
                ApplicationFragment applicationFragment = this.fragment;
                // OPEN_DOCUMENT_TREE asks the user to pick a folder through the storage access
                // framework. The chooser wraps it with the choose_backup_folder title.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.addCategory("android.intent.category.DEFAULT");
                Intent chooser = Intent.createChooser(intent, applicationFragment.getString(R.string.choose_backup_folder));
                applicationFragment.permissionLauncher.launch(chooser);
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                ApplicationFragment applicationFragment3 = this.fragment;
                // The list is kept on the fragment before the picker opens, since launch carries
                // only the suggested file name given below.
                applicationFragment3.exportItems = list;
                applicationFragment3.filePickerLauncher.launch("PackageMangerAppsInfoExport.csv");
                return Unit.INSTANCE;
        }
    }
}
