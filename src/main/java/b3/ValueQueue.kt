/*
 * An empty queue type with no state or members.
 */
package b3

class ValueQueue
