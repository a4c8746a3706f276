/*
 * Flow collector for Int values that compares each value with zero, with no effect either way.
 */
package stickers.lol.activities

import kotlinx.coroutines.flow.FlowCollector

private object ZeroCheckCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value != 0) Unit
    }
}
