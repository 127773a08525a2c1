/*
 * Stand-in of the host's receipt plug-in contract: the host prepares the connection with
 * configFactory, sends pack's text to the bank and hands the reply to parse.
 */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public interface IBankReceipt {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    String pack(BankReceiptRequest bankReceiptRequest);

    BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr);

    void configFactory(ConnectionFactory factory);
}
