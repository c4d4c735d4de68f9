/*
 * Builds an account panel's subscriptions screen inside a suspend function object.
 * loadSubscriptions reads the account id, shows a loading line and awaits the package and offer
 * loads from the view model's billing. It then replaces that line with cards for packages that
 * have not ended and, when offers exist, a purchase section with package and duration selectors,
 * price texts and a buy button. Each focusable view is appended to the panel's focusables list
 * together with its action in focusActions, so the two lists stay index-aligned. The constructors
 * only differ in which of the five fields they fill and which kind code they store.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.selsavel.player.R
import com.selsavel.player.data.model.Category
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import com.selsavel.player.data.model.UserPackage
import com.selsavel.player.data.model.UserProfile
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// One class carries several suspend blocks; `kind` selects which body runs.
@Suppress("UNCHECKED_CAST")
class UpdateProfileBlock private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val argument: Any?,
    private val subject: Any?,
    private val payload: Any?
) : suspend (Any?) -> Any? {

    /**
     * Kind 4: started goes to owner, upstream to argument, shared to subject and initialValue to
     * payload.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) : this(4, started, upstream, shared, initialValue)

    /**
     * Kind 3: the same layout as kind 4 but with no SharingStarted, so owner stays null.
     */
    constructor(
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) : this(3, null, upstream, shared, initialValue)

    /**
     * Kind 5 keeps only the view model, placed in payload; the other four fields are null.
     */
    constructor(viewModel: MainViewModel) : this(5, null, null, null, viewModel)

    /**
     * The caller supplies the kind code; owner and argument stay null.
     */
    constructor(subject: Any?, payload: Any?, kind: Int) : this(kind, null, null, subject, payload)

    constructor(argument: Any?, subject: Any?, payload: Serializable?, kind: Int) :
        this(kind, null, argument, subject, payload)

    constructor(owner: Any?, argument: String?, subject: Any?, payload: Any?, kind: Int) :
        this(kind, owner, argument, subject, payload)

    /**
     * Casts the input to the type the chosen body needs, so a block must be invoked with the input
     * its kind expects or it throws ClassCastException.
     */
    // Only kind 8 (AccountPanel) is built; the other kinds wait in UpdateProfileBlockKinds.kt.
    override suspend fun invoke(input: Any?): Any? = loadSubscriptions()

    /**
     * Requires payload to be an AccountPanelBinding and subject an AccountPanel; otherwise the
     * casts below throw ClassCastException. Returns Unit once the container holds its final views.
     */
    private suspend fun loadSubscriptions(): Any? {
        val container: ViewGroup = (payload as AccountPanelBinding).content
        val panel = subject as AccountPanel
        val focusActions = panel.focusActions
        val focusableViews = panel.focusables
        val viewModel = panel.viewModel
        val context = panel.context
        val dims = panel.dims

        // first() suspends until the accountId flow emits. The value must be a Number: for example
        // an emitted 42 becomes "42", while any other type fails the cast.
        panel.accountId = (viewModel.billing.accountId.first() as Number).toLong().toString()
        // Both lists are cleared and the index reset together, so a second run does not leave
        // focus entries pointing at views that were just removed.
        container.removeAllViews()
        focusableViews.clear()
        focusActions.clear()
        panel.focusIndex = 0
        val loading = TextView(context)
        loading.text = loading.context.getString(R.string.subs_loading)
        loading.textSize = 14f
        loading.setTextColor(0xFF8890A4.toInt())
        loading.setPadding(0, dims.dp(8), 0, dims.dp(8))
        container.addView(loading)

        // The two loads run one after another: offers are requested only after packages return.
        // Each result is a Result value, read below through onSuccess and isFailure.
        val packagesResult = viewModel.billing.loadPackages()
        val offersResult = viewModel.billing.loadOffers()

        // Removes the loading line before any result is drawn.
        container.removeAllViews()
        // Packages are handled first, so any auto-renew rows take the lowest focus indexes, ahead
        // of the purchase selectors.
        packagesResult.onSuccess { packages ->
            buildSubscriptionsView(container, panel, focusableViews, focusActions, context, dims, packages)
        }

        // Purchase section
        offersResult.onSuccess { offers ->
            panel.offers = offers
            // The check reads panel.offers after assignment. An empty list adds no purchase
            // section and no selector focus entries.
            if (panel.offers.isNotEmpty()) {
                // Selections start at the first package and first duration before the refresh
                // calls read them.
                panel.selectedPackageIndex = 0
                panel.selectedDurationIndex = 0
                val section = LinearLayout(context)
                section.orientation = LinearLayout.VERTICAL
                section.setPadding(0, dims.dp(8), 0, 0)
                section.addView(panel.sectionHeader(context.getString(R.string.subs_buy_package)))

                // The row is searched for a child tagged "selector_value". That view is kept on
                // the panel so the refresh calls can update its text later.
                val packageSelector = panel.selectorRow("pkg_selector")
                panel.packageValueView = packageSelector.findViewWithTag("selector_value")
                panel.refreshPackageSelector()
                section.addView(packageSelector)
                focusableViews.add(packageSelector)
                // Action codes 0, 1 and 2 mark the package selector, the duration selector and the
                // buy button. Each action is paired with the view added to focusableViews just
                // before it.
                focusActions.add(SubscriptionFocusAction(panel, 0))

                val durationSelector = panel.selectorRow("dur_selector")
                panel.durationValueView = durationSelector.findViewWithTag("selector_value")
                panel.refreshDurationSelector()
                section.addView(durationSelector)
                focusableViews.add(durationSelector)
                focusActions.add(SubscriptionFocusAction(panel, 1))

                val priceView = TextView(context)
                priceView.textSize = 12f
                priceView.setTextColor(0xFF8890A4.toInt())
                priceView.setPadding(dims.dp(4), dims.dp(8), dims.dp(4), 0)
                // This placeholder stays until recalculatePrice runs, which happens only after the
                // section is attached.
                priceView.text = priceView.context.getString(R.string.subs_calculating)
                panel.priceView = priceView
                section.addView(priceView)

                val priceNoteView = TextView(context)
                priceNoteView.textSize = 11f
                priceNoteView.setTextColor(0xFF8890A4.toInt())
                priceNoteView.setPadding(dims.dp(4), dims.dp(4), dims.dp(4), 0)
                panel.priceNoteView = priceNoteView
                section.addView(priceNoteView)

                val buyButton = LinearLayout(context)
                buyButton.orientation = LinearLayout.HORIZONTAL
                buyButton.gravity = Gravity.CENTER
                buyButton.background = GradientDrawable().apply {
                    setColor(0xFF374151.toInt())
                    cornerRadius = dims.cornerRadius().toFloat()
                }
                buyButton.setPadding(
                    dims.cardPaddingHorizontal(), dims.dp(12),
                    dims.cardPaddingHorizontal(), dims.dp(12)
                )
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button spans the full width.
                buyButton.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dims.dp(10) }
                buyButton.tag = "buy_button"
                val buyLabel = TextView(context)
                buyLabel.text = buyLabel.context.getString(R.string.subs_buy)
                buyLabel.textSize = 14f
                // -1 is opaque white (0xFFFFFFFF).
                buyLabel.setTextColor(-1)
                buyLabel.setTypeface(null, Typeface.BOLD)
                buyLabel.gravity = Gravity.CENTER
                buyLabel.tag = "buy_label"
                buyButton.addView(buyLabel)
                panel.buyButton = buyButton
                section.addView(buyButton)
                focusableViews.add(buyButton)
                focusActions.add(SubscriptionFocusAction(panel, 2))

                container.addView(section)
                panel.recalculatePrice()
            }
        }

        // The error line appears only when both loads fail. If just one fails, the other's views
        // stay and no message is shown. If both succeed with no unended packages and no offers,
        // the container is left empty.
        if (offersResult.isFailure && packagesResult.isFailure) {
            val error = TextView(context)
            error.text = error.context.getString(R.string.subs_load_error)
            error.textSize = 14f
            error.setTextColor(0xFFEF4444.toInt())
            error.setPadding(0, dims.dp(8), 0, dims.dp(8))
            container.addView(error)
        }
        // Runs after every row is in place. With focusIndex at 0, the first focus target is the
        // first auto-renew row if one exists, otherwise the package selector.
        panel.updateFocus()
        return Unit
    }

    /**
     * callbacks is typed MutableList<in AutoRenewAction>, so the panel's general focus-action list
     * can receive AutoRenewAction entries here.
     */
    private fun buildSubscriptionsView(
        container: ViewGroup,
        state: AccountPanel,
        items: MutableList<View>,
        callbacks: MutableList<in AutoRenewAction>,
        context: Context,
        dims: DimensHelper,
        packages: List<UserPackage>
    ) {
        // The filtered list is stored even when empty, so the panel never keeps packages from an
        // earlier run.
        val activePackages = packages.filter { !it.isEnded }
        state.activePackages = activePackages

        if (activePackages.isNotEmpty()) {
            container.addView(state.sectionHeader(context.getString(R.string.subs_my_subscriptions)))
            for (up in activePackages) {
                val dotColor: Int
                val bgColor: Int
                // isActive is tested before isFuture, so a package flagged as both is drawn as
                // active.
                when {
                    up.isActive -> {
                        dotColor = 0xFF10B981.toInt()
                        bgColor = 0xFF0D3B2E.toInt()
                    }
                    up.isFuture -> {
                        dotColor = 0xFF6366F1.toInt()
                        bgColor = 0xFF1E1B4B.toInt()
                    }
                    else -> {
                        dotColor = 0xFF8890A4.toInt()
                        // 0x08FFFFFF is white at alpha 8 of 255, a faint tint rather than a solid
                        // fill.
                        bgColor = 0x08FFFFFF
                    }
                }

                val card = LinearLayout(context)
                card.orientation = LinearLayout.VERTICAL
                card.background = GradientDrawable().apply {
                    setColor(bgColor)
                    cornerRadius = dims.cornerRadius().toFloat()
                    // Keeps the dot colour's RGB and sets alpha to 0x33. For example, 0xFF10B981
                    // becomes 0x3310B981.
                    setStroke(1, dotColor and 0x00FFFFFF or 0x33000000)
                }
                card.setPadding(
                    dims.cardPaddingHorizontal(), dims.cardPaddingVertical(),
                    dims.cardPaddingHorizontal(), dims.cardPaddingVertical()
                )
                card.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                    bottomMargin = dims.resources.getDimensionPixelSize(R.dimen.card_margin_bottom)
                }

                // Package name row
                val nameRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                nameRow.addView(
                    TextView(context).apply {
                        text = up.packageName; textSize = 14f; setTextColor(0xFFECEEF4.toInt())
                        setTypeface(null, Typeface.BOLD)
                        // Zero width with weight 1 lets the name take all spare width, which
                        // pushes the sale id to the right edge.
                        layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                    }
                )
                nameRow.addView(TextView(context).apply {
                    text = "#${up.saleId}"; textSize = 10f; setTextColor(0xFF8890A4.toInt())
                })
                card.addView(nameRow)

                // Status line
                val statusLabel = when {
                    // Active and future packages get localized labels; any other package shows its
                    // raw status string.
                    up.isActive -> context.getString(R.string.subs_status_active)
                    up.isFuture -> context.getString(R.string.subs_status_future)
                    else -> up.status
                }
                val dateRange = "${AccountPanel.formatDate(up.fromDate)} → ${AccountPanel.formatDate(up.toDate)}"
                // A saleLeft of zero or less adds nothing; a positive count is formatted into the
                // string resource.
                val daysLeft = if (up.saleLeft > 0) {
                    context.getString(R.string.subs_days_left, up.saleLeft)
                } else ""

                card.addView(
                    TextView(context).apply {
                        text = "● $statusLabel · $dateRange$daysLeft"
                        textSize = 11f; setTextColor(dotColor)
                        setPadding(0, dims.dp(4), 0, 0)
                        maxLines = 1
                    }
                )

                // Options row
                if (up.options.isNotEmpty()) {
                    card.addView(
                        TextView(context).apply {
                            text = "[ + ${up.options.joinToString(", ")} ]"
                            textSize = 10f; setTextColor(0xFF8890A4.toInt())
                            setPadding(0, dims.dp(4), 0, 0)
                        }
                    )
                }

                // Auto-renew toggle row
                if (up.autoRenewEligible) {
                    // Only an autoRenew value of exactly 1 counts as on; every other value draws
                    // the toggle as off.
                    val isOn = up.autoRenew == 1
                    // The 14dp thumb inside the 18dp track leaves 2dp above and below it. The 2dp
                    // side margins keep it the same distance from either end of the 36dp track.
                    val trackW = dims.dp(36); val trackH = dims.dp(18); val thumbR = dims.dp(14)
                    val toggleRow = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        background = GradientDrawable().apply {
                            setColor(0x08FFFFFF); cornerRadius = dims.cornerRadius().toFloat()
                        }
                        setPadding(dims.dp(10), dims.dp(8), dims.dp(10), dims.dp(8))
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dims.dp(6) }
                    }
                    val track = FrameLayout(context).apply {
                        layoutParams = LinearLayout.LayoutParams(trackW, trackH).apply { marginEnd = dims.dp(8) }
                        background = GradientDrawable().apply {
                            setColor(if (isOn) 0xFF10B981.toInt() else 0xFF6B7280.toInt())
                            // A corner radius of half the height turns the track into a pill
                            // shape.
                            cornerRadius = trackH / 2f
                        }
                    }
                    track.addView(
                        View(context).apply {
                            layoutParams = FrameLayout.LayoutParams(thumbR, thumbR).apply {
                                // The thumb sits at the end of the track when on and at the start
                                // when off, centred vertically in both cases.
                                gravity = (if (isOn) Gravity.END else Gravity.START) or Gravity.CENTER_VERTICAL
                                marginStart = dims.dp(2); marginEnd = dims.dp(2)
                            }
                            background = GradientDrawable().apply {
                                setColor(-1); cornerRadius = thumbR / 2f
                            }
                        }
                    )
                    toggleRow.addView(track)
                    toggleRow.addView(
                        TextView(context).apply {
                            text = context.getString(R.string.subs_auto_renew)
                            textSize = 12f
                            setTextColor(if (isOn) 0xFF10B981.toInt() else 0xFF8890A4.toInt())
                            // The tag lets this label be found in the row with findViewWithTag.
                            tag = "autoRenewLabel"
                        }
                    )
                    card.addView(toggleRow)
                    // The row and its action are appended together, keeping focusables and
                    // focusActions index-aligned.
                    items.add(toggleRow)
                    callbacks.add(AutoRenewAction(state, up, toggleRow))
                }

                container.addView(card)
            }
        }
    }
}
