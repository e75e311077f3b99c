/*
 * Shows every address that blockAddressDao.getAll returns and reloads the whole list from the dao
 * after each unblock finishes. Both lateinit fields must be assigned before onCreate runs, since
 * onCreate reads blockAddressDao at once and each row's button uses unblockAddresses. Nothing in
 * this class assigns them.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.block

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.blocks.BlockAddress
import app.db.BlockAddressDao
import app.rx.UnblockAddressesUseCase
import app.ui.BaseActivity
import app.ui.BaseBindingAdapter
import binding.ItemBlockAddressBinding
import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * The block manager (the main menu's BLOCK_MANAGER): the blocked numbers; a row's remove button
 * unblocks its number in the block list, the call log and the contacts.
 */
class BlockManagerActivity : BaseActivity() {

    lateinit var blockAddressDao: BlockAddressDao
    lateinit var unblockAddresses: UnblockAddressesUseCase

    private val blockAdapter = object : BaseBindingAdapter<BlockAddress, ItemBlockAddressBinding>(ItemBlockAddressBinding::inflate) {
        override fun bindItem(item: BlockAddress, binding: ItemBlockAddressBinding, position: Int) {
            binding.textDisplay.text = item.address
            // The row is not removed locally; the completion callback rereads the full list, so
            // what is shown is always what the dao returns.
            binding.close.setOnClickListener { unblockAddresses.execute(listOf(item.address)) { showBlockAddresses() } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_manager)
        blockAdapter.emptyView = findViewById(R.id.viewEmpty)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = blockAdapter
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        showBlockAddresses()
    }

    /**
     * Replaces the adapter's items with a fresh read from the dao. It runs once at creation and
     * again after every unblock.
     */
    private fun showBlockAddresses() {
        blockAdapter.setItems(blockAddressDao.getAll())
    }
}
