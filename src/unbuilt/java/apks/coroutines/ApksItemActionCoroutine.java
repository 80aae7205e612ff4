package apks.coroutines;

import java.util.ArrayList;
import java.util.Arrays;

import app.di.DialogHelper;
import app.flow.DialogHost;

import checks.BitmaskState;

import collection.RowBuilder;

import continuation.Continuation;

import function.Function2;

import lambda.CoroutineLambdaBase;

import normemex.packagemanager.presentation.dialogs.models.MenuItemModel;
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment;
import normemex.packagemanager.presentation.fragments.allapks.ApksViewModel;

import scope.CoroutineScope;

import suspension.CoroutineSingletons;

import unit.Unit;

/**
 * Coroutine that shares the single file attached to a tapped menu entry.
 */
public final class ApksItemActionCoroutine extends CoroutineLambdaBase implements Function2 {
    public final ApksFragment fragment;
    public final MenuItemModel menuItem;

    public ApksItemActionCoroutine(ApksFragment applicationsFragment, MenuItemModel menuItemModel, Continuation continuation) {
        super(2, continuation);
        this.fragment = applicationsFragment;
        this.menuItem = menuItemModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksItemActionCoroutine(this.fragment, this.menuItem, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApksItemActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApksFragment applicationsFragment = this.fragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.C(obj);
        try {
            try {
                DialogHost host = DialogHelper.host;
                DialogHelper.showProgress();
                ApksViewModel viewModel = applicationsFragment.getViewModel();
                // The menu entry's payload must be a FilePackageListItem, otherwise the cast
                // throws a ClassCastException, which the inner catch turns into an error dialog
                // rather than a crash.
                ArrayList list = RowBuilder.arrayListOf(new FilePackageListItem[]{(FilePackageListItem) this.menuItem.getAny()});
                String string = applicationsFragment.getString(2131886502);
                BitmaskState.checkValue(string, "getString(...)");
                // Same share path as the multi-select action, but with a one-element list.
                viewModel.shareFiles(string, list);
            } catch (Exception e) {
                DialogHost host = DialogHelper.host;
                String string = applicationsFragment.getString(2131886239);
                BitmaskState.checkValue(string, "getString(...)");
                DialogHelper.showError(String.format(string, Arrays.copyOf(new Object[]{e.getMessage()}, 1)));
            }
        } catch (Throwable th) {
            DialogHost host = DialogHelper.host;
            DialogHelper.hideProgress();
            throw th;
        }
        // Reached after success or a handled Exception, so progress is hidden exactly once on
        // either path.
        DialogHelper.hideProgress();
        return Unit.INSTANCE;
    }
}
