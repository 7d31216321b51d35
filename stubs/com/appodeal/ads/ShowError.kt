// Stand-in for the Appodeal SDK: the reasons an ad failed to show.
package com.appodeal.ads

sealed class ShowError {
    sealed class NetworkShowError : ShowError() {
        data class ErrorOnCallback(val message: String) : NetworkShowError()
    }
}
