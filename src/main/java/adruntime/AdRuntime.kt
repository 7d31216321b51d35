/*
 * An empty runtime type with no state or members.
 */
package adruntime

class AdRuntime
