/*
 * Empty item event types, and a listener for additions, changes, removals and entries; only
 * onAdded takes null.
 */
package events

import items.Entry

class ItemAdded
class ItemChanged
class ItemRemoved
class Snapshot

interface Listener {
    fun onAdded(event: ItemAdded?)
    fun onChanged(event: ItemChanged)
    fun onEntry(entry: Entry)
    fun onRemoved(event: ItemRemoved)
}
