/*
 * Stand-in of the host's base class of receipt plug-ins.
 */
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
}
