/*
 * Runs one of two account calls on a panel's Repository, chosen by kind, and writes the outcome
 * straight into the panel's views. Kind 15 fetches the payment systems with a valid access token,
 * sorts them, stores them on the panel and rebuilds the fund form's content column. It registers
 * each focusable row together with its ClickAction and ends by selecting the first system and
 * amount. Kind 14 asks the account API what the chosen system charges for panel.creditAmount and
 * shows either the amount to pay or the minimum, keeping an accepted result in lastCalcResult.
 * Both turn a missing token into a 401 "no_token" ApiError, handled like a server failure.
 */
package unnamed

import android.widget.TextView
import com.selsavel.player.R
import com.selsavel.player.data.model.PaymentSystem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Account calls started from a panel, one per kind. Kind 15 loads the payment systems and builds
 * the fund form (first = Repository, second = its PanelViews); kind 14 calculates what the chosen
 * system charges for the amount (first = Repository, second = PaymentSystem).
 */
class AuthCoroutine(
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(first: Any?, completion: Continuation<*>?, kind: Int) : this(first, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // The casts assume the constructor got a Repository and a PaymentSystem for kind 14,
            // and a Repository and PanelViews for kind 15; any other kind throws.
            14 -> calculate(first as Repository, second as PaymentSystem)
            15 -> loadPaymentSystems(first as Repository, second as PanelViews)
            else -> throw IllegalStateException("AuthCoroutine kind $kind is not written")
        }
    }

    private suspend fun loadPaymentSystems(panel: Repository, views: PanelViews) {
        val ctx = panel.activity
        val session = panel.appComponents.session
        val token = session.api.getValidAccessToken()
        // Without a valid token no request is sent, and the failure takes the same error path as a
        // failed fetch.
        val result = if (token == null) {
            Result.failure(ApiError("no_token", ctx.getString(R.string.error_not_authorized), 401))
        } else {
            session.tokenDecoder.fetchPaymentSystems(token)
        }
        val content = views.content as android.widget.LinearLayout
        // The column and both focus lists are emptied before the result is checked, so an error
        // leaves only the error view and nothing focusable.
        content.removeAllViews()
        panel.focusViews.clear()
        panel.focusActions.clear()
        panel.selectedIndex = 0
        val systems = result.getOrElse {
            content.addView(panel.createErrorView(it.message ?: ctx.getString(R.string.fund_unknown_error)))
            return
        }.sortedWith(compareBy({ it.typeId }, { it.displayOrder }))
        panel.paymentSystems = systems
        panel.systemIndex = 0
        if (systems.isEmpty()) {
            content.addView(panel.createErrorView(ctx.getString(R.string.fund_use_web)))
            return
        }
        // The form: payment system, its details, amount, calculation status and the submit button.
        // Views and actions are added in the same order so that selectedIndex points into both.
        val systemSelector = panel.createCoinSelector("ps_selector")
        panel.systemTitleView = systemSelector.findViewWithTag("selector_value")
        content.addView(systemSelector)
        panel.focusViews.add(systemSelector); panel.focusActions.add(ClickAction(panel, 2))
        val info = TextView(ctx)
        info.tag = "ps_info"
        info.textSize = 11.0f
        info.setTextColor(-7827292)
        content.addView(info)
        val amountSelector = panel.createCoinSelector("amount_selector")
        panel.amountView = amountSelector.findViewWithTag("selector_value")
        content.addView(amountSelector)
        panel.focusViews.add(amountSelector); panel.focusActions.add(ClickAction(panel, 3))
        val status = TextView(ctx)
        status.textSize = 12.0f
        status.setTextColor(-7827292)
        panel.calcStatusView = status
        content.addView(status)
        val submit = panel.createButton(ctx.getString(R.string.fund_continue), "submit_button")
        content.addView(submit)
        panel.focusViews.add(submit); panel.focusActions.add(ClickAction(panel, 4))
        // Runs only after every view and action is in place and paymentSystems and systemIndex are
        // set.
        panel.changeSystem(0)
        // Brings the amount inside the system's limits and starts the first calculation.
        panel.changeAmount(0)
        panel.updateButtonStyles()
    }

    private suspend fun calculate(panel: Repository, system: PaymentSystem) {
        val ctx = panel.activity
        val session = panel.appComponents.session
        // Cleared first, so a failed or below-minimum calculation leaves no earlier result behind;
        // only an accepted calculation is stored again.
        panel.lastCalcResult = null
        val token = session.api.getValidAccessToken()
        val result = if (token == null) {
            Result.failure(ApiError("no_token", ctx.getString(R.string.error_not_authorized), 401))
        } else {
            session.tokenDecoder.accountApi.fetchPaymentCalc(token, system.psId, panel.creditAmount, "")
        }
        // calcStatusView may be null; the null-safe calls then skip the text and colour updates,
        // while lastCalcResult is still set.
        val status = panel.calcStatusView
        result.onSuccess { calc ->
            if (calc.tooLowFund || calc.tooLowPs) {
                // When no minimum comes back, a dash takes its place in the message.
                status?.text = ctx.getString(R.string.fund_min_amount, calc.minPayAmount ?: "—", calc.currency)
                status?.setTextColor(-1096636)
            } else {
                panel.lastCalcResult = calc
                status?.text = ctx.getString(R.string.fund_label_to_pay) + " " + calc.psPayAmount + " " + calc.currency
                status?.setTextColor(-1249548)
            }
        }.onFailure {
            status?.text = it.message ?: ctx.getString(R.string.fund_unknown_error)
            status?.setTextColor(-1096636)
        }
    }
}
