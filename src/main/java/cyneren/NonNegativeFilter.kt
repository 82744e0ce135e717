package cyneren

import kotlinx.coroutines.flow.FlowCollector

// Passes on only values greater than -1
class NonNegativeFilter<T>(
	private val upstream: FlowCollector<Int>
): FlowCollector<Int> { override suspend fun emit(value: Int) { if (value > -1) upstream.emit(value) } }
