/*
 * The unchecked exception Writer throws when no encoder fits an object's class.
 */
package errors

class EncodeException(message: String) : RuntimeException(message)
