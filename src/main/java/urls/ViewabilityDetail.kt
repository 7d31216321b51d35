/*
 * Holds an optional message passed with a viewability event.
 */
package urls

class ViewabilityDetail(val message: String?)
