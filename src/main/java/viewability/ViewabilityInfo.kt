/*
 * An empty type passed to AdEventSink's viewability callbacks.
 */
package viewability

class ViewabilityInfo
