package unnamed

import kotlin.Unit

/**
 * Emits the first value that differs from [OptionDefaults.UNSET], or [OptionDefaults.UNSET] if there is none.
 */
class CombineLambda : suspend (ValueCollector, Array<OptionValue>) -> Unit {
  override suspend fun invoke(collector: ValueCollector, values: Array<OptionValue>) {
    val unset = OptionDefaults.UNSET
    // The comparison uses equals, so any value equal to UNSET is skipped as well.
    val selected = values.firstOrNull { it != unset }
    collector.emit(selected ?: unset)
  }
}
