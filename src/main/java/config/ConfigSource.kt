/*
 * Gives the neighbors of a node, which may be null, as an iterable.
 */
package config

interface ConfigSource {
    fun neighbors(node: Any?): Iterable<*>
}
