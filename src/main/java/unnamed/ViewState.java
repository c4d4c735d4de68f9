package unnamed;

/** Screens of the fund panel: the payment form, the payment result and the coin choice. */
public enum ViewState {
    FORM,
    RESULT,
    COIN_SELECT
}
