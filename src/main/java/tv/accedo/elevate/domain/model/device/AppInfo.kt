/*
 * Plain value holder for an application's name, version and id.
 */
package tv.accedo.elevate.domain.model.device

data class AppInfo(val name: String, val version: String, val applicationId: String)
