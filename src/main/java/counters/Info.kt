/*
 * Info pairs with an Owner; Update carries dropped and rendered counts.
 */
package counters

import stats.Owner

class Info(@JvmField val owner: Owner)

class Update(@JvmField val droppedCount: Int, @JvmField val renderedCount: Int)
