// Stand-in for the Appodeal SDK: the session that registry entries carry.
package com.appodeal.ads.utils.session

class j_2
