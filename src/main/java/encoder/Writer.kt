package encoder

import errors.EncodeException
import org.json.JSONObject
import payload.Document

/** Gives an object's fields by name. */
typealias ObjectEncoder = (Any) -> Map<String, Any?>
/** Gives the plain value (string, number, boolean) that stands for an object. */
typealias ValueEncoder = (Any) -> Any?

class Options(
    @JvmField val objectEncoders: Map<Class<*>, ObjectEncoder> =
        mapOf(Document::class.java to { mapOf("events" to (it as Document).events) }),
    @JvmField val valueEncoders: Map<Class<*>, ValueEncoder> = emptyMap(),
    @JvmField val fallbackEncoder: ObjectEncoder? = null,
    @JvmField val ignoreNulls: Boolean = false,
)

/**
 * Writes JSON to out: null, numbers, booleans, strings, maps and iterables as they are; any other
 * object through the value or object encoder of its class, else the fallback encoder.
 */
class Writer(
    @JvmField val out: java.io.Writer,
    private val objectEncoders: Map<Class<*>, ObjectEncoder>,
    private val valueEncoders: Map<Class<*>, ValueEncoder>,
    private val fallbackEncoder: ObjectEncoder?,
    private val ignoreNulls: Boolean,
) {
    fun write(value: Any?): Writer {
        when (value) {
            null, is Number, is Boolean -> out.write(value.toString())
            is String -> out.write(JSONObject.quote(value))
            is Map<*, *> -> {
                var sep = "{"
                for ((k, v) in value) if (v != null || !ignoreNulls) {
                    out.write(sep + JSONObject.quote(k.toString()) + ":")
                    write(v)
                    sep = ","
                }
                out.write(if (sep == "{") "{}" else "}")
            }
            is Iterable<*> -> {
                var sep = "["
                for (v in value) {
                    out.write(sep)
                    write(v)
                    sep = ","
                }
                out.write(if (sep == "[") "[]" else "]")
            }
            else -> valueEncoders[value.javaClass]?.let { write(it(value)) }
                ?: write((objectEncoders[value.javaClass] ?: fallbackEncoder
                    ?: throw EncodeException("No encoder for ${value.javaClass.name}"))(value))
        }
        return this
    }

    fun finish() = out.flush()
}
