/*
 * Stand-in of the host's connection factory: the port and protocol a plug-in sets, which the
 * host reads back to open the connection.
 */
package kd.ebg.egf.common.framework.communication;

public class ConnectionFactory {
    private String port;
    private String protocol;

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
