package stats

import events.ItemAdded
import events.Snapshot

interface PartnerDescriptor

class Owner {
    @JvmField var lastAdded: ItemAdded? = null
}

class Controller : PartnerDescriptor {
    @JvmField var dataType = 0
    @JvmField var droppedCount = 0
    @JvmField var renderedCount = 0
    @JvmField var snapshot: Snapshot? = null
}
