// Stand-in for the Appodeal SDK: the reflection helper whose class loader loads network builders.
package com.appodeal.ads.utils.reflection

class a_2
