/*
 * The per-login settings of this plug-in. The host's EBConfigBuilder creates it for a bank login
 * and fills its fields from that login's settings.
 */
package kd.ebg.receipt.banks.sjb.cms.service;

public class CommConfig {
    /**
     * The port of the bank front proxy for this login.
     */
    private String frontPort;

    public String getFrontPort() {
        return frontPort;
    }
}
