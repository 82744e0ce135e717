/*
 * Creates a value once from the builder given to the first get call, using a volatile read and
 * then a synchronized second check; builders passed later are ignored.
 */
package analytics2

open class SafeLazy<T, AnalyticsBuilder>(creator: (AnalyticsBuilder) -> T) {
    @Volatile private var value: T? = null
    private var initializer: ((AnalyticsBuilder) -> T)? = creator
    fun get(builder: AnalyticsBuilder): T {
        val finalVal = value
        if(finalVal != null) return finalVal

        return synchronized(this) {
            value?: initializer!!(builder).also {
                value = it
                initializer = null
            }
        }
    }
}
