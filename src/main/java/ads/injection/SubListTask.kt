/*
 * Takes the inclusive index range from..to of a mixed item list and keeps only the native ads that
 * belong to owner. If any remain, it hands them to RemoveAdsLoop on the main dispatcher.
 */
package ads.injection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import predicates.AdOwnerPredicate

internal class SubListTask(
    private val list: List<Any>,
    private val from: Int,
    private val to: Int,
    private val owner: AdInjectionController
) {

    suspend fun execute() {
        val listSize = list.size

        val startIndex =
            if (from > listSize) listSize else from

        // to becomes exclusive and both bounds are clamped to the size. For example, size 5 with
        // from 3 and to 9 gives subList(3, 5).
        val endIndex =
            if (to + 1 > listSize) listSize else to + 1

        // An empty or reversed range, such as from 6 on a list of 5, yields no ads and so no
        // main-thread work.
        val filteredAds =
            if (startIndex >= endIndex) {
                emptyList()
            } else {
                list.subList(startIndex, endIndex)
                    .asSequence()
                    .filter { IsNativeAdPredicate.INSTANCE.invoke(it) as Boolean }
                    .filter(
                        AdOwnerPredicate(owner)
                    )
                    .toList()
            }

        if (filteredAds.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                ads.injection.RemoveAdsLoop(owner, filteredAds, null).invoke(this, null)
            }
        }
    }
}
