// Stand-in for the BidMachine SDK: a task of target and kind; run records the target in calls.
package io.bidmachine.ads.networks.gam

class n_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    @JvmField
    val calls = ArrayList<Any?>()

    override fun run() {
        calls.add(target)
    }
}
