/*
 * Wraps one config object; Backend takes its encoder settings from it.
 */
package config

class Settings(@JvmField val config: Any?)
