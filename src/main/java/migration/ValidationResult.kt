/*
 * A validation outcome: whether it passed, with an optional message.
 */
package migration

class ValidationResult(val valid: Boolean, val message: String?)
