package downloads

// Default content type for lazy list items: always none.
object NullLambda: (Any?) -> Any? {
    /**
     * Ignores its argument, so every item reports the same null value.
     */
    override fun invoke(p1: Any?): Any? = null
}
