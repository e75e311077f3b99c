/*
 * Sets one row's options panel height; its (Int) -> Unit shape fits expandOption's height
 * callback.
 */
package app.calllog.history

import binding.ItemCallLogHistoryBinding

internal class OptionHeightSetter(private val binding: ItemCallLogHistoryBinding) :
    (Int) -> Unit {
    override fun invoke(height: Int) {
        binding.options.root.layoutParams =
            binding.options.root.layoutParams.also { it.height = height }

    }
}
