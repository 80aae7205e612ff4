/*
 * A zero-argument function whose result depends on kind. The fragment uses kind 8 to supply itself
 * as the view model store owner. It wraps that in a Lazy and uses kinds 0 and 1 around the Lazy to
 * give ViewModelLazy the store and the creation extras. For every kind except 8, owner must be a
 * Lazy whose value is read on each call, so the owner is only resolved once the view model is
 * first requested.
 */
package activitytab;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import kotlin.Lazy;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLazyDelegate extends Lambda implements Function0 {

    /**
     * Chooses the branch in invoke; any value outside 0 to 15 behaves like kind 1.
     */
    public final int kind;
    /**
     * Either the Lazy holding the store owner or, for kind 8, the object returned unchanged.
     */
    public final Object owner;

    public ViewModelLazyDelegate(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0, 2, 4, 6 and the odd kinds 9 to 15 return getViewModelStore() of the lazy value. Kinds 1, 3, 5, 7,
     * the even kinds 10 to 14, and any other kind take the extras path.
     */
    @Override
    public final Object invoke() {
        Object value;
        switch (kind) {
            case 0:
                // The cast fails if the lazy value is not a ViewModelStoreOwner; this path has no
                // fallback like the extras path has.
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 1:
                value = ((Lazy) owner).getValue();
                // When the lazy value is not a HasDefaultViewModelProviderFactory, this falls back to EmptyExtras rather than
                // failing.
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 2:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 3:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 4:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 5:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 6:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 7:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            // Returned without unwrapping. This is the producer the fragment wraps in a Lazy, so
            // here owner is the fragment itself.
            case 8:
                return owner;
            case 9:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 10:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 11:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 12:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 13:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            case 14:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            case 15:
                value = ((Lazy) owner).getValue();
                return ((ViewModelStoreOwner) value).getViewModelStore();
            default:
                value = ((Lazy) owner).getValue();
                return value instanceof HasDefaultViewModelProviderFactory factoryOwner ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        }
    }
}
