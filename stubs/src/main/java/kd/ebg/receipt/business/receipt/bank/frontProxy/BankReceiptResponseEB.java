/*
 * Stand-in of the host's successful result of a receipt plug-in, with the data it carries.
 */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    private final String data;

    private BankReceiptResponseEB(String data) {
        this.data = data;
    }

    public static BankReceiptResponseEB success() {
        return new BankReceiptResponseEB(null);
    }

    public static BankReceiptResponseEB success(String data) {
        return new BankReceiptResponseEB(data);
    }

    public String getData() {
        return data;
    }
}
