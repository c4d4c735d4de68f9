package unnamed

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.selsavel.player.R
import com.selsavel.player.data.model.AvailablePackage
import com.selsavel.player.data.model.PaymentCalcResult
import com.selsavel.player.data.model.PaymentInitResult
import com.selsavel.player.data.model.PaymentMode
import com.selsavel.player.data.model.PaymentSystem

// kind 0: payment through Repository; kind 1: package purchase through SubscriptionPanel
class PurchaseFlowContinuation : ur1, ge0 {
    /**
     * These fields carry state across the 2-second and 1.5-second delays, since locals do not
     * survive a suspension.
     */
    var pendingResult: Any? = null
    var pendingValue: Any? = null
    var label: Int = 0
    var savedHost: Any? = null
    val kind: Int
    val host: Any?          // Repository or SubscriptionPanel
    val item: Any?          // PaymentSystem or AvailablePackage
    val payload: Any?       // PaymentCalcResult or String txRefId
    val extra: Any?         // CoinOption or String fromApp
    var statusView: TextView? = null   // view of kind 1, saved view of kind 0
    var labelView: Any? = null         // view of kind 0, saved view or panel of kind 1

    /**
     * Parameter names and types are crossed: coinOption is the PaymentSystem and paySystem is the
     * CoinOption.
     */
    constructor(
        fundPanel: Repository, coinOption: PaymentSystem, calc: PaymentCalcResult,
        paySystem: CoinOption, labelText: TextView?, completion: ns?,
    ) : super(2, completion) {
        this.kind = 0
        this.host = fundPanel
        this.item = coinOption
        this.payload = calc
        this.extra = paySystem
        this.labelView = labelText
    }

    constructor(
        localAppComp: SubscriptionPanel, ke: AvailablePackage, txRefId: String?, fromApp: String?,
        subProgress: TextView?, completion: ns?,
    ) : super(2, completion) {
        this.kind = 1
        this.host = localAppComp
        this.item = ke
        this.payload = txRefId
        this.extra = fromApp
        this.statusView = subProgress
    }

    override fun h(p1: Any?, p2: Any?): Any? =
        (l(p2 as ns?, p1) as PurchaseFlowContinuation).o(zz1.a)

    /**
     * The copy receives the fields as they are now, including labelView and statusView, not the
     * constructor arguments.
     */
    override fun l(completion: ns?, value: Any?): ns = when (kind) {
        0 -> PurchaseFlowContinuation(
            host as Repository, item as PaymentSystem, payload as PaymentCalcResult,
            extra as CoinOption, labelView as TextView?, completion,
        )
        else -> PurchaseFlowContinuation(
            host as SubscriptionPanel, item as AvailablePackage, payload as String?,
            extra as String?, statusView, completion,
        )
    }

    override fun o(o: Any?): Any? {
        val done = zz1.a
        val emptyText = ""
        val suspended = et.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                var fundPanel = host as Repository
                val coinOption = item as PaymentSystem
                val calc = payload as PaymentCalcResult
                val paySystem = extra as CoinOption
                var labelText: TextView? = labelView as TextView?
                val ctx = fundPanel.activity

                run showContinue@{
                    var xr: Any? = null
                    run checkFailure@{
                        var restoreText: TextView? = null
                        var restorePanel = fundPanel
                        run restore@{
                            // Label 0 starts the request, 1 resumes with its wrapped result, 2
                            // resumes after the error delay for an ERROR mode result, and 3
                            // resumes after the delay for a thrown failure.
                            when (label) {
                                0 -> {
                                    q11.W(o)
                                    label = 1
                                    xr = fundPanel.appComponents.api.initPayment(coinOption.psId, this, fundPanel.creditAmount, calc.psPayAmount, paySystem.code)
                                    if (xr === suspended) return suspended
                                }
                                1 -> {
                                    q11.W(o)
                                    // The resumed value is unwrapped from de1 before it is
                                    // examined.
                                    xr = (o as de1).f
                                }
                                2 -> {
                                    // After the error delay, the saved panel and text view are
                                    // restored so the button text can be reset.
                                    restorePanel = savedHost as Repository
                                    restoreText = statusView
                                    xr = pendingResult
                                    q11.W(o)
                                    return@restore
                                }
                                3 -> {
                                    fundPanel = savedHost as Repository
                                    labelText = statusView
                                    q11.W(o)
                                    return@showContinue
                                }
                                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }

                            // A ce1 value is a failure, so it skips mode handling and goes to the
                            // error display below.
                            if (xr is ce1) return@checkFailure
                            val result = xr as PaymentInitResult
                            if (result.mode != PaymentMode.ERROR) {
                                // DEEPLINK and REDIRECT go straight to handleResult; HTML shows
                                // inline checkout when its markup parses; any other mode does
                                // nothing.
                                if (result.mode != PaymentMode.DEEPLINK && result.mode != PaymentMode.REDIRECT) {
                                    if (result.mode == PaymentMode.HTML) {
                                        // A null html is treated as empty text before parsing.
                                        val html = result.html ?: emptyText
                                        val checkoutData = Repository.parseCheckoutHtml(html)
                                        if (checkoutData != null) {
                                            val actions = fundPanel.focusActions
                                            val views = fundPanel.focusViews
                                            fundPanel.viewState = FundViewState.RESULT
                                            val panel = fundPanel.panelViews
                                            if (panel != null) {
                                                val container = panel.content as LinearLayout
                                                // Focus lists, selection and the container are
                                                // cleared together so that focus indexes match the
                                                // new views.
                                                views.clear(); actions.clear(); fundPanel.selectedIndex = 0; container.removeAllViews()
                                                (panel.title as TextView).text = ctx.getString(R.string.fund_payment_title, coinOption.displayTitle)
                                                fundPanel.renderCheckout(panel, checkoutData)
                                                val backBtn = fundPanel.createButton(ctx.getString(R.string.fund_hint_back), "back_button")
                                                // The back button is appended last in both views and
                                                // actions, keeping the two lists in step.
                                                container.addView(backBtn); views.add(backBtn); actions.add(ClickAction(fundPanel, 1))
                                                fundPanel.refreshFocus()
                                            }
                                        } else {
                                            Repository.handleResult(fundPanel, result, coinOption, calc)
                                        }
                                    }
                                    return@checkFailure
                                }
                                Repository.handleResult(fundPanel, result, coinOption, calc)
                                return@checkFailure
                            }
                            labelText?.text = result.error ?: ctx.getString(R.string.error_generic)
                            labelText?.setTextColor(0xFFEF4444.toInt())
                            // State is saved before the 2-second delay so that resumption at label
                            // 2 can restore the label to its continue text.
                            pendingResult = xr; pendingValue = xr; statusView = labelText; savedHost = fundPanel
                            label = 2; if (q11.n(2_000L, this) === suspended) return suspended
                            restoreText = labelText
                            restorePanel = fundPanel
                        }
                        // Only the ERROR mode branch reaches here with restoreText set; on the
                        // other paths it stays null.
                        restoreText?.text = restorePanel.activity.getString(R.string.fund_continue); restoreText?.setTextColor(Color.WHITE)
                    }
                    // de1.a returns the failure's exception or null; with no exception the flow
                    // ends without a message.
                    val e = de1.a(xr) ?: return done
                    labelText?.text = ctx.getString(R.string.error_detail, e.message ?: emptyText)
                    labelText?.setTextColor(0xFFEF4444.toInt())
                    pendingResult = null; pendingValue = xr; statusView = labelText; savedHost = fundPanel
                    // After showing a thrown error for 2 seconds, label 3 resumes and falls
                    // through to restore the continue text.
                    label = 3; if (q11.n(2_000L, this) === suspended) return suspended
                }
                labelText?.text = fundPanel.activity.getString(R.string.fund_continue); labelText?.setTextColor(Color.WHITE)
                return done
            }
            else -> {
                var localAppComp = host as SubscriptionPanel
                val ke = item as AvailablePackage
                val txRefId = payload as String?
                val fromApp = extra as String
                var subProgress: TextView? = statusView

                run showBuy@{
                    var xr: Any? = null
                    run checkFailure@{
                        // Label 0 starts the purchase, 1 resumes with its result, 2 resumes after
                        // the 1.5-second success delay, and 3 resumes after the 2-second error
                        // delay.
                        when (label) {
                            0 -> {
                                q11.W(o)
                                // The pending flag is set before the request is sent.
                                localAppComp.viewModel.subscriptionManager.purchasePending.set(true)
                                label = 1
                                xr = localAppComp.viewModel.api.buyPackage(ke.packageId, this, localAppComp.authToken, txRefId, fromApp)
                                if (xr === suspended) return suspended
                            }
                            1 -> {
                                q11.W(o)
                                xr = (o as de1).f
                            }
                            2 -> {
                                val purchasePanel = labelView as SubscriptionPanel
                                xr = pendingResult
                                q11.W(o)
                                // After the success delay the panel saved in labelView is
                                // dismissed; xr is then not a failure, so de1.a finds nothing and
                                // the flow ends.
                                purchasePanel.dismiss()
                                return@checkFailure
                            }
                            3 -> {
                                localAppComp = savedHost as SubscriptionPanel
                                subProgress = labelView as TextView?
                                q11.W(o)
                                return@showBuy
                            }
                            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }

                        // Any result that is not ce1 counts as a successful purchase.
                        if (xr !is ce1) {
                            subProgress?.text = localAppComp.activity.getString(R.string.subs_bought)
                            Toast.makeText(localAppComp.activity, localAppComp.activity.getString(R.string.subs_bought_toast, ke.packageName), Toast.LENGTH_LONG).show()
                            // A CoroutineSuspendedLoop of kind 1 is launched on the subscription
                            // manager's settings scope.
                            e62.B(localAppComp.viewModel.subscriptionManager.settings, null, null, CoroutineSuspendedLoop(localAppComp.viewModel.subscriptionManager, null, 1), 3)
                            // labelView now holds the panel instead of a text view, so that
                            // resumption at label 2 can dismiss it.
                            pendingResult = xr; pendingValue = xr; labelView = localAppComp; savedHost = null
                            label = 2; if (q11.n(1_500L, this) === suspended) return suspended
                            // This path runs only when the delay returns without suspending; the
                            // resumed path dismisses the panel at label 2.
                            localAppComp.dismiss()
                        }
                    }
                    val e = de1.a(xr) ?: return done
                    subProgress?.text = localAppComp.activity.getString(R.string.subs_buy_error); subProgress?.setTextColor(0xFFEF4444.toInt())
                    Toast.makeText(localAppComp.activity, localAppComp.activity.getString(R.string.subs_error_msg, e.message ?: emptyText), Toast.LENGTH_LONG).show()
                    // On failure labelView holds the progress view and savedHost the panel, which
                    // resumption at label 3 reads back.
                    pendingResult = null; pendingValue = xr; labelView = subProgress; savedHost = localAppComp
                    label = 3; if (q11.n(2_000L, this) === suspended) return suspended
                }
                // Resets the button text after the error delay; success paths return earlier.
                subProgress?.text = localAppComp.activity.getString(R.string.subs_buy); subProgress?.setTextColor(Color.WHITE)
                return done
            }
        }
    }
}
