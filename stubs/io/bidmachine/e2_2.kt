// Stand-in for the BidMachine SDK: e2_2 carries the content an input method commits (c).
package io.bidmachine

class e2_2(@JvmField val c: Any?)
