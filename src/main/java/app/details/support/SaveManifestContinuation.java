/*
 * Saves the manifest through the view model to the Uri in an ActivityResult, inside a coroutine,
 * and reports the outcome in a dialog. create copies the result and fragment into an instance
 * bound to the given continuation, and invoke builds that instance and runs its body at once. The
 * body has no suspension point, so it finishes in a single call.
 */
package app.details.support;

import app.di.DialogHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.activity.result.ActivityResult;

import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;

import normemex.packagemanager.R;
import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

public final class SaveManifestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityResult activityResult;
    public final DetailsFragment fragment;

    public SaveManifestContinuation(ActivityResult activityResult, DetailsFragment detailsFragment, Continuation continuation) {
        super(2, continuation);
        this.activityResult = activityResult;
        this.fragment = detailsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveManifestContinuation(this.activityResult, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveManifestContinuation continuation = (SaveManifestContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any work starts.
        kotlin.ResultKt.throwOnFailure(_result);
        ActivityResult activityResult = this.activityResult;
        Intent intent;
        Uri data;
        // Without a result, intent data or Uri, the body returns Unit with no dialog and no
        // hideProgress call.
        if (activityResult != null && (intent = activityResult.getData()) != null) {
            if ((data = intent.getData()) != null) {
                DetailsFragment detailsFragment = this.fragment;
                try {
                    try {
                        // True shows the success message and false the failure message. An
                        // exception instead shows the generic error filled with its message.
                        if (detailsFragment.getViewModel().saveManifest(data)) {
                            DialogHelper.showMessage(R.string.success);
                        } else {
                            DialogHelper.showMessage(R.string.failure);
                        }
                    } catch (Exception e2) {
                        String template = detailsFragment.getString(R.string.error_generic);
                        DialogHelper.showError(String.format(template, Arrays.copyOf(new Object[] { e2.getMessage() }, 1)));
                    }
                } finally {
                    // Placed in finally so the progress indicator is hidden after every attempted
                    // save, whichever dialog was shown.
                    DialogHelper.hideProgress();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
