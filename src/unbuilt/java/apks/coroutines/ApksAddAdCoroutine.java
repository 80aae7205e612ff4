/*
 * As a coroutine body, adds one native ad item to the APK view model's pendingFile, or does
 * nothing when that field is null, and returns without suspending. create copies the fragment and
 * the ad item into a fresh instance for each start, and invoke runs it at once.
 */
package apks.coroutines;

import ads.injection.NativeAdItem;

import continuation.Continuation;

import function.Function2;

import items.PackageFile;

import lambda.CoroutineLambdaBase;

import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;

import scope.CoroutineScope;

import suspension.CoroutineSingletons;

import kotlin.Unit;

public final class ApksAddAdCoroutine extends CoroutineLambdaBase implements Function2 {
    public final ApksFragment fragment;
    public final NativeAdItem item;

    public ApksAddAdCoroutine(ApksFragment applicationsFragment, NativeAdItem nativeAdItem, Continuation continuation) {
        super(2, continuation);
        this.fragment = applicationsFragment;
        this.item = nativeAdItem;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksAddAdCoroutine(this.fragment, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApksAddAdCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result passed in on resume before the view model is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        PackageFile pendingFile = this.fragment.getViewModel().pendingFile;
        // A null pendingFile drops the ad item; it is not kept for a later attempt.
        if (pendingFile != null) {
            pendingFile.add(this.item);
        }
        return Unit.INSTANCE;
    }
}
