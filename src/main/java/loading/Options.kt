/*
 * An empty config type, and loading options carrying a data type number.
 */
package loading

class Config

class Options(@JvmField val dataType: Int)
