/*
 * Renders the order detail rows in a RecyclerView. The header uses an XML binding, the PID entry
 * uses its own view, and every other row type goes through one Compose host that switches on the
 * model class. The screen installs callbacks through the setters, and rows call them on switch
 * changes, taps and CTA clicks; onCtaClick chooses the callback and argument for each CTA. The
 * view type is the ordinal of the model's type, mapped back in onCreateViewHolder.
 */
package com.raldeno.orderslice.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.appservice.order.Order
import com.raldeno.orderslice.R
import com.raldeno.orderslice.databinding.ViewOrderDetailHeaderBinding
import com.raldeno.orderslice.models.DisplayType
import com.raldeno.orderslice.models.ItemReturnOptionData
import com.raldeno.orderslice.models.OrderDetailCTA
import com.raldeno.orderslice.models.OrderDetailContactUsModel
import com.raldeno.orderslice.models.OrderDetailHeaderModel
import com.raldeno.orderslice.models.OrderDetailItemModel
import com.raldeno.orderslice.models.OrderDetailModelType
import com.raldeno.orderslice.models.OrderDetailNpsEntranceModel
import com.raldeno.orderslice.models.OrderDetailPidEntryModel
import com.raldeno.orderslice.models.OrderDetailTipModel
import com.raldeno.orderslice.models.OrderDetailTrackingSubscription
import com.raldeno.orderslice.models.OrderDetailUIModel
import com.raldeno.orderslice.ui.NpsScoreBar
import com.raldeno.orderslice.ui.NpsScoreBarUiState
import com.raldeno.orderslice.ui.ReturnInfoView
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.ui.view.PidEntryView

/**
 * The rows of the order detail page, one view type per [OrderDetailModelType]. Rows update their
 * models in place, so [refresh] redraws the whole list.
 */
class OrderDetailAdapter : ListAdapter<OrderDetailUIModel, OrderDetailAdapter.ViewHolder>(Diff) {

    /**
     * Every callback starts as a no-op, so a row bound before the screen sets one does nothing
     * when tapped.
     */
    private var onReturnReferenceClick: (String) -> Unit = {}
    private var onItemReturnOptionClick: (ItemReturnOptionData) -> Unit = {}
    /**
     * Stays null until setPidActionListener is called; PidViewHolder passes it on as is.
     */
    private var pidActionListener: PidEntryView.ActionListener? = null
    private var onSubscriptionChange: (Boolean) -> Unit = {}
    private var onCopyOrderId: (String) -> Unit = {}
    private var onReturnInfoClick: (ReturnInfoUiState) -> Unit = {}
    private var onQuestionOptionClick: (DisplayType, Feedback.QuestionSheet.Question.Option?) -> Unit = { _, _ -> }
    private var onReturnNpsClick: (Order.FeedbackSummary, String) -> Unit = { _, _ -> }
    private var onDeliveryConfirmed: (String) -> Unit = {}

    fun setOnReturnReferenceClick(listener: (String) -> Unit) { onReturnReferenceClick = listener }
    fun setOnItemReturnOptionClick(listener: (ItemReturnOptionData) -> Unit) { onItemReturnOptionClick = listener }
    fun setPidActionListener(listener: PidEntryView.ActionListener) { pidActionListener = listener }
    fun setOnSubscriptionChange(listener: (Boolean) -> Unit) { onSubscriptionChange = listener }
    fun setOnCopyOrderId(listener: (String) -> Unit) { onCopyOrderId = listener }
    fun setOnReturnInfoClick(listener: (ReturnInfoUiState) -> Unit) { onReturnInfoClick = listener }
    fun setOnQuestionOptionClick(listener: (DisplayType, Feedback.QuestionSheet.Question.Option?) -> Unit) {
        onQuestionOptionClick = listener
    }
    fun setOnReturnNpsClick(listener: (Order.FeedbackSummary, String) -> Unit) { onReturnNpsClick = listener }
    fun setOnDeliveryConfirmed(listener: (String) -> Unit) { onDeliveryConfirmed = listener }

    /**
     * The list last submitted, holding the same model instances the rows are drawn from.
     */
    fun currentItems(): List<OrderDetailUIModel> = currentList

    /**
     * Rows such as the subscription switch change their model objects in place, so old and new
     * lists hold the same instances and Diff sees no change. This redraws every row regardless.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    /**
     * The row type is encoded as its enum ordinal, which onCreateViewHolder reads back with
     * entries[viewType].
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (OrderDetailModelType.entries[viewType]) {
            OrderDetailModelType.HEADER ->
                HeaderViewHolder(ViewOrderDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            OrderDetailModelType.PID_ENTRY -> PidViewHolder(PidEntryView(parent.context))
            else -> ComposeViewHolder(ComposeView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Keeps the composition alive while the row is detached and recycled, and disposes
                // it only when the view tree's lifecycle is destroyed. The default strategy would
                // dispose it on each detach from the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            })
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(model: OrderDetailUIModel)
    }

    private inner class HeaderViewHolder(val binding: ViewOrderDetailHeaderBinding) : ViewHolder(binding.root) {
        override fun bind(model: OrderDetailUIModel) {
            // A model of another class leaves the header as it was last bound.
            val header = model as? OrderDetailHeaderModel ?: return
            bindHeader(header)
        }

        private fun bindHeader(header: OrderDetailHeaderModel) = with(binding) {
            // The subscription entry inside the header stays hidden; ModelRow draws the order
            // updates switch as a row of its own.
            lSubscriptionEntry.root.isVisible = false
            tvDate.text = header.date
            tvOrderNumber.text = header.orderNumber
            tvOrderNumber.setOnClickListener { onCopyOrderId(header.orderNumber) }
            tvOrderSubtotal.text = header.subtotal
            tvOrderShippingFee.text = header.shippingFee
            // Each optional group shows only when its value is present, or when the cancelled
            // count is above zero; the texts are set either way.
            groupPromoCode.isVisible = header.promoDiscount != null
            tvPromoCode.text = header.promoCode
            tvOrderPromoCode.text = header.promoDiscount
            groupCredit.isVisible = header.credit != null
            tvOrderCredit.text = header.credit
            groupCancelled.isVisible = header.cancelledItemCount > 0
            tvOrderCancelledItem.text = header.cancelledItemCount.toString()
            tvTotalPrice.text = header.total
        }
    }

    private inner class PidViewHolder(val view: PidEntryView) : ViewHolder(view) {
        override fun bind(model: OrderDetailUIModel) {
            val pidEntry = model as? OrderDetailPidEntryModel ?: return
            // Reassigned on every bind because the holder may be reused; it is null if no listener
            // was set.
            view.actionListener = pidActionListener
            view.bind(pidEntry.pidEntryModel)
        }
    }

    private inner class ComposeViewHolder(val view: ComposeView) : ViewHolder(view) {
        override fun bind(model: OrderDetailUIModel) {
            // Replaces the whole composition content with the new model on each bind.
            view.setContent { ModelRow(model) }
        }
    }

    @Composable
    private fun ModelRow(model: OrderDetailUIModel) {
        // One full-width modifier with 16 dp horizontal and 12 dp vertical padding, shared by
        // every row kind below.
        val padding = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
        when (model) {
            is OrderDetailTrackingSubscription -> Row(padding, verticalAlignment = Alignment.CenterVertically) {
                Text(localizedString(R.string.communication_settings_order_updates_label), Modifier.weight(1f))
                // The new value is written into the model object before the callback runs, so the
                // list already holds it (see refresh).
                Switch(checked = model.isOn, onCheckedChange = { model.isOn = it; onSubscriptionChange(it) })
            }
            is OrderDetailNpsEntranceModel -> NpsScoreBar(
                modifier = padding,
                uiState = NpsScoreBarUiState.make(model.question, NpsScoreBarUiState.Type.ENTRANCE),
                onOptionClick = onQuestionOptionClick
            )
            is OrderDetailItemModel -> ItemRow(model, padding)
            is OrderDetailTipModel -> Column(padding) {
                Text(model.title, fontWeight = FontWeight.Bold)
                Text(model.message)
            }
            is OrderDetailContactUsModel -> Text(
                localizedString(R.string.me_contacts_us_row),
                padding.clickable {
                    // Passes the chat card, or null when the model has no live chat card info.
                    LiveChatManager.startLiveChat(LiveChatEntranceEnum.ODP_CONTACT_US, model.liveChatCardInfo?.chatCard)
                },
                fontWeight = FontWeight.Bold
            )
            else -> Unit
        }
    }

    @Composable
    private fun ItemRow(model: OrderDetailItemModel, modifier: Modifier) {
        val info = model.boutiqueInfo
        Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // shippingDesc becomes text through toString, and the optional status lines appear
            // only when present.
            Text(info.shippingDesc.toString(), fontWeight = FontWeight.Bold)
            info.status.title?.let { Text(it) }
            info.shippingDate?.let { Text(it.toString()) }
            info.statusDetailExplain?.let { Text(it) }
            // One block per item cell; a null brand or product name shows as empty text.
            model.itemCells.forEach { cell ->
                Column {
                    Text(cell.brandName.orEmpty(), fontWeight = FontWeight.Bold)
                    Text(cell.productName.orEmpty())
                    Text("${cell.sizeAndScale} ${cell.quantityDesc}")
                    Text(cell.finalPrice)
                }
            }
            // Return info cards built from the boutique info; a tap on a card goes to
            // onReturnInfoClick.
            ReturnInfoView(info.buildReturnInfo(), onReturnInfoClick)
            // Each CTA becomes a full-width bold text row whose tap goes through onCtaClick with
            // this item model.
            info.ctas.forEach { cta ->
                Text(
                    localizedString(cta.titleResId),
                    Modifier.fillMaxWidth().clickable { onCtaClick(cta, model) }.padding(vertical = 8.dp),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    private fun onCtaClick(cta: OrderDetailCTA, model: OrderDetailItemModel) {
        val info = model.boutiqueInfo
        // Only the first item of the row is used; it is null when the row has no items.
        val item = model.items.firstOrNull()
        when (cta) {
            // Fires only when there is a feedback summary, with an empty product id if the row has
            // no items.
            OrderDetailCTA.RETURN_NPS -> info.feedbackSummary?.let { onReturnNpsClick(it, item?.productId.orEmpty()) }
            OrderDetailCTA.RETURN -> onItemReturnOptionClick(ItemReturnOptionData.from(model))
            // Needs an item; it confirms delivery for the first item's id.
            OrderDetailCTA.CONFIRM_DELIVERY -> item?.let { onDeliveryConfirmed(it.id) }
            OrderDetailCTA.RETURN_REFERENCE -> info.returnId?.let(onReturnReferenceClick)
            // Tracking and return tracking numbers go to the same callback used to copy the order
            // number, each only when present. COMMENT does nothing.
            OrderDetailCTA.TRACKING -> info.trackingNumber?.let(onCopyOrderId)
            OrderDetailCTA.RETURN_TRACKING -> info.returnTrackingNumber?.let(onCopyOrderId)
            OrderDetailCTA.COMMENT -> Unit
        }
    }

    private object Diff : DiffUtil.ItemCallback<OrderDetailUIModel>() {
        /**
         * Two rows count as the same row when their types match and, for item rows, their boutique
         * ids match too. This keeps several item rows of one type distinct.
         */
        override fun areItemsTheSame(oldItem: OrderDetailUIModel, newItem: OrderDetailUIModel) =
            oldItem.type == newItem.type &&
                (oldItem !is OrderDetailItemModel || oldItem.boutiqueInfo.id == (newItem as OrderDetailItemModel).boutiqueInfo.id)

        /**
         * Compares with equals; a model changed in place equals itself, which is why refresh
         * exists.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: OrderDetailUIModel, newItem: OrderDetailUIModel) = oldItem == newItem
    }
}
