package app.login

/**
 * Why sending the sign-in code failed. The order is the one the phone field reads by ordinal:
 * 0 the number's format (400), 1 too many requests (429), else a server error.
 */
enum class ErrorType { BAD_REQUEST, TOO_MANY_REQUESTS, BACKEND_ERROR }
