/*
 * Boots MainActivity under Robolectric with native graphics on a 360x640dp xhdpi screen and lets
 * the main looper run for about three seconds. It then prints every visible text and writes a PNG
 * of the decor view. Texts come from two trees: TextViews in the view hierarchy and, below any
 * Compose root, the text semantics of its nodes.
 */
package start;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.FileOutputStream;
import java.util.List;

import keystore.StandInKeyStoreProvider;
import normemex.packagemanager.presentation.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of `mvn test`): launches MainActivity as a user would, prints the
 * texts the first screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's part: the device keystore and a traffic service that Robolectric lacks.
        StandInKeyStoreProvider.install();
        Context app = RuntimeEnvironment.getApplication();
        // Registers a NetworkStatsManager, built with a null service argument, as the network
        // stats service.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 300 rounds of a 10 ms sleep plus idling the main looper, roughly three seconds, give
        // background work time to post its results to the main thread before the screen is read.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; native graphics mode is what makes
        // drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in the target folder under the working
        // directory, which must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // A Compose root is not walked as a ViewGroup, because its text lives in the semantics
        // tree; the walk switches to the unmerged root node.
        if (view instanceof ViewRootForTest) {
            print(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void print(SemanticsNode node) {
        // The Text property holds a list of annotated strings. A node without it yields null and
        // prints nothing, but its children are still visited.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString line : text) System.out.println(line.getText());
        for (SemanticsNode child : node.getChildren()) print(child);
    }
}
