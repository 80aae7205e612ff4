package predicates

import ads.injection.AdInjectionController
import ads.injection.NativeAdItem

/** True for an ad row older than its owner's cache keeps ads. */
class AdOwnerPredicate(private val owner: AdInjectionController) : (Any) -> Boolean {
    /**
     * Casts, so a non-ad item throws; an ad whose age equals expiryMs exactly is still kept.
     */
    override fun invoke(item: Any) =
        System.currentTimeMillis() - (item as NativeAdItem).insertedAt > owner.fetcherManager.expiryMs
}
