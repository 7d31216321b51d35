/*
 * Declares a function from any value, possibly null, to any value.
 */
package p

interface Mapper {
    fun apply(value: Any?): Any?
}
