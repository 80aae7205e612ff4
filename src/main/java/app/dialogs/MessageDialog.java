/*
 * Shows a MessageModel in a bottom sheet. onCreate inflates the button-panel binding and starts
 * tracking the shared bottom insets. bindMessage fills in the title, message, buttons and image,
 * marking absent resources with -1. Both buttons route clicks through ButtonClickListener, which
 * runs the model's callback or, if it has none, calls dismiss(). dismiss() itself only invokes the
 * DismissCallback; dismissDirectly() is what actually closes the sheet.
 */
package app.dialogs;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.launch.ButtonClickForwarder;
import app.launch.DismissCallback;


import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import app.di.DialogHelper;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.Locale;

import app.ui.binding.ButtonPanelBaseBinding;

import app.ui.util.ViewUtils;




import normemex.packagemanager.presentation.dialogs.models.MessageModel;
import normemex.packagemanager.R;

public final class MessageDialog extends BottomSheetDialog {
    /**
     * Invoked on every dismiss() call, including cancels and button clicks whose model has no
     * callback.
     */
    public final DismissCallback
            dialogCallback;
    /**
     * Null until onCreate runs, so every getBinding() caller depends on the dialog having been
     * shown.
     */
    public ButtonPanelBaseBinding binding;

    /**
     * Dialog that shows a message with an optional title, image and buttons.
     *
     * @param context Android context used by the dialog.
     * @param dialogCallback callback invoked when the dialog is dismissed.
     */
    public MessageDialog(Context context, DismissCallback dialogCallback) {
        super(context);
        this.dialogCallback = dialogCallback;
    }

    /**
     * The only method here that reaches BottomSheetDialog.dismiss() and really closes the sheet.
     */
    public final void dismissDirectly() {
        super.dismiss();
    }

    public final ButtonPanelBaseBinding getBinding() {
        var b = binding;
        return b;
    }

    public final void bindMessage(MessageModel data) {
        // show() must come first. The first show runs onCreate, which creates the binding that
        // every later getBinding() call here needs.
        show();
        setCancelable(data.isCancelable());
        Number gravity = data.getGravity();
        if (gravity != null) {
            int alignment = gravity.intValue();
            getBinding().tvMessage.setTextAlignment(alignment);
        }
        // -1 means no resource for the title, message, button labels and image. A missing title
        // also hides its divider.
        if (data.getTitle() != -1) {
            getBinding().tvTitle.setText(getContext().getString(data.getTitle()));
            getBinding().tvTitle.setVisibility(View.VISIBLE);
            getBinding().titleDivider.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvTitle.setVisibility(View.GONE);
            getBinding().titleDivider.setVisibility(View.GONE);
        }
        if (data.getMessageRes() != -1) {
            getBinding().tvMessage.setText(getContext().getString(data.getMessageRes()));
        }
        // Applied after messageRes, so a non-blank string replaces any resource message. Example:
        // "  hello world " becomes "Hello world".
        if (data.getMessageString() != null && !StringsKt.isBlank(data.getMessageString())) {
            String m = StringsKt.trim((CharSequence) data.getMessageString()).toString();
            getBinding().tvMessage.setText(StringsKt.capitalize(m, Locale.getDefault()));
        }
        // The positive button is never hidden; without a label resource it shows R.string.ok.
        if (data.getPositiveBtnTitle() != -1) {
            getBinding().btnPositive.setText(getContext().getString(data.getPositiveBtnTitle()));
        } else {
            getBinding().btnPositive.setText(getContext().getString(R.string.ok));
        }

        View btnPositive = getBinding().btnPositive;
        ButtonClickListener positiveListener =
                new ButtonClickListener(data, 0, this);
        btnPositive.setOnClickListener(new ButtonClickForwarder(5, positiveListener));

        int textColor;
        // Only the positive button changes style for warnings; its text color and background are
        // set on every call, so a reused dialog does not keep stale styling.
        if (data.isWarningType()) {
            textColor = ContextCompat.getColor(getContext(), R.color.dialog_warning_button_text);
            getBinding().btnPositive.setTextColor(textColor);
            getBinding().btnPositive.setBackgroundResource(R.drawable.bg_dialog_warning_button);
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.dialog_button_text);
            getBinding().btnPositive.setTextColor(textColor);
            getBinding().btnPositive.setBackgroundResource(R.drawable.bg_dialog_button);
        }

        if (data.getNegativeBtnTitle() != -1) {
            getBinding().btnNegative.setText(getContext().getString(data.getNegativeBtnTitle()));
            View btnNegative = getBinding().btnNegative;
            ButtonClickListener negativeListener =
                    new ButtonClickListener(data, 1, this);
            btnNegative.setOnClickListener(new ButtonClickForwarder(5, negativeListener));
            getBinding().btnNegative.setVisibility(View.VISIBLE);
        } else {
            View btnNegative = getBinding().btnNegative;
            // Hiding the negative button also replaces any listener set by an earlier bindMessage
            // call.
            btnNegative.setOnClickListener(new ButtonClickForwarder(5, null));
            getBinding().btnNegative.setVisibility(View.GONE);
        }
        // Cancelling calls dismiss(), so back presses and outside taps also go through the
        // DismissCallback instead of closing the sheet directly.
        setOnCancelListener(new DismissOnCancelListener(this));

        if (data.getImage() != -1) {
            AppCompatImageView ivImage = getBinding().ivImage;
            ViewUtils.loadImage(ivImage, data.getImage(), null, null, null);
            getBinding().ivImage.setVisibility(View.VISIBLE);
        } else {
            getBinding().ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int i = ButtonPanelBaseBinding.defaultId;
        ButtonPanelBaseBinding generatedBinding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_message, null, false);
        binding = generatedBinding;

        setContentView(getBinding().getRoot());

        MutableLiveData lv = DialogHelper.insets;
        Function1 observer =
                new DispatchAction(1, this);
        // The dialog is the lifecycle owner, so the bottom padding follows the shared insets only
        // while the dialog's lifecycle is active.
        lv.observe(this, new CallbackWrapper(1, observer));

        // Opens fully expanded, so the whole message and the buttons are visible without dragging.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    // Dismissal is delegated to the callback; dismissDirectly() closes the dialog itself.
    @Override
    public final void dismiss() {
        dialogCallback.invoke();
    }
}
