// DocumentExporter.copyStreamToDocument: inlined DocumentFile.fromTreeUri(Context, Uri).canWrite(); the build calls DocumentFile.fromTreeUri(this.context, directoryUri) and directory.canWrite() instead.
        Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(directoryUri, DocumentsContract.getTreeDocumentId(directoryUri));
        Context context = this.context;

        /**
         * canWrite stays false unless three things hold: the permission check passes, the document
         * reports a non-empty mime type, and one of the tested flag bits matches.
         */
        boolean canWrite = false;
        /**
         * The mime type and flags are queried only when the calling-or-self permission check
         * returns 0.
         */
        if (context.checkCallingOrSelfUriPermission(buildDocumentUriUsingTree, 2) == 0) {
            Context context2 = this.context;
            String queryString = DateFormatter.queryString(context2, buildDocumentUriUsingTree, "mime_type");
            int queryLong = (int) DateFormatter.queryLong(context2, buildDocumentUriUsingTree, "flags", 0L);
            if (!TextUtils.isEmpty(queryString)) {
                // For example, flags 6 has bit 4 set and passes here, and a directory with flags 8
                // passes on the next branch; flags 1 matches none of bits 2, 4 or 8 and leaves
                // canWrite false.
                if ((queryLong & 4) != 0) {
                    canWrite = true;
                } else if ("vnd.android.document/directory".equals(queryString) && (queryLong & 8) != 0) {
                    canWrite = true;
                } else if (!TextUtils.isEmpty(queryString) && (queryLong & 2) != 0) {
                    canWrite = true;
                }
            }
        }

        /**
         * Without write access nothing is queried, deleted or created.
         */
        if (!canWrite) {
            return false;
        }
// DocumentExporter.copyStreamToDocument: inlined DocumentFile.findFile(String), isDirectory() and delete(); the build calls directory.findFile(displayName), existing.isFile() and existing.delete() instead.
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri buildChildDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(buildDocumentUriUsingTree, DocumentsContract.getDocumentId(buildDocumentUriUsingTree));
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            // If the query throws, or returns null so that moveToNext throws, the failure is only
            // logged. The children gathered so far are then used, which may be none.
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
                    // Runtime exceptions from close propagate; checked ones are swallowed.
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
            // Each child URI is wrapped with the same context and the constant 3. The matching
            // loop below reads the context and URI back from fields y and z.
            p1Arr[i] = new P1_2(this.context, 3, uriArr[i]);
        }
        int length2 = p1Arr.length;
        int i2 = 0;
        // Look for an existing child with the same display name
        while (i2 < length2) {
            P1_2 p13 = p1Arr[i2];
            // The first child whose display name equals displayName wins; later duplicates are not
            // examined.
            if (displayName.equals(DateFormatter.queryString((Context) p13.y, (Uri) p13.z, "_display_name"))) {
                p12 = p13;
                break;
            }
            i2++;
        }

        P1_2 p14 = p12;
        if (p14 != null) {
            String queryString2 = DateFormatter.queryString((Context) p14.y, (Uri) p14.z, "mime_type");
            // An existing entry is passed to n() only when its mime type is non-empty and not the
            // directory type, so a same-named folder is left in place.
            if (!"vnd.android.document/directory".equals(queryString2) && !TextUtils.isEmpty(queryString2)) {
                p14.n();
            }
        }
// DocumentExporter.copyStreamToDocument: inlined DocumentFile.createFile(String, String); the build calls directory.createFile("application/vnd.android.package-archive", displayName) instead.
        Uri uri = null;
        try {
            uri = DocumentsContract.createDocument(this.context.getContentResolver(), buildDocumentUriUsingTree, "application/vnd.android.package-archive", displayName);
        } catch (Exception ignored3) {
        }
        /**
         * A failed createDocument is swallowed, which leaves uri null so the method returns false
         * below.
         */
        P1_2 p15 = uri != null ? new P1_2(this.context, 3, uri) : null;

        if (p15 == null || p15.z == null) {
            return false;
        }
// DocumentExporter.copyStreamToDocument: inlined DocumentFile.delete(); the build calls p15.delete() instead.
                p15.n();
// DocumentExporter.copyStreamToDocument: inlined DocumentFile.getUri(); the build calls p15.getUri() instead.
                parcelFileDescriptor = this.context.getContentResolver().openFileDescriptor((Uri) p15.z, "w");
