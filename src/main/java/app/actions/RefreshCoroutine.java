/*
 * Coroutine body that refreshes the application list. When a search, sort or filter is active and
 * the package repository reports a successful load, it reruns the search. In every other case it
 * starts the view model's lazily held secondary job.
 */
package app.actions;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.bridedex.PackageRepository;
import sorting.SortFilterPackageStatus;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import app.buffer.LoadingStatus;

import normemex.packagemanager.domain.model.Filter;
import normemex.packagemanager.domain.model.Sort;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;
import normemex.packagemanager.utils.LoadingState;

public final class RefreshCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApplicationViewModel viewModel;

    public RefreshCoroutine(ApplicationViewModel applicationViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RefreshCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ApplicationViewModel applicationViewModel = viewModel;
        SortFilterPackageStatus sortFilterPackageStatus = applicationViewModel.sortedFilteredPackage.status;
        // True when a search text, a sort or a filter is in effect
        boolean filtered = !(sortFilterPackageStatus.query.length() == 0 && sortFilterPackageStatus.sort == Sort.NONE && sortFilterPackageStatus.filter == Filter.ALL);
        if (filtered) {
            PackageRepository packageRepository = applicationViewModel.packageUpdatesStatus.repository;
            LoadingState loadingState = LoadingState.IDLE;
            // A null loading state counts as IDLE, so before any load has reported, the search is
            // not rerun and the job below is started instead. For example, query "cam" with a
            // state of LOADING also falls through to the job.
            if ((packageRepository.getLoadingStateView().value != null ? packageRepository.getLoadingStateView().value : loadingState).getStatus() == LoadingStatus.SUCCESS) {
                // The query passed here comes from sortFilterPackageStatus, not from the status
                // object read above.
                applicationViewModel.search(applicationViewModel.sortFilterPackageStatus.query);
                return kotlin.Unit.INSTANCE;
            }
        }
        ((Job) applicationViewModel.lazySecondary.getValue()).start();
        return kotlin.Unit.INSTANCE;
    }
}
