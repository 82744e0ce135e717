/*
 * Enumerates the six states the application can report, including maintenance, geoblocking and
 * offline.
 */
package tv.accedo.elevate.domain.model.cms

enum class ApplicationStatus {
    NO_OP,
    ACTIVE,
    MAINTENANCE,
    GEOBLOCKED,
    ERROR,
    OFFLINE,
}
