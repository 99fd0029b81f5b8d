/*
 * Shows the task center as a ListAdapter list with two holder kinds: task rows, and text rows for
 * every other model. Both kinds build their views in code inside a padded vertical column. Task
 * rows draw all their requirement bars from one shared progress value and send button and row taps
 * to the action listener. Each task holder remembers which task it last pulsed, so the pulse
 * doesn't repeat for the same task in that holder.
 */
package com.raldeno.loyaltyslice.adapters.taskcenter

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.taskcenter.models.UserTask
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterItemModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterStaticInfoModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTitleModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel

/** The shared progress, from 0 to 1, the requirement bars of the task rows are drawn at. */
interface TaskCenterRequirementProgressAction {
    /**
     * Read on every updateProgress call and scaled to 0–100 for the bars.
     */
    fun getProgress(): Float
}

/** The task center list: the header, group titles, task rows and touch points. */
class TaskCenterAdapter(
    private val progressAction: TaskCenterRequirementProgressAction,
    private val actionListener: TaskCenterTaskAction,
) : ListAdapter<TaskCenterItemModel, RecyclerView.ViewHolder>(TaskCenterDiff) {

    /**
     * Only task models get TYPE_TASK. Headers, group titles, touch points and any other model use
     * the text holder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is TaskCenterTaskModel -> TYPE_TASK
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_TASK) TaskCenterTaskVH(parent, progressAction, actionListener) else TextVH(parent, actionListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on getItemViewType giving TaskCenterTaskVH nothing but task models.
        when (holder) {
            is TaskCenterTaskVH -> holder.bind(getItem(position) as TaskCenterTaskModel)
            is TextVH -> holder.bind(getItem(position))
        }
    }

    /** A header, group title or touch point row. */
    private class TextVH(parent: ViewGroup, private val actions: TaskCenterTaskAction) :
        RecyclerView.ViewHolder(column(parent)) {
        private val title = TextView(parent.context).also { (itemView as ViewGroup).addView(it) }
        private val info = TextView(parent.context).also { (itemView as ViewGroup).addView(it) }
        private val image = ImageView(parent.context).also { (itemView as ViewGroup).addView(it) }

        fun bind(item: TaskCenterItemModel) {
            // The click listener and the image are reset first, since a recycled holder may last
            // have shown a touch point.
            itemView.setOnClickListener(null)
            image.isVisible = false
            when (item) {
                is TaskCenterStaticInfoModel -> {
                    title.text = item.staticInfo?.rewardsInfo
                    info.text = item.rewardsCount?.toString()
                }
                is TaskCenterTitleModel -> {
                    title.text = item.title
                    info.text = item.description
                }
                is TaskCenterTouchPointModel -> {
                    title.text = item.title
                    info.text = null
                    image.isVisible = item.imageUrl != null
                    item.imageUrl?.let { Glide.with(image).load(it).into(image) }
                    itemView.setOnClickListener { actions.onTouchPointClick(item) }
                }
                else -> Unit
            }
            // Info is hidden when it's empty, e.g. a title model with no description, or any touch
            // point, since those always clear it.
            info.isVisible = !info.text.isNullOrEmpty()
        }
    }

    private object TaskCenterDiff : DiffUtil.ItemCallback<TaskCenterItemModel>() {
        /**
         * Task rows match by task id, so a status or progress change is treated as an update of
         * the same row. Other models match only when they are fully equal.
         */
        override fun areItemsTheSame(oldItem: TaskCenterItemModel, newItem: TaskCenterItemModel) =
            if (oldItem is TaskCenterTaskModel && newItem is TaskCenterTaskModel) oldItem.taskId == newItem.taskId else oldItem == newItem

        override fun areContentsTheSame(oldItem: TaskCenterItemModel, newItem: TaskCenterItemModel) = oldItem == newItem
    }

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_TASK = 1
    }
}

/**
 * Shared by both holders: a full-width vertical column with spacing_M at the sides and half of
 * spacing_M at the top and bottom.
 */
private fun column(parent: ViewGroup) = LinearLayout(parent.context).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val padding = dimen(R.dimen.spacing_M)
    setPadding(padding, padding / 2, padding, padding / 2)
}

/**
 * A task row: the reward, the requirements with their progress bars and the action button. A
 * claimable (finished) task pulses once when it first comes into view.
 */
class TaskCenterTaskVH(
    parent: ViewGroup,
    private val progressAction: TaskCenterRequirementProgressAction,
    private val actions: TaskCenterTaskAction,
) : RecyclerView.ViewHolder(column(parent)) {
    private val layout = itemView as LinearLayout
    private val title = TextView(parent.context).also { layout.addView(it) }
    private val requirements = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }.also { layout.addView(it) }
    private val action = Button(parent.context).also { layout.addView(it) }
    private val bars = mutableListOf<ProgressBar>()
    private var model: TaskCenterTaskModel? = null
    private var animatedTaskId: String? = null

    fun bind(item: TaskCenterTaskModel) {
        model = item
        // Falls back to the task's own title when the reward has none.
        title.text = item.rewardTitle ?: item.userTask.task?.title
        // Requirement views and bars are rebuilt from scratch on every bind, so bars holds exactly
        // the bars now shown.
        requirements.removeAllViews()
        bars.clear()
        item.requirements().forEach { requirement ->
            requirements.addView(TextView(itemView.context).apply { text = requirement.title })
            // Only a requirement with a description gets a progress bar. Three requirements of
            // which one has a description give a single bar.
            if (requirement.description() != null) {
                requirements.addView(TextView(itemView.context).apply { text = requirement.description() })
                ProgressBar(itemView.context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
                    .also { bars += it; requirements.addView(it) }
            }
        }
        // Called after the bars are rebuilt, so the new bars start at the current shared progress.
        updateProgress()
        // The button hides once the task is claimed. It is enabled only while the task is finished
        // and shows disabled in every other status.
        action.isVisible = item.status != UserTask.Status.CLAIMED
        action.text = localizedString(R.string.loyalty_gamification_center_cta_status_claimable)
        action.isEnabled = item.status == UserTask.Status.FINISHED
        action.setOnClickListener { actions.onTaskActionClick(item) }
        itemView.setOnClickListener { actions.onTaskItemClick(item) }
    }

    fun updateProgress() {
        // 0.42 becomes 42 of the bar maximum of 100. The value is truncated, so 0.999 shows 99.
        val progress = (progressAction.getProgress() * 100).toInt()
        bars.forEach { it.progress = progress }
    }

    fun shouldPlayRewardAnimation(): Boolean {
        val task = model ?: return false
        // True only for a finished task this holder hasn't pulsed yet. playRewardAnimation records
        // the id, so a second check for the same task returns false.
        return task.status == UserTask.Status.FINISHED && animatedTaskId != task.taskId
    }

    fun playRewardAnimation() {
        animatedTaskId = model?.taskId
        // Scales the button to 110 percent over 200 ms, then back to normal size over another 200
        // ms.
        action.animate().scaleX(1.1f).scaleY(1.1f).setDuration(PULSE_MS).withEndAction {
            action.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_MS).start()
        }.start()
    }

    private companion object {
        const val PULSE_MS = 200L
    }
}
