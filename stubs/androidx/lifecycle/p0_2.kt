// Stand-in for AndroidX Lifecycle: p0_2 carries a transport request (c its URL, d its payload, e its API key).
package androidx.lifecycle

class p0_2(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?)
