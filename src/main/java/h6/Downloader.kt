/*
 * An open, empty downloader type and an empty metadata type.
 */
package h6

open class Downloader

class Metadata
