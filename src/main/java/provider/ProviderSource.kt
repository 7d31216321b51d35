/*
 * Keeps named values in a LinkedHashMap, so iteration follows insertion order.
 */
package provider

class ProviderSource {
    val storage = LinkedHashMap<String, Any?>()
}
