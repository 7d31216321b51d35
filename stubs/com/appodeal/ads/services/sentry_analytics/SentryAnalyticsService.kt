// Stand-in for the Appodeal Sentry service: b tells whether lifecycle breadcrumbs are dropped.
package com.appodeal.ads.services.sentry_analytics

class SentryAnalyticsService {
    @JvmField var b = false
}
