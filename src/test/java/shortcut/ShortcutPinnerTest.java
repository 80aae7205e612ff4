/*
 * Pins a launcher shortcut for an activity intent through ShortcutPinner and reads it back from
 * ShortcutManager. An empty label throws IllegalArgumentException and leaves nothing pinned. A
 * real label pins exactly one shortcut, whose label and target class match the arguments.
 */
package shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPinnerTest {
    @Test
    public void activityShortcutIsPinnedWithItsLabelAndAnEmptyLabelPinsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.foo", "com.foo.Main");
        // The bitmap serves only as the shortcut icon; its size is not asserted.
        Bitmap bitmap = Bitmap.createBitmap(384, 96, Bitmap.Config.ARGB_8888);
        assertThrows(IllegalArgumentException.class, () -> ShortcutPinner.addShortcut(context, intent, bitmap, ""));
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // This check follows the failed call directly, so any shortcut pinned despite the empty
        // label would show up here.
        assertTrue(manager.getPinnedShortcuts().isEmpty());
        ShortcutPinner.addShortcut(context, intent, bitmap, "Foo main");
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Foo main", pinned.get(0).getShortLabel().toString());
        assertEquals("com.foo.Main", pinned.get(0).getIntent().getComponent().getClassName());
    }
}
