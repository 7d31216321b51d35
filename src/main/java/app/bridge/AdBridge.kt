/*
 * Routes callbacks from many ad-network, loader and lifecycle interfaces through one class. What
 * it does depends on the object that its constructor stores in target. Each override casts target
 * to the type it expects, such as a session, a rewarded callback, an ad view, a network adapter, a
 * request holder or a network registry, and forwards the event to it. Calling a method on an
 * instance built around a different object throws ClassCastException. The registry constructor
 * fills a state hub with network builders that the lookup and filter methods read later, and z
 * passes auction responses through a shared price-based cache before handing them to the waiting
 * request. The companion filters network JSON by ecpm, and creates and checks the SQLite tables
 * named after androidx.work models.
 */
package app.bridge

import adcallback.AdCallback
import adcore.AdLoadCallback
import adcore.ErrorInfo
import adhost.AdEventListener
import adhost.AdHost
import adrequest.AdRequestData
import adruntime.AdRuntime
import adsession.AdSession
import adsession.LoadSession
import android.graphics.Bitmap
import android.util.Base64
import android.widget.ImageView
import clicks.AdClickHandler
import clicks.VideoClickHandler
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.ShowError
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.initializing.e_2
import com.appodeal.ads.initializing.f_2
import com.appodeal.ads.initializing.h_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.utils.Log
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import config.ConfigSource
import core.MethodHolder
import display.AdShower
import events.NetworkEvent
import events.PlaybackEvent
import hub.FlowHub
import hub.StateHub
import hub.StateHubs
import io.bidmachine.AdListener
import io.bidmachine.AdObjectImpl
import io.bidmachine.AdResponse
import io.bidmachine.AdView
import io.bidmachine.NetworkAdUnitManager
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkInitializationCallback
import io.bidmachine.ViewAd
import io.bidmachine.g_2
import io.bidmachine.i1_2
import io.bidmachine.m1_2
import io.bidmachine.n1_2
import io.bidmachine.protobuf.AdCachePlacementControl
import io.bidmachine.x_2
import java.io.InputStream
import java.util.Arrays
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.AdLifecycleListener
import mapping.ErrorMapper
import media.ImageHolder
import migration.ValidationResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pool.ResourcePool
import provider.ProviderSource
import registry.AdRegistryHolder
import resolve.Resolver
import result.LoadResult
import schema.Column
import schema.ForeignKey
import schema.SchemaLoader
import schema.TableInfo
import sink.AdEventSink
import sqlite.SqlDatabase
import store.PrefsWriter
import store.StreamReader
import tasks.TaskQueueRunner
import threads.NamedThreadFactory
import timeout.Timeouts
import typeinfo.SessionInfo
import types.TypeNames
import urls.AdNameUtils
import urls.ViewabilityDetail
import util.ContextWrapper
import util.Logger
import viewability.ViewabilityInfo
import viewlistener.AdViewListener

/**
 * One instance serves a single role, fixed at construction. Only the interfaces whose methods
 * match the object in target can be called on it without a cast failure.
 */
class AdBridge : AdEventSink, ConfigSource, AdCallback, RewardVideoListener, IUnityAdsLoadListener, e_2, Flow<Any?>, AdEventListener, AdLifecycleListener, AdViewListener, AdListener<ViewAd>, NetworkInitializationCallback, x_2 {
    /**
     * Records which constructor built the instance. In the shown code only toString reads it, and
     * only kind 3 changes its output.
     */
    val kind: Int
    /**
     * The object that every callback casts and forwards to. It is left mutable so loadAmazonAd can
     * store its first result here.
     */
    var target: Any? = null

    /**
     * Builds the network registry (kind 12). It keeps the registry in target, then creates one
     * builder per value of h_2 by reflection and publishes the resulting entries to the registry's
     * state hub.
     */
    constructor(registry: io.sentry.internal.debugmeta.c_2, reflection: com.appodeal.ads.utils.reflection.a_2) {
        this.kind = 12
        this.target = registry
        // A network whose builder class is missing or cannot be instantiated is logged and dropped
        // by mapNotNull, so the registry ends up holding only the builders that were created.
        val defaultBuilders = h_2.values().mapNotNull { network ->
            val className = network.c + "\$builder"
            val created = runCatching {
                // Passing false loads the class without running its static initializers; they run
                // at newInstance on the next line.
                val builderClass = Class.forName(className, false, com.appodeal.ads.utils.reflection.a_2::class.java.classLoader)
                builderClass.newInstance()
            }
            // The failure is logged here, and getOrNull on the following line turns it into null
            // so that this network is skipped.
            created.exceptionOrNull()?.let {
                logInternal("AdNetworkRegistry", "Error while creating instance for $network", it)
            }
            (created.getOrNull() as AdNetworkBuilder?)?.let { network to it }
        }
        // The hub stored in registry.d is the one getAdNetwork, a and filterNetworks read later
        // through target.
        val networks = registry.d as StateHub
        val entries = defaultBuilders.map { (network, builder) ->
            com.appodeal.ads.initializing.c_2(network, builder, registry.c as com.appodeal.ads.utils.session.j_2)
        }
        // All entries are published in one state update, so readers see either no entries or the
        // whole list.
        networks.updateState(null, entries)
        // This runs after the update, so "created successfully" is logged only for builders that
        // have already been published.
        defaultBuilders.forEach { (network, _) ->
            logInternal("AdNetworkRegistry", "Builder for $network created successfully")
        }
    }

    /**
     * Used as the rewarded listener: each RewardVideoListener callback below casts target to this
     * callback.
     */
    constructor(callback: UnifiedRewardedCallback) {
        kind = 10
        target = callback
    }

    constructor(session: AdSession) {
        kind = 21
        target = session
    }

    constructor(session: LoadSession) {
        kind = 23
        target = session
    }

    constructor(encoder: io.sentry.hints.j_2) {
        kind = 13
        target = encoder
    }

    /**
     * General form for any other role, such as kind 3, which toString handles by printing provider
     * storage keys.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Keeps only the "settings" object; an empty object stands in when it is absent, so
     * isTypeDisabled and removeDisabledNetworks see no disable lists instead of failing.
     */
    constructor(value: JSONObject) {
        kind = 14
        target = value.optJSONObject("settings") ?: JSONObject()
    }

    /**
     * Builds the role-specific state for kinds 16, 17 and 18. Kind 8 leaves target null, and any
     * other kind gets an empty HashSet.
     */
    constructor(type: Int) {
        kind = type
        when (type) {
            8 -> {}
            // Starts with an empty set, which addLifecycleCallback later grows one callback at a
            // time.
            16 -> target = StateHubs.create(emptySet<ActivityProvider.LifecycleCallback>())
            17 -> target = PrefsWriter()
            18 -> target = ResourcePool(TaskQueueRunner.DEFAULT)
            else -> target = HashSet<Any>()
        }
    }

    /**
     * Wraps the stream as a UTF-8 reader (kind 6); the stream stays open under that reader.
     */
    constructor(stream: InputStream) {
        kind = 6
        target = StreamReader(stream, Charsets.UTF_8)
    }

    /**
     * Builds a cached thread pool (kind 22).
     */
    constructor(threadFactory: NamedThreadFactory) {
        kind = 22
        // With zero core threads and a SynchronousQueue, each task goes straight to an idle thread
        // or to a new one, with no upper limit. A thread that stays idle for 60 seconds ends.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    override fun onAdPrepared(ads: AdHost) {}

    /**
     * Completion is forwarded, while the prepared and hidden events on either side are ignored.
     */
    override fun onAdCompleted(ads: AdHost) {
        (target as AdWrapper).onCompleted()
    }

    override fun onAdHidden(ads: AdHost) {}

    /**
     * Loads at most one successful result. The first non-null pair is stored in target and
     * returned by every later call without starting a new load.
     */
    suspend fun loadAmazonAd(adSize: DTBAdSize, timeout: Long): Pair<*, *>? {
        // For example, if the first call returned pair P, the second call logs and returns P at
        // once, even if it passes a different size or timeout.
        val cached = target as Pair<*, *>?
        if (cached != null) {
            logInternal("AmazonAdLoader", "all load calls except the first one are ignored")
            return cached
        }
        // A null result leaves target null, so the next call tries the load again.
        val result = Timeouts.runWithTimeout(timeout, com.appodeal.ads.adapters.applovin_max.mediation.amazon.d_2(adSize, null)) as Pair<*, *>?
        target = result
        return result
    }

    /**
     * Auction failure path: it clears the network auction state, reports the error to the request
     * if one is still waiting, and then releases the holder.
     */
    override fun H(error: ErrorInfo) {
        with(target as MethodHolder) {
            val auctionResultHolder = adUnitManager as NetworkAdUnitManager
            // A null result is sent first, so listeners drop any previous winner before the clear
            // notification.
            auctionResultHolder.notifyNetworkAuctionResult(null)
            auctionResultHolder.notifyNetworkClearAuction()
            // Taking the callback hands it to this path only; if z or another path already took
            // it, no failure is reported.
            val unitRequestInfo = this.takeRequestCallback()
            if (unitRequestInfo != null) {
                val callbackHelper = unitRequestInfo as g_2
                callbackHelper.c.processApiRequestLoadedFail(callbackHelper.b, error)
            }
            // Release runs whether or not a callback was present.
            this.release()
        }
    }

    /**
     * Turns a load result into either an expiry or a mapped load failure on the session's process
     * callback.
     */
    fun onAdLoadError(runtime: AdRuntime, result: LoadResult) {
        val code = result.code
        val session = target as LoadSession
        // Result code 6 is treated as expiry instead of failure, so onExpired runs and
        // processLoadFail is never called for it.
        if (code == 6) {
            (session as AdWrapper).onExpired()
            return
        }
        // Every other code goes through ErrorMapper before being reported as a load failure.
        val adError = ErrorMapper.toError(result)
        val wrapper = session as AdWrapper
        wrapper.processCallback.processLoadFail(adError)
    }

    override fun setMuted(muted: Boolean) {
        (target as AdObjectImpl).unifiedAd.e(muted)
    }

    override fun onViewabilityEvent(info: ViewabilityInfo, detail: ViewabilityDetail) {
        (target as AdObjectImpl).adProcessCallback.onVisibilityTrackerViewabilityEvent(info, ErrorInfo(108, detail.message))
    }

    override fun onViewabilityPassed(info: ViewabilityInfo) {
        (target as AdObjectImpl).adProcessCallback.onVisibilityTrackerViewabilityEvent(info, null)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        (target as FlowHub).collect(com.appodeal.ads.services.ua.d_2(collector, 0))
    }

    /**
     * Shows using an activity context when the host can find one, and falls back to the host's own
     * context otherwise.
     */
    override fun showAd(ads: AdHost, showReq: NetworkEvent) {
        val ctx = ads.findActivityContext()
        val ctxWrap = ContextWrapper.wrap(ctx ?: ads.context, ads)
        AdShower.show(ctxWrap, showReq)
    }

    /**
     * Show and load failures both go through ErrorMapper; they differ only in which
     * process-callback method receives the error.
     */
    override fun onShowError(ads: AdHost, result: LoadResult) {
        val session = target as AdSession
        val adError = ErrorMapper.toError(result)
        val wrapper = session as AdWrapper
        wrapper.processCallback.processShowFail(adError)
    }

    override fun onLoadFailed(ads: AdHost, result: LoadResult) {
        val session = target as AdSession
        val adError = ErrorMapper.toError(result)
        val wrapper = session as AdWrapper
        wrapper.processCallback.processLoadFail(adError)
    }

    override fun onAdTapped(ads: AdHost) {
        ((target as AdSession) as i1_2).u0(ads)
    }

    /**
     * Tells the external listener first, if one is set, and then shows the view, whether or not a
     * listener was set.
     */
    override fun onAdLoaded(ad: ViewAd) {
        val view = target as AdView
        if (view.externalListener != null) {
            view.externalListener.onAdLoaded(view)
        }
        view.performShow()
    }

    /**
     * This and the following view events are forwarded only when an external listener is set;
     * otherwise they are dropped.
     */
    override fun onAdLoadFailed(ad: ViewAd, error: ErrorInfo) {
        val view = target as AdView
        if (view.externalListener != null) {
            view.externalListener.onAdLoadFailed(view, error)
        }
    }

    override fun onAdShowFailed(ad: ViewAd, error: ErrorInfo) {
        val view = target as AdView
        if (view.externalListener != null) {
            view.externalListener.onAdShowFailed(view, error)
        }
    }

    override fun onAdImpression(ad: ViewAd) {
        val view = target as AdView
        if (view.externalListener != null) {
            view.externalListener.onAdImpression(view)
        }
    }

    override fun onAdClicked(ad: ViewAd) {
        val view = target as AdView
        if (view.externalListener != null) {
            view.externalListener.onAdClicked(view)
        }
    }

    override fun onAdExpired(ad: ViewAd) {
        val view = target as AdView
        if (view.externalListener != null) {
            view.externalListener.onAdExpired(view)
        }
    }

    override fun onAdShow(placementId: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdShown()
    }

    /**
     * The message is logged first. A null message becomes an empty string in the show error.
     */
    override fun onShowFail(placementId: MBridgeIds?, error: String?) {
        val rewardedCallback = target as UnifiedRewardedCallback
        rewardedCallback.printError(error, null)
        rewardedCallback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(error ?: ""))
    }

    override fun onAdClose(placementId: MBridgeIds?, rewardInfo: RewardInfo?) {
        (target as UnifiedRewardedCallback).onAdClosed()
    }

    override fun onLoadSuccess(placementId: MBridgeIds?) {}

    override fun onVideoLoadSuccess(placementId: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdLoaded()
    }

    /**
     * Every video load failure is reported as NoFill, whatever the error string says.
     */
    override fun onVideoLoadFail(placementId: MBridgeIds?, error: String?) {
        val rewardedCallback = target as UnifiedRewardedCallback
        rewardedCallback.printError(error, null)
        rewardedCallback.onAdLoadFailed(LoadingError.NoFill)
    }

    override fun onVideoComplete(placementId: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdFinished()
    }

    override fun onEndcardShow(placementId: MBridgeIds?) {}

    override fun onVideoAdClicked(placementId: MBridgeIds?) {
        (target as UnifiedRewardedCallback).onAdClicked()
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        (target as UnifiedFullscreenAdCallback).onAdLoaded()
    }

    /**
     * Logs the message, then maps the Unity error to a loading error.
     */
    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        val unityCallback = target as UnifiedFullscreenAdCallback
        unityCallback.printError(message, error)
        unityCallback.onAdLoadFailed(
            when (error) {
                // INVALID_ARGUMENT maps to IncorrectAdunit, TIMEOUT to TimeoutError,
                // INITIALIZE_FAILED to RequestVerificationFailed, NO_FILL to NoFill and
                // INTERNAL_ERROR to InternalError. A null or unlisted error passes null to
                // onAdLoadFailed.
                UnityAds.UnityAdsLoadError.INVALID_ARGUMENT -> LoadingError.IncorrectAdunit
                UnityAds.UnityAdsLoadError.TIMEOUT -> LoadingError.TimeoutError
                UnityAds.UnityAdsLoadError.INITIALIZE_FAILED -> LoadingError.RequestVerificationFailed
                UnityAds.UnityAdsLoadError.NO_FILL -> LoadingError.NoFill
                UnityAds.UnityAdsLoadError.INTERNAL_ERROR -> LoadingError.InternalError
                else -> null
            }
        )
    }

    /**
     * Initialization success for a network adapter.
     */
    override fun onSuccess() {
        val adapter = target as NetworkAdapter
        // The flags are set before the callbacks run, so a callback that checks the adapter sees
        // it as initialized and no longer initializing.
        adapter.isInitialized.set(true)
        adapter.isInitializing.set(false)
        // Each callback waiting in the set is told once; clearing the set afterwards keeps a later
        // result from notifying them again.
        for (callback in adapter.initializeCallbackSet) {
            callback.onSuccess(adapter)
        }
        adapter.initializeCallbackSet.clear()
    }

    /**
     * Same order as onSuccess: the flags are reset first, then every waiting callback gets the
     * message, then the set is cleared.
     */
    override fun onFail(message: String?) {
        val adapter = target as NetworkAdapter
        adapter.isInitialized.set(false)
        adapter.isInitializing.set(false)
        for (callback in adapter.initializeCallbackSet) {
            callback.onFail(adapter, message)
        }
        adapter.initializeCallbackSet.clear()
    }

    /**
     * Reports the click to the session first, then opens the normalized ad name with the browser
     * launcher and an AdClickHandler.
     */
    override fun showInterstitial(host: AdHost, adName: String, callbackInfo: AdRequestData) {
        (target as AdSession).onAdClicked()
        val context = host.context
        val handler = AdClickHandler(callbackInfo, 0)
        val launcher = AdRegistryHolder.browserLauncher
        launcher.launch(context, AdNameUtils.normalize(adName), handler)
    }

    /**
     * Same order as showInterstitial, but it uses the video launcher with a VideoClickHandler.
     */
    override fun showRewardedAd(host: AdHost, adName: String, callbackInfo: AdRequestData) {
        (target as AdSession).onAdClicked()
        val context = host.context
        val handler = VideoClickHandler(callbackInfo, 0)
        val launcher = AdRegistryHolder.videoLauncher
        launcher.launch(context, AdNameUtils.normalize(adName), handler)
    }

    override fun onInitialized() {}

    /**
     * Searches the serialized "disable_type" array for the type name wrapped in quotes. A missing
     * array means the type is not disabled.
     */
    fun isTypeDisabled(adType: AdType): Boolean {
        val array = (target as JSONObject).optJSONArray("disable_type")
        if (array != null) {
            // The quotes keep partial names from matching. For example, if nameOf returns "video",
            // the array ["rewarded_video"] does not contain "\"video\"", but ["video"] does.
            return array.toString().contains("\"" + TypeNames.nameOf(adType) + "\"")
        }
        return false
    }

    /**
     * Writes the flag index only when enabled is true; a false value writes nothing.
     */
    fun applyFlag(index: Int, enabled: Boolean) {
        val writer = target as PrefsWriter
        if (enabled) {
            writer.write(index)
            return
        }
    }

    /**
     * Looks up a network by name, and returns it only if its registry entry accepts the given ad
     * type.
     */
    fun getAdNetwork(adType: AdType, name: String): AdNetwork? {
        // An unknown name returns null without logging.
        val networkId = h_2.f.find(name) ?: return null
        val entry = (((target as io.sentry.internal.debugmeta.c_2).d as StateHub).value as Iterable<com.appodeal.ads.initializing.c_2>)
            .firstOrNull { it.a == networkId }
        // Null is returned when no entry has this network id or when the entry rejects the ad
        // type; both results are logged.
        val adNetwork = entry?.takeIf { it.a(adType) }?.f?.value
        logInternal("AdNetworkRegistry", "getAdNetwork($name, $adType) --> $adNetwork")
        return adNetwork
    }

    /**
     * Same lookup as getAdNetwork but with no ad-type check, so any registered network that
     * matches the name is returned.
     */
    override fun a(name: String): AdNetwork? {
        val networkId = h_2.f.find(name) ?: return null
        val entry = (((target as io.sentry.internal.debugmeta.c_2).d as StateHub).value as Iterable<com.appodeal.ads.initializing.c_2>)
            .firstOrNull { it.a == networkId }
        val adNetwork = entry?.f?.value
        logInternal("AdNetworkRegistry", "getAdNetwork($name) --> $adNetwork")
        return adNetwork
    }

    /**
     * Returns the neighbors of a type node: each of its supertypes that leads to a SessionInfo,
     * replaced by the resolver's mapping when one exists.
     */
    override fun neighbors(node: Any?): Iterable<*> {
        val resolver = target as Resolver
        val supertypes = (node as SessionInfo).typeConstructor().supertypes()
        return supertypes.mapNotNull { supertype ->
            val original = supertype.constructorInfo().descriptor()?.original()
            val info = original as? SessionInfo
            // A supertype whose original is not a SessionInfo is dropped. If the resolver returns
            // null, the unresolved info is used.
            if (info != null) resolver.resolve(info) ?: info else null
        }
    }

    /**
     * Receives an auction response, may place it in the shared response cache, and then delivers
     * it to the waiting request if that request is still live.
     */
    override fun z(response: AdResponse) {
        // A request is live only while it is neither canceled nor destroyed and still holds its
        // callback reference.
        fun isAvailable(): Boolean {
            val requestHolder = target as MethodHolder
            return !requestHolder.isCanceled.get() && !requestHolder.isDestroyed.get() && requestHolder.callbackRef.get() != null
        }

        val available = isAvailable()
        // A response bound for a live request is marked Busy so the cache logic below does not
        // count it among the reusable Idle entries.
        response.setStatus(if (available) n1_2.Busy else n1_2.Idle)

        val manager = m1_2.a()
        var cached = false
        if (response.canCache()) {
            Logger.debug("AdResponseManager", io.bidmachine.c_2(17, response))
            // All reads and writes of the shared list manager.b happen while holding the lock on
            // manager.a.
            synchronized(manager.a) {
                cache@ run {
                    val params = response.getAdRequestParameters()
                    var busyCount = 0
                    var oldestBusyAd: AdResponse? = null
                    var matchingCount = 0
                    var cheapestIdleAd: AdResponse? = null

                    // One pass over the entries whose request parameters match. It counts them,
                    // finds the cheapest Idle entry and counts Busy ones.
                    for (item in manager.b) {
                        if (!params.isParametersMatched(item.getAdRequestParameters())) continue
                        matchingCount++

                        if (item.getStatus() == n1_2.Idle) {
                            // A strict greater-than keeps the first entry among equal prices.
                            if (cheapestIdleAd == null || cheapestIdleAd.getPrice() > item.getPrice()) {
                                cheapestIdleAd = item
                            }
                        } else if (item.getStatus() == n1_2.Busy) {
                            busyCount++
                            if (oldestBusyAd == null) {
                                // oldestBusyAd is the first Busy entry in the list's iteration
                                // order.
                                oldestBusyAd = item
                            }
                        }
                    }

                    // The Busy limit is checked only when the new response is itself Busy.
                    if (response.getStatus() == n1_2.Busy && oldestBusyAd != null) {
                        val controller = m1_2.d.get(params.getAdsType().getName()) as AdCachePlacementControl?
                        val maxRetain = controller?.getMaxRetainCount() ?: 0
                        // The limit defaults to 2 when no placement control sets a positive one.
                        // For example, with 2 matching Busy entries and the default limit, the
                        // first one found is demoted to Idle and may become the eviction
                        // candidate.
                        if (busyCount >= if (maxRetain > 0) maxRetain else 2) {
                            oldestBusyAd.setStatus(n1_2.Idle)
                            if (cheapestIdleAd == null || cheapestIdleAd.getPrice() > oldestBusyAd.getPrice()) {
                                cheapestIdleAd = oldestBusyAd
                            }
                        }
                    }

                    // The cache size limit defaults to 8 when no placement control sets a positive
                    // one. It counts only entries that match these parameters.
                    val cacheControl = m1_2.d.get(params.getAdsType().getName()) as AdCachePlacementControl?
                    val maxCache = cacheControl?.getMaxCacheSize() ?: 0
                    // For example, with 8 matches, a cheapest Idle price of 1.0 and a new price of
                    // 2.0, the 1.0 entry is evicted. At a new price of 0.5, nothing is cached.
                    if (matchingCount >= if (maxCache > 0) maxCache else 8) {
                        if (cheapestIdleAd != null) {
                            // A full cache only takes the new response when it is not cheaper than the evicted one
                            if (response.getPrice() < cheapestIdleAd.getPrice()) return@run

                            // The evicted entry is marked expired before it leaves the list.
                            cheapestIdleAd.notifyExpired(true)
                            manager.b.remove(cheapestIdleAd)
                        }
                    }

                    // If the cache is full but no entry is Idle, the response is still added, so
                    // the cache can grow past its limit.
                    manager.b.add(response)
                    cached = true
                }
            }
        }
        // When the request is no longer live, no callback hears about the response, and it is
        // released unless the cache kept it.
        if (!available) {
            if (!cached) response.release()
            return
        }
        ((target as MethodHolder).adUnitManager as NetworkAdUnitManager).notifyNetworkAuctionResult(response.getWinnerNetworkAdUnit())
        val holder = target as MethodHolder
        // As in H, taking the callback hands it over only once.
        val unitRequestInfo = holder.takeRequestCallback()
        if (unitRequestInfo != null) {
            val callbackHelper = unitRequestInfo as g_2
            val request = callbackHelper.c
            request.setAuctionUrl(callbackHelper.a)
            request.processApiRequestSuccess(response)
        } else {
            // With no callback left to receive it, the response is set to Idle so the cache can
            // reuse or evict it.
            response.setStatus(n1_2.Idle)
        }
        // The holder is released on both branches once delivery is done.
        holder.release()
    }

    /**
     * Every host failure is reported as expiry, whatever the result holds.
     */
    override fun onAdFailed(ads: AdHost, result: LoadResult) {
        (target as AdWrapper).onExpired()
    }

    override fun onAdEvent(ads: AdHost, eventName: String) {}

    override fun onIabLoaded(res: com.appodeal.ads.adapters.iab.utils.c_2) {}

    /**
     * Dispatches the completion event with an empty argument array.
     */
    override fun onComplete() {
        val dispatcher = (target as ImageHolder).eventDispatcher
        dispatcher.dispatch(PlaybackEvent.OnComplete, arrayOf<Any>())
    }

    /**
     * Opens the ad name through the registry holder, with a load callback tied to this session and
     * request data.
     */
    override fun openUrl(ads: AdHost, adName: String, callbackInfo: AdRequestData) {
        val context = ads.context
        AdRegistryHolder.open(context, adName, AdLoadCallback(target as AdSession, callbackInfo))
    }

    /**
     * Kind 3 prints the provider followed by its storage keys; all other kinds use the default
     * Object string.
     */
    override fun toString(): String {
        return when (this.kind) {
            3 -> {
                val holder = target as ProviderSource
                "$holder: ${holder.storage.keys}"
            }
            else -> super.toString()
        }
    }

    /**
     * Expects a Bitmap as the result and sets it on the holder's ImageView.
     */
    override fun onSuccess(result: Any?) {
        val bitmap = result as Bitmap
        ((target as ImageHolder).imageView as ImageView).setImageBitmap(bitmap)
    }

    /**
     * Adds a callback to the hub's set without locking, using compare-and-set.
     */
    fun addLifecycleCallback(callback: ActivityProvider.LifecycleCallback) {
        var oldState: Any?
        val hub = target as StateHub
        // If another thread changes the value between the read and the compareAndSet, the loop
        // reads it again, so no concurrent addition is lost.
        do {
            oldState = hub.value
        } while (!hub.compareAndSet(oldState, (oldState as Set<ActivityProvider.LifecycleCallback>) + callback))
    }

    // XORs the JSON form of the map with the key and returns it as Base64
    fun xorEncode(key: String, data: LinkedHashMap<*, *>): String? {
        // An empty map or an empty key returns null. The key check also prevents a modulo by zero
        // below.
        if (data.isEmpty() || key.isEmpty()) return null

        // The bytes come from the map's JSON text encoded as UTF-8.
        val jsonData = JSONObject(data).toString().toByteArray(Charsets.UTF_8)
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        // The key repeats over the data. For example, with a 2-byte key, data byte 3 is combined
        // with key byte 1.
        val result = ByteArray(jsonData.size) { i ->
            (jsonData[i].toInt() xor keyBytes[i % keyBytes.size].toInt()).toByte()
        }
        target as io.sentry.hints.j_2
        // NO_WRAP keeps the Base64 output on a single line.
        return Base64.encodeToString(result, Base64.NO_WRAP)
    }

    /**
     * Logs and returns the info of the networks chosen by the f_2 predicate for this ad type.
     */
    fun getAvailableNetworks(adType: AdType): Set<com.appodeal.ads.initializing.d_2> {
        val networks = filterNetworks(f_2(adType, 0))
        logInternal("AdNetworkRegistry", "Available networks for $adType --> $networks")
        return networks
    }

    /**
     * Maps each registry entry that passes the predicate to a name-and-versions record. The Set
     * removes records that are equal.
     */
    fun filterNetworks(predicate: (com.appodeal.ads.initializing.c_2) -> Boolean): Set<com.appodeal.ads.initializing.d_2> {
        val entries = ((target as io.sentry.internal.debugmeta.c_2).d as StateHub).value as Iterable<com.appodeal.ads.initializing.c_2>
        return entries
            .filter(predicate)
            .map { entry ->
                val info = runCatching {
                    // Reading the network value, name or versions may throw, so it is done inside
                    // runCatching.
                    val network = entry.f
                    com.appodeal.ads.initializing.d_2(network.value.name, network.value.adapterVersion, network.value.version)
                }
                // A failure is logged with the entry id, and that entry still appears in the
                // result.
                info.exceptionOrNull()?.let {
                    logInternal("AdNetworkRegistry", "Failed to read info for ${entry.a}", it)
                }
                // The fallback keeps the name from entry.a.b and leaves both version strings
                // empty.
                info.getOrElse { com.appodeal.ads.initializing.d_2(entry.a.b, "", "") }
            }.toSet()
    }

    /**
     * Removes, in place, each network whose status or name appears in the disable list for this ad
     * type under "disable_networks".
     */
    fun removeDisabledNetworks(networks: ArrayList<JSONObject>, adType: AdType) {
        try {
            val settings = target as JSONObject
            val networksJson = settings.optJSONObject("disable_networks")
            // A missing object or array becomes an empty array, which leaves the list unchanged.
            val disableList = networksJson?.optJSONArray(TypeNames.nameOf(adType)) ?: JSONArray()

            // For example, with ["x"] listed, both {"name":"x"} and {"status":"x"} are removed,
            // but {"name":"y","status":"z"} is kept.
            if (disableList.length() != 0) {
                val disableSet = HashSet<String>(disableList.length())
                for (i in 0 until disableList.length()) {
                    disableSet.add(disableList.getString(i))
                }
                val iterator = networks.iterator()
                while (iterator.hasNext()) {
                    val network = iterator.next()
                    val status: String? = network.optString("status", null)
                    val name: String? = network.optString("name", null)
                    // An entry is kept only when neither its status nor its name is non-empty and
                    // listed. Missing fields never match.
                    if ((status.isNullOrEmpty() || status !in disableSet) && (name.isNullOrEmpty() || name !in disableSet)) continue
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so entries removed before the failure stay
            // removed.
            Log.log(e)
        }
    }

    /**
     * Static helpers and the shared instance, which need no target.
     */
    companion object {
        /**
         * Volatile makes a write of instance visible to reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: AdBridge? = null

        /**
         * Sets "ecpm" on networks whose key is in keys, and removes capped ones. It throws
         * JSONException when ecpms lacks a matched key.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun applyEcpmFilter(networks: ArrayList<JSONObject>, keys: HashSet<String>, ecpms: JSONObject) {
            // An empty key set leaves the networks untouched.
            if (keys.isEmpty()) return

            val iterator = networks.iterator()
            outer@ while (iterator.hasNext()) {
                val item = iterator.next()
                val status: String? = item.optString("status", null)
                val name: String? = item.optString("name", null)
                // The name is the key; status is used only when the name is missing or empty.
                val key = if (name.isNullOrEmpty()) status else name

                // Entries whose key is not in keys are left as they are.
                if (key.isNullOrEmpty() || key !in keys) continue

                if (item.has("cap")) {
                    // A true "cap" removes the entry; a false one gets the ecpm directly, without
                    // the duplicate check below.
                    if (item.getBoolean("cap")) {
                        iterator.remove()
                        continue
                    }
                    // getDouble throws when ecpms has no value for the key, which ends the whole
                    // pass with entries processed so far already changed.
                    item.put("ecpm", ecpms.getDouble(key))
                    continue
                }
                // Entries without "cap" get an ecpm only if no other network has the same key.
                val itemId = item.optString("id")
                val itemStatus: String? = item.optString("status")
                val itemName: String? = item.optString("name", null)
                val itemKey = if (itemName.isNullOrEmpty()) itemStatus else itemName
                // Skip entries whose key is shared with another network
                for (other in networks) {
                    val otherId: String? = other.optString("id")
                    // The entry is compared with others by id, so an entry with its own id is
                    // skipped as itself.
                    if (otherId != null && otherId == itemId) continue
                    val otherStatus: String? = other.optString("status")
                    val otherName: String? = other.optString("name", null)
                    val otherKey = if (otherName.isNullOrEmpty()) otherStatus else otherName
                    // A shared key leaves this entry without an ecpm, and the loop moves on to the
                    // next entry.
                    if (otherKey != null && otherKey == itemKey) continue@outer
                }
                // This point is reached only when no other entry has the same key.
                item.put("ecpm", ecpms.getDouble(key))
            }
        }

        /**
         * Creates every table and index, guarded by IF NOT EXISTS, so running it on an existing
         * database leaves existing objects as they are.
         */
        @JvmStatic
        fun createTables(db: SqlDatabase) {
            // Dependency has two cascading foreign keys to WorkSpec, so deleting or renaming a
            // WorkSpec id deletes or updates its dependency rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // The master table holds a single identity row.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE on id 42 overwrites the row each time, so there is never more than
            // one.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Checks each table against its expected shape, in the order Dependency, WorkSpec,
         * WorkTag, SystemIdInfo, WorkName, WorkProgress, Preference. It stops at the first
         * mismatch.
         */
        @JvmStatic
        fun validateSchema(db: SqlDatabase): ValidationResult {
            // Each expected table lists its columns, foreign keys and indices, which must match
            // what createTables declares.
            val dependencyColumns = HashMap<String, Column>(2)
            // The first Column argument follows the column's place in the PRIMARY KEY clause (1,
            // 2), with 0 for other columns; the boolean follows NOT NULL.
            dependencyColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            dependencyColumns.put("prerequisite_id", Column(2, "prerequisite_id", "TEXT", null, true, 1))
            val dependencyKeys = HashSet<ForeignKey>(2)
            dependencyKeys.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            dependencyKeys.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")))
            val dependencyIndices = HashSet<SchemaLoader>(2)
            dependencyIndices.add(SchemaLoader("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")))
            dependencyIndices.add(SchemaLoader("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")))
            val dependencyExpected = TableInfo("Dependency", dependencyColumns, dependencyKeys, dependencyIndices)
            val dependencyFound = TableInfo.read(db, "Dependency")
            if (!dependencyExpected.equals(dependencyFound)) {
                // The failure message includes both the expected and the found table descriptions
                // so the difference can be read.
                return ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound)
            }
            // WorkSpec has 25 columns and no foreign keys. Only id has a primary-key position, and
            // the three nullable columns carry false.
            val workSpecColumns = HashMap<String, Column>(25)
            workSpecColumns.put("id", Column(1, "id", "TEXT", null, true, 1))
            workSpecColumns.put("state", Column(0, "state", "INTEGER", null, true, 1))
            workSpecColumns.put("worker_class_name", Column(0, "worker_class_name", "TEXT", null, true, 1))
            workSpecColumns.put("input_merger_class_name", Column(0, "input_merger_class_name", "TEXT", null, false, 1))
            workSpecColumns.put("input", Column(0, "input", "BLOB", null, true, 1))
            workSpecColumns.put("output", Column(0, "output", "BLOB", null, true, 1))
            workSpecColumns.put("initial_delay", Column(0, "initial_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("interval_duration", Column(0, "interval_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("flex_duration", Column(0, "flex_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("run_attempt_count", Column(0, "run_attempt_count", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_policy", Column(0, "backoff_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_delay_duration", Column(0, "backoff_delay_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("period_start_time", Column(0, "period_start_time", "INTEGER", null, true, 1))
            workSpecColumns.put("minimum_retention_duration", Column(0, "minimum_retention_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("schedule_requested_at", Column(0, "schedule_requested_at", "INTEGER", null, true, 1))
            workSpecColumns.put("run_in_foreground", Column(0, "run_in_foreground", "INTEGER", null, true, 1))
            workSpecColumns.put("out_of_quota_policy", Column(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("required_network_type", Column(0, "required_network_type", "INTEGER", null, false, 1))
            workSpecColumns.put("requires_charging", Column(0, "requires_charging", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_device_idle", Column(0, "requires_device_idle", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_battery_not_low", Column(0, "requires_battery_not_low", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_storage_not_low", Column(0, "requires_storage_not_low", "INTEGER", null, true, 1))
            workSpecColumns.put("trigger_content_update_delay", Column(0, "trigger_content_update_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("trigger_max_content_delay", Column(0, "trigger_max_content_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("content_uri_triggers", Column(0, "content_uri_triggers", "BLOB", null, false, 1))
            // The empty key set must stay empty, since WorkSpec declares no foreign keys.
            val workSpecKeys = HashSet<ForeignKey>(0)
            val workSpecIndices = HashSet<SchemaLoader>(2)
            workSpecIndices.add(SchemaLoader("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")))
            workSpecIndices.add(SchemaLoader("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")))
            val workSpecExpected = TableInfo("WorkSpec", workSpecColumns, workSpecKeys, workSpecIndices)
            val workSpecFound = TableInfo.read(db, "WorkSpec")
            if (!workSpecExpected.equals(workSpecFound)) {
                return ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound)
            }
            val workTagColumns = HashMap<String, Column>(2)
            workTagColumns.put("tag", Column(1, "tag", "TEXT", null, true, 1))
            workTagColumns.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val workTagKeys = HashSet<ForeignKey>(1)
            workTagKeys.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val workTagIndices = HashSet<SchemaLoader>(1)
            workTagIndices.add(SchemaLoader("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")))
            val workTagExpected = TableInfo("WorkTag", workTagColumns, workTagKeys, workTagIndices)
            val workTagFound = TableInfo.read(db, "WorkTag")
            if (!workTagExpected.equals(workTagFound)) {
                return ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound)
            }
            val systemIdColumns = HashMap<String, Column>(2)
            systemIdColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            systemIdColumns.put("system_id", Column(0, "system_id", "INTEGER", null, true, 1))
            val systemIdKeys = HashSet<ForeignKey>(1)
            systemIdKeys.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val systemIdIndices = HashSet<SchemaLoader>(0)
            val systemIdExpected = TableInfo("SystemIdInfo", systemIdColumns, systemIdKeys, systemIdIndices)
            val systemIdFound = TableInfo.read(db, "SystemIdInfo")
            if (!systemIdExpected.equals(systemIdFound)) {
                return ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound)
            }
            val workNameColumns = HashMap<String, Column>(2)
            workNameColumns.put("name", Column(1, "name", "TEXT", null, true, 1))
            workNameColumns.put("work_spec_id", Column(2, "work_spec_id", "TEXT", null, true, 1))
            val workNameKeys = HashSet<ForeignKey>(1)
            workNameKeys.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val workNameIndices = HashSet<SchemaLoader>(1)
            workNameIndices.add(SchemaLoader("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")))
            val workNameExpected = TableInfo("WorkName", workNameColumns, workNameKeys, workNameIndices)
            val workNameFound = TableInfo.read(db, "WorkName")
            if (!workNameExpected.equals(workNameFound)) {
                return ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound)
            }
            val progressColumns = HashMap<String, Column>(2)
            progressColumns.put("work_spec_id", Column(1, "work_spec_id", "TEXT", null, true, 1))
            progressColumns.put("progress", Column(0, "progress", "BLOB", null, true, 1))
            val progressKeys = HashSet<ForeignKey>(1)
            progressKeys.add(ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val progressIndices = HashSet<SchemaLoader>(0)
            val progressExpected = TableInfo("WorkProgress", progressColumns, progressKeys, progressIndices)
            val progressFound = TableInfo.read(db, "WorkProgress")
            if (!progressExpected.equals(progressFound)) {
                return ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + progressExpected + "\n Found:\n" + progressFound)
            }
            val preferenceColumns = HashMap<String, Column>(2)
            preferenceColumns.put("key", Column(1, "key", "TEXT", null, true, 1))
            preferenceColumns.put("long_value", Column(0, "long_value", "INTEGER", null, false, 1))
            val preferenceKeys = HashSet<ForeignKey>(0)
            val preferenceIndices = HashSet<SchemaLoader>(0)
            val preferenceExpected = TableInfo("Preference", preferenceColumns, preferenceKeys, preferenceIndices)
            val preferenceFound = TableInfo.read(db, "Preference")
            if (!preferenceExpected.equals(preferenceFound)) {
                return ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound)
            }
            // Success is returned only after all seven tables have matched.
            return ValidationResult(true, null)
        }
    }
}
