/*
 * Runs one of two purchase flows as a suspend block on a given coroutine scope, picked by which
 * constructor built the object. The first constructor sets kind 0, which asks for a payment to be
 * initialized and then shows the checkout inline, hands off to Repository.showResult, or shows an
 * error. The second constructor sets kind 1, which buys a package through the view model's
 * billing, then reports the outcome and, on success, closes the panel. Each constructor stores its
 * arguments in the shared untyped fields, and invoke casts them back to the types of that kind.
 */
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
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// kind 0: payment through Repository; kind 1: package purchase through AccountPanel
class PurchaseFlowContinuation : suspend (CoroutineScope) -> Unit {
    /**
     * Decides which branch invoke runs, so it must match the constructor that filled host, item,
     * payload and extra, or the casts in invoke throw ClassCastException.
     */
    val kind: Int
    val host: Any?          // Repository or AccountPanel
    val item: Any?          // PaymentSystem or AvailablePackage
    val payload: Any?       // PaymentCalcResult or String txRefId (the purchase's idempotency key)
    val extra: Any?         // CoinOption or String fromApp (the user's id)
    var statusView: TextView? = null   // view of kind 1
    var labelView: Any? = null         // view of kind 0

    /**
     * The completion argument is accepted but not stored, in both constructors.
     */
    constructor(
        fundPanel: Repository, coinOption: PaymentSystem, calc: PaymentCalcResult,
        paySystem: CoinOption, labelText: TextView?, completion: Continuation<*>?,
    ) {
        this.kind = 0
        this.host = fundPanel
        this.item = coinOption
        this.payload = calc
        this.extra = paySystem
        this.labelView = labelText
    }

    constructor(
        localAppComp: AccountPanel, ke: AvailablePackage, txRefId: String?, fromApp: String?,
        subProgress: TextView?, completion: Continuation<*>?,
    ) {
        this.kind = 1
        this.host = localAppComp
        this.item = ke
        this.payload = txRefId
        this.extra = fromApp
        this.statusView = subProgress
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // This is the fallback wherever a message, HTML body, date or reference id is null, so the
        // calls below never receive null.
        val emptyText = ""
        when (kind) {
            0 -> {
                val fundPanel = host as Repository
                val coinOption = item as PaymentSystem
                val calc = payload as PaymentCalcResult
                val paySystem = extra as CoinOption
                val labelText: TextView? = labelView as TextView?
                val ctx = fundPanel.activity
                val session = fundPanel.appComponents.session

                // Without a token, no initPayment request is sent: a failure with code 401 is
                // built instead and goes through the same error display as a failed request.
                val token = session.api.getValidAccessToken()
                val xr: Result<PaymentInitResult> = if (token == null) {
                    Result.failure(ApiError("no_token", ctx.getString(R.string.error_not_authorized), 401))
                } else {
                    session.tokenDecoder.initPayment(token, coinOption.psId, fundPanel.creditAmount, calc.psPayAmount, paySystem.code)
                }
                // A failure skips mode handling and goes to the error display below.
                val result = xr.getOrElse { e ->
                    labelText?.text = ctx.getString(R.string.error_detail, e.message ?: emptyText)
                    labelText?.setTextColor(0xFFEF4444.toInt())
                    // After showing a thrown error for 2 seconds, the continue text is restored.
                    delay(2_000L)
                    labelText?.text = fundPanel.activity.getString(R.string.fund_continue); labelText?.setTextColor(Color.WHITE)
                    // getOrElse is inline, so this returns from invoke itself, and the delay above
                    // may suspend inside its lambda.
                    return
                }
                if (result.mode != PaymentMode.ERROR) {
                    // DEEPLINK and REDIRECT go straight to showResult; HTML shows inline checkout
                    // when its markup parses.
                    if (result.mode == PaymentMode.HTML) {
                        // A missing body or markup that parseCheckoutHtml cannot read (it returns
                        // null) falls through to showResult, as the other modes do.
                        val html = result.html ?: emptyText
                        val checkoutData = Repository.parseCheckoutHtml(html)
                        if (checkoutData != null) {
                            val actions = fundPanel.focusActions
                            val views = fundPanel.focusViews
                            // The state changes before the null check on panelViews, so if there
                            // is no panel, nothing is redrawn and showResult is skipped.
                            fundPanel.viewState = ViewState.RESULT
                            val panel = fundPanel.panelViews
                            if (panel != null) {
                                val container = panel.content as LinearLayout
                                // Views, actions and the selected index are reset together,
                                // because each entry in focusActions belongs to the view at the
                                // same index in focusViews, and selection 0 must point at a real
                                // view.
                                views.clear(); actions.clear(); fundPanel.selectedIndex = 0; container.removeAllViews()
                                (panel.title as TextView).text = ctx.getString(R.string.fund_payment_title, coinOption.displayTitle)
                                fundPanel.showPaymentDetails(panel, checkoutData)
                                val backBtn = fundPanel.createButton(ctx.getString(R.string.fund_hint_back), "back_button")
                                // The back button is added to both lists in one step, keeping them
                                // the same length, for example index 0 after the reset when
                                // showPaymentDetails adds nothing to them.
                                container.addView(backBtn); views.add(backBtn); actions.add(ClickAction(fundPanel, 1))
                                fundPanel.updateButtonStyles()
                            }
                            return
                        }
                    }
                    Repository.showResult(fundPanel, result, coinOption, calc)
                    return
                }
                // An ERROR mode result shows its own error text, or the generic message when that
                // text is null.
                labelText?.text = result.error ?: ctx.getString(R.string.error_generic)
                labelText?.setTextColor(0xFFEF4444.toInt())
                // The error stays for 2 seconds, then the label gets its continue text back.
                delay(2_000L)
                labelText?.text = fundPanel.activity.getString(R.string.fund_continue); labelText?.setTextColor(Color.WHITE)
            }
            else -> {
                val localAppComp = host as AccountPanel
                val ke = item as AvailablePackage
                val txRefId = payload as String?
                val fromApp = extra as String
                val subProgress: TextView? = statusView

                // The pending flag is set before the request is sent, so the balance drop that
                // follows is not announced as a low balance.
                localAppComp.viewModel.session.balanceWarningPending.set(true)
                // With no last check, both dates are sent as empty strings.
                val check = localAppComp.lastCheck
                val xr = localAppComp.viewModel.billing.buy(fromApp, ke.packageId, check?.buyFromDate ?: emptyText, check?.buyToDate ?: emptyText, txRefId ?: emptyText)
                // Any result that is not a failure counts as a successful purchase.
                if (xr.isSuccess) {
                    subProgress?.text = localAppComp.activity.getString(R.string.subs_bought)
                    Toast.makeText(localAppComp.activity, localAppComp.activity.getString(R.string.subs_bought_toast, ke.packageName), Toast.LENGTH_LONG).show()
                    // The session is checked again on the panel's scope.
                    localAppComp.scope.launch(block = CoroutineSuspendedLoop(localAppComp.viewModel.session, null, 1))
                    // Leaves the success text on screen for 1.5 seconds before the panel closes.
                    delay(1_500L)
                    localAppComp.dismiss()
                    return
                }
                // A result that is not a success always holds an exception, so the return here is
                // not taken in that case.
                val e = xr.exceptionOrNull() ?: return
                subProgress?.text = localAppComp.activity.getString(R.string.subs_buy_error); subProgress?.setTextColor(0xFFEF4444.toInt())
                Toast.makeText(localAppComp.activity, localAppComp.activity.getString(R.string.subs_error_msg, e.message ?: emptyText), Toast.LENGTH_LONG).show()
                // After 2 seconds the status goes back to the buy text and white, so another
                // purchase can be tried.
                delay(2_000L)
                subProgress?.text = localAppComp.activity.getString(R.string.subs_buy); subProgress?.setTextColor(Color.WHITE)
            }
        }
    }
}
