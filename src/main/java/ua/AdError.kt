/*
 * Aliases the w3 AdError and UrlMacros under this package.
 */
package ua

typealias AdError = w3.AdError
typealias UrlMacros = w3.UrlMacros
