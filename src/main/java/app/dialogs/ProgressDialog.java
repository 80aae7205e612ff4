/*
 * Shows a non-cancelable progress dialog. Its two required views are looked up by hand; if either
 * is absent, onCreate throws NullPointerException naming that view's resource. When an owner
 * activity is set, the root's bottom padding follows the shared insets LiveData through
 * DispatchAction kind 0.
 */
package app.dialogs;

import app.di.DialogHelper;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textview.MaterialTextView;

import app.ui.binding.DialogProgressBinding;
import normemex.packagemanager.R;

/**
 * A dialog that displays a progress indicator.
 * This dialog is not cancelable.
 */
public final class ProgressDialog extends Dialog {
    /**
     * Null until onCreate succeeds; DispatchAction kind 0 reads it to pad the container.
     */
    public DialogProgressBinding binding;

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final DialogProgressBinding getBinding() {
        var b = binding;
        return b;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layoutView = android.view.LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_progress, null, false);
        // id always names the view being looked up, so the exception reports progress_bar if that
        // view is missing and progress_message if only the text view is.
        int id = R.id.progress_bar;
        ProgressBar loader = (ProgressBar) layoutView.findViewById(R.id.progress_bar);
        if (loader != null) {
            id = R.id.progress_message;
            MaterialTextView tv = (MaterialTextView) layoutView.findViewById(R.id.progress_message);
            if (tv != null) {
                // The inflated root serves as both the root and the padded container.
                binding = new DialogProgressBinding(
                        (ConstraintLayout) layoutView, (ConstraintLayout) layoutView, tv);
                setContentView(getBinding().root);

                setCancelable(false);

                // Padding updates are registered only when an owner activity is set. That activity
                // must also be a LifecycleOwner, or the cast throws.
                Activity owner = getOwnerActivity();
                if (owner != null) {
                    MutableLiveData lv = DialogHelper.insets;
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) owner;
                    Function1 observer =
                            new DispatchAction(0, this);
                    lv.observe(lifecycleOwner, new CallbackWrapper(0, observer));
                }

                // A transparent window background leaves only the layout's own drawing visible.
                Window window = getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                return;
            }
        }
        String missingId = layoutView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
