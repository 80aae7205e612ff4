package app.dialogs;

import D4.n_2;

import app.launch.ClickHandler;
import app.launch.DismissCallback;

import R6.j_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.D_2;

import app.di.DialogHelper;
import app.functional.Function1;

import java.util.Locale;

import app.ui.binding.ButtonPanelBaseBinding;

import app.ui.util.ViewUtils;

import Q6.h_2;

import c1.b_2;

import app.holder.a_2;

import normemex.packagemanager.presentation.dialogs.models.MessageModel;

public final class MessageDialog extends n_2 {
    public final DismissCallback
            dialogCallback;
    /**
     * Null until onCreate runs.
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
     * Bypasses the dismiss override; the only method here that actually closes the dialog.
     */
    public final void dismissDirectly() {
        super.dismiss();
    }

    public final ButtonPanelBaseBinding getBinding() {
        var b = binding;
        return b;
    }

    /**
     * show() runs first so onCreate has created the binding before any view is touched. For the
     * resource fields below, -1 means absent.
     */
    public final void bindMessage(MessageModel data) {
        show();
        setCancelable(data.isCancelable());
        Number gravity = data.getGravity();
        if (gravity != null) {
            int alignment = gravity.intValue();
            getBinding().tvMessage.setTextAlignment(alignment);
        }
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
        // Applied after messageRes, so when both are present the string wins.
        if (a_2.j(data.getMessageString())) {
            String m = j_2.S(data.getMessageString()).toString();
            getBinding().tvMessage.setText(h_2.b(m, Locale.getDefault()));
        }
        if (data.getPositiveBtnTitle() != -1) {
            getBinding().btnPositive.setText(getContext().getString(data.getPositiveBtnTitle()));
        } else {
            // Falls back to a fixed label when no positive title is given.
            getBinding().btnPositive.setText(getContext().getString(2131886455));
        }

        View btnPositive = getBinding().btnPositive;
        ButtonClickListener positiveListener =
                new ButtonClickListener(data, 0, this);
        btnPositive.setOnClickListener(new ClickHandler(5, positiveListener));

        int textColor;
        if (data.isWarningType()) {
            textColor = b_2.a(getContext(), 2131099718);
            getBinding().btnPositive.setTextColor(textColor);
            getBinding().btnPositive.setBackgroundResource(2131230999);
        } else {
            textColor = b_2.a(getContext(), 2131099719);
            getBinding().btnPositive.setTextColor(textColor);
            getBinding().btnPositive.setBackgroundResource(2131230998);
        }

        if (data.getNegativeBtnTitle() != -1) {
            getBinding().btnNegative.setText(getContext().getString(data.getNegativeBtnTitle()));
            View btnNegative = getBinding().btnNegative;
            ButtonClickListener negativeListener =
                    new ButtonClickListener(data, 1, this);
            btnNegative.setOnClickListener(new ClickHandler(5, negativeListener));
            getBinding().btnNegative.setVisibility(View.VISIBLE);
        } else {
            View btnNegative = getBinding().btnNegative;
            // A hidden negative button still gets a handler, but one with no listener.
            btnNegative.setOnClickListener(new ClickHandler(5, null));
            getBinding().btnNegative.setVisibility(View.GONE);
        }
        // Cancel is routed to dismiss(), which invokes the dismiss callback instead of closing the
        // dialog directly.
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
        int i = ButtonPanelBaseBinding.V;
        ButtonPanelBaseBinding generatedBinding =
                (ButtonPanelBaseBinding) y1.d_2.a(inflater, 2131492916);
        binding = generatedBinding;

        setContentView(getBinding().B);

        D_2 lv = DialogHelper.insets;
        Function1 observer =
                new DispatchAction(1, this);
        lv.e(this, new CallbackWrapper(1, observer));

        if (C == null) {
            i();
        }
        C.I(3);
    }

    // Dismissal is delegated to the callback; dismissDirectly() closes the dialog itself.
    @Override
    public final void dismiss() {
        dialogCallback.invoke();
    }
}
