// Stand-in for the Appodeal SDK: the reasons an ad failed to load.
package com.appodeal.ads.networking

enum class LoadingError { NoFill, IncorrectAdunit, TimeoutError, RequestVerificationFailed, InternalError }
