/*
 * Groups many callback and helper roles in one class. The integer kind chosen at construction
 * decides what value holds, and each method casts value to the one type it works on. The secondary
 * constructors build the right value for their kind, such as a list used as a binary max-heap, a
 * deque of pooled requests, app metadata, a chain of cached providers or ad request data, and then
 * pass it to the primary constructor. Calling a method on an instance built for a different kind
 * fails with a ClassCastException at its cast. The methods share no state except value.
 */
package app.dispatch

import adrequest.AdRequestData
import adrequest.AdsConfig
import adview.AdViewHolder
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import billing.ConsumeOutcome
import billing.ResponseResult
import callback.ServiceCallback
import checked.CheckedCollector
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.e_2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.E7_2
import com.google.android.gms.internal.ads.cf
import com.google.android.gms.internal.ads.zw
import com.google.android.gms.internal.measurement.P1_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import composite.CompositeFactory
import contract.DelegateContract
import extras.DefaultExtras
import factories.TaggedFactory
import flow.ValueCollector
import flow.ValueFlow
import fragments.FragmentCallback
import fragments.HostedFragment
import java.util.ArrayDeque
import jobs.DeferredJob
import jobs.LaunchedJob
import kotlin.coroutines.coroutineContext
import layout.BoundsCallback
import layout.ItemLayoutParams
import layout.ListLayoutManager
import legacy.LegacyDecoder
import loader.FetcherFactory
import loader.InspectorFactory
import loader.LoaderRegistry
import loader.LoaderSource
import loader.PackageLoader
import loader.ResourceLoader
import loader.UriLoader
import log.AdLog
import measure.StatePair
import media.PlayerHost
import menu.MenuBuilder
import menu.MenuCallback
import menudialog.MenuDialog
import modern.ModernDecoder
import module.TaggedModule
import navigation.DashboardNavListener
import pool.PooledRequest
import prefs.Preference
import providers.Providers
import reflect.InstanceAllocator
import reflect.InstanceFactory
import runtime.AdsRuntime
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment
import signals.SignalGenerator
import state.MeasurementState
import store.StateStore
import supply.StateSupplier
import swipe.DismissAction
import text.TextHelper
import ui.BaseActivity
import util.Errors
import wrap.TaggedWrapper

/**
 * kind is the tag that decides which methods make sense for this instance, and value holds the
 * object those methods cast and use.
 */
class TaggedDelegate(val kind: Int, var value: Any?) :
    DelegateContract, DismissAction, cf, MenuCallback, StateSupplier,
    zw, InspectorFactory, FetcherFactory, ValueFlow, InstanceFactory, FragmentCallback, BoundsCallback

{

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(callback: ServiceCallback) : this(11, callback.service as com.google.android.gms.internal.play_billing.e_2)

    // Kind 4 picks a decoder by platform level, with 28 and above getting ModernDecoder. Kind 5
    // gives the list used by insertHeap and popMin, and kind 26 gives the deque used by recycle.
    // Every kind not listed here gets ad request data with one test device already added.
    constructor(kind: Int) : this(kind, when (kind) {
        4 -> if (Build.VERSION.SDK_INT >= 28) ModernDecoder(3) else LegacyDecoder(4)
        5 -> ArrayList<Any?>()
        25 -> HashMap<Any?, Any?>()
        26 -> ArrayDeque<Any?>(0)
        else -> {
            AdRequestData().apply {
                testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
        }
    })

    // Each provider takes the ones built before it: the second wraps the first, and the fourth
    // combines the second and third. The steps must therefore run in this order, and only the
    // final wrapper is kept as value.
    constructor(source: LoaderSource) : this(23, run {
        val module = TaggedModule(15, source)
        val first = Providers.cached(TaggedFactory(module, 1))
        val second = Providers.cached(P1_2(module, 20, first))
        val third = Providers.cached(TaggedFactory(module, 0))
        val fourth = Providers.cached(CompositeFactory(second, third, module, 23))
        Providers.cached(TaggedWrapper(22, fourth))
    })

    // Falls back to Bundle.EMPTY when the app declares no metadata, so getSessionsEnabled always
    // has a bundle to read.
    constructor(context: Context) : this(16, run {
        context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        ).metaData
            ?: Bundle.EMPTY
    })

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, defaultCreationExtras: DefaultExtras) :
        this(24, CompositeFactory(store, factory, defaultCreationExtras))

    constructor(view: TextView) : this(6, TextHelper(view))

    constructor(block: suspend (ValueCollector) -> Unit) : this(21, block)

    // Any exception from the allocator is rethrown as a RuntimeException that names the type and
    // keeps the cause.
    override fun create(): Any {
        val type: Class<*> = value as Class<*>
        try {
            return InstanceAllocator.INSTANCE.allocate(type)
        } catch (exception: Exception) {
            throw RuntimeException(
                "Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                exception
            )
        }
    }


    override fun onMenuModeChange(menu: MenuBuilder) {

    }

    // Adds a value to the max-heap unless it equals the root or the last element.
    fun insertHeap(i: Int) {
        val heap = value as MutableList<Int>
        if (heap.isNotEmpty() && (heap[0] == i || heap[heap.size - 1] == i)) {
            return
        }
        var hi = heap.size
        heap.add(i)

        while (hi > 0) {
            // For a child at index hi the parent is (hi-1)/2. For example, slots 1 and 2 map to 0
            // and slot 3 maps to 1.
            val parent = ((hi + 1) ushr 1) - 1
            val otherKey = heap[parent]
            if (i > otherKey) {
                heap[hi] = otherKey
                hi = parent
            } else {
                break
            }
        }
        heap[hi] = i
    }

    // The bundle is stored as network extras under the adapter's class name. When it sets
    // _emulatorLiveAds to true, the test device added by the kind constructor is taken out again.
    fun next_category(bundle: Bundle) {
        val request = value as AdRequestData
        request.networkExtras.putBundle(AdMobAdapter::class.java.name, bundle)
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            request.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }


    override suspend fun collect(collector: ValueCollector) {
        // The collector is wrapped with the current coroutine context before the stored block
        // runs. The finally block releases the wrapper even when the block throws.
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        try {
            (value as suspend (ValueCollector) -> Unit)(checkedCollector)
        } finally {
            checkedCollector.release()
        }
    }

    fun getSessionsEnabled(): Boolean? {
        val bundle = value as Bundle
        // Returns null when the key is absent, so callers can tell an unset value apart from
        // false.
        if (!bundle.containsKey("firebase_sessions_enabled")) return null
        return bundle.getBoolean("firebase_sessions_enabled")

    }

    override fun p(result: Any?) {
        AdLog.debug("Initialized webview successfully for SDKCore.")
        // The success event and the initialized mark only happen while flag q9 is on. The
        // initialized mark stops any further retries in s.
        if (AdsConfig.INSTANCE.flags.get(E7_2.q9) as Boolean) {
            val generator = value as SignalGenerator
            com.bumptech.glide.c_2.G(
                generator.reporter, "sgs", Pair("se", "query_g"), Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()), Pair("scar", "true"),
                Pair("sgi_rn", generator.retryCount.get().toString())
            )
            generator.initialized.set(true)
        }
    }

    override fun s(error: Throwable) {
        AdsRuntime.INSTANCE.crashReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error)
        val generator = value as SignalGenerator
        val retryCount = generator.retryCount
        com.bumptech.glide.c_2.G(
            generator.reporter, "sgf", Pair("sgf_reason", error.message), Pair("se", "query_g"),
            Pair("ad_format", "BANNER"), Pair("rtype", 6.toString()), Pair("scar", "true"),
            Pair("sgi_rn", retryCount.get().toString())
        )
        AdLog.error("Failed to initialize webview for loading SDKCore. ", error)
        val config = AdsConfig.INSTANCE
        // getAndIncrement returns the count before it was raised, so with a limit of 3 the
        // attempts counted 0, 1 and 2 retry and the fourth failure does not. The count grows on
        // every failure while the flag is on, even after retries stop.
        if (config.flags.get(E7_2.q9) as Boolean && !generator.initialized.get()) {
            val attempt = retryCount.getAndIncrement()
            if (attempt < config.flags.get(E7_2.r9) as Int) {
                generator.retryInitialization()
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            27 -> super.toString() + "{" + "fragment=" + (value as HostedFragment) + "}"

            else -> super.toString()
        }
    }

    // Nothing is handled when the bottom navigation has no listener. The games and archived items
    // switch the pager to page 1 and page 0 but still return false.
    override fun onNavigationItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (value as BottomNavigationView).B
        var handled = false
        if (listener != null) {
            val navListener = listener as DashboardNavListener
            val fragment: DashboardFragment = navListener.fragment
            when (item.itemId) {
                R.id.drawer_games -> {
                    fragment.binding.pager.currentItem = 1
                }

                R.id.drawer_archived -> {
                    fragment.binding.pager.currentItem = 0
                }

                // Any open dialog is dismissed before a new one is built. The new one is only
                // shown when the fragment has a context, but the item counts as handled either
                // way.
                R.id.navigation_more -> {
                    fragment.moreDialog?.dismiss()
                    val context = fragment.q()
                    if (context != null) {
                        val list = fragment.viewModel.items.value as List<*>?
                        val drawerTitle = fragment.u(R.string.menu_help)
                        val activity = context as BaseActivity
                        val mAdapter = MenuDialog(activity, list, fragment, drawerTitle)
                        fragment.moreDialog = mAdapter
                        mAdapter.show()
                    }
                    handled = true
                }

                else -> {}
            }
        }
        return handled
    }

    override fun buildLoader(loaderFactory: LoaderRegistry): PackageLoader<*, *> {
        return when (kind) {
            // Kind 19 wraps a Uri to ParcelFileDescriptor loader from the registry with the
            // resources. Every other kind passes this delegate to a UriLoader.
            19 -> {
                val loader = loaderFactory.build(Uri::class.java, ParcelFileDescriptor::class.java)
                val resources = value as Resources
                ResourceLoader(resources, loader)
            }
            else -> UriLoader(this)
        }
    }

    fun releaseResources() {
        (value as PlayerHost).player.release()
    }

    override fun getChildCount(): Int {
        return (value as ListLayoutManager).getPaddingTop()
    }

    override fun buildFetcher(uri: Uri): e_2 {
        return a_2(value as ContentResolver, uri, 0)

    }

    // Example: a bottom of 100, an inset of 4 and a margin of 8 give 112. getDecoratedTop mirrors
    // this by subtracting, so a top of 20 gives 8.
    override fun getDecoratedBottom(child: View): Int {
        val layoutParams = child.layoutParams as ItemLayoutParams
        return child.bottom + (child.layoutParams as ItemLayoutParams).decorInsets.bottom + layoutParams.bottomMargin

    }

    override fun getDecoratedTop(child: View): Int {
        val layoutParams = child.layoutParams as ItemLayoutParams
        return child.top - (child.layoutParams as ItemLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    override fun getChildAt(index: Int): View? {
        return (value as ListLayoutManager).getChildAt(index)
    }

    override fun getRemainingCount(): Int {
        val manager = value as ListLayoutManager
        return manager.height - manager.getPaddingBottom()
    }

    override fun dismissView(view: View): Boolean {
        val behavior = value as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            // The view slides by its own width. Direction 0 under right-to-left or direction 1
            // under left-to-right moves it left; any other case moves it right. For example, a
            // 300-wide left-to-right view with direction 0 moves +300.
            val rtl = view.layoutDirection == 1
            val dragDir = behavior.swipeDirection
            view.offsetLeftAndRight(
                if ((dragDir == 0 && rtl) || (dragDir == 1 && !rtl)) -view.width else view.width
            )
            view.alpha = 0.0f
            val listener = behavior.listener
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        }
        return false
    }

    fun removeViewAt(index: Int) {
        val recyclerView = value as RecyclerView
        // The index is removed even when no child is found there. A child that does exist has its
        // animation cleared first.
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            recyclerView.p(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    // Removes every copy of the heap's maximum and returns it.
    fun popMin(): Int {
        val queue = value as MutableList<Int>
        return if (queue.size > 0) {
            val r = queue[0]
            // Example: [9,9,5,3] becomes [3,9,5], which sifts down to [9,3,5]. The root still
            // equals 9, so it becomes [5,3]. The loop then stops and 9 is returned.
            while (queue.isNotEmpty() && queue[0] == r) {
                queue[0] = queue.last()
                queue.removeAt(queue.size - 1)
                val hi = queue.size
                val half = queue.size ushr 1
                var i = 0
                // Only indices below size/2 have a left child. The larger child is swapped up
                // while it exceeds the moving value.
                while (i < half) {
                    val ltc = queue[i]
                    val left = 2 * (i + 1) - 1
                    val lc = queue[left]
                    val right = 2 * (i + 1)
                    if (right < hi) {
                        val rc = queue[right]
                        if (rc > lc) {
                            if (rc > ltc) {
                                queue[i] = rc
                                queue[right] = ltc
                                i = right
                                continue
                            }
                            break
                        }
                    }
                    if (lc > ltc) {
                        queue[i] = lc
                        queue[left] = ltc
                        i = left
                    } else {
                        break
                    }
                }
            }
            r
        } else {
            // An empty list never returns a value: Errors.fail is called, and a
            // NullPointerException follows if that call returns.
            Errors.fail("Set is empty")
            throw NullPointerException()
        }
    }

    // The request's source and target are cleared before it is offered back, so the pool does not
    // keep them. The lock is this instance.
    @Synchronized
    fun recycle(request: PooledRequest) {
        request.source = null
        request.target = null
        (value as ArrayDeque<Any>).offer(request)
    }

    fun nextJobSchedulerId(i: Int): Int {
        // Locks on the class object, so all instances share one lock. The read and the write of
        // the next id happen in one transaction.
        synchronized(TaggedDelegate::class.java) {
            val database = this.value as WorkDatabase
            database.beginTransaction()
            var intValue = 0
            try {
                intValue = database.preferenceDao()
                    .getLongValue("next_job_scheduler_id")
                    ?.toInt() ?: 0
                // Wraps to 0 after Int.MAX_VALUE.
                val nextValue = if (intValue == Int.MAX_VALUE) 0 else intValue + 1
                database.preferenceDao().insertPreference(
                    Preference("next_job_scheduler_id", nextValue)
                )
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            // Example: with a stored 5 and an i of 10, it stores 6 and returns 5. With a stored
            // 11, it resets the store to 1 and returns 0, so the value handed out always lies in
            // 0..i.
            if (intValue !in 0..i) {
                (value as WorkDatabase).preferenceDao().insertPreference(
                    Preference("next_job_scheduler_id", 1)
                )
                return 0
            }
            return intValue
        }
    }


    override fun z(text: String?, code: Int, extra: String?, flag: Boolean) {
        // All arguments are ignored, and only the holder's listener is notified, if one is set.
        val listener = (value as AdViewHolder).listener
        listener?.b0()
    }

    fun successAsync(c: ResponseResult, userId: String?) {
        // Completes the deferred job with the response and user id wrapped in a ConsumeOutcome.
        val launchedJob: LaunchedJob = value as DeferredJob
        launchedJob.complete(ConsumeOutcome(c, userId))
    }

    override fun createMeasurementState(): Any {
        val pair = value as StatePair
        // Builds the state from the pair's two parts, with first as the store.
        return MeasurementState(pair.first as StateStore, pair.second as com.google.android.gms.internal.measurement.c_2)
    }


}
