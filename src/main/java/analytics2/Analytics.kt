package analytics2

interface Analytics {
    /**
     * Only the first get() builds the tracker; later calls ignore their setup block.
     */
    companion object: SafeLazy<Analytics, Block>(CreateTracker)

    fun track(setup: EventBuilderBlock)

    private object CreateTracker : (Block) -> Analytics {
        override fun invoke(setup: Block): Analytics {
            val bag = ItemBag().apply(setup)
            return AnalyticsImpl(bag.items, bag.attributes)
        }
    }
}
