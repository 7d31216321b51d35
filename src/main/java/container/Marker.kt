/*
 * Declares how a timeUs value is mapped to a target time.
 */
package container

interface Marker {
    fun toTargetTime(timeUs: Long): Long
}
