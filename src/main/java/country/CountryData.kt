/*
 * Immutable record of three strings: countryCode, code and name.
 */
package country

data class CountryData(val countryCode: String, val code: String, val name: String)
