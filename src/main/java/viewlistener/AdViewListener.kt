/*
 * Declares the onIabLoaded callback, which takes a result object, and onInitialized.
 */
package viewlistener

interface AdViewListener {
    fun onIabLoaded(res: com.appodeal.ads.adapters.iab.utils.c_2)
    fun onInitialized()
}
