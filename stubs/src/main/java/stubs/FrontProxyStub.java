/*
 * Stand-in of the bank's front proxy: an HTTP server on this machine that keeps files in one
 * folder. It reads a "simulator" request in the encoding the request declares and, by the head's
 * biz_type, stores reqPara/fileContent under reqPara/fileName (uploadFile) or reads that file back
 * into rspPara/fileContent (fetchFile). Files are kept in UTF-8. The reply is a "simulator" XML in
 * the request's encoding: head succ_flag "BIZ" with ret_code "SUCCESS" when the business type is
 * known, "FAIL" otherwise; body/rspPara/status/code SUCCESS, or FAIL with a msg.
 * Usage: FrontProxyStub <port> <folder>
 */
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FrontProxyStub {
    private static final Pattern ENCODING = Pattern.compile("encoding=[\"']([^\"']+)");

    public static void main(String[] args) throws IOException {
        Path folder = Files.createDirectories(Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> handle(exchange, folder));
        server.start();
        System.out.println("front proxy stand-in on port " + args[0] + ", folder " + folder.toAbsolutePath());
    }

    private static void handle(HttpExchange exchange, Path folder) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        Matcher declared = ENCODING.matcher(new String(request, StandardCharsets.ISO_8859_1));
        String encoding = declared.find() ? declared.group(1) : "UTF-8";
        Element reply = JDomUtils.createRoot("simulator");
        Element head = JDomUtils.addChild(reply, "head");
        Element rspPara = JDomUtils.addChild(JDomUtils.addChild(reply, "body"), "rspPara");
        Element status = JDomUtils.addChild(rspPara, "status");
        String retCode = "SUCCESS";
        String retInfo;
        try {
            Element root = JDomUtils.string2Root(new String(request, encoding), encoding);
            String bizType = root.getChild("head").getChildTextTrim("biz_type");
            Element reqPara = root.getChild("body").getChild("reqPara");
            retInfo = bizType + " done";
            if (!"uploadFile".equals(bizType) && !"fetchFile".equals(bizType)) {
                retCode = "FAIL";
                retInfo = "unknown business type: " + bizType;
            } else {
                Path file = folder.resolve(reqPara.getChildText("fileName"));
                try {
                    if ("uploadFile".equals(bizType)) {
                        Files.writeString(file, reqPara.getChildText("fileContent"));
                    } else {
                        JDomUtils.addChild(rspPara, "fileContent", Files.readString(file));
                    }
                    JDomUtils.addChild(status, "code", "SUCCESS");
                } catch (IOException e) {
                    JDomUtils.addChild(status, "code", "FAIL");
                    JDomUtils.addChild(status, "msg", e.toString());
                }
            }
        } catch (Exception e) {
            retCode = "BAD_REQUEST";
            retInfo = e.toString();
        }
        JDomUtils.addChild(head, "succ_flag", "BIZ");
        JDomUtils.addChild(head, "ret_code", retCode);
        JDomUtils.addChild(head, "ret_info", retInfo);
        byte[] body = JDomUtils.root2String(reply, encoding).getBytes(encoding);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
