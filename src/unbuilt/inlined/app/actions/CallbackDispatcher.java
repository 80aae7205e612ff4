// CallbackDispatcher: kinds 2 and 3 (onPageSelected, onPageScrollStateChanged, onPageScrolled and the fan-out constructor) are ViewPager2 internals merged in (FragmentStateAdapter's FragmentMaxLifecycleEnforcer, CompositeOnPageChangeCallback); the build registers its page callbacks with ViewPager2.registerOnPageChangeCallback instead.
import com.google.android.gms.internal.ads.DG;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

            /**
             * Kind 2 ignores the page index and only calls b(false) on its target; kind 3 and any
             * other kind fall through to the default branch below.
             */
            case 2:
                ((DG) this.target).b(false);
                return;
            default:
                try {
                    // The default branch treats target as a list of Callback and forwards the
                    // selected page to each one in list order.
                    Iterator it2 = ((ArrayList) this.target).iterator();
                    while (it2.hasNext()) {
                        ((Callback) it2.next()).onSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }


    @Override
    public void onStateChanged(int i) {
        switch (this.kind) {
            case 2:
                ((DG) this.target).b(false);
                return;
            case 3:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((Callback) it.next()).onStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Kinds other than 2 and 3 drop state changes.
            default:
                return;
        }
    }

    @Override
    public void onScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 3:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((Callback) it.next()).onScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Only the fan-out kind receives scroll events; kind 2 ignores them.
            default:
                return;
        }
    }

    /**
     * The no-argument constructor always yields the fan-out kind, with an empty list sized for
     * three callbacks.
     */
    public CallbackDispatcher() {
        this.kind = 3;
        this.target = new ArrayList(3);
    }
