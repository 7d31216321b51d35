// Stand-in for Sentry: j_2.g encodes a list of cues and their duration as bytes.
package io.sentry.hints

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

class j_2 {
    companion object {
        @JvmStatic
        fun g(cues: List<CharSequence>, durationUs: Long): ByteArray {
            val bytes = ByteArrayOutputStream()
            DataOutputStream(bytes).run {
                writeInt(cues.size)
                cues.forEach { writeUTF(it.toString()) }
                writeLong(durationUs)
            }
            return bytes.toByteArray()
        }
    }
}
