/*
 * Serves a document tree over one temporary folder through the documents contract: "root" names
 * the folder itself and "root/<name>" a file in it. treeUri stores the folder in a static field,
 * creates the provider and returns the tree URI, so a second call replaces the folder for every
 * later request. query answers single-document and children lookups with a fixed set of columns,
 * call creates or deletes files, and openFile hands out descriptors for writing or reading the
 * mapped file.
 */
package normemex.packagemanager.presentation.fragments.application;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Test helper: a document tree over a temporary folder, as a folder chooser hands one back. It
 * answers the documents contract's queries, create and delete calls and file opens (Robolectric's
 * resolver reaches a provider through the plain ContentProvider entry points).
 */
public final class TempTreeProvider extends ContentProvider {
    /**
     * Tree and document URIs are built with this authority, and the provider is created under it
     * too.
     */
    static final String AUTHORITY = "normemex.packagemanager.test.tree";
    /**
     * Static so the provider instance Robolectric creates sees the folder set by treeUri; it must
     * be set before any request.
     */
    static File root;

    /** Registers the provider over folder and returns the tree Uri of its root. */
    public static Uri treeUri(File folder) {
        root = folder;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(TempTreeProvider.class).create(info);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    private static File file(String documentId) {
        // The "root/" prefix is cut off, so "root/Notes_1.3(3).apk" maps to that file in the
        // folder; any later slashes stay as subfolders.
        return documentId.equals("root") ? root : new File(root, documentId.substring("root/".length()));
    }

    private static void row(MatrixCursor cursor, String documentId) {
        File file = file(documentId);
        boolean dir = file.isDirectory();
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, documentId);
        row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
        // Any file that is not a directory is reported as an APK.
        row.add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "application/vnd.android.package-archive");
        // The folder is flagged as accepting new documents; files as writable and deletable.
        row.add(Document.COLUMN_FLAGS, dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE);
        // File.length gives 0 for a file not yet written or not present.
        row.add(Document.COLUMN_SIZE, file.length());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection gets these five columns, the same ones row fills.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE});
        String documentId = DocumentsContract.getDocumentId(uri);
        // Children lookups end in "/children"; each entry of the folder gets a row with the parent
        // id joined to its name.
        if (uri.getPath().endsWith("/children")) {
            for (String name : file(documentId).list()) {
                row(cursor, documentId + "/" + name);
            }
        } else {
            row(cursor, documentId);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The documents contract passes the target document's URI in the "uri" extra.
        Uri uri = extras.getParcelable("uri");
        String documentId = DocumentsContract.getDocumentId(uri);
        Bundle out = new Bundle();
        if (method.equals("android:createDocument")) {
            // The new document's id joins the parent id with the requested display name; the MIME
            // type is not used and an empty file is made.
            String child = documentId + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                file(child).createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The returned URI keeps the tree, so the caller can open the new file through it.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, child));
        } else if (method.equals("android:deleteDocument")) {
            // Any other method name is answered with an empty bundle.
            file(documentId).delete();
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string is parsed as given, for example "w" opens the file for writing;
        // ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be opened.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The remaining entry points are not used by the documents contract calls served here, so they
     * return null or 0.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
