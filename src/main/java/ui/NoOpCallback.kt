package ui

/**
 * One shared instance serves as a default callback, so callers may omit the lambda.
 */
internal object NoOpCallback : () -> Unit {
    override fun invoke() { /* No Op */
    }
}
