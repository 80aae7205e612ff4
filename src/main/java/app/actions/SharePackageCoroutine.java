/*
 * Coroutine body that shares one package file. It resolves the package's content Uri, copies the
 * file into the app cache under a readable name, and hands the copy's Uri to a send chooser with
 * the given title. The loading dialog is shown first and hidden before the chooser opens or on any
 * throw. If the content resolver yields no input stream, the original Uri is shared without
 * copying.
 */
package app.actions;

import app.di.DialogHelper;
import app.storage.DocumentExporter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;

public final class SharePackageCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApplicationViewModel viewModel;
    public final Package packageInfo;
    public final String title;

    public SharePackageCoroutine(ApplicationViewModel applicationViewModel, Package pkg, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = applicationViewModel;
        this.packageInfo = pkg;
        this.title = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Package pkg = this.packageInfo;
        String str = this.title;
        return new SharePackageCoroutine(viewModel, pkg, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SharePackageCoroutine sharePackageCoroutine = (SharePackageCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        sharePackageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            DialogHelper.showProgress();
            ApplicationViewModel applicationViewModel = viewModel;
            Uri uri = applicationViewModel.packageUri.forPackage(packageInfo.getPackageName());
            // Base name for the copy, built as name_versionName(versionCode). For example, name
            // Notes, version 2.1 and code 21 give Notes_2.1(21).
            String str = packageInfo.getName() + "_" + packageInfo.getVersionName() + "(" + packageInfo.getVersionCode() + ")";
            DocumentExporter documentExporter = applicationViewModel.backup;
            Intrinsics.checkNotNullParameter(str, "newName");
            Context context = documentExporter.context;
            ContentResolver contentResolver = context.getContentResolver();
            Intrinsics.checkNotNull(contentResolver);
            // The extension comes from the MIME type when MimeTypeMap maps it. Otherwise it comes
            // from the Uri path, and failing that it is the literal unknown.
            String type = contentResolver.getType(uri);
            String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
            if (extension == null) {
                extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
                if (extension == null || extension.length() == 0) {
                    extension = "unknown";
                }
            }
            InputStream inputStream = contentResolver.openInputStream(uri);
            if (inputStream != null) {
                // Copy the package into a cache file and share that file instead
                try {
                    // The prefix always holds "_(", ")" and a trailing "_", so it meets
                    // createTempFile's three-character minimum. The file name is the prefix, a
                    // generated number, then the dot and extension.
                    File tempFile = File.createTempFile(str.concat("_"), ".".concat(extension), context.getCacheDir());
                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                    try {
                        // Copies in 8192-byte chunks. On failure, closeFinally closes the output
                        // stream and adds any close error as suppressed before the original is
                        // rethrown.
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(outputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(outputStream, null);
                    // From here on, the shared Uri is the cache copy as converted by uriHandler,
                    // not the package's own Uri.
                    uri = documentExporter.uriHandler.toUri(tempFile);
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(inputStream, th2);
                    throw th2;
                }
                CloseableKt.closeFinally(inputStream, null);
            }
            // The loading dialog is hidden here on success; if an error is thrown above, the catch
            // at the end hides it, so that it does not stay
            // visible.
            DialogHelper.hideProgress();
            sharing.FileSharer fileSharer = applicationViewModel.fileIntent;
            String str2 = this.title;
            Intent intent = new Intent();
            // The read grant lets the receiving app open the stream Uri. FLAG_ACTIVITY_NEW_TASK
            // lets the chooser start even when fileSharer's context is not an activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/*");
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            fileSharer.context.startActivity(Intent.createChooser(intent, str2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return kotlin.Unit.INSTANCE;
        } catch (Throwable undeclared) {
            DialogHelper.hideProgress();
            // Hides progress for failures on either side of the earlier hide, then rethrows the
            // throwable unchanged, checked or not.
            throw rethrow(undeclared);
        }
    }

    // Lets checked exceptions pass without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // method never returns; its return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
