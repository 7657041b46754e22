/*
 * Runs one of three suspend bodies, chosen by caseNumber, that read their inputs from the untyped
 * a and b fields, so each case needs values of the types it casts to or the cast throws.
 */
package unnamed

class MultiCaseSuspendLambda(
    private var a: Any?,
    private val b: Any?,
    private val caseNumber: Int,
) : suspend () -> Any? {

    /**
     * This constructor always selects the fetch case and leaves a null.
     */
    constructor(caller: PurchasesCaller) : this(null, caller, 2)

    override suspend fun invoke(): Any? =
        when (caseNumber) {
            0 -> {
                val swipes = a as FilterRefresher
                @Suppress("UNCHECKED_CAST")
                val boundValue = b as List<ScrollAffordance>
                swipes.replaceAll(boundValue)
                Unit
            }
            1 -> {
                val prid = a as ConnectionRunner
                @Suppress("UNCHECKED_CAST")
                val block = b as suspend () -> Any?
                prid.runWithConnection(false, ConnectionBlock(prid, null, block, 0))
            }
            else -> {
                val context = b as PurchasesCaller
                // A fetch that throws becomes a CallFailure carrying the current response code, so
                // invoke returns a CallOutcome either way.
                val result: CallResult = try {
                    context.fetch(true)
                } catch (throwable: Throwable) {
                    CallFailure(throwable, context.responseCodes().current())
                }
                CallOutcome(result, true)
            }
        }
}
