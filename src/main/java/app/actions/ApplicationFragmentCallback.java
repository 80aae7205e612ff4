/*
 * Handles the two activity results the application screen waits for, choosing the branch by mode.
 * Mode 0 takes an ActivityResult and starts BackupService on the chosen directory for all of the
 * view model's items. Any other mode takes a Uri and writes the fragment's exportItems there as
 * CSV rows. Both branches read state held by the fragment (its view model, actionMode and
 * exportItems), so that state must be set before the result arrives. Failures become messages for
 * the user instead of being thrown out of the callback.
 */
package app.actions;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import app.di.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import actionmode.ActionModeController;
import messages.FormattedErrors;
import com.opencsv.CSVWriter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import normemex.packagemanager.R;
import normemex.packagemanager.app.MainApplication;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.services.BackupService;

public final class ApplicationFragmentCallback implements ActivityResultCallback {
    /**
     * Picks the branch in onActivityResult: 0 for the backup result, every other value for the
     * export result.
     */
    public final int mode;
    public final ApplicationFragment fragment;

    public ApplicationFragmentCallback(ApplicationFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri data;
        ApplicationFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // The cast sits before the try, so an object that is not an ActivityResult throws
                // here and is not turned into a message.
                ActivityResult result = (ActivityResult) obj;
                try {
                    ArrayList arrayList = fragment.getViewModel().allItems;
                    // A null result, intent or Uri means there is nothing to do: the method
                    // returns without starting the service or finishing the action mode.
                    if (result != null && result.getData() != null && (data = result.getData().getData()) != null) {
                        Context context = MainApplication.instance;
                        if (context != null) {
                            Context applicationContext = context.getApplicationContext();
                            Intent intent = new Intent(applicationContext, BackupService.class);
                            intent.putParcelableArrayListExtra("normemex.packagemanager.INTENT_EXTRA_PACKAGES", arrayList);
                            intent.putExtra("normemex.packagemanager.INTENT_EXTRA_DIRECTORY_URI", data);
                            // When the fragment has no activity, the service is not started, but
                            // the action mode below is still finished.
                            Context activityContext = fragment.getActivity();
                            if (activityContext != null) {
                                activityContext.startService(intent);
                            }
                            // The action mode is finished only after the service start was
                            // attempted. If actionMode was never set, the Kotlin intrinsic throws,
                            // and the catch below shows the backup error.
                            ActionModeController actionMode = fragment.actionMode;
                            if (actionMode != null) {
                                actionMode.finish();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("actionMode");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("instance");
                            throw null;
                        }
                    }
                    return;
                } catch (Exception e) {
                    String format = fragment.getString(R.string.error_while_backup);
                    Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
                    // The error text is formatted and shown as a short message to the
                    // user.
                    FormattedErrors.show(new Object[]{e.getMessage()}, 1, format);
                    return;
                }
            default:
                // Here obj is the destination Uri itself; null ends the callback with no message.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    try {
                        Context context = fragment.getContext();
                        // Stays false unless the CSV was written. A missing context, content
                        // resolver or output stream therefore ends in the share_error message
                        // below.
                        boolean exported = false;
                        if (context != null) {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                OutputStream outputStream = contentResolver.openOutputStream(uri);
                                if (outputStream != null) {
                                    // OutputStreamWriter with no charset uses the platform
                                    // default. Closing the CSV writer also closes the opened
                                    // stream.
                                    CSVWriter listWriter = new CSVWriter(new OutputStreamWriter(outputStream));
                                    List list = fragment.exportItems;
                                    // When there are no export items, the stream opened above is
                                    // closed before the return.
                                    if (list == null) {
                                        listWriter.close();
                                        String format2 = fragment.getString(R.string.error_while_exporting);
                                        Intrinsics.checkNotNullExpressionValue(format2, "getString(...)");
                                        DialogHelper.showError(String.format(format2, Arrays.copyOf(new Object[]{fragment.getString(R.string.apks_not_found)}, 1)));
                                        return;
                                    }
                                    // Each element of exportItems becomes one CSV row. The finally
                                    // closes the writer even when writing fails, and that failure
                                    // then reaches the catch below as an export error.
                                    try {
                                        listWriter.writeAll(list);
                                    } finally {
                                        listWriter.close();
                                    }
                                    DialogHelper.showMessage(R.string.export_complete);
                                    exported = true;
                                }
                            }
                        }
                        if (!exported) {
                            String format3 = fragment.getString(R.string.error_while_exporting);
                            Intrinsics.checkNotNullExpressionValue(format3, "getString(...)");
                            DialogHelper.showError(String.format(format3, Arrays.copyOf(new Object[]{fragment.getString(R.string.share_error)}, 1)));
                        }
                    } catch (Exception e2) {
                        String format4 = fragment.getString(R.string.error_while_exporting);
                        Intrinsics.checkNotNullExpressionValue(format4, "getString(...)");
                        // As in the backup branch, the formatted error text is shown to the
                        // user.
                        FormattedErrors.show(new Object[]{e2.getMessage()}, 1, format4);
                    }
                }
                return;
        }
    }
}
