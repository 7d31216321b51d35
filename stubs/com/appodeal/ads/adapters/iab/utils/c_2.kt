// Stand-in for the Appodeal IAB adapter: the loaded ad resource that a view listener hears of.
package com.appodeal.ads.adapters.iab.utils

class c_2
