package callbacks;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.di.DialogHelper;

/**
 * MainActivity's small callbacks. Kind 3: the result of the update flow (a flexible update goes on
 * downloading in the background, so nothing is left to do). Kind 4: keeps the content clear of the system
 * bars and publishes the bar insets for the dialogs and sheets.
 */
public final class IntCallback implements ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
    public final int kind;

    public IntCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Bottom padding stays 0; the bottom bar inset reaches the dialogs and sheets only through
        // the posted insets.
        view.setPadding(bars.left, bars.top, bars.right, 0);
        // postValue hands the value to the main thread later; if it is posted twice before then,
        // observers see only the latest.
        DialogHelper.insets.postValue(bars);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
