// Stand-in for Unity Ads: hands the app set id of a fetched AppSetIdInfo to its continuation.
package com.unity3d.ads.core.data.datasource

import com.google.android.gms.appset.AppSetIdInfo

object AndroidAppSetIdDataSource {
    fun a(result: Any?, fn: (Any?) -> Unit) = fn((result as AppSetIdInfo).id)
}
