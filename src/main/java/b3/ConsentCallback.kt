package b3

/** Hears how the consent form ended: regulator.a_2.a when it closed cleanly, or a regulator.c_2 holding the error. */
fun interface ConsentCallback {
    fun onResult(result: Any)
}
