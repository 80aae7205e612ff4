/*
 * Checks that AdInjectionController, fed by an AdCache that has prefetched three ads, spaces ad
 * rows through an adapter's rows and removes an ad row that is too old. The list is a real
 * RecyclerView, laid out so the controller has rows on screen. A local waitFor keeps pumping the
 * main looper while the cache and the controller do their work.
 */
package ads.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;
import app.ads.AdCache;
import app.bridedex.AdRepository;
import app.list.BindingVariable;
import dispatcher.DispatcherProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInjectionControllerTest {
    /**
     * A plain row that only supplies a layout id to the adapter.
     */
    static final class Row extends BindingVariable {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void placesAnAdAfterEveryFourthRowAndDropsExpiredOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdCache cache = new AdCache(new AdRepository(context), "unit", "AppListingAds");
        // Three ads are requested, one for each ad slot that 12 rows leave.
        AdCache.prefetch(cache, 3);
        ItemAdapter adapter = new ItemAdapter();
        List<BindingVariable> items = adapter.getItems();
        for (int i = 0; i < 12; i++) {
            items.add(new Row());
        }
        // An ad row placed two minutes ago has outlived the cache's expiry.
        waitFor(() -> cache.pendingAds.size() == 3);
        // Index 2 is not an ad slot, so the controller must remove this row as well as place new
        // ads.
        items.add(2, new NativeAdItem(cache.pendingAds.peekFirst().getAd(), System.currentTimeMillis() - 120000));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // A tall list, so the rows are laid out on screen where the controller can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // A fresh Job gives the controller a scope of its own, which the test does not wait on.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
        AdInjectionController controller = new AdInjectionController(scope, new DispatcherProvider(),
                () -> list, () -> adapter, cache);
        controller.startLoop();
        // Advances the main looper by one second, so work the loop posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 12 rows plus the old ad is 13; dropping the old ad and adding three new ones gives 15.
        waitFor(() -> items.size() == 15);
        controller.stop();

        for (int i = 0; i < items.size(); i++) {
            // Ads follow every fourth row: rows 0 to 3, ad 4, rows 5 to 8, ad 9, rows 10 to 13, ad
            // 14. The old ad at 2 is gone.
            assertEquals("row " + i, i == 4 || i == 9 || i == 14, items.get(i) instanceof NativeAdItem);
        }
        cache.stop();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, then
     * fails if the condition still does not hold.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
