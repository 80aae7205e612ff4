package app.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.P1_2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import app.document.UriHandler;
import app.export.RowBuilder;
import app.ui.util.ViewUtils;
import app.util.DateFormatter;

import normemex.packagemanager.domain.model.Package;

/**
 * Exports package data through the Storage Access Framework: copies a stream into a picked tree as
 * a new document, overwrites a document, or builds table rows.
 */
public final class DocumentExporter {

    public final Context context;
    public final UriHandler settings;

    public DocumentExporter(@NotNull Context context, @NotNull UriHandler settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Returns false when the tree is not writable, the document cannot be created, or a read or
     * write fails; true only after every byte is written and flushed.
     */
    public final boolean copyStreamToDocument(@NotNull Uri directoryUri, @NotNull InputStream inputStream, @NotNull String displayName) {
        Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(directoryUri, DocumentsContract.getTreeDocumentId(directoryUri));
        Context context = this.context;

        boolean canWrite = false;
        // 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION and 0 is PackageManager.PERMISSION_GRANTED;
        // without a write grant nothing else is tried.
        if (context.checkCallingOrSelfUriPermission(buildDocumentUriUsingTree, 2) == 0) {
            Context context2 = this.context;
            String queryString = DateFormatter.queryString(context2, buildDocumentUriUsingTree, "mime_type");
            int queryLong = (int) DateFormatter.queryLong(context2, buildDocumentUriUsingTree, "flags", 0L);
            // An empty MIME type means the document could not be queried, so it counts as not
            // writable.
            if (!TextUtils.isEmpty(queryString)) {
                // Bit 4 is FLAG_SUPPORTS_DELETE, 8 is FLAG_DIR_SUPPORTS_CREATE and 2 is
                // FLAG_SUPPORTS_WRITE; any one of them allows the export.
                if ((queryLong & 4) != 0) {
                    canWrite = true;
                } else if ("vnd.android.document/directory".equals(queryString) && (queryLong & 8) != 0) {
                    canWrite = true;
                } else if (!TextUtils.isEmpty(queryString) && (queryLong & 2) != 0) {
                    canWrite = true;
                }
            }
        }

        if (!canWrite) {
            return false;
        }

        ContentResolver contentResolver = this.context.getContentResolver();
        Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(buildDocumentUriUsingTree, DocumentsContract.getDocumentId(buildDocumentUriUsingTree));
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            // Only document ids are fetched; each is turned back into a tree URI so later queries
            // keep the tree grant.
            cursor = contentResolver.query(buildChildDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                arrayList.add(DocumentsContract.buildDocumentUriUsingTree(buildDocumentUriUsingTree, cursor.getString(0)));
            }
        } catch (Exception e2) {
            Log.w("DocumentFile", "Failed query: " + e2);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored) {
                }
            }
        }

        Uri[] uriArr = (Uri[]) arrayList.toArray(new Uri[arrayList.size()]);
        P1_2 p12 = null;
        int length = uriArr.length;
        P1_2[] p1Arr = new P1_2[length];
        for (int i = 0; i < uriArr.length; i++) {
            p1Arr[i] = new P1_2(this.context, 3, uriArr[i]);
        }
        int length2 = p1Arr.length;
        int i2 = 0;
        // Look for an existing child with the same display name
        while (i2 < length2) {
            // The first child whose display name matches exactly wins; later duplicates are left
            // alone.
            P1_2 p13 = p1Arr[i2];
            if (displayName.equals(DateFormatter.queryString((Context) p13.y, (Uri) p13.z, "_display_name"))) {
                p12 = p13;
                break;
            }
            i2++;
        }

        P1_2 p14 = p12;
        if (p14 != null) {
            String queryString2 = DateFormatter.queryString((Context) p14.y, (Uri) p14.z, "mime_type");
            // Only a non-directory match is removed; a folder with the same name stays, and the
            // provider may then rename the new document.
            if (!"vnd.android.document/directory".equals(queryString2) && !TextUtils.isEmpty(queryString2)) {
                p14.n();
            }
        }

        Uri uri = null;
        try {
            // Any provider failure is swallowed and ends up as a false return just below.
            uri = DocumentsContract.createDocument(this.context.getContentResolver(), buildDocumentUriUsingTree, "application/vnd.android.package-archive", displayName);
        } catch (Exception ignored3) {
        }
        P1_2 p15 = uri != null ? new P1_2(this.context, 3, uri) : null;

        if (p15 == null || p15.z == null) {
            return false;
        }

        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                parcelFileDescriptor = this.context.getContentResolver().openFileDescriptor((Uri) p15.z, "w");
                if (parcelFileDescriptor == null) {
                    return false;
                }

                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                // Copies in 8 KB chunks; a 20,000-byte stream takes three writes: 8192, 8192 and
                // 3616 bytes.
                byte[] bArr = new byte[8192];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }

                fileOutputStream.flush();
                return true;
            } catch (IOException e3) {
                // A failed copy removes the half-written document so no truncated package file is
                // left behind.
                p15.n();
                return false;
            }
        } finally {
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
     * leave old bytes at the end. An exception from write leaves both handles open.
     */
    public final boolean writeBytes(@NotNull Uri uri, @NotNull byte[] byteArray) throws IOException {
        ParcelFileDescriptor openFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "w");
        if (openFileDescriptor == null) {
            return false;
        }

        FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
        fileOutputStream.write(byteArray);
        fileOutputStream.close();
        openFileDescriptor.close();
        return true;
    }

    /**
     * The first row is the header; each package then adds one row in the same 14-column order, so
     * header and fields must change together.
     */
    @NotNull
    public final ArrayList buildRows(@NotNull ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        String[] strArr = new String[14];
        Context context = this.context;
        strArr[0] = context.getString(2131886128);
        strArr[1] = context.getString(2131886456);
        strArr[2] = context.getString(2131886567);
        strArr[3] = context.getString(2131886566);
        strArr[4] = context.getString(2131886464);
        strArr[5] = context.getString(2131886314);
        strArr[6] = context.getString(2131886304);
        strArr[7] = context.getString(2131886553);
        strArr[8] = context.getString(2131886208);
        strArr[9] = context.getString(2131886204);
        strArr[10] = context.getString(2131886205);
        strArr[11] = context.getString(2131886120);
        strArr[12] = context.getString(2131886115);
        strArr[13] = context.getString(2131886203);
        arrayList2.add(RowBuilder.build(strArr));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Package aPackage = (Package) it.next();

            String[] strArr2 = new String[14];
            strArr2[0] = aPackage.getName();
            strArr2[1] = aPackage.getPackageName();
            strArr2[2] = aPackage.getVersionName();
            // Booleans and numbers go through String.valueOf, so the preinstalled column reads
            // "true" or "false".
            strArr2[3] = String.valueOf(aPackage.getVersionCode());
            strArr2[4] = String.valueOf(aPackage.isPreInstalled());
            strArr2[5] = DateFormatter.format(aPackage.getLastModified());
            strArr2[6] = DateFormatter.format(aPackage.getFirstInstallTime());
            strArr2[7] = String.valueOf(aPackage.getUid());
            strArr2[8] = ViewUtils.formatFileSize(aPackage.getTotalDataUsage());
            strArr2[9] = ViewUtils.formatFileSize(aPackage.getTotalRxDataUsage());
            strArr2[10] = ViewUtils.formatFileSize(aPackage.getTotalTxDataUsage());
            // The last three columns all read getInstalledSize(), which must be non-null for every
            // package.
            strArr2[11] = ViewUtils.formatFileSize(aPackage.getInstalledSize().getTotalSize());
            strArr2[12] = ViewUtils.formatFileSize(aPackage.getInstalledSize().getAppBytes());
            strArr2[13] = ViewUtils.formatFileSize(aPackage.getInstalledSize().getDataBytes());
            arrayList2.add(RowBuilder.build(strArr2));
        }
        return arrayList2;
    }
}
