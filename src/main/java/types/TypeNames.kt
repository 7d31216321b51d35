package types

import com.appodeal.ads.modules.common.internal.adtype.AdType

object TypeNames {
    /** The name that the config uses for the type. */
    fun nameOf(type: AdType) = if (type == AdType.Mrec) "banner_mrec" else type.name.lowercase()
}
