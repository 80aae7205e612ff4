/*
 * Runs a once-per-second polling loop that inserts cached ads into the visible part of a list
 * while the user is not scrolling fast. Each tick gets the RecyclerView and adapter from the
 * controller's providers and runs SubListTask on the IO dispatcher. It then works out candidate ad
 * slots from the adapter's items and fills as many visible slots as the cache and the number of
 * visible rows allow, inserting on the main dispatcher. The controller holds the state shared
 * between ticks: the scroll state, the last recorded position and the last update time.
 */
package ads.injection

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import adapters.ItemAdapter
import logging.LogUtils
import normemex.packagemanager.domain.model.CachedAd

class AdInjectionLoop(private val controller: AdInjectionController) {

    /**
     * Loops until the scope is cancelled. A missing view, a layout manager that is not linear,
     * unset positions or missing adapter data skip only the current tick and do not end the loop.
     * The scroll listener is registered once, and only if the view exists when the loop starts.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (controller.recyclerViewProvider.invoke() as RecyclerView?)?.addOnScrollListener(ListScrollListener(0, controller))
        
        while (scope.isActive) {
            delay(1000)
            
            val recyclerView = controller.recyclerViewProvider.invoke() as RecyclerView? ?: continue
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: continue
            
            val currentTime = System.currentTimeMillis()
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            
            if (firstVisibleItem == androidx.recyclerview.widget.RecyclerView.NO_POSITION || lastVisibleItem == androidx.recyclerview.widget.RecyclerView.NO_POSITION) continue

            // Speed is measured from the position and time stored at the last tick that had a
            // visible slot. For example, stored position 20, last visible 30 and 2000 ms elapsed
            // give 10 * 1000 / 2000 = 5 items per second.
            val elapsedTime = currentTime - controller.lastUpdateTime
            val scrollSpeed = calculateScrollSpeed(controller.firstVisibleItem, lastVisibleItem, elapsedTime)
            
            // Ads go in only when the list is idle, or while dragging at 10 items per second or
            // less. Settling and any other state skip the tick.
            val scrollStateCondition = when (controller.scrollState) {
                RecyclerView.SCROLL_STATE_IDLE -> true
                RecyclerView.SCROLL_STATE_DRAGGING -> scrollSpeed <= 10
                RecyclerView.SCROLL_STATE_SETTLING -> false
                else -> false
            }
            
            if (scrollStateCondition) {
                val packageInfo = controller.cacheProvider.invoke() as ItemAdapter? ?: continue
                val mainList = packageInfo.items.value ?: continue
                
                // withContext suspends until SubListTask finishes on the IO dispatcher, so it
                // completes before the slots are computed.
                withContext(Dispatchers.IO) {
                    SubListTask(mainList, firstVisibleItem, lastVisibleItem, controller).execute()
                }

                // After every fourth consecutive non-ad item, the next position is a candidate ad slot
                val adPositions = ArrayList<Int>()
                var contentCount = 0
                // Both an ad item and reaching four reset the count, and a slot that already holds
                // an ad is not added. With eight content items the slots are 4 and 8, and because
                // 8 equals the size the scan stops there. The item at a chosen slot counts toward
                // the next run of four.
                for (index in mainList.indices) {
                    if (mainList[index] !is AdItem) {
                        if (++contentCount != 4) continue
                        val nextIndex = index + 1
                        if (nextIndex < mainList.size && mainList[nextIndex] !is AdItem) {
                            adPositions.add(nextIndex)
                        } else if (nextIndex >= mainList.size) {
                            adPositions.add(nextIndex)
                            break
                        }
                    }
                    contentCount = 0
                }

                val visiblePositions = adPositions.filter { firstVisibleItem <= it && it <= lastVisibleItem }
                LogUtils.log(controller.tag + "startAdInjectionLoop: ")

                if (visiblePositions.isNotEmpty()) {
                    // The code allows one ad per four visible rows, capped by the number of
                    // visible slots. Rows 10 to 21 give 12 / 4 = 3, so slots 12, 16 and 20 are all
                    // filled, highest first. If more slots were visible, the lowest would be left
                    // out.
                    val adCount = ((lastVisibleItem - firstVisibleItem + 1) / 4).coerceAtMost(visiblePositions.size)
                    LogUtils.log(controller.tag + "startAdInjectionLoop: ")

                    for (position in visiblePositions.sortedDescending().take(adCount)) {
                        // An empty cache or an expired ad at the head of the queue ends this
                        // tick's insertions through the break, even if fresher ads follow in the
                        // queue.
                        val adCache = controller.fetcherManager
                        // Takes the oldest cached ad; an expired one is destroyed and nothing is returned
                        val ad: CachedAd? = synchronized(adCache.pendingAds) {
                            if (adCache.pendingAds.isNotEmpty()) {
                                val cachedAd = adCache.pendingAds.removeFirst()
                                if (System.currentTimeMillis() - cachedAd.insertedAt <= adCache.maxAgeMillis) {
                                    LogUtils.log(adCache.logTag + "getFreshAd: ")
                                    LogUtils.log(adCache.logTag + "getFreshAd: ")
                                    cachedAd
                                } else {
                                    cachedAd.ad.destroy()
                                    LogUtils.log(adCache.logTag + "getFreshAd: ")
                                    LogUtils.log(adCache.logTag + "getFreshAd: ")
                                    null
                                }
                            } else {
                                null
                            }
                        } ?: break

                        // Each insertion runs on the main dispatcher, one slot after another.
                        withContext(Dispatchers.Main) {
                            InsertCachedAdLoop(controller, position, ad, null).invoke(this, null)
                        }
                    }

                    // These values are recorded only when visible slots existed, so ticks without
                    // slots leave the speed baseline unchanged and the elapsed time keeps growing.
                    controller.firstVisibleItem = lastVisibleItem
                    controller.lastUpdateTime = currentTime
                }
            }
        }
    }

    /**
     * Returns items per second from the position difference. An elapsed time of zero or less gives
     * 0, which counts as slow.
     */
    private fun calculateScrollSpeed(firstVisible: Int, lastVisible: Int, elapsedTime: Long): Long {
        val scrollSpeed = if (elapsedTime > 0) {
            (lastVisible - firstVisible) * 1000 / elapsedTime
        } else 0L
        return scrollSpeed
    }
}
