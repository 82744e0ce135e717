package analytics2

interface Analytics {
    /**
     * Only the first get() builds the tracker; later calls ignore their setup block.
     */
    companion object: SafeLazy<Analytics, Block>(CreateTracker) {
        /**
         * The hub for tracking: the one the application set up with get(setup). Called before
         * that, it builds a hub with no trackers and no properties, and the later setup is ignored.
         */
        fun get(): Analytics = get(NoOpBlock)
    }

    fun track(setup: EventBuilderBlock)

    private object CreateTracker : (Block) -> Analytics {
        override fun invoke(setup: Block): Analytics {
            val bag = ItemBag().apply(setup)
            return AnalyticsImpl(bag.items, bag.attributes)
        }
    }
}
