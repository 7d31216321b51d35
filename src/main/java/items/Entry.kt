/*
 * An empty entry type that Listener.onEntry receives.
 */
package items

class Entry
