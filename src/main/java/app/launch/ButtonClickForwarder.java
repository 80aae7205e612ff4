package app.launch;

import android.view.View;

/** A dialog button's click listener: hands the click to the button's own listener, if it has one. */
public final class ButtonClickForwarder implements View.OnClickListener {
    public final int kind;
    public final View.OnClickListener listener;

    public ButtonClickForwarder(int kind, View.OnClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A null listener turns the click into a no-op instead of a crash.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
