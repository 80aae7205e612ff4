package activitytab

import ads.injection.NativeAdItem
import app.adapter.PackageFile
import app.list.BindingVariable
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel

// The activities list's edits that the page's Kotlin code calls by name; each runs the body of its
// compiled coroutine class on the caller's dispatcher.

/** Adds a package's row to the list (AddPackageItemCoroutine). */
fun ActivityViewModel.addPackageItem(item: PackageItem): Any? = AddPackageItemCoroutine(this, item, null).invokeSuspend(Unit)

/** Takes a row off the given list (RemoveItemCoroutine). */
fun ActivityViewModel.removeItem(navigator: PackageFile, item: BindingVariable): Any? =
    RemoveItemCoroutine(navigator, item, null).invokeSuspend(Unit)

/** Empties the list before a search fills it again (ClearAdapterCoroutine). */
fun clearList(viewModel: ActivityViewModel): Any? = ClearAdapterCoroutine(viewModel, null).invokeSuspend(Unit)

/** Adds one search result's package row to the list (AddPackageItemCoroutine). */
fun addResult(viewModel: ActivityViewModel, item: PackageItem): Any? = AddPackageItemCoroutine(viewModel, item, null).invokeSuspend(Unit)

/** Takes an ad row off the list (RefreshItemCoroutine). */
fun refreshAd(fragment: ActivityFragment, item: NativeAdItem): Any? = RefreshItemCoroutine(fragment, item, null).invokeSuspend(Unit)
