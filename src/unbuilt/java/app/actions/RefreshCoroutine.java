package app.actions;

import continuations.CoroutineLambdaBase;
import app.bridedex.PackageRepository;
import filters.SortFilterPackageStatus;
import helpers.DateFormatter;
import jobs.CancellableJob;
import jobs.CoroutineScope;
import status.LoadStatus;

import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;
import normemex.packagemanager.utils.LoadingState;

/**
 * Coroutine body for a refresh: reapplies search, sort and filter to already loaded packages when
 * possible, otherwise starts a full load.
 */
public final class RefreshCoroutine extends CoroutineLambdaBase implements functions.Function2 {
    public final ApplicationViewModel viewModel;

    public RefreshCoroutine(ApplicationViewModel applicationViewModel, coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
    }

    @Override
    public final coroutines.Continuation create(Object obj, coroutines.Continuation continuation) {
        return new RefreshCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) create((CoroutineScope) obj, (coroutines.Continuation) obj2);
        runtime.Unit unit = runtime.Unit.INSTANCE;
        refreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.C(obj);
        ApplicationViewModel applicationViewModel = viewModel;
        SortFilterPackageStatus sortFilterPackageStatus = applicationViewModel.sortedFilteredPackage.status;
        // True when a search text, a sort or a filter is in effect
        boolean filtered = !(sortFilterPackageStatus.query.length() == 0 && sortFilterPackageStatus.sort == Sort.NONE && sortFilterPackageStatus.filter == Filter.ALL);
        // With no search text, no sort and the ALL filter there is nothing to reapply, so the code
        // goes straight to the full load.
        if (filtered) {
            PackageRepository packageRepository = applicationViewModel.packageUpdatesStatus.repository;
            LoadingState.Companion.getClass();
            LoadingState loadingState = LoadingState.IDLE;
            // A missing loading state counts as IDLE, so filtering over the cached list happens
            // only after a load has finished with SUCCESS.
            if (((LoadingState) DateFormatter.valueOrDefault(packageRepository.loadingStates, loadingState)).getStatus() == LoadStatus.SUCCESS) {
                applicationViewModel.search(applicationViewModel.sortFilterPackageStatus.packages);
                return runtime.Unit.INSTANCE;
            }
        }
        ((CancellableJob) applicationViewModel.loadJobDelegate.getValue()).start();
        return runtime.Unit.INSTANCE;
    }
}
