// Stand-in for Google Play services App Set: the app set id.
package com.google.android.gms.appset

class AppSetIdInfo(val id: String)
