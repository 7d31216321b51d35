// Stand-in for the Sentry SDK: an enum whose AUTO value a writer holds.
package io.sentry

enum class v3_2 { AUTO }
