package profile

/** The profile screen's sign-out progress: loading, signed out, or failed. */
data class ProfileUiState(
    val isLoading: Boolean,
    val isLoggedOut: Boolean,
    val error: Boolean,
)
