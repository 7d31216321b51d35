package adrequest

/** What a click passes on to the screen it opens. */
class AdRequestData(val extras: Map<String, String>)
