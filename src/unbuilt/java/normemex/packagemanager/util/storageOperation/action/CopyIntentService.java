/*
 * Copies a list of files into a target directory on the IntentService worker thread. enqueue packs
 * the files and the target path into an "ACTION_COPY" intent and starts the service.
 * onHandleIntent unpacks them and checks whether the target has room for the total file size. If
 * it does, the copy runs through FileOperationRunner with a CopyCallback; otherwise
 * StorageNotifier reports the shortfall.
 */
package normemex.packagemanager.util.storageOperation.action;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import core.common.model.FileItem;
import core.common.modules.storage.notify.StorageNotifier;
import core.common.modules.storage.task.CopyTaskFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CopyIntentService extends IntentService {

    public CopyIntentService() {
        super(CopyIntentService.class.getName());
    }

    public static void enqueue(Context c, List<FileItem> files, File out) {
        Intent intent = new Intent("ACTION_COPY");
        intent.setClassName(c, CopyIntentService.class.getName());
        intent.setData(Uri.fromFile(out));
        // Parcelable list extras need an ArrayList, so any other List is copied into one.
        intent.putParcelableArrayListExtra("EXTRA_FILES", files instanceof ArrayList ? (ArrayList<FileItem>) files : new ArrayList<>(files));
        c.startService(intent);
    }

    private void runCopy(List<FileItem> files, File target) {
        new FileOperationRunner().run(new CopyCallback(this), CopyTaskFactory.create(files, target));
    }

    @SuppressLint("UsableSpace")
    private static long getRemainingSpace(List<FileItem> files, File target) {
        long size = 0L;
        for (FileItem file : files) {
            size += file.getFile().isDirectory() ? FileSizeCalculator.getDirectorySize(file.getFile()) : file.getFile().length();
        }
        return target.getUsableSpace() - size;
    }

    @Override
    protected void onHandleIntent(Intent i) {
        if (i.getData() == null) return;

        ArrayList<FileItem> files = i.getParcelableArrayListExtra("EXTRA_FILES");
        File target = null;
        if (i.getData().getPath() != null) {
            target = new File(i.getData().getPath());
        }

        // Intents with another action, no file list or no path are dropped.
        if (files == null || target == null || !"ACTION_COPY".equals(i.getAction())) {
            return;
        }

        long remainingSpace = getRemainingSpace(files, target);
        // The copy runs only when space is strictly positive, so exactly equal space counts as
        // insufficient.
        if (remainingSpace > 0) {
            runCopy(files, target);
        }
        if (remainingSpace <= 0) {
            final long remainingBytes = remainingSpace;
            // Negating gives the missing byte count, so -300 becomes 300.
            StorageNotifier.getInstance(CopyIntentService.this).notifyInsufficientSpace(-remainingBytes, files, target.getPath(), CopyIntentService.this);
        }
    }

}
