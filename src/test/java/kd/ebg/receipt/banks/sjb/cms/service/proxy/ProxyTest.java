/*
 * Runs upload and fetch as the host joins them: configFactory, pack, then parse of a reply
 * written here, and the two-level reply checks of both.
 */
package kd.ebg.receipt.banks.sjb.cms.service.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;

import org.jdom2.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tests drive each plug-in through the IBankReceipt contract in the order the host uses: set the
 * context, call configFactory, check pack's XML, then call parse on a reply written here.
 */
class ProxyTest {
    @BeforeAll
    static void settings() {
        // The stub EBConfigBuilder reads "<bankLoginId>.<field name>" properties, so these give
        // frontPort 8101 to login1 and 8102 to login2; using two logins lets the tests tell
        // whether the port follows the login.
        System.setProperty("login1.frontPort", "8101");
        System.setProperty("login2.frontPort", "8102");
        // EBContext is one shared instance, so this charset and each test's login id stay set for
        // later tests.
        EBContext.getContext().setCharsetName("GBK");
    }

    /**
     * The login id is set before configFactory because the tests expect the port of the current
     * login.
     */
    private static ConnectionFactory configure(IBankReceipt receipt, String bankLoginId) {
        EBContext.getContext().setBankLoginID(bankLoginId);
        ConnectionFactory factory = new ConnectionFactory();
        receipt.configFactory(factory);
        assertEquals("HTTP", factory.getProtocol());
        return factory;
    }

    /**
     * Parses packed text as GBK, checks head/biz_type and returns body/reqPara; a missing head or
     * body ends in a NullPointerException, since jdom's getChild gives null.
     */
    private static Element reqPara(String packed, String bizType) {
        Element root = JDomUtils.string2Root(packed, "GBK");
        assertEquals(bizType, root.getChild("head").getChildText("biz_type"));
        return root.getChild("body").getChild("reqPara");
    }

    /**
     * Only succ_flag and status code vary; ret_code is fixed as SUCCESS, so the head check depends
     * only on succ_flag: "BIZ" passes and "biz" fails.
     */
    private static String reply(String succFlag, String code, String rest) {
        return "<?xml version=\"1.0\" encoding=\"GBK\"?><simulator><head><succ_flag>" + succFlag
                + "</succ_flag><ret_code>SUCCESS</ret_code><ret_info>info</ret_info></head><body><rspPara>"
                + "<status><code>" + code + "</code><msg>why</msg></status>" + rest + "</rspPara></body></simulator>";
    }

    @Test
    void uploadSendsNameTwiceAndContentToTheLoginsPort() {
        ProxyUpload upload = new ProxyUpload();
        assertEquals("8101", configure(upload, "login1").getPort());
        // The upload takes its name and content from the parameters and leaves the request string
        // empty.
        BankReceiptRequest request = new BankReceiptRequest("", Map.of("fileName", "回单.txt", "fileContent", "金额 100"));
        Element reqPara = reqPara(upload.pack(request), "uploadFile");
        assertEquals("回单.txt", reqPara.getChildText("file"));
        assertEquals("回单.txt", reqPara.getChildText("fileName"));
        assertEquals("金额 100", reqPara.getChildText("fileContent"));
        assertNull(upload.parse(request, reply("BIZ", "Success", "")).getData());
    }

    @Test
    void downloadReturnsTheTrimmedContentFromTheLoginsPort() {
        ProxyDownload download = new ProxyDownload();
        assertEquals("8102", configure(download, "login2").getPort());
        // The download takes its file name from the request string, with no parameters.
        BankReceiptRequest request = new BankReceiptRequest("回单.txt", Map.of());
        assertEquals("回单.txt", reqPara(download.pack(request), "fetchFile").getChildText("fileName"));
        // The status code "success" passes here, as "Success" does for the upload. The content "
        // 金额 100\n" comes back as "金额 100": outer whitespace is trimmed and the inner space is
        // kept.
        assertEquals("金额 100", download.parse(request, reply("BIZ", "success", "<fileContent> 金额 100\n</fileContent>")).getData());
    }

    @Test
    void replyFailingEitherCheckThrowsWithItsCodeAndMessage() {
        for (IBankReceipt receipt : new IBankReceipt[] {new ProxyUpload(), new ProxyDownload()}) {
            // The request is null, so parse must reject a bad head without reading the request;
            // "biz_SUCCESS" is succ_flag, "_", ret_code.
            String head = assertThrows(RuntimeException.class, () -> receipt.parse(null, reply("biz", "SUCCESS", ""))).getMessage();
            assertTrue(head.contains("biz_SUCCESS") && head.contains("info"), head);
            String status = assertThrows(RuntimeException.class, () -> receipt.parse(null, reply("BIZ", "FAIL", ""))).getMessage();
            assertTrue(status.contains("FAIL why"), status);
        }
    }
}
