// Stand-in for the Appodeal SDK: the activity provider's lifecycle callback type.
package com.appodeal.ads.modules.common.internal.context

interface ActivityProvider {
    interface LifecycleCallback
}
