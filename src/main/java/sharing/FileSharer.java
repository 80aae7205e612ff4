/*
 * Offers a list of stream URIs to other apps through the system chooser as a single send-multiple
 * intent, and grants read permission on those URIs.
 */
package sharing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class FileSharer {
    public final Context context;

    public FileSharer(Context context) {
        this.context = context;
    }

    public final void shareMultiple(String title, ArrayList streams) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("application/*");
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", streams);
        // The new-task flag lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
