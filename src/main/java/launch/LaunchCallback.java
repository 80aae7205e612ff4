package launch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import normemex.packagemanager.presentation.activities.MainActivity;

/**
 * MainActivity's step once its context is available. Kind 0 is the injection step: it builds the
 * activity's component once (MainActivity has no injected fields of its own).
 */
public final class LaunchCallback implements OnContextAvailableListener {
    public final MainActivity activity;
    public final int kind;

    public LaunchCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        // componentReady keeps the component from being built twice if the listener fires again;
        // other kinds do nothing.
        if (kind == 0 && !activity.componentReady) {
            // Set before the call, so a re-entrant call skips it.
            activity.componentReady = true;
            activity.generatedComponent();
        }
    }
}
