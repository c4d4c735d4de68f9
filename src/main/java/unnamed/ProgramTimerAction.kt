/*
 * Turns one channel and one EPG program into a recording timer and reports the outcome through
 * toasts or a confirm dialog. setTimer builds a ProgramTimer, rejects a program that has already
 * started, and otherwise runs an insert action inside a Room transaction, then maps the result to
 * feedback. On a conflict it opens the dialog and does not finish. showConfirmDialog queries the
 * DAO for conflicting timers, builds the dialog views once and caches them on the controller, then
 * rebinds texts, callbacks and focus on every call. setTimerAndToast inserts directly, with no
 * start-time check and no transaction.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.room.withTransaction

import com.selsavel.player.R
import com.selsavel.player.data.local.entity.TimerEntity
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import com.selsavel.player.data.model.ProgramTimer

class ProgramTimerAction(
    val context: TimerUiController,
    val channel: Channel,
    val program: EpgProgram
) {
    /**
     * The channel's epgId becomes the timer's channelId. Arguments that are not passed, such as id
     * and createdAt, take ProgramTimer's default values.
     */
    private fun buildTimer(epgId: String): ProgramTimer {
        return ProgramTimer(
            channelId = epgId,
            channelName = channel.name,
            channelNumber = channel.number,
            streamUrl = channel.streamUrl,
            programTitle = program.title,
            startTime = program.startTime,
            stopTime = program.stopTime
        )
    }

    suspend fun setTimer() {
        val activity = context.activity
        val repo = context.viewModel.timerRepository

        // If the channel has no epgId, nothing is stored, no toast is shown and onFinished is not
        // called.
        val epgId = channel.epgId ?: return
        val timer = buildTimer(epgId)

        val now = System.currentTimeMillis()
        // Equality counts as already started: with startTime 1000 and now 1000, the result is
        // AlreadyStartedResult and the database is never touched.
        val action = if (timer.startTime <= now) {
            AlreadyStartedResult
        } else {
            // Runs InsertTimerAction inside one Room transaction, so all of its reads and writes
            // commit or roll back together.
            repo.database.withTransaction {
                InsertTimerAction(repo, timer, now).invoke()
            }
        }

        // TimerSetResult and ReplacedResult show the same success text. Every branch falls through
        // to onFinished except ConflictResult.
        when (action) {
            is TimerSetResult -> {
                Toast.makeText(
                    activity,
                    context.resolveString(R.string.timer_set_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is ConflictResult -> {
                // Returns early so the dialog stays in control; onFinished is left to whatever the
                // dialog's buttons trigger.
                context.showTimerDialog(channel, program)
                return
            }
            is MaxReachedResult -> {
                Toast.makeText(
                    activity,
                    context.formatString(R.string.timer_max_reached, 10),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is AlreadyStartedResult -> {
                Toast.makeText(
                    activity,
                    context.resolveString(R.string.timer_already_started),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is ReplacedResult -> {
                Toast.makeText(
                    activity,
                    context.resolveString(R.string.timer_set_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Runs after every outcome except a conflict.
        context.onFinished()
    }

    suspend fun showConfirmDialog() {
        val channelEpgId = channel.epgId
        val conflicts = if (channelEpgId != null) {
            // Each row the DAO returns for this start, stop and epgId is treated as a conflict. A
            // channel without an epgId skips the query and shows the plain confirm variant.
            context.viewModel.timerRepository.timerDao.updateSchedule(
                program.startTime,
                program.stopTime,
                channelEpgId
            ).map { it.toProgramTimer() }
        } else {
            emptyList()
        }

        // Reuses the views cached on the controller. On the first call it creates them and stores
        // them there, so later calls take the rebinding path below.
        val dialogViews = context.timerDialog
            ?: TimerDialogViews(
                context.activity,
                context.container
            ).also { context.timerDialog = it }

        // The callbacks are reassigned on every call, so they capture this call's channel and
        // program rather than those of an earlier dialog. Each one hides the dialog first.
        dialogViews.onConfirm = {
            dialogViews.hide()
            context.confirmTimer(channel, program)
        }
        dialogViews.onReplace = {
            dialogViews.hide()
            context.replaceTimer(channel, program)
        }
        dialogViews.onCancel = { dialogViews.hide() }
        val ctx = dialogViews.context

        // Update state
        dialogViews.hasConflicts = conflicts.isNotEmpty()

        // Create views internally if not already created
        if (dialogViews.root == null) {
            // Full-screen overlay holding the centered dialog. It is built only while root is
            // null, and root is set below, so it is built once per cached TimerDialogViews.
            val root = FrameLayout(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(0xB3000000.toInt())
            }

            val dialog = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                // Fixed 380 dp width, centered in the overlay; height follows the content.
                val lp = FrameLayout.LayoutParams(
                    dialogViews.dp(380),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
                layoutParams = lp
                setPadding(dialogViews.dp(28), dialogViews.dp(24), dialogViews.dp(28), dialogViews.dp(24))
                background = GradientDrawable().apply {
                    cornerRadius = dialogViews.dp(12).toFloat()
                    setColor(0xF80C0E14.toInt())
                }
            }

            // Title
            val title = TextView(ctx).apply {
                textSize = 18f
                setTextColor(0xFFECEEF4.toInt())
                typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                gravity = Gravity.CENTER
            }
            dialogViews.titleView = title
            dialog.addView(title, TimerDialogViews.linearParams().apply { bottomMargin = dialogViews.dp(16) })

            // Channel
            val chNum = TextView(ctx).apply {
                textSize = 14f
                setTextColor(0xFF5090FF.toInt())
                typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            }
            dialogViews.channelView = chNum
            dialog.addView(chNum, TimerDialogViews.linearParams().apply { bottomMargin = dialogViews.dp(4) })

            // Program Name
            val pTitle = TextView(ctx).apply {
                textSize = 15f
                setTextColor(0xFFECEEF4.toInt())
                maxLines = 2
            }
            dialogViews.programView = pTitle
            dialog.addView(pTitle, TimerDialogViews.linearParams().apply { bottomMargin = dialogViews.dp(4) })

            // Time
            val pTime = TextView(ctx).apply {
                textSize = 13f
                setTextColor(0xFF8890A4.toInt())
            }
            dialogViews.timeView = pTime
            dialog.addView(pTime, TimerDialogViews.linearParams().apply { bottomMargin = dialogViews.dp(12) })

            // Message
            val cTitle = TextView(ctx).apply {
                textSize = 13f
                setTextColor(0xFF8890A4.toInt())
                visibility = View.GONE
            }
            dialogViews.messageView = cTitle
            dialog.addView(cTitle, TimerDialogViews.linearParams().apply { bottomMargin = dialogViews.dp(4) })

            // Conflict Detail
            val cDetail = TextView(ctx).apply {
                textSize = 12f
                setTextColor(0xFFEF4444.toInt())
                visibility = View.GONE
            }
            dialogViews.conflictsView = cDetail
            dialog.addView(cDetail, TimerDialogViews.linearParams().apply { bottomMargin = dialogViews.dp(16) })

            // Buttons
            val buttonsLayout = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            // Confirm is added first and cancel second, matching focusIndex 0 and 1 in the styling
            // step below.
            val resetBtn = dialogViews.createButton().also { dialogViews.confirmButton = it }
            buttonsLayout.addView(resetBtn, LinearLayout.LayoutParams(dialogViews.dp(140), dialogViews.dp(40)).apply { marginEnd = dialogViews.dp(12) })
            val cancelBtn = dialogViews.createButton().also { dialogViews.cancelButton = it }
            buttonsLayout.addView(cancelBtn, LinearLayout.LayoutParams(dialogViews.dp(140), dialogViews.dp(40)))

            dialog.addView(buttonsLayout, TimerDialogViews.linearParams())
            root.addView(dialog)

            // Attached to the parent only once; later calls just rebind the text and toggle
            // visibility.
            dialogViews.parent.addView(root)
            dialogViews.root = root
        }

        // Bind data
        dialogViews.channelView?.text = "${channel.number}  ${channel.name}"
        dialogViews.programView?.text = program.title
        dialogViews.timeView?.text = DateFormatting.formatTimeRange(program.startTime, program.stopTime)

        // Conflict variant: title and message switch to conflict strings, each conflict is
        // described on its own line, and the confirm button is relabelled to the replace string.
        if (conflicts.isNotEmpty()) {
            dialogViews.titleView?.text = ctx.getString(R.string.timer_conflict_title)
            dialogViews.messageView?.text = ctx.getString(R.string.timer_conflict_message)
            dialogViews.messageView?.visibility = View.VISIBLE

            val conflictText = conflicts.joinToString("\n") { dialogViews.describeConflict(it) }

            dialogViews.conflictsView?.text = conflictText
            dialogViews.conflictsView?.visibility = View.VISIBLE
            dialogViews.confirmButton?.text = ctx.getString(R.string.timer_replace)
        } else {
            dialogViews.titleView?.text = ctx.getString(R.string.timer_confirm_title)
            dialogViews.messageView?.text = ctx.getString(R.string.timer_confirm_message)
            dialogViews.messageView?.visibility = View.VISIBLE
            // Must be hidden explicitly, because the cached view may still show the conflict list
            // from an earlier call.
            dialogViews.conflictsView?.visibility = View.GONE
            dialogViews.confirmButton?.text = ctx.getString(R.string.timer_confirm)
        }

        dialogViews.cancelButton?.text = ctx.getString(R.string.timer_cancel)

        // Focus starts on the confirm button
        dialogViews.focusIndex = 0
        // Focus resets to the confirm button on every show. The second argument marks the focused
        // button, and the third tells the confirm button apart from cancel.
        TimerDialogViews.styleButton(dialogViews.confirmButton, dialogViews.focusIndex == 0, true)
        TimerDialogViews.styleButton(dialogViews.cancelButton, dialogViews.focusIndex == 1, false)

        // Made visible only after every view has been bound, so stale text is never shown.
        dialogViews.root?.visibility = View.VISIBLE
    }

    /**
     * Skips the start-time check, the transaction and result handling: it stores the timer and
     * always shows the success toast. Only a missing epgId stops it early.
     */
    suspend fun setTimerAndToast() {
        val epgId = channel.epgId ?: return
        val timer = buildTimer(epgId)
        // Copies every field of the built timer, including its default id and createdAt, into the
        // entity in constructor order.
        context.viewModel.timerRepository.timerDao.insert(
            TimerEntity(timer.id, timer.channelId, timer.channelName, timer.channelNumber, timer.streamUrl,
                timer.programTitle, timer.startTime, timer.stopTime, timer.createdAt)
        )
        Toast.makeText(
            context.activity,
            context.resolveString(R.string.timer_set_success),
            Toast.LENGTH_SHORT
        ).show()

        context.onFinished()
    }
}
