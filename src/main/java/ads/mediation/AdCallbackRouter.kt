/*
 * Forwards callbacks from many ad, consent, analytics, task and view interfaces to one object held
 * in target. Each override casts target, and often its argument, to the type that handler expects,
 * then passes the call on, usually to a static helper. Where several sources share one interface
 * method, kind picks the branch. A router therefore has to be built with the kind that matches
 * both the interface it is registered under and the real type of target, or the cast throws
 * ClassCastException when the callback fires. The router keeps no state beyond these two fields.
 */
package ads.mediation

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import b3.ConsentCallback

import com.applovin.impl.m5_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.appodeal.ads.adapters.admob.rewarded_video.UnifiedAdmobRewarded
import com.appodeal.ads.adapters.bidonmediation.banner.AdmobBannerImpl
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl
import com.appodeal.ads.adapters.bidonmediation.interstitial.`AdmobInterstitialImpl$load$requestListener$1`
import com.appodeal.ads.p0_2
import com.appodeal.ads.services.sentry_analytics.SentryAnalyticsService
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ironsource.B
import com.ironsource.C
import com.ironsource.E
import com.ironsource.I
import com.ironsource.If
import com.ironsource.L2
import com.ironsource.M5
import com.ironsource.N2
import com.ironsource.environment.thread.IronSourceThreadManager.d
import com.ironsource.fc_2
import com.ironsource.gg_2
import com.ironsource.hg_2
import com.ironsource.r6_2
import com.ironsource.s9
import com.ironsource.xa_2
import com.mbridge.msdk.config.component.vc.VCCpt
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.services.core.webview.WebView

import e5.CueHandler

import io.sentry.g0_2
import io.sentry.o5_2

import java.util.concurrent.ScheduledFuture

/**
 * Implements many SDK callback interfaces at once; [kind] selects which handler
 * runs for a call and [target] is the object it is forwarded to.
 */
class AdCallbackRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : gb.Consumer,
    p.Mapper,
    com.applovin.impl.sdk.d_2.b_2,
    OnUserEarnedRewardListener,
    AppLovinSdk.SdkInitializationListener,
    OnPaidEventListener,
    OnConsentFormDismissedListener,
    OnSuccessListener<Any?>,
    o5_2,
    OnConsentFormLoadFailureListener,
    E,
    If.a_2,
    gg_2,
    N2,
    com.mbridge.msdk.config.activity.backdispatcher.b_2,
    OnApplyWindowInsetsListener,
    SuccessContinuation<Any?, Any?>,
    com.vungle.ads.internal.ui.view.b_2 {

    /**
     * Kind 0 turns the timed cues into a sample and hands it to a writer. Any other kind passes
     * the cues unchanged to a cue handler.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val writer = target as CueSampleWriter
                val cues = value as TimedCues
                // The sample's start time is taken straight from the cues. Its payload is computed
                // by a helper from the cue list and the duration.
                val sample = CueSample(cues.startTimeUs, io.sentry.hints.j_2.g(cues.cues, cues.durationUs))
                writer.samples.add(sample)
                // Every sample is kept in samples, but one is written only when no seek position
                // is set, it starts at or after that position, or it is still shown there.
                val seekTimeUs = writer.seekTimeUs
                // sentinel value: no seek position set
                if (seekTimeUs == CueSampleWriter.TIME_UNSET || cues.startTimeUs >= seekTimeUs || cues.startTimeUs + cues.durationUs > seekTimeUs) {
                    // Example: with the seek at 5000000 µs, a cue starting at 4000000 and lasting
                    // 2000000 ends at 6000000, which is past the seek, so it is written. One
                    // lasting 1000000 ends exactly at the seek, so it is only stored.
                    writer.writeSample(sample)
                }
            }
            else -> (target as CueHandler).onCues(value as TimedCues)
        }
    }

    /**
     * Kind 7 sends the paid event to the banner helper. Every other kind treats target as an
     * interstitial.
     */
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            7 -> AdmobBannerImpl.b(target as AdmobBannerImpl, value)
            else -> `AdmobInterstitialImpl$load$requestListener$1`.c(target as AdmobInterstitialImpl, value)
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        UnifiedAdmobRewarded.j(target as UnifiedRewardedCallback, item)
    }

    /**
     * The adapter's c flag is set to true and its b flag cleared before the follow-up is posted.
     * The follow-up then runs later on the main looper, whatever thread delivered this callback.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val adapter = target as com.appodeal.ads.adapters.applovin_max.c_2
        adapter.c.set(true)
        adapter.b.set(false)
        Handler(Looper.getMainLooper()).post(androidx.activity.m_2(adapter, 17))
    }

    /**
     * A null error maps to one fixed result. A non-null error is wrapped and passed along, so the
     * callback sees exactly one of the two outcomes.
     */
    override fun onConsentFormDismissed(error: ConsentManagerError?) {
        val callback = target as ConsentCallback
        if (error == null) {
            callback.onResult(com.appodeal.ads.regulator.a_2.a)
        } else {
            callback.onResult(com.appodeal.ads.regulator.c_2(error))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // Kind 24 passes the result to a function, and kind 11 invokes target with it. Any other
        // kind requires the result to be an AppSetIdInfo.
        when (kind) {
            24 -> AndroidAppSetIdDataSource.a(result, target as Function1<Any?, Unit>)
            11 -> (target as p0_2).invoke(result)
            else -> com.vungle.ads.internal.platform.c_2.a(
                target as com.vungle.ads.internal.platform.c_2,
                result as AppSetIdInfo,
            )
        }
    }

    /**
     * Target must itself be a dismissal listener; the load failure is forwarded to it together
     * with the error.
     */
    override fun onConsentFormLoadFailure(error: ConsentManagerError) {
        ConsentManager.a(target as OnConsentFormDismissedListener, error)
    }

    /**
     * Kinds 17 and 14 select their own helpers. Every other kind treats target as r6_2.
     */
    override fun a(c: C, i: I): B = when (kind) {
        17 -> fc_2.l(target as fc_2, c, i)
        14 -> L2.l(target as L2, c, i)
        else -> r6_2.c(target as r6_2, c, i)
    }

    /**
     * Kind 18 expects target to be an s9. Otherwise target must be a Handler, which the helper is
     * given along with the function.
     */
    override fun a(function: Function0<Unit>) {
        when (kind) {
            18 -> hg_2.c(target as s9, function)
            else -> hg_2.b(target as Handler, function)
        }
    }

    override fun a(flag: Boolean): L2 = xa_2.b(target as xa_2, flag)

    override fun a() {
        VCCpt.g(target as VCCpt)
    }

    /**
     * Returns null for events whose h field equals "ui.lifecycle" while the service's b flag is
     * set. Every other event is returned unchanged.
     */
    override fun x(event: io.sentry.e_2, hint: g0_2): io.sentry.e_2? {
        val service = target as SentryAnalyticsService
        if (event.h == "ui.lifecycle" && service.b) {
            return null
        }
        return event
    }

    override fun a(event: com.applovin.impl.sdk.d_2.a_2) {
        com.applovin.impl.sdk.e_2.d(target as com.applovin.impl.sdk.e_2, event)
    }

    override fun apply(value: Any?): Any? =
        com.applovin.impl.sdk.ad.b_2.A(target as com.applovin.impl.sdk.ad.e_2, value as m5_2)

    /**
     * Kinds 23 and 25 route the insets to the two web view classes. Any other kind goes to the
     * Vungle UI helper, which returns the resulting insets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        23 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
        25 -> WebView.a(target as WebView, view, insets)
        else -> com.vungle.ads.internal.ui.l_2.a(target as com.vungle.ads.internal.ui.l_2, view, insets)
    }

    /**
     * Kind 15 cancels through a ScheduledFuture target. Any other kind expects a Runnable.
     */
    override fun cancel() {
        when (kind) {
            15 -> M5.b(target as ScheduledFuture<*>)
            else -> d.b(target as Runnable)
        }
    }

    /**
     * The value is cast to Metadata, so a value of another type throws. The returned task is
     * already complete and holds the downloader itself, not the metadata.
     */
    override fun then(value: Any?): Task<Any?> {
        val downloader = target as h6.Downloader
        value as h6.Metadata
        return Tasks.forResult<Any?>(downloader)
    }

    /**
     * The touch coordinates are passed unchanged, with target, to the view helper.
     */
    override fun a(x: Float, y: Float) {
        com.vungle.ads.internal.ui.view.n_2.a(target as com.vungle.ads.internal.ui.view.n_2, x, y)
    }
}
