package app.search

import binding.ItemSearchBinding

/** Sets the height of a search row's option panel while it closes. */
class PopupDismissCallback(private val binding: ItemSearchBinding) : (Int) -> Unit {
    override fun invoke(height: Int) {
        binding.viewOption.root.layoutParams = binding.viewOption.root.layoutParams.also { it.height = height }
    }
}

/** Sets the height of a search row's option panel while it opens. */
class PopupToggleCallback(private val binding: ItemSearchBinding) : (Int) -> Unit {
    override fun invoke(height: Int) {
        binding.viewOption.root.layoutParams = binding.viewOption.root.layoutParams.also { it.height = height }
    }
}

/** Makes a search row clickable again once its panel has closed. */
class PopupActionCallback(private val binding: ItemSearchBinding) : () -> Unit {
    override fun invoke() {
        binding.viewCallLogClicks.isClickable = true
    }
}

/** Makes a search row clickable again once its panel has opened. */
class PopupSecondaryCallback(private val binding: ItemSearchBinding) : () -> Unit {
    override fun invoke() {
        binding.viewCallLogClicks.isClickable = true
    }
}
