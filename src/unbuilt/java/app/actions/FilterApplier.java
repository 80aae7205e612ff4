/*
 * Applies a filter, as a coroutine body, to the package file held by the ApplicationFragment's
 * view model. create copies the fragment and filter into a new instance bound to the given
 * continuation. invoke builds that instance and runs its body at once. The body never suspends and
 * finishes with Unit.
 */
package app.actions;

import ads.injection.NativeAdItem;
import app.model.PackageFile;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;

public final class FilterApplier extends SuspendLambda implements Function2 {
    public final NativeAdItem filter;
    public final ApplicationFragment fragment;

    public FilterApplier(ApplicationFragment fragment, NativeAdItem filter, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilterApplier(this.fragment, this.filter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FilterApplier filterApplier = (FilterApplier) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        filterApplier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        PackageFile packageFile = this.fragment.getViewModel().packageFile;
        // With no package file in the view model the filter is dropped, and the call still
        // completes with Unit.
        if (packageFile != null) {
            packageFile.applyFilter(this.filter);
        }
        return Unit.INSTANCE;
    }
}
