/*
 * Writes content into documents through the Storage Access Framework and builds a table of package
 * details. copyStreamToDocument copies a stream into a new APK document inside a granted directory
 * tree, replacing a file of the same name, while writeBytes overwrites an existing document in
 * full. buildRows turns a list of packages into rows of strings, with a header row first and one
 * fixed column order shared by the header and the data rows. The Context supplies both the content
 * resolver and the localized column labels.
 */
package app.storage;

import normemex.packagemanager.R;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import app.ui.util.ViewUtils;
import dates.DateUtilsKt;
import kotlin.collections.CollectionsKt;
import uri.UriHandler;

import normemex.packagemanager.domain.model.Package;

public final class DocumentExporter {

    public final Context context;
    public final UriHandler uriHandler;

    public DocumentExporter(@NotNull Context context, @NotNull UriHandler uriHandler) {
        this.context = context;
        this.uriHandler = uriHandler;
    }

    /**
     * Returns true only when the whole stream has been copied and flushed. It returns false when
     * the tree can't be resolved or written, the document can't be created or opened, or an
     * IOException occurs. The input stream is read to its end but never closed here, so the caller
     * keeps ownership of it.
     */
    public final boolean copyStreamToDocument(@NotNull Uri directoryUri, @NotNull InputStream inputStream, @NotNull String displayName) {
        // The tree must be writable: a write grant and a document that supports delete, create
        // (a directory) or write.
        DocumentFile directory = DocumentFile.fromTreeUri(this.context, directoryUri);
        if (directory == null || !directory.canWrite()) {
            return false;
        }

        // Only a non-directory child of the same display name is removed; a folder with the same
        // name stays, and the provider may then rename the new document.
        DocumentFile existing = directory.findFile(displayName);
        if (existing != null && existing.isFile()) {
            // The result of delete is not checked, so if the delete fails, createFile still runs
            // with the old file present.
            existing.delete();
        }

        // Any provider failure gives null and ends up as a false return just below.
        DocumentFile document = directory.createFile("application/vnd.android.package-archive", displayName);
        if (document == null) {
            return false;
        }

        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                // Mode "w" is enough here because the document was just created and has no old
                // content to truncate, unlike the target in writeBytes.
                parcelFileDescriptor = this.context.getContentResolver().openFileDescriptor(document.getUri(), "w");
                if (parcelFileDescriptor == null) {
                    return false;
                }

                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                // Only the count returned by read is written, so a short read never writes stale
                // buffer bytes. For example, a 20000-byte stream is copied as 8192, 8192 and 3616
                // bytes, and then read returns -1.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }

                fileOutputStream.flush();
                return true;
            } catch (IOException e) {
                // A failed copy deletes the partly written document so that no truncated APK is
                // left behind. The finally block still runs after this return and closes both
                // handles.
                document.delete();
                return false;
            }
        } finally {
            // The stream is closed before its descriptor. Close errors are swallowed so they can't
            // override the return value already chosen.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Mode "w" may not truncate on every provider, so writing fewer bytes than the old content can
     * leave old bytes at the end: "wt" truncates. Both handles are closed even when write throws.
     */
    public final boolean writeBytes(@NotNull Uri uri, @NotNull byte[] byteArray) throws IOException {
        // Returns false only when the resolver gives no descriptor. Errors from opening or writing
        // reach the caller as an IOException, not as a false return.
        ParcelFileDescriptor openFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "wt");
        if (openFileDescriptor == null) {
            return false;
        }

        FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
        try {
            fileOutputStream.write(byteArray);
        } finally {
            fileOutputStream.close();
            openFileDescriptor.close();
        }
        return true;
    }

    /**
     * Each row is a list of 14 strings, and column i of a data row matches label i of the header,
     * so a new column needs both arrays changed. An empty input gives only the header row. Each
     * element is cast to Package, so any other element type throws ClassCastException.
     */
    @NotNull
    public final ArrayList buildRows(@NotNull ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        String[] strArr = new String[14];
        Context context = this.context;
        strArr[0] = context.getString(R.string.app_name_label);
        strArr[1] = context.getString(R.string.package_name);
        strArr[2] = context.getString(R.string.version_name);
        strArr[3] = context.getString(R.string.version_code);
        strArr[4] = context.getString(R.string.pre_installed);
        strArr[5] = context.getString(R.string.last_updated);
        strArr[6] = context.getString(R.string.first_installed);
        strArr[7] = context.getString(R.string.uid);
        strArr[8] = context.getString(R.string.total_data_usage);
        strArr[9] = context.getString(R.string.data_received);
        strArr[10] = context.getString(R.string.data_sent);
        strArr[11] = context.getString(R.string.total_size);
        strArr[12] = context.getString(R.string.app_size);
        strArr[13] = context.getString(R.string.data_size);
        arrayList2.add(CollectionsKt.listOf(strArr));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Package aPackage = (Package) it.next();

            String[] strArr2 = new String[14];
            strArr2[0] = aPackage.getName();
            strArr2[1] = aPackage.getPackageName();
            strArr2[2] = aPackage.getVersionName();
            strArr2[3] = String.valueOf(aPackage.getVersionCode());
            strArr2[4] = String.valueOf(aPackage.isPreInstalled());
            // Timestamps go through formatTimestampToDate and byte counts through formatFileSize,
            // so these columns hold display text, not raw numbers.
            strArr2[5] = DateUtilsKt.formatTimestampToDate(aPackage.getLastModified());
            strArr2[6] = DateUtilsKt.formatTimestampToDate(aPackage.getFirstInstallTime());
            strArr2[7] = String.valueOf(aPackage.getUid());
            strArr2[8] = ViewUtils.formatFileSize(aPackage.getTotalDataUsage());
            strArr2[9] = ViewUtils.formatFileSize(aPackage.getTotalRxDataUsage());
            strArr2[10] = ViewUtils.formatFileSize(aPackage.getTotalTxDataUsage());
            strArr2[11] = ViewUtils.formatFileSize(aPackage.getInstalledSize().getTotalSize());
            strArr2[12] = ViewUtils.formatFileSize(aPackage.getInstalledSize().getAppBytes());
            strArr2[13] = ViewUtils.formatFileSize(aPackage.getInstalledSize().getDataBytes());
            arrayList2.add(CollectionsKt.listOf(strArr2));
        }
        return arrayList2;
    }
}
