package app.details.support;

import concurrent.AppDispatchers;
import concurrent.CoroutineLauncher;

import app.di.DialogHelper;

import csv.CsvWriter;

import streams.StreamUtils;

import result.ActivityResult;
import result.ActivityResultCallback;

import collections.ArrayUtils;
import collections.ListUtils;
import collections.RowBuilder;
import collections.Separator;

import formatting.StringFormat;

import jvm.BitmaskState;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.V_2;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

/**
 * Handles the results of three launched activities; kind selects which one.
 */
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
        // Kinds 0 and 1 receive an ActivityResult; any other kind receives the Uri picked for the
        // CSV export.
        switch (this.kind) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                androidx.lifecycle.q_2 scope = V_2.h(fragment);
                // Fails early if the dispatcher provider was never injected, before any coroutine
                // starts.
                if (fragment.dispatcherProvider == null) {
                    BitmaskState.throwUninitialized("dispatcherProvider");
                    throw null;
                }
                CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new ImportArchiveContinuation(activityResult, fragment, null), 2);
                return;
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                androidx.lifecycle.q_2 scope = V_2.h(fragment);
                if (fragment.dispatcherProvider == null) {
                    BitmaskState.throwUninitialized("dispatcherProvider");
                    throw null;
                }
                CoroutineLauncher.launch(scope, AppDispatchers.background, 0, new ImportPackageContinuation(activityResult, fragment, null), 2);
                return;
            }
            default: {
                final Uri uri = (Uri) obj;
                // A null Uri means the picker was cancelled, so nothing is written.
                if (uri != null) {
                    try {
                        Context context = fragment.getContext();
                        if (context != null) {
                            final ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                OutputStream stream = contentResolver.openOutputStream(uri);
                                if (stream != null) {
                                    final CsvWriter csvWriter = new CsvWriter(new OutputStreamWriter(stream));
                                    // These rows are appended to the view model's own list, so
                                    // each export adds the footer again to the shown data.
                                    final ArrayList rows = fragment.getViewModel().detailItems;
                                    rows.add(Separator.EMPTY);
                                    rows.add(StreamUtils.singleRow(fragment.getString(2131886280)));
                                    rows.add(StreamUtils.singleRow(fragment.getString(2131886118)));
                                    String packageLabel = fragment.getString(2131886456);
                                    Context context1 = fragment.getContext();
                                    String packageName;
                                    // Falls back to an empty package name when the fragment is
                                    // detached.
                                    if (context1 == null || (packageName = context1.getPackageName()) == null) {
                                        packageName = "";
                                    }
                                    rows.add(RowBuilder.of(new String[] { packageLabel, packageName }));
                                    String storeLabel = fragment.getString(2131886289);
                                    final Context context2 = fragment.getContext();
                                    rows.add(RowBuilder.of(new String[] { storeLabel,
                                            "https://play.google.com/store/apps/details?id="
                                            + (context2 != null ? context2.getPackageName() : string) }));
                                    // Each row is a list of strings; it is turned into a String
                                    // array for the CSV writer.
                                    final ArrayList list = new ArrayList<>(ListUtils.sizeOrDefault(rows, 10));
                                    Iterator iterator = rows.iterator();
                                    while (iterator.hasNext()) {
                                        list.add((String[]) ((Collection) (List) iterator.next()).toArray(new String[0]));
                                    }
                                    csvWriter.writeAll(ArrayUtils.toList(list));
                                    // Closing the writer flushes and closes the output stream
                                    // opened from the content resolver.
                                    csvWriter.close();
                                    DialogHelper.showMessage(2131886201);
                                    return;
                                }
                            }
                        }
                        // Reached when there is no context, resolver or stream; an error dialog is
                        // shown instead of a file.
                        String template = fragment.getString(2131886235);
                        DialogHelper.showError(String.format(template, Arrays.copyOf(new Object[] { fragment.getString(2131886257) }, 1)));
                    }
                    catch (final Exception ex) {
                        // Any failure while opening or writing shows the exception message in the
                        // error template.
                        String template = fragment.getString(2131886235);
                        StringFormat.showFormattedError(new Object[] { ex.getMessage() }, 1, template);
                    }
                }
                return;
            }
        }
    }
}
