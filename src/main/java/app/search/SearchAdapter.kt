/*
 * Binds three kinds of search result (contacts, suggested contacts and call-log entries) into one
 * row layout that holds both a contact section and a call-log section, showing one and hiding the
 * other. bindItem fills the row, decides whether to show a section header by comparing the row
 * with the one before it, and sets click listeners that receive this adapter together with the
 * row's data. It also sets row 0's top margin from headerMargin and keeps that row's binding in
 * firstBinding. updateHeaderMargin uses the same two fields to change the margin on a row already
 * on screen. SearchItemInflater builds each row's binding by looking up every child view by id,
 * and throws if any required view is missing or of the wrong type.
 */
package app.search

import android.content.Context
import android.content.res.ColorStateList
import android.provider.CallLog
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.address.ItemClickListener
import app.calllog.history.ActionClickListener
import app.calllog.history.BlockToggleClickListener
import app.calllog.history.ItemPrimaryClickListener
import app.calllog.history.ItemSecondaryClickListener
import app.calllog.history.PopupClickListener
import app.calllog.history.RecyclerItemClickListener
import app.di.CallActions
import app.rx.BlockAddressesUseCase
import app.rx.UnblockAddressesUseCase
import app.rx.MarkFavoritesUseCase
import app.rx.UnmarkFavoritesUseCase
import app.ui.BaseBindingAdapter
import binding.ItemOptionsBinding
import binding.ItemSearchBinding
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.basic.common.widget.LsTextView
import com.bumptech.glide.Glide
import util.animateInt
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.subjects.PublishSubject
import extensions.getColorCompat
import extensions.getDimensionCompat
import extensions.getThemeColor
import app.views.imageTint
import model.SearchItem
import app.settings.LocaleSettings

/**
 * Rows are created by SearchItemInflater.inflate, which is passed to BaseBindingAdapter as a
 * function reference, and are filled by bindItem.
 */
class SearchAdapter(
    @JvmField val context: Context,
    val prefs: LocaleSettings,
    @JvmField val callActions: CallActions,
    @JvmField val markFavorites: MarkFavoritesUseCase,
    @JvmField val unmarkFavorites: UnmarkFavoritesUseCase,
    @JvmField val blockAddresses: BlockAddressesUseCase,
    @JvmField val unblockAddresses: UnblockAddressesUseCase,
) : BaseBindingAdapter<SearchItem, ItemSearchBinding>(SearchItemInflater::inflate) {
    /**
     * A PublishSubject replays nothing, so a subscriber only receives values emitted after it
     * subscribes.
     */
    @JvmField val selectionItems = PublishSubject.create<Any>()
    /** Numbers to call, as MainActivity places them. */
    @JvmField val makeAddressCall = PublishSubject.create<Any>()
    /**
     * bindItem reads this each time row 0 is bound, so a row 0 that scrolls back into view gets
     * the margin the flags last set. Both flags start false, which means no margin.
     */
    var headerMargin: Pair<Boolean, Boolean> = Pair(false, false)
    @JvmField var expandedItem: Pair<Int, ItemSearchBinding?> = Pair(-1, null)
    /**
     * Null until position 0 has been bound at least once.
     */
    var firstBinding: ItemSearchBinding? = null

    /**
     * A bound row may be reused for an item of a different kind. For that reason each branch sets
     * the visibility of both viewContact and viewCallLog, and sets the listeners again, so nothing
     * from the previous item stays on the row.
     */
    override fun bindItem(item: SearchItem, binding: ItemSearchBinding, position: Int) {
        val root = binding.root
        when (item) {
            is SearchItem.ContactItem,
            is SearchItem.SuggestedItem,
                -> {
                // The type test is repeated because item is not smart-cast to a single kind in a
                // branch that covers two. The else branch is not reached from here.
                val info = when (item) {
                    is SearchItem.ContactItem -> item.data
                    is SearchItem.SuggestedItem -> item.data
                    else -> return
                }
                // isContact selects the header text: all contacts for a ContactItem, suggested for
                // a SuggestedItem.
                val isContact = item is SearchItem.ContactItem
                binding.viewContact.isVisible = true
                binding.viewCallLog.isVisible = false
                binding.textHeaderContact.apply {
                    text = if (isContact) context.getString(R.string.all_contacts) else context.getString(R.string.suggested)
                    // A header opens each run of items of the same kind. For example, with
                    // [Contact, Contact, Suggested, CallLog] the contact header shows on rows 0
                    // and 2 but not on row 1, and the call-log header shows on row 3. If items of
                    // one kind are not next to each other, their header appears again.
                    isVisible = if (position == 0) {
                        true
                    } else {
                        // This branch only runs when position is at least 1, so position - 1 is a
                        // valid index.
                        val previous = getItem(position - 1)
                        if (item is SearchItem.ContactItem) previous !is SearchItem.ContactItem else previous !is SearchItem.SuggestedItem
                    }
                }
                // The avatar is shown only when a photo URI exists. The letter and its colour are
                // set in every case.
                val photo = info.photo.photoUri
                if (photo != null) Glide.with(context).load(photo).dontAnimate().into(binding.avatar)
                binding.avatar.isVisible = info.photo.photoUri != null
                binding.textLetter.apply {
                    text = info.sectionLetter()
                    backgroundTintList = ColorStateList.valueOf(prefs.colorFor(info.displayName()))
                }
                binding.textDisplay.text = info.displayName()
                // Builds the first phone's type label, a space, and then firstPhoneAddress. For a
                // first phone of type TYPE_MOBILE, getTypeLabel returns the localized mobile
                // label, and for the custom type it returns it.label. When the contact has no
                // phones, the label is empty and the text begins with the space.
                binding.textTypeAndAddress.text = StringBuilder()
                    .append(
                        info.phones.firstOrNull()?.let {
                            ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                context.resources,
                                it.type,
                                it.label
                            ).toString()
                        }.orEmpty()
                    )
                    .append(' ')
                    .append(info.firstPhoneAddress())
                    .toString()
                // Both listeners are created fresh on every bind and hold this item's info, so a
                // reused row never acts on a previous contact.
                binding.viewContactCall.setOnClickListener(RecyclerItemClickListener(this, info, 1))
                binding.viewContactClicks.setOnClickListener(ContactCallClickListener(this, info))
            }
            is SearchItem.CallLogItem -> {
                val info = item.data
                binding.viewContact.isVisible = false
                binding.viewCallLog.isVisible = true
                binding.textHeaderCallLog.apply {
                    // The call-log header shows on row 0, or when the row before is no CallLogItem.
                    isVisible = if (position == 0) {
                        true
                    } else {
                        val previous = getItem(position - 1)
                        previous !is SearchItem.CallLogItem
                    }
                }
                // Same photo rule as for contacts: the avatar is visible only when
                // info.contact.photoUri is not null.
                val photo = info.contact.photoUri
                if (photo != null) Glide.with(context).load(photo).dontAnimate().into(binding.avatarCallLog)
                binding.avatarCallLog.isVisible = info.contact.photoUri != null
                binding.textLetterCallLog.apply {
                    text = info.sectionLetter()
                    backgroundTintList = ColorStateList.valueOf(prefs.colorFor(info.displayName()))
                }
                binding.textDisplayCallLog.text = info.displayName()
                // Each branch sets the type icon and its tint, the colour of the type text and the
                // tint of viewDriver, and its last expression is the colour that is kept. For
                // example, MISSED_TYPE gives a red icon, red type text and a red divider, and it
                // returns red. OUTGOING_TYPE gives a blue icon with secondary-coloured text.
                val labelColor = when (info.type) {
                    CallLog.Calls.OUTGOING_TYPE -> {
                        binding.imageType.setImageResource(R.drawable.ic_outgoing_call)
                        binding.imageType.imageTint = context.getColorCompat(R.color.blue)
                        // Theme attributes are resolved against root.context, the context the row
                        // was inflated with. Fixed colours come from the adapter's context.
                        binding.textType.setTextColor(
                            root.context.getThemeColor(android.R.attr.textColorSecondary)
                        )
                        binding.viewDriver.backgroundTintList = ColorStateList.valueOf(
                            root.context.getThemeColor(android.R.attr.textColorSecondary)
                        )
                        root.context.getThemeColor(android.R.attr.textColorSecondary)
                    }
                    CallLog.Calls.INCOMING_TYPE -> {
                        binding.imageType.setImageResource(R.drawable.ic_incoming_call)
                        binding.imageType.imageTint = context.getColorCompat(R.color.green)
                        binding.textType.setTextColor(
                            root.context.getThemeColor(android.R.attr.textColorSecondary)
                        )
                        binding.viewDriver.backgroundTintList = ColorStateList.valueOf(
                            root.context.getThemeColor(android.R.attr.textColorSecondary)
                        )
                        root.context.getThemeColor(android.R.attr.textColorSecondary)
                    }
                    CallLog.Calls.MISSED_TYPE -> {
                        binding.imageType.setImageResource(R.drawable.ic_missed_call)
                        binding.imageType.imageTint = context.getColorCompat(R.color.red)
                        binding.textType.setTextColor(
                            context.getColorCompat(R.color.red)
                        )
                        binding.viewDriver.backgroundTintList = ColorStateList.valueOf(
                            context.getColorCompat(R.color.red)
                        )
                        context.getColorCompat(R.color.red)
                    }
                    CallLog.Calls.BLOCKED_TYPE -> {
                        binding.imageType.setImageResource(R.drawable.ic_block)
                        binding.imageType.imageTint = context.getColorCompat(R.color.red)
                        binding.textType.setTextColor(
                            context.getColorCompat(R.color.red)
                        )
                        binding.viewDriver.backgroundTintList = ColorStateList.valueOf(
                            context.getColorCompat(R.color.red)
                        )
                        context.getColorCompat(R.color.red)
                    }
                    // Other types (rejected, voicemail, ...) have no icon of their own. The row
                    // is reset to the secondary colour, since a reused row still shows its last
                    // entry's type.
                    else -> {
                        binding.imageType.setImageDrawable(null)
                        binding.textType.setTextColor(
                            root.context.getThemeColor(android.R.attr.textColorSecondary)
                        )
                        binding.viewDriver.backgroundTintList = ColorStateList.valueOf(
                            root.context.getThemeColor(android.R.attr.textColorSecondary)
                        )
                        root.context.getThemeColor(android.R.attr.textColorSecondary)
                    }
                }
                // textTime displays the number (set below) and takes the same colour as the type
                // label, so the number of a missed or blocked call is shown in red.
                if (labelColor != null) {
                    binding.textTime.setTextColor(labelColor)
                }
                // When isVisible is false the view is GONE, so a row with an empty type label
                // keeps no space for it.
                binding.textType.apply {
                    isVisible = info.typeLabel(this@SearchAdapter.context).isNotEmpty()
                    text = info.typeLabel(this@SearchAdapter.context)
                }
                binding.textTime.text = info.number
                // The options panel's favourite icon and text follow info.starred, and the block
                // text follows info.blocked. The block icon is the same in both states.
                binding.viewOption.apply {
                    imageFavorite.setImageResource(
                        if (info.starred) {
                            R.drawable.ic_star_filled
                        } else {
                            R.drawable.ic_star
                        }
                    )
                    textFavorite.text = this.root.context.getString(
                        if (info.starred) {
                            R.string.un_favorite
                        } else {
                            R.string.add_favorite
                        }
                    )
                    imageBlock.setImageResource(R.drawable.ic_block)
                    textBlock.text = this.root.context.getString(if (info.blocked) R.string.unblock else R.string.block)
                }
                // PopupClickListener receives the position and the binding as well as this
                // adapter, so it can act on this row's views. As above, every listener is set
                // again on each bind.
                binding.viewCallLogCall.setOnClickListener(CallLogClickListener(this, info))
                binding.viewCallLogClicks.setOnClickListener(PopupClickListener(this, position, binding, 1))
                binding.viewOption.viewFavorite.setOnClickListener(ActionClickListener(info, this, binding, 1))
                binding.viewOption.viewBlock.setOnClickListener(BlockToggleClickListener(info, this, binding, 1))
                binding.viewOption.viewAdd.setOnClickListener(ItemPrimaryClickListener(this, info, 1))
                binding.viewOption.viewMessage.setOnClickListener(ItemSecondaryClickListener(this, info, 1))
                binding.viewOption.viewVideoCall.setOnClickListener(ItemClickListener(this, info, 2))
            }
        }
        (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = if (position == 0 && headerMargin.first) {
                context.getDimensionCompat(R.dimen._60sdp).toInt()
            } else {
                0
            }
            // Setting layoutParams again asks the view for a new layout, so the changed margin
            // takes effect.
            root.layoutParams = this
        }
        if (position == 0) {
            // Keeps the binding last bound at position 0 so updateHeaderMargin can change that
            // row's margin without rebinding. It is replaced when position 0 is bound again, and
            // dropped when its view is reused for another row; while it is null,
            // updateHeaderMargin only stores the flags.
            firstBinding = binding
        } else if (firstBinding === binding) {
            firstBinding = null
        }
    }

    /**
     * flags.first decides whether row 0 gets the _60sdp top margin. flags.second decides whether
     * that margin is driven through the listener or set at once. The flags are stored first so
     * rows bound later follow them too.
     */
    fun updateHeaderMargin(flags: Pair<Boolean, Boolean>) {
        headerMargin = flags
        if (flags.second) {
            // The second flag picks how the first row's margin changes: through context.animateInt with min
            // 0 and max of the _60sdp dimension, whose listener writes each progress value into
            // the top margin, or else set directly to its final value.
            context.animateInt(
                min = 0,
                max = context.getDimensionCompat(R.dimen._60sdp).toInt(),
                extraListener = { progress ->
                    firstBinding?.root?.let {
                        (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // The listener is called with each progress value between min and max,
                            // and each value becomes the first row's top margin. If firstBinding
                            // is null at that moment, nothing changes.
                            topMargin = progress
                            // The params are set again so that each step requests a layout.
                            it.layoutParams = this
                        }
                    }
                },
            )
        } else {
            // Sets the same value bindItem would choose for row 0.
            firstBinding?.root?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // For example, flags (true, false) give the _60sdp margin at once, and (false,
                    // false) give 0.
                    topMargin = if (flags.first) {
                        context.getDimensionCompat(R.dimen._60sdp).toInt()
                    } else {
                        0
                    }
                    it.layoutParams = this
                }
            }
        }
    }

    /**
     * The signature matches the usual ViewBinding inflate(LayoutInflater, ViewGroup?, Boolean), so
     * a reference to this function can be passed to BaseBindingAdapter.
     */
    private object SearchItemInflater {
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemSearchBinding {
            // Passing root with attachToRoot set to false lets the inflater create layout params
            // suited to that parent without adding the view. The view is added by hand only when
            // attachToRoot is true, and root!! throws if that is requested with a null root.
            val view = inflater.inflate(R.layout.item_search, root, false)
            if (attachToRoot) root!!.addView(view)

            // id is set again before each lookup so that missingId can name the exact view that
            // failed. The lookups whose results are not kept still make inflation fail if those
            // views are missing, and the casts fail if a view has a different type.
            var id = R.id.avatar
            val avatar = ViewBindings.findChildViewById<View>(view, id) as CircleImageView?
                ?: missingId(view, id)
            id = R.id.avatarCallLog
            val avatarCallLog = ViewBindings.findChildViewById<View>(view, id) as CircleImageView?
                ?: missingId(view, id)
            id = R.id.call
            ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView?
                ?: missingId(view, id)
            id = R.id.callCallLog
            ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView?
                ?: missingId(view, id)
            id = R.id.imageType
            val imageType = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView?
                ?: missingId(view, id)
            // The layout's top-level view must be a LinearLayout; otherwise this cast throws.
            val root = view as LinearLayout
            id = R.id.textDisplay
            val textDisplay = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textDisplayCallLog
            val textDisplayCallLog = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textHeaderCallLog
            val textHeaderCallLog = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textHeaderContact
            val textHeaderContact = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textLetter
            val textLetter = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textLetterCallLog
            val textLetterCallLog = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textTime
            val textTime = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textType
            val textType = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.textTypeAndAddress
            val textTypeAndAddress = ViewBindings.findChildViewById<View>(view, id) as LsTextView?
                ?: missingId(view, id)
            id = R.id.viewAvatar
            ViewBindings.findChildViewById<View>(view, id) as RelativeLayout?
                ?: missingId(view, id)
            id = R.id.viewAvatarCallLog
            ViewBindings.findChildViewById<View>(view, id) as RelativeLayout?
                ?: missingId(view, id)
            id = R.id.viewCallLog
            val viewCallLog = ViewBindings.findChildViewById<View>(view, id) as LinearLayout?
                ?: missingId(view, id)
            id = R.id.viewCallLogCall
            val viewCallLogCall = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout?
                ?: missingId(view, id)
            id = R.id.viewCallLogClicks
            val viewCallLogClicks = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
                ?: missingId(view, id)
            id = R.id.viewContact
            val viewContact = ViewBindings.findChildViewById<View>(view, id) as LinearLayout?
                ?: missingId(view, id)
            id = R.id.viewContactCall
            val viewContactCall = ViewBindings.findChildViewById<View>(view, id) as RelativeLayout?
                ?: missingId(view, id)
            id = R.id.viewContactClicks
            val viewContactClicks = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
                ?: missingId(view, id)
            id = R.id.viewDriver
            // viewDriver is kept as a plain View because bindItem only sets its
            // backgroundTintList.
            val viewDriver = ViewBindings.findChildViewById<View>(view, id)
                ?: missingId(view, id)
            id = R.id.viewOption
            val viewOption = ViewBindings.findChildViewById<View>(view, id)
                ?: missingId(view, id)
            // The options panel gets its own binding, which provides the imageFavorite,
            // textFavorite, viewBlock and other views that bindItem fills and wires.
            val optionsBinding = ItemOptionsBinding.bind(viewOption)

            // The same LinearLayout is passed as both rootView and root.
            return ItemSearchBinding(
                rootView = root,
                avatar = avatar,
                avatarCallLog = avatarCallLog,
                imageType = imageType,
                root = root,
                textDisplay = textDisplay,
                textDisplayCallLog = textDisplayCallLog,
                textHeaderCallLog = textHeaderCallLog,
                textHeaderContact = textHeaderContact,
                textLetter = textLetter,
                textLetterCallLog = textLetterCallLog,
                textTime = textTime,
                textType = textType,
                textTypeAndAddress = textTypeAndAddress,
                viewCallLog = viewCallLog,
                viewCallLogCall = viewCallLogCall,
                viewCallLogClicks = viewCallLogClicks,
                viewContact = viewContact,
                viewContactCall = viewContactCall,
                viewContactClicks = viewContactClicks,
                viewDriver = viewDriver,
                viewOption = optionsBinding,
            )
        }

        /**
         * Its return type is Nothing, so it can stand on the right of ?: and the value on the left
         * is treated as non-null. getResourceName gives the full name in package:type/entry form,
         * so the error names the missing view.
         */
        private fun missingId(view: View, id: Int): Nothing {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
    }
}
