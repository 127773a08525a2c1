/*
 * Stand-in of the host's part in one receipt call: loads the plug-in class by name, sets the
 * context, lets configFactory prepare the connection, posts pack's text to
 * <protocol>://localhost:<port>/ and hands the reply to parse. Prints the result's data, or
 * "success" when it carries none; on an error prints its message and exits with 1.
 * Usage: HostRunner <plug-in class> <bank login id> <charset> <request string> [key=value ...]
 */
package stubs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public class HostRunner {
    public static void main(String[] args) throws Exception {
        IBankReceipt receipt = (IBankReceipt) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        EBContext.getContext().setBankLoginID(args[1]);
        EBContext.getContext().setCharsetName(args[2]);
        Map<String, Object> params = new HashMap<>();
        for (int i = 4; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            params.put(pair[0], pair[1]);
        }
        BankReceiptRequest request = new BankReceiptRequest(args[3], params);
        ConnectionFactory factory = new ConnectionFactory();
        receipt.configFactory(factory);
        try {
            URL url = new URL(factory.getProtocol().toLowerCase() + "://localhost:" + factory.getPort() + "/");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(receipt.pack(request).getBytes(args[2]));
            String reply = new String(connection.getInputStream().readAllBytes(), args[2]);
            BankReceiptResponseEB result = receipt.parse(request, reply);
            System.out.println(result.getData() == null ? "success" : result.getData());
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
