package unnamed;

/** What parseCheckoutHtml reads from a checkout page; any field may be null. */
public final class PaymentDetails {
    /**
     * Values are kept as strings. amount is not parsed into a number here.
     */
    public final String qrImage;
    public final String amount;
    public final String currency;
    public final String address;
    public final String network;

    public PaymentDetails(String qrImage, String amount, String currency, String address, String network) {
        this.qrImage = qrImage;
        this.amount = amount;
        this.currency = currency;
        this.address = address;
        this.network = network;
    }
}
