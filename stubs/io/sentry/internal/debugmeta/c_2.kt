// Stand-in for the Sentry SDK: a pair holder; here it carries the network registry's session (c) and state hub (d).
package io.sentry.internal.debugmeta

class c_2(val c: Any?, val d: Any?)
