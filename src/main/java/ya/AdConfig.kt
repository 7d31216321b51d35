/*
 * Aliases a4.AdConfig, the error-template holder, under this package.
 */
package ya

typealias AdConfig = a4.AdConfig
