package combine

/**
 * Merges the latest values of several flows into one (SwitchingFlow kind 12, a `combineTransform`
 * over an array of flows); [values] holds one latest value per flow, in the flows' order.
 */
interface CombineOwner {
    suspend fun combine(values: Array<Any?>): Any?
}
