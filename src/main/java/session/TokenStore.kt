package session

/** The main view model's token holder; nothing reads from it yet. */
class TokenStore
