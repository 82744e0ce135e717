package session

/** The main view model's session holder; nothing reads from it yet. */
class SessionStore
