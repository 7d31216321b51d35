/*
 * Holds an ad configuration's list of error templates, which may be null.
 */
package a4

class AdConfig(val errorTemplates: ArrayList<String>?)
