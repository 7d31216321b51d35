package payload

import java.io.Reader
import org.json.JSONObject

/** An event batch; encoder.Options' default encoders write it as its events. */
class Document(val events: List<Any?>)

/** A collector's reply body, `{"nextRequestWaitMillis": N}` (N may be quoted); 0 when absent. */
class JsonParser(@JvmField val waitMillis: Long) {
    companion object {
        @JvmStatic
        fun parse(reader: Reader) = JsonParser(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
    }
}
