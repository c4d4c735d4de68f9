package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.data.model.PaymentCalcResult;
import com.selsavel.player.data.model.PaymentSystem;

/**
 * What OK does on a focusable view of the fund panel, one kind per view: 0, 1 and 6 go back to
 * the form, 2 steps the payment system, 3 steps the amount, 4 submits the form, 7 steps the coin
 * and 8 continues the payment with the chosen coin.
 */
public final class ClickAction implements Runnable {
    public final Repository panel;
    public final int kind;

    public ClickAction(Repository panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        Repository panel = this.panel;
        // Any kind without its own case goes back, not only 0, 1 and 6.
        switch (this.kind) {
            case 2:
                // OK always steps forward by one. No case here steps backwards.
                panel.changeSystem(1);
                return;
            case 3:
                panel.changeAmount(1);
                return;
            case 4: {
                // getOrNull keeps an out-of-range systemIndex from throwing. With no system
                // chosen, OK does nothing.
                PaymentSystem system = (PaymentSystem) CollectionUtils.getOrNull(panel.systemIndex, panel.paymentSystems);
                PaymentCalcResult calc = panel.lastCalcResult;
                if (system == null) {
                    return;
                }
                // Without a calculation for the current amount there is nothing to pay yet.
                if (calc == null) {
                    Repository.calculateAmount(panel);
                    return;
                }
                pay(system, calc, new CoinOption("", ""));
                return;
            }
            case 7:
                panel.changeCoin(1);
                return;
            case 8: {
                // All three must be present. coinIndex must also lie within coinOptions, since get
                // throws otherwise.
                if (panel.coinOptions.isEmpty() || panel.selectedSystem == null || panel.selectedCalcResult == null) {
                    return;
                }
                pay(panel.selectedSystem, panel.selectedCalcResult, (CoinOption) panel.coinOptions.get(panel.coinIndex));
                return;
            }
            default:
                panel.back();
        }
    }

    /** Starts the payment init; the focused button's text shows its errors. */
    private void pay(PaymentSystem system, PaymentCalcResult calc, CoinOption coin) {
        Repository panel = this.panel;
        // The label is the focused button's first child only when the button is a LinearLayout.
        // For any other view, or none, label is null.
        View button = (View) CollectionUtils.getOrNull(panel.selectedIndex, panel.focusViews);
        TextView label = button instanceof LinearLayout && ((LinearLayout) button).getChildAt(0) instanceof TextView
                ? (TextView) ((LinearLayout) button).getChildAt(0) : null;
        Coroutines.launch(panel.scope, null, null, new PurchaseFlowContinuation(panel, system, calc, coin, label, null), 3);
    }
}
