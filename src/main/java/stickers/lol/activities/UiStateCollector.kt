/*
 * Flow collector for UiModel.State values. Loading, Failed and Idle each match a branch that
 * evaluates to Unit.
 */
package stickers.lol.activities

import kotlinx.coroutines.flow.FlowCollector
import ui.UiModel

private object UiStateCollector : FlowCollector<UiModel.State> {
    override suspend fun emit(value: UiModel.State) {
        when (value) {
            is UiModel.State.Loading, is UiModel.State.Failed -> Unit
            UiModel.State.Idle -> Unit
        }
    }
}
