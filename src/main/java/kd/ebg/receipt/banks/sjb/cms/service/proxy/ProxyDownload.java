/*
 * Fetches one file's content from the bank front proxy over HTTP. pack wraps the file name, taken
 * from the request string, in a "simulator" XML envelope whose head carries the "fetchFile"
 * business type. The caller sends it on a connection prepared by configFactory, and parse checks
 * the reply at two levels before returning the file content as a successful result. pack and parse
 * both use the charset of the current EBContext, so the request and the reply are read with the
 * same encoding.
 */
package kd.ebg.receipt.banks.sjb.cms.service.proxy;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.sjb.cms.service.CommConfig;
import kd.ebg.receipt.banks.sjb.cms.utils.TPacker;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

import org.jdom2.Element;

public class ProxyDownload extends AbstractBankReceiptImpl implements IBankReceipt {

    /**
     * Passed to TPacker.createHead so that the request head names the fetchFile operation.
     */
    private static final String BIZ_TYPE = "fetchFile";

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // The whole request string is used as the file name, and nothing else from the request is
        // sent.
        String fileName = bankReceiptRequest.getRequestStr();
        Element simulator = JDomUtils.createRoot("simulator");

        Element head = TPacker.createHead(BIZ_TYPE);
        JDomUtils.addChild(simulator, head);

        Element body = JDomUtils.addChild(simulator, "body");
        Element reqPara = JDomUtils.addChild(body, "reqPara");

        JDomUtils.addChild(reqPara, "fileName", fileName);

        return JDomUtils.root2String(simulator, EBContext.getContext().getCharsetName());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        Element root = JDomUtils.string2Root(responseStr, EBContext.getContext().getCharsetName());
        BankResponse response = TPacker.parseHeader(root);
        // The first check is on the header code and is case-sensitive: anything other than exactly
        // "BIZ_SUCCESS" throws, with the header code and message in the error.
        if (!"BIZ_SUCCESS".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("明细文件下载异常，响应码：%1$s,响应信息：%2$s",
                    "ProxyDownload_0", "ebg-receipt-banks-sjb-cms", new Object[0]), response.getResponseCode(), response.getResponseMessage()));
        }
        Element body = JDomUtils.getChildElementNotNull(root, "body");
        Element rspPara = JDomUtils.getChildElementNotNull(body, "rspPara");

        Element status = JDomUtils.getChildElementNotNull(rspPara, "status");
        String returnCode = JDomUtils.getChildTextTrimNotNull(status, "code", ResManager.loadKDString("业务状态码", "ProxyDownload_1", "ebg-receipt-banks-sjb-cms", new Object[0]));
        String returnMsg = JDomUtils.getChildTextTrim(status, "msg");
        // The second check is on body/rspPara/status/code and accepts "BIZ_SUCCESS" or "SUCCESS"
        // in any letter case, so "success" passes while "FAIL" throws with the code and msg.
        if (!("BIZ_SUCCESS".equalsIgnoreCase(returnCode)) && !("SUCCESS".equalsIgnoreCase(returnCode))) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件下载失败 ,%1$s %2$s", "ProxyDownload_2", "ebg-receipt-banks-sjb-cms", new Object[0]), returnCode, returnMsg));
        }
        // The trimmed text of rspPara/fileContent is returned as it stands, with no decoding.
        String fileContent = JDomUtils.getChildTextTrim(rspPara, "fileContent");
        return BankReceiptResponseEB.success(fileContent);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        String bankLoginId = EBContext.getContext().getBankLoginID();
        // Settings are looked up by the bank login id of the current context, so each login gets
        // its own configured front port.
        CommConfig config = (CommConfig) EBConfigBuilder.getInstance().buildConfig(CommConfig.class, bankLoginId);
        String frontPort = config.getFrontPort();

        factory.setPort(frontPort);
        // The protocol is fixed to HTTP whatever the config holds.
        factory.setProtocol("HTTP");
    }
}
