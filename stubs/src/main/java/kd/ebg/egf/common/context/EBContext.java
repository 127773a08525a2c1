/*
 * Stand-in of the host's context: the bank login and charset that the host sets before it calls
 * the plug-in.
 */
package kd.ebg.egf.common.context;

public class EBContext {
    private static final EBContext CONTEXT = new EBContext();

    private String charsetName;
    private String bankLoginID;

    public static EBContext getContext() {
        return CONTEXT;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }
}
