// Stand-in for the Amazon Publisher Services SDK: an ad size and its slot.
package com.amazon.device.ads

class DTBAdSize(val width: Int, val height: Int, val slotUUID: String)
