/*
 * A sharing strategy that starts the upstream on the first subscriber and never stops it, because
 * only START is ever emitted.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

internal class LazilyStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        return flow {
            // Each collection of the returned flow has its own flag, so a new collection can emit
            // START again.
            var started = false
            // Counts of zero are skipped; START is emitted once, on the first subscriber.
            subscriptionCount.collect { count ->
                if (count > 0 && !started) {
                    started = true
                    emit(SharingCommand.START)
                }
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
