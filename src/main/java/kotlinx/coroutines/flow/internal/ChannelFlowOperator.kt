package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Operators that use [ChannelFlow] machinery to collect the upstream [flow].
 */
@Suppress("NON_APPLICABLE_CALL_FOR_BUILDER_INFERENCE")
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField public val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Only when no channel was requested can upstream be collected in place. Otherwise the
        // base class collects through a channel.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context
            // Equal when the flow's context adds nothing that differs from the collector's own.
            if (newContext == collectContext) {
                /*
                 * Fast path: we are already in the correct context and can collect directly.
                 */
                flowCollect(collector)
                return
            }
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                /*
                 * Fast path: same dispatcher, so the context is changed without dispatching
                 * while the collector keeps running in the original context.
                 */
                withContextUndispatched(
                    newContext,
                    collector.withUndispatchedContextCollector(collectContext),
                    block = { flowCollect(it) }
                )
                return
            }
        }
        /*
         * Slow path: the regular collecting with the default implementation.
         */
        super.collect(collector)
    }

    /**
     * Runs in the producer coroutine, sending each upstream value into the scope's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    /**
     * Called directly on the fast paths and through a SendingCollector on the channel path.
     */
    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override fun toString(): String = "$flow -> ${super.toString()}"
}
