/*
 * Mutable holders: Owner keeps the last added item, and Controller keeps a data type, two counts
 * and a snapshot.
 */
package stats

import events.ItemAdded
import events.Snapshot

class Owner {
    @JvmField var lastAdded: ItemAdded? = null
}

class Controller {
    @JvmField var dataType = 0
    @JvmField var droppedCount = 0
    @JvmField var renderedCount = 0
    @JvmField var snapshot: Snapshot? = null
}
