/*
 * Handles activity results for the details screen, with the branch fixed by the kind given at
 * construction. Kinds 0 and 1 take an ActivityResult and launch a coroutine in the fragment's
 * lifecycle scope that saves the icon or the manifest. Kind 3 starts the backup service for the
 * selected package. Any other kind takes a Uri and writes the view model's detail rows, plus a
 * footer, to it as CSV. Dialog feedback goes through DialogHelper.
 */
package app.details.support;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.di.DialogHelper;

import com.opencsv.CSVWriter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.domain.model.PackageMin;
import normemex.packagemanager.presentation.fragments.details.DetailsFragment;
import normemex.packagemanager.presentation.services.BackupService;
import normemex.packagemanager.R;

public final class ExportCallback implements ActivityResultCallback {

    public final int kind;
    public final DetailsFragment fragment;

    public ExportCallback(DetailsFragment detailsFragment, int kind) {
        this.kind = kind;
        this.fragment = detailsFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        String string = null;
        final DetailsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                // The injected dispatcher provider must be set by now, or this throws. The work
                // itself runs on the IO dispatcher, and the continuation gets the raw result,
                // including one with no data.
                if (fragment.dispatcherProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dispatcherProvider");
                    throw null;
                }
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveIconContinuation(activityResult, fragment, null));
                return;
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                // Same check as kind 0. The manifest goes through the same result handling, with
                // saveManifest instead of saveIcon.
                if (fragment.dispatcherProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dispatcherProvider");
                    throw null;
                }
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveManifestContinuation(activityResult, fragment, null));
                return;
            }
            case 3: {
                // Kind 3 receives the ActivityResult of the backup folder chooser. The selected
                // package is backed up into the chosen tree; a cancelled chooser starts nothing.
                final Intent data = ((ActivityResult) obj).getData();
                final Package selected = fragment.getViewModel().getSelectedPackage();
                // A missing selected package also skips the backup, and no message is shown.
                if (data != null && data.getData() != null && selected != null) {
                    // The service gets a one-item list holding the package's name, package name,
                    // version name and version code, plus the chosen tree Uri.
                    final ArrayList packages = new ArrayList<>(Collections.singletonList(new PackageMin(selected.getName(),
                            selected.getPackageName(), selected.getVersionName(), selected.getVersionCode())));
                    final Intent intent = new Intent(fragment.requireContext(), BackupService.class);
                    intent.putParcelableArrayListExtra(BackupService.EXTRA_PACKAGES, packages);
                    intent.putExtra(BackupService.EXTRA_DIRECTORY_URI, data.getData());
                    // startService needs an attached activity; requireActivity throws if the
                    // fragment has none.
                    fragment.requireActivity().startService(intent);
                }
                return;
            }
            default: {
                // A null Uri writes nothing and shows nothing.
                final Uri uri = (Uri) obj;
                if (uri != null) {
                    try {
                        Context context = fragment.getContext();
                        if (context != null) {
                            final ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                // A null at any step on the way to the stream (context, resolver
                                // or stream) falls through to the export error with the default
                                // message.
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                if (stream != null) {
                                    final CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(stream));
                                    // These rows are appended to a copy: on the view model's own list
                                    // each export adds the footer again to the shown data.
                                    final ArrayList rows = new ArrayList(fragment.getViewModel().detailItems);
                                    // Footer rows follow the data in this order: a blank row, a
                                    // title, a note, then a label and value pair for the package
                                    // name and one for the store link. For example, ten data rows
                                    // give fifteen CSV rows.
                                    rows.add(Collections.emptyList());
                                    rows.add(Collections.singletonList(fragment.getString(R.string.csv_footer_title)));
                                    rows.add(Collections.singletonList(fragment.getString(R.string.csv_footer_note)));
                                    String packageLabel = fragment.getString(R.string.package_name);
                                    Context context1 = fragment.getContext();
                                    String packageName;
                                    // Without a context, the package name cell is left empty.
                                    if (context1 == null || (packageName = context1.getPackageName()) == null) {
                                        packageName = "";
                                    }
                                    rows.add(Arrays.asList(new String[] { packageLabel, packageName }));
                                    String storeLabel = fragment.getString(R.string.store_link_caption);
                                    final Context context2 = fragment.getContext();
                                    rows.add(Arrays.asList(new String[] { storeLabel,
                                            "https://play.google.com/store/apps/details?id="
                                            + (context2 != null ? context2.getPackageName() : string) }));
                                    // Each row must be a List; it becomes a String[] for
                                    // CSVWriter. A row of another type throws ClassCastException,
                                    // which the catch below reports like any other failure.
                                    final ArrayList list = new ArrayList<>(rows.size());
                                    Iterator iterator = rows.iterator();
                                    while (iterator.hasNext()) {
                                        list.add((String[]) ((Collection) (List) iterator.next()).toArray(new String[0]));
                                    }
                                    csvWriter.writeAll(list);
                                    // Closing flushes the writer to the stream. Only after that is
                                    // success shown and the method returns, skipping the error
                                    // below.
                                    csvWriter.close();
                                    DialogHelper.showMessage(R.string.csv_written);
                                    return;
                                }
                            }
                        }
                        String template = fragment.getString(R.string.export_error);
                        // String.format fills the template's single placeholder; Arrays.copyOf
                        // only builds the one-argument array.
                        DialogHelper.showError(String.format(template, Arrays.copyOf(new Object[] { fragment.getString(R.string.error_default) }, 1)));
                    }
                    catch (final Exception ex) {
                        // Here the exception's own message fills the placeholder, and that message
                        // may be null.
                        String template = fragment.getString(R.string.export_error);
                        DialogHelper.showError(String.format(template, Arrays.copyOf(new Object[] { ex.getMessage() }, 1)));
                    }
                }
                return;
            }
        }
    }
}
