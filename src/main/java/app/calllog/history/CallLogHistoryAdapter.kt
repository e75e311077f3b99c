/*
 * Adapter that shows call log entries as rows with an avatar or tinted letter badge, a call-type
 * icon and label, a time, and a collapsible options panel offering favorite, block, add-contact,
 * message and call actions. bindItem fills a recycled row from a CallLogEntry and wires the option
 * listeners; these change the entry and the row first, then call the matching use case if one was
 * supplied. expandedItem holds the open row's position, bindItem sizes each panel from it, and
 * expandOption animates a panel's height.
 */
package app.calllog.history

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.CallActions
import io.reactivex.subjects.PublishSubject
import app.calllog.model.CallLogEntry
import app.util.ResourceCompat
import app.rx.BlockAddressesUseCase
import app.rx.UnblockAddressesUseCase
import app.rx.MarkFavoritesUseCase
import app.rx.UnmarkFavoritesUseCase
import app.settings.LocaleSettings
import app.ui.BaseBindingAdapter
import app.ui.BindingViewHolder
import app.views.imageTint
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import binding.ItemCallLogHistoryBinding
import com.bumptech.glide.Glide
import util.Animations

/**
 * Each action dependency may be null; the option listeners then skip the persistence call through
 * ?. and only the in-memory entry and the row change.
 */
class CallLogHistoryAdapter(
    @JvmField val context: Context,
    private val prefs: LocaleSettings,
    @JvmField val callActions: CallActions?,
    @JvmField val markFavorites: MarkFavoritesUseCase?,
    @JvmField val unmarkFavorites: UnmarkFavoritesUseCase?,
    @JvmField val blockAddresses: BlockAddressesUseCase?,
    @JvmField val unblockAddresses: UnblockAddressesUseCase?,
) : BaseBindingAdapter<CallLogEntry, ItemCallLogHistoryBinding>(ItemCallLogHistoryBinding::inflate) {

    @JvmField var layoutManager: LinearLayoutManager? = null
    @JvmField val selectedItems = PublishSubject.create<Any>()
    /**
     * Position and binding of the row whose options panel is open; -1 matches no adapter position,
     * so by default every panel is closed. bindItem reads only the position.
     */
    @JvmField var expandedItem: Pair<Int, ItemCallLogHistoryBinding?> = -1 to null

    /**
     * viewType is ignored: every row uses the same layout, so every holder comes from
     * createHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun createHolder(parent: ViewGroup): BindingViewHolder<ItemCallLogHistoryBinding> {
        return BindingViewHolder(parent, ItemCallLogHistoryBinding::inflate).apply {
            // This listener is set once per holder, not on every bind, and receives the holder
            // itself rather than an item, since the holder is later rebound to other entries.
            binding.viewCall.setOnClickListener(RecyclerItemClickListener(this@CallLogHistoryAdapter, this, 0))
        }
    }

    override fun bindItem(
        item: CallLogEntry,
        binding: ItemCallLogHistoryBinding,
        position: Int,
    ) {
        val avatarUri = item.contact.photoUri

        // Glide runs only when a photo exists; with no photo the avatar view is hidden, which also
        // hides any image left from the holder's previous entry.
        if (avatarUri != null) {
            Glide.with(context).load(avatarUri).dontAnimate().into(binding.avatar)
        }
        binding.avatar.isVisible = avatarUri != null

        binding.textLetter.text = item.sectionLetter()
        // The badge tint comes from prefs.colorFor, keyed by the entry's number.
        binding.textLetter.backgroundTintList = ColorStateList.valueOf(prefs.colorFor(item.number))
        binding.textDisplay.text = item.displayName()

        // Every branch sets the type label color, the divider tint and the time color, so a
        // recycled row never keeps the colors of its previous entry's type.
        when (item.type) {
            CallLog.Calls.INCOMING_TYPE, CallLog.Calls.OUTGOING_TYPE -> {
                if (item.type == CallLog.Calls.INCOMING_TYPE) {
                    binding.imageType.setImageResource(R.drawable.ic_incoming_call)
                    binding.imageType.imageTint = ResourceCompat.getColor(context, R.color.green)
                } else {
                    binding.imageType.setImageResource(R.drawable.ic_outgoing_call)
                    binding.imageType.imageTint = ResourceCompat.getColor(context, R.color.blue)
                }

                // Answered and placed calls use the theme's secondary text color, looked up from
                // the row's own context so the current theme applies.
                binding.textType.setTextColor(ResourceCompat.getAttrColor(binding.root.context, android.R.attr.textColorSecondary))
                binding.viewDriver.backgroundTintList = ColorStateList.valueOf(ResourceCompat.getAttrColor(binding.root.context, android.R.attr.textColorSecondary))
                binding.textTime.setTextColor(ResourceCompat.getAttrColor(binding.root.context, android.R.attr.textColorSecondary))
            }

            // Missed and blocked calls share the red styling; only the icon differs.
            CallLog.Calls.MISSED_TYPE, CallLog.Calls.BLOCKED_TYPE -> {
                if (item.type == CallLog.Calls.MISSED_TYPE) {
                    binding.imageType.setImageResource(R.drawable.ic_missed_call)
                } else {
                    binding.imageType.setImageResource(R.drawable.ic_block)
                }
                binding.imageType.imageTint = ResourceCompat.getColor(context, R.color.red)

                binding.textType.setTextColor(ResourceCompat.getColor(context, R.color.red))

                binding.viewDriver.backgroundTintList =
                    ColorStateList.valueOf(ResourceCompat.getColor(context, R.color.red))
                binding.textTime.setTextColor(ResourceCompat.getColor(context, R.color.red))
            }

            else -> {
                // Other types (rejected, voicemail, ...) have no icon of their own. The row is
                // reset, since a recycled holder still shows its last entry's type.
                binding.imageType.setImageDrawable(null)
                binding.textType.setTextColor(ResourceCompat.getAttrColor(binding.root.context, android.R.attr.textColorSecondary))
                binding.viewDriver.backgroundTintList = ColorStateList.valueOf(ResourceCompat.getAttrColor(binding.root.context, android.R.attr.textColorSecondary))
                binding.textTime.setTextColor(ResourceCompat.getAttrColor(binding.root.context, android.R.attr.textColorSecondary))
            }
        }
        val typeText = item.typeLabel(context)
        // An empty label hides the view instead of leaving a blank gap.
        binding.textType.isVisible = typeText.isNotEmpty()
        binding.textType.text = typeText
        binding.textTime.text = item.timeText()

        // Options
        val dimen = ResourceCompat.getDimension(context, R.dimen._120sdp).toInt()

        binding.options.imageFavorite.setImageResource(if (item.starred) R.drawable.ic_star_filled else R.drawable.ic_star)
        binding.options.textFavorite.text =
            binding.options.root.context.getString(if (item.starred) R.string.un_favorite else R.string.add_favorite)

        binding.options.imageBlock.setImageResource(R.drawable.ic_block)
        // The label offers the opposite of the current state, so a blocked entry shows Unblock.
        binding.options.textBlock.text = if (item.blocked) "Unblock" else "Block"

        // Assigning layoutParams again, not only changing height, makes the view request a new
        // layout. Example: with expandedItem at 4, the row at position 4 opens to the _120sdp
        // height and every other row collapses to 0.
        binding.options.root.layoutParams =
            binding.options.root.layoutParams.also {
                it.height = if (expandedItem.first == position) dimen else 0
            }
        // Numbers with no contactId offer Add, and saved contacts offer Favorite instead, so
        // exactly one of the two shows.
        binding.options.viewAdd.isVisible = item.contactId == null
        binding.options.viewFavorite.isVisible = item.contactId != null

        // This listener is rebuilt on every bind, so the position and binding it holds always
        // match the row's current entry.
        binding.viewClicks.setOnClickListener(PopupClickListener(this, position, binding, 0))
        binding.options.viewFavorite.setOnClickListener {
            // The flag and icon change first. If unmarkFavorites is null, only the in-memory entry
            // changes.
            item.starred = !item.starred
            val imageRes =
                if (item.starred) R.drawable.ic_star_filled else R.drawable.ic_star
            binding.options.imageFavorite.setImageResource(imageRes)
            binding.options.textFavorite.text =
                binding.options.root.context.getString(if (item.starred) R.string.un_favorite else R.string.add_favorite)

            (if (item.starred) markFavorites else unmarkFavorites)?.execute(listOf(item.number))
        }
        // toggleBlock supplies the new label; the use case is chosen from item.blocked as read
        // after toggleBlock has run.
        binding.options.viewBlock.setOnClickListener {
            binding.options.imageBlock.setImageResource(R.drawable.ic_block)
            binding.options.textBlock.text = item.toggleBlock()
            (if (item.blocked) blockAddresses else unblockAddresses)?.execute(listOf(item.number))
        }
        // Opens the system insert-contact screen prefilled with the entry's display name and
        // number.
        binding.options.viewAdd.setOnClickListener {
            val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
                type = ContactsContract.RawContacts.CONTENT_TYPE
                putExtra(ContactsContract.Intents.Insert.NAME, item.displayName())
                putExtra(ContactsContract.Intents.Insert.PHONE, item.number)
            }
            context.startActivity(intent)
        }
        binding.options.viewMessage.setOnClickListener {
            // FLAG_ACTIVITY_NEW_TASK lets this start succeed even when context is not an Activity.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${item.number}")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        binding.options.viewVideoCall.setOnClickListener {
            // runCatching swallows any failure from startActivity, such as no app handling the
            // tel: view intent, so the tap does nothing instead of crashing.
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("tel:${item.number}")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                )
            }
        }
    }

    /**
     * Row taps stay disabled until the end callback runs, so repeated taps do not start
     * overlapping animations; expandedItem is left unchanged here.
     */
    fun expandOption(binding: ItemCallLogHistoryBinding) {
        binding.viewClicks.isClickable = false
        // This is the same _120sdp height bindItem gives an open panel, so an animated panel and a
        // freshly bound open panel match.
        val linearLayoutHeight = ResourceCompat.getDimension(context, R.dimen._120sdp).toInt()
        // Animates the option panel from 0 up to its full height
        Animations.animateInt(
            context,
            linearLayoutHeight,
            0,
            { height: Int ->
                binding.options.root.layoutParams =
                    binding.options.root.layoutParams.also { it.height = height }
            },
            {
                binding.viewClicks.isClickable = true
            },
        )
    }

}
