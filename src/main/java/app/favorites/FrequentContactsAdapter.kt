/*
 * Binds contact rows whose options panel can be opened below the row, tracking one selected row at
 * a time. bindItem fills in the avatar, letter badge, name and phone line. It sets the panel
 * height from selectedItem and attaches listeners that receive the adapter, the binding and the
 * item or position. selectItem stores the new selection as a pair of adapter position and binding
 * and animates the expand or collapse. layoutManager must be set by the owner; while it is null,
 * the previous row is not collapsed when another row is selected.
 */
package app.favorites

import android.content.Context
import android.content.res.ColorStateList
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calllog.history.ActionClickListener
import app.calllog.history.ItemPrimaryClickListener
import app.calllog.history.ItemSecondaryClickListener
import app.di.CallActions
import io.reactivex.subjects.PublishSubject
import app.settings.LocaleSettings
import app.rx.BlockAddressesUseCase
import app.rx.UnblockAddressesUseCase
import app.rx.MarkFavoritesUseCase
import app.rx.UnmarkFavoritesUseCase
import app.ui.BaseBindingAdapter
import app.ui.BindingViewHolder
import app.util.ResourceCompat
import binding.ItemContactFrequentBinding
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.bumptech.glide.Glide
import contacts.Contact

class FrequentContactsAdapter(
    @JvmField val context: Context,
    val prefs: LocaleSettings,
    @JvmField val callActions: CallActions,
    @JvmField val markFavorites: MarkFavoritesUseCase,
    @JvmField val unmarkFavorites: UnmarkFavoritesUseCase,
    @JvmField val blockAddresses: BlockAddressesUseCase,
    @JvmField val unblockAddresses: UnblockAddressesUseCase
) :
    BaseBindingAdapter<Contact, ItemContactFrequentBinding>(ItemContactFrequentBinding::inflate) {

    /**
     * A PublishSubject, so subscribers only receive the Contacts emitted after they subscribe.
     */
    @JvmField val clickSubject = PublishSubject.create<Contact>()
    /**
     * Read only in selectItem, to check whether the previous selection is on screen.
     */
    @JvmField var layoutManager: LinearLayoutManager? = null

    override fun bindItem(item: Contact, binding: ItemContactFrequentBinding, position: Int) {
        val imageUri = item.photo.photoUri

        binding.avatar.apply {
            // Glide is started only when there is a photo URI; otherwise no load is made and the
            // avatar is set to GONE.
            if (imageUri != null) Glide.with(this@FrequentContactsAdapter.context).load(imageUri).dontAnimate().into(this)
            val visiblity = if (imageUri != null) View.VISIBLE else View.GONE
            setVisibility(visiblity)
        }

        binding.textLetter.apply {
            val letter = item.sectionLetter()
            setText(letter)
            val color = prefs.colorFor(item.displayName())
            setBackgroundTintList(ColorStateList.valueOf(color))
        }

        binding.textDisplay.apply { setText(item.displayName()) }

        binding.textTypeAndAddress.apply {
            val firstPhone = item.phones.firstOrNull()
            val phoneTypeLabel = if (firstPhone != null) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                this@FrequentContactsAdapter.context.resources,
                firstPhone.type,
                firstPhone.label
            ).toString() else ""
            val phoneTypeAndAddress = "$phoneTypeLabel ${item.firstPhoneAddress()}"
            // The line is hidden when both parts are blank: with no phones and an empty
            // firstPhoneAddress(), the text is " ", which trims to empty.
            if (phoneTypeAndAddress.trim().isEmpty()) {
                setVisibility(View.GONE)
            } else {
                setVisibility(View.VISIBLE)
                setText(phoneTypeAndAddress)
            }
        }

        binding.options.apply {
            // Only the selected row shows its options panel expanded
            val animHeight = if (selectedItem.first == position) {
                ResourceCompat.getDimension(
                    context, R.dimen._120sdp
                ).toInt()
            } else {
                0
            }
            // The height is set without animation on every bind, because a recycled holder would
            // otherwise keep the panel height of the row it showed before.
            root.layoutParams = root.layoutParams.apply {
                height = animHeight
            }

            val ivFavouritt = if (item.starred) {
                R.drawable.ic_star_filled
            } else {
                R.drawable.ic_star
            }

            imageFavorite.setImageResource(ivFavouritt)

            val textFavouritt = if (item.starred) {
                root.context.getString(R.string.un_favorite)
            } else {
                root.context.getString(R.string.add_favorite)
            }
            textFavorite.setText(textFavouritt)

            val ivBlock = R.drawable.ic_block
            imageBlock.setImageResource(ivBlock)

            val aprox = if (item.blocked) {
                root.context.getString(R.string.unblock)
            } else {
                root.context.getString(R.string.block)
            }
            textBlock.setText(aprox)

            // viewAdd is hidden here, so the listener set on it below cannot be tapped in this
            // list.
            viewAdd.setVisibility(View.GONE)
            viewFavorite.setVisibility(View.VISIBLE)

            binding.viewClicks.setOnClickListener(
                FavoriteToggleListener(this@FrequentContactsAdapter, position, binding, 0)
            )

            viewFavorite.setOnClickListener(FavoriteStarListener(item, this@FrequentContactsAdapter, binding, 0))

            viewBlock.setOnClickListener(ActionClickListener(item, this@FrequentContactsAdapter, binding, 2))

            viewAdd.setOnClickListener(ItemPrimaryClickListener(this@FrequentContactsAdapter, item, 2))

            viewMessage.setOnClickListener(ItemSecondaryClickListener(this@FrequentContactsAdapter, item, 2))

            // Video calls use the first phone address and go through CallActions' fallback chain.
            viewVideoCall.setOnClickListener { callActions.callViaTachyon(item.firstPhoneAddress()) }

        }
    }

    /**
     * first is the adapter position of the expanded row, or -1 for none; second is the binding
     * that row was shown in when it was selected.
     */
    var selectedItem: Pair<Int, ItemContactFrequentBinding?> = Pair(-1, null)
    fun selectItem(curSelected: Pair<Int, ItemContactFrequentBinding?>) {
        // There are three cases. With nothing selected, the new row expands. With a different row
        // selected, the old row collapses if visible and the new one expands. With the same row,
        // it collapses and the selection resets to (-1, null). For example, selecting 3 then 5
        // collapses 3 and expands 5; selecting 5 again leaves nothing selected.
        selectedItem = if (selectedItem.first == -1) {
            curSelected.second?.let { expandItem(it) }
            curSelected
        } else if (selectedItem.first != curSelected.first) {
            // Collapse the previous row only while it is still on screen
            selectedItem.second?.let {
                // return@let leaves only the let block when layoutManager is null, so the new row
                // below is still expanded. The visibility range is inclusive at both ends.
                if ((layoutManager ?: return@let).run {
                        findFirstVisibleItemPosition() <= selectedItem.first && selectedItem.first <= findLastVisibleItemPosition()
                    }) {
                    collapseItem(it)
                }
            }
            curSelected.second?.let { expandItem(it) }
            curSelected
        } else {
            curSelected.second?.let { collapseItem(it) }
            Pair(-1, null)
        }
    }


    /**
     * viewType is ignored; every row uses the holder built by createHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun createHolder(parent: ViewGroup): BindingViewHolder<ItemContactFrequentBinding> {
        val holder = BindingViewHolder<ItemContactFrequentBinding>(
            parent, ItemContactFrequentBinding::inflate
        )
        // The call button's listener is attached once per holder, not on each bind, so it receives
        // the holder instead of an item or position.
        holder.binding.viewCall.setOnClickListener(FavoriteItemClickListener(this@FrequentContactsAdapter, holder, 0))
        return holder
    }

    fun collapseItem(binding: ItemContactFrequentBinding) {
        // Row taps are blocked until the animation ends, so a tap cannot start a second animation
        // on the same row.
        binding.viewClicks.isClickable = false
        // Animates the options panel height, re-enabling clicks when done
        util.Animations.animateInt(
            context, ResourceCompat.getDimension(
                context, R.dimen._120sdp
            ).toInt(), 0,
            { newHeight: Int ->
                binding.options.root.layoutParams = binding.options.root.layoutParams.apply {
                    // Reassigning layoutParams, rather than only changing height, makes the view
                    // request a new layout on each animated value.
                    height = newHeight
                }
            },
            { binding.viewClicks.isClickable = true }
        )
    }

    /**
     * Mirrors collapseItem, going from 0 up to the _120sdp dimension, the same height bindItem
     * gives the selected row.
     */
    fun expandItem(binding: ItemContactFrequentBinding) {
        binding.viewClicks.isClickable = false
        util.Animations.animateInt(
            context, 0, ResourceCompat.getDimension(
                context, R.dimen._120sdp
            ).toInt(),
            { newHeight: Int ->
                binding.options.root.layoutParams = binding.options.root.layoutParams.apply {
                    height = newHeight
                }
            },
            { binding.viewClicks.isClickable = true }
        )
    }
}
