/*
 * Collects three flows for the details screen, with the kind fixed at construction choosing how
 * each emitted value is used. Kind 0 adds each emitted row to the view model's adapter, and kind 1
 * sets the toolbar title. Any other kind takes a LoadingState and toggles the progress bar, the
 * list and the error holder with fade animations. Every branch returns Unit directly, so the
 * collector never suspends.
 */
package app.details.support;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.ViewUtils;

import app.list.BindingVariable;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.ToolbarListBaseBinding;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;
import normemex.packagemanager.utils.LoadingState;
import normemex.packagemanager.R;

public final class LoadingStateObserver implements FlowCollector {

    public final int kind;
    public final DetailsFragment fragment;

    public LoadingStateObserver(DetailsFragment detailsFragment, int kind) {
        this.kind = kind;
        this.fragment = detailsFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            // The adapter is reached through the view model on each emission, so rows land in
            // whichever adapter the view model holds at that moment.
            case 0: {
                // Each row the view model emits joins the list.
                this.fragment.getViewModel().adapter.add((BindingVariable) obj);
                return Unit.INSTANCE;
            }
            case 1: {
                Unit unit = Unit.INSTANCE;
                // A null title leaves the toolbar as it is.
                if (obj != null) {
                    final DetailsFragment fragment = this.fragment;
                    final ToolbarListBaseBinding binding = fragment.binding;
                    String title = null;
                    // The view binding must be set while this collects; a null binding throws
                    // instead of dropping the title.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final Context context = fragment.getContext();
                    // ViewUtils.resolveText turns the emitted object into text using the context.
                    // Without a context, the title is set to null rather than skipped.
                    String resolved = context != null ? ViewUtils.resolveText(context, obj) : title;
                    binding.toolbar.setTitle(resolved);
                }
                return unit;
            }
            default: {
                final LoadingState state = (LoadingState) obj;
                // Branches on the status enum's ordinal: 2 takes the loaded branch, 3 the error
                // branch, and any other ordinal the loading branch. Reordering the enum's
                // constants would change which branch runs.
                int ordinal = state.getStatus().ordinal();
                final DetailsFragment fragment = this.fragment;
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // Loading: show the progress bar, hide the list and the error view
                        final ToolbarListBaseBinding binding = fragment.binding;
                        // Every branch re-reads the binding and throws if it is null, so a state
                        // emitted while the binding is null fails here rather than being ignored.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        final ProgressBar progressBar = binding.progressBar;
                        ViewUtils.animateVisibilityWith(progressBar, Boolean.TRUE, R.anim.anim_fade_in);
                        final RecyclerView recyclerView = binding.recyclerView;
                        final Boolean hidden = Boolean.FALSE;
                        ViewUtils.animateVisibilityWith(recyclerView, hidden, R.anim.anim_fade_out);
                        final ConstraintLayout constraintLayout = (ConstraintLayout) binding.progressHolder.layout;
                        ViewUtils.animateVisibilityWith(constraintLayout, hidden, R.anim.anim_fade_out);
                    } else {
                        // Error: hide the progress bar and the list, show the error view
                        final ToolbarListBaseBinding binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        final ProgressBar progressBar = binding.progressBar;
                        final Boolean hidden = Boolean.FALSE;
                        ViewUtils.animateVisibilityWith(progressBar, hidden, R.anim.anim_fade_out);
                        final RecyclerView recyclerView = binding.recyclerView;
                        ViewUtils.animateVisibilityWith(recyclerView, hidden, R.anim.anim_fade_out);
                        final AppCompatTextView textView = (AppCompatTextView) binding.progressHolder.message;
                        // The fallback is a string resource id, so setResolvedText takes ids as
                        // well as whatever object the state carries.
                        final Object msg = state.getMsg();
                        ViewUtils.setResolvedText(textView, msg == null ? Integer.valueOf(R.string.error_default) : msg);
                        // The error drawable is loaded again on every error state, even when the
                        // holder already shows it.
                        ViewUtils.loadImage((AppCompatImageView) binding.progressHolder.image, Integer.valueOf(R.drawable.details_error), null, null, null);
                        final ConstraintLayout constraintLayout = (ConstraintLayout) binding.progressHolder.layout;
                        // The error holder fades in last, after its message and image are set, so
                        // it appears with the new content already in place.
                        ViewUtils.animateVisibilityWith(constraintLayout, Boolean.TRUE, R.anim.anim_fade_in);
                    }
                } else {
                    // Loaded: hide the error view and the progress bar, show the list
                    final ToolbarListBaseBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final ConstraintLayout constraintLayout = (ConstraintLayout) binding.progressHolder.layout;
                    final Boolean hidden = Boolean.FALSE;
                    ViewUtils.animateVisibilityWith(constraintLayout, hidden, R.anim.anim_fade_out);
                    final ProgressBar progressBar = binding.progressBar;
                    ViewUtils.animateVisibilityWith(progressBar, hidden, R.anim.anim_fade_out);
                    final RecyclerView recyclerView = binding.recyclerView;
                    // The list fades in last, after both other views have started fading out.
                    ViewUtils.animateVisibilityWith(recyclerView, Boolean.TRUE, R.anim.anim_fade_in);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
