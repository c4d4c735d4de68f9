package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.selsavel.player.MainActivity
import com.selsavel.player.R
import com.selsavel.player.data.model.AvailablePackage
import com.selsavel.player.data.model.PurchaseCheckResult
import com.selsavel.player.data.model.UserPackage
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The account panel (Screen.Account): balance, the user's subscriptions with their auto-renew
 * switches, and the purchase of a package from the balance. UpdateProfileBlock kind 8 fills the
 * content; the arrows and OK that MainActivity hands over move through [focusables] and run the
 * action at the same index in [focusActions].
 */
class AccountPanel(
    @JvmField val activity: MainActivity,
    @JvmField val container: ViewGroup,
    @JvmField val viewModel: MainViewModel,
    @JvmField val scope: LifecycleCoroutineScope,
    @JvmField val dims: DimensHelper,
) {
    /**
     * The activity serves as the Context for inflating views and reading strings.
     */
    @JvmField val context: Context = activity
    @JvmField var binding: AccountPanelBinding? = null
    /** Runs when the user asks to top up (not enough balance for a purchase). */
    @JvmField var onClose: Function0<*>? = null
    /**
     * focusables and focusActions are parallel lists: the action at index i belongs to the view at
     * index i. Keep them in step when adding rows.
     */
    @JvmField val focusables = ArrayList<View>()
    @JvmField val focusActions = ArrayList<Runnable>()
    /**
     * This index points into both focus lists. An index past their end is ignored by
     * activateFocused and updateFocus.
     */
    @JvmField var focusIndex = 0
    @JvmField var accountId = ""
    @JvmField var offers: List<AvailablePackage> = emptyList()
    @JvmField var activePackages: List<UserPackage> = emptyList()
    @JvmField var selectedPackageIndex = 0
    @JvmField var selectedDurationIndex = 0
    @JvmField var packageValueView: TextView? = null
    @JvmField var durationValueView: TextView? = null
    @JvmField var priceView: TextView? = null
    @JvmField var priceNoteView: TextView? = null
    @JvmField var buyButton: LinearLayout? = null
    @JvmField var lastCheck: PurchaseCheckResult? = null
    @JvmField var loadJob: Job? = null
    @JvmField var priceJob: Job? = null
    /** One key per priced choice, so a repeated buy of the same check is recognised by the server. */
    @JvmField var idempotencyKey = ""

    fun show() {
        var b = binding
        if (b == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.panel_account, container, false)
            // A null binding means a required view was missing, so nothing is added to the
            // container.
            b = AccountPanelBinding.bind(view) ?: return
            container.addView(b.root)
            binding = b
        }
        val profile = viewModel.session.userProfileState.value
        b.title.text = context.getString(R.string.account_title, profile?.userLogin ?: "")
        b.balance.text = context.getString(R.string.menu_balance, profile?.userBalance ?: "—")
        // Cancelling the previous load keeps two loads from filling the content at once.
        loadJob?.cancel()
        loadJob = scope.launch { UpdateProfileBlock(this@AccountPanel, b, 8).invoke(null) }
        val root = b.root
        root.animate().cancel()
        // Places the panel one menu width aside, on the side set by the layout direction.
        root.translationX = dims.menuWidth() * DisplayUtils.getDirectionMultiplier(activity)
        root.alpha = 1f
        root.visibility = View.VISIBLE
    }

    /** Loads the panel's content again (after an auto-renew switch or a purchase). */
    fun refresh() {
        val b = binding ?: return
        loadJob?.cancel()
        loadJob = scope.launch { UpdateProfileBlock(this@AccountPanel, b, 8).invoke(null) }
    }

    /** Leaves the panel for the menu. */
    fun dismiss() {
        viewModel.navigate(Screen.Menu)
    }

    fun sectionHeader(text: String): TextView = TextView(context).apply {
        this.text = text
        textSize = 13f
        setTextColor(-7827292)
        setTypeface(null, Typeface.BOLD)
        setPadding(0, dims.dp(10), 0, dims.dp(4))
    }

    /** A row "◂ value ▸" whose middle text view carries the tag selector_value. */
    fun selectorRow(tag: String): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = android.view.Gravity.CENTER_VERTICAL
        row.background = GradientDrawable().apply { setColor(150994943); cornerRadius = dims.cornerRadius().toFloat() }
        row.setPadding(dims.cardPaddingHorizontal(), dims.dp(10), dims.cardPaddingHorizontal(), dims.dp(10))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        row.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dims.dp(4) }
        row.tag = tag
        val rtl = DisplayUtils.isRtl(context)
        // In RTL the row is laid out from the right, so the arrows swap to keep pointing outward.
        row.addView(TextView(context).apply { text = if (rtl) "▸" else "◂"; textSize = 14f; setTextColor(-7827292) })
        row.addView(TextView(context).apply {
            textSize = 13f; setTextColor(-1249548); setTypeface(null, Typeface.BOLD)
            gravity = android.view.Gravity.CENTER; this.tag = "selector_value"
            // Width 0 with weight 1 gives the value all the space between the two arrows.
            layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        })
        row.addView(TextView(context).apply { text = if (rtl) "◂" else "▸"; textSize = 14f; setTextColor(-7827292) })
        return row
    }

    fun refreshPackageSelector() {
        val offer = offers.getOrNull(selectedPackageIndex)
        // Shows "—" when there are no offers or the index is past the end.
        packageValueView?.text = if (offer != null) "${offer.packageName} · ${Repository.formatAmount(offer.packagePrice)} $" else "—"
    }

    fun refreshDurationSelector() {
        // The index is always in range, because changeDuration wraps it.
        durationValueView?.text = context.getString(R.string.subs_duration_days, DURATIONS[selectedDurationIndex])
    }

    fun changePackage(step: Int) {
        if (offers.isEmpty()) return
        // Adding the size first keeps the result non-negative. For example, index 0 with step -1
        // and 3 offers gives (0 - 1 + 3) % 3 = 2, the last offer.
        selectedPackageIndex = (selectedPackageIndex + step + offers.size) % offers.size
        refreshPackageSelector()
        recalculatePrice()
    }

    fun changeDuration(step: Int) {
        // Index 0 with step -1 gives (0 - 1 + 4) % 4 = 3, which is 365 days.
        selectedDurationIndex = (selectedDurationIndex + step + DURATIONS.size) % DURATIONS.size
        refreshDurationSelector()
        recalculatePrice()
    }

    /** Asks the backend for the price of the chosen package and duration and whether the balance covers it. */
    fun recalculatePrice() {
        val offer = offers.getOrNull(selectedPackageIndex) ?: return
        val days = DURATIONS[selectedDurationIndex]
        // With lastCheck cleared, buy() does nothing until the new price arrives, so a check for
        // the old choice cannot buy the new one.
        lastCheck = null
        priceView?.text = context.getString(R.string.subs_calculating)
        priceNoteView?.text = ""
        // Cancelling the older request keeps its slower reply from overwriting the newer price.
        priceJob?.cancel()
        priceJob = scope.launch {
            viewModel.billing.checkPurchase(accountId, offer.packageId, days).onSuccess { check ->
                val message = check.message
                // A message means the check failed. lastCheck stays null, so buying stays off.
                if (message != null) {
                    priceView?.text = message
                    priceView?.setTextColor(-1096636)
                    return@onSuccess
                }
                lastCheck = check
                // A new key is made for each successful check; buying the same check again reuses
                // it.
                idempotencyKey = UUID.randomUUID().toString()
                priceView?.text = context.getString(R.string.subs_price, Repository.formatAmount(check.priceUsd), check.days)
                priceView?.setTextColor(-1249548)
                if (check.enough) {
                    // A missing final balance shows as 0.
                    priceNoteView?.text = context.getString(R.string.subs_balance_after, Repository.formatAmount(check.finalBalance ?: 0.0))
                    priceNoteView?.setTextColor(-7827292)
                } else {
                    // A missing need amount shows the full price instead.
                    priceNoteView?.text = context.getString(R.string.subs_need_amount, Repository.formatAmount(check.needAmount ?: check.priceUsd))
                    priceNoteView?.setTextColor(-1096636)
                }
            }.onFailure {
                priceView?.text = context.getString(R.string.subs_error_msg, it.message ?: "")
                priceView?.setTextColor(-1096636)
            }
        }
    }

    /** OK on the buy button: buys when the balance covers the checked price, else opens the top-up. */
    fun buy() {
        val offer = offers.getOrNull(selectedPackageIndex) ?: return
        // Buying needs a successful price check for the current choice.
        val check = lastCheck ?: return
        if (!check.enough) {
            onClose?.invoke()
            return
        }
        val label = buyButton?.findViewWithTag<TextView>("buy_label")
        // The key and account id are taken at the press, before the purchase coroutine runs.
        scope.launch { PurchaseFlowContinuation(this@AccountPanel, offer, idempotencyKey, accountId, label, null).invoke(this) }
    }

    suspend fun setAutoRenew(saleId: Long, enabled: Boolean): Result<Unit> = viewModel.billing.setAutoRenew(saleId, enabled)

    /** Runs the action of the focused view. */
    fun activateFocused() {
        // getOrNull makes an index with no action a no-op.
        focusActions.getOrNull(focusIndex)?.run()
    }

    /** Highlights the focused view and scrolls it into sight. */
    fun updateFocus() {
        for ((i, view) in focusables.withIndex()) {
            // A view without a GradientDrawable background gets no highlight.
            val background = view.background as? GradientDrawable ?: continue
            val focused = i == focusIndex
            // A stroke of width 0 clears the highlight from rows that lost the focus.
            background.setStroke(if (focused) dims.dp(2) else 0, if (focused) -867136257 else 0)
            if (view.tag == "buy_button") background.setColor(if (focused) -14326805 else -13156015)
        }
        val target = focusables.getOrNull(focusIndex) ?: return
        // Scrolls only when the content sits directly inside a ScrollView.
        val scrollView = binding?.content?.parent as? ScrollView ?: return
        // post defers the scroll to a later pass of the main thread's queue.
        scrollView.post(ScrollAction(this, scrollView, target, 2))
    }

    companion object {
        /** The durations offered for a purchase, in days. */
        @JvmField
        val DURATIONS = intArrayOf(30, 90, 180, 365)

        /** "2026-12-13" → "13.12.2026"; anything else is shown as it came. */
        @JvmStatic
        fun formatDate(date: String): String {
            val parts = date.trim().split("-")
            // The date needs three parts and a four-digit year first. "2026-1-5" becomes
            // "5.1.2026" with no padding. A date that does not match comes back untrimmed.
            return if (parts.size == 3 && parts[0].length == 4) "${parts[2]}.${parts[1]}.${parts[0]}" else date
        }
    }
}

/** OK on a row of the purchase section: 0 steps the package, 1 the duration, 2 buys. */
class SubscriptionFocusAction(private val panel: AccountPanel, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // OK only steps forward, wrapping after the last entry.
            0 -> panel.changePackage(1)
            1 -> panel.changeDuration(1)
            else -> panel.buy()
        }
    }
}

/** OK on a subscription's auto-renew row: switches it on the server, then reloads the panel. */
class AutoRenewAction(private val panel: AccountPanel, private val userPackage: UserPackage, private val row: LinearLayout) : Runnable {
    override fun run() {
        // A row without the label does nothing.
        val label = row.findViewWithTag<TextView>("autoRenewLabel") ?: return
        // Toggles the switch: autoRenew 1 turns it off, and any other value turns it on.
        panel.scope.launch { panel.purchaseSaleStatus(userPackage, userPackage.autoRenew != 1, label) }
    }
}
