@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

/**
 * A SharedFlowImpl with `replay = 1` and an unbounded extra buffer that drops the oldest
 * value, exposed as a [StateFlow] whose value is the last replayed one.
 */
class ReplayValueFlow(initialValue: Int) :
    SharedFlowImpl<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST), StateFlow<Int> {

    /**
     * Filling the replay slot here means value never reads an empty buffer.
     */
    init {
        tryEmit(initialValue)
    }

    override val value: Int
        get() = synchronized(this) {
            // The replayIndex terms cancel, giving the last slot, head + bufferSize - 1, masked by
            // a power-of-two size: head 5, bufferSize 2, size 4 gives 6 and 3 = 2.
            buffer!![((replayIndex + (head + bufferSize - replayIndex).toInt() - 1) and (buffer!!.size - 1).toLong()).toInt()] as Int
        }
}
