/*
 * Declares a consumer that accepts any value, null included.
 */
package gb

interface Consumer {
    fun accept(value: Any?)
}
