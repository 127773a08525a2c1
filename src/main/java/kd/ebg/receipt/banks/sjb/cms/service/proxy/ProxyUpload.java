/*
 * Sends a file to the bank front proxy over HTTP. pack reads "fileName" and "fileContent" from the
 * request's parameter map and wraps them in a "simulator" XML envelope whose head carries the
 * "uploadFile" business type. configFactory points the connection at the front port configured for
 * the current bank login. parse validates the reply at header and status level: success yields a
 * result with no payload, and any failure throws a service exception. Both pack and parse encode
 * and decode with the context charset.
 */
package kd.ebg.receipt.banks.sjb.cms.service.proxy;

import java.util.Map;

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

public class ProxyUpload extends AbstractBankReceiptImpl implements IBankReceipt {

    /**
     * Passed to TPacker.createHead so that the request head names the upload operation.
     */
    private static final String BIZ_TYPE = "uploadFile";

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

        Map<String, Object> requestParamsMap = bankReceiptRequest.getParamsMap();

        // Both values are cast to String, so a non-String value in the map raises
        // ClassCastException, and a missing key gives null.
        String fileName = (String) requestParamsMap.get("fileName");
        String fileContent = (String) requestParamsMap.get("fileContent");

        Element simulator = JDomUtils.createRoot("simulator");

        Element head = TPacker.createHead(BIZ_TYPE);
        JDomUtils.addChild(simulator, head);

        Element body = JDomUtils.addChild(simulator, "body");
        Element reqPara = JDomUtils.addChild(body, "reqPara");
        // The file name is written twice, once under "file" and once under "fileName".
        JDomUtils.addChild(reqPara, "file", fileName);

        JDomUtils.addChild(reqPara, "fileName", fileName);
        // The content is placed as element text exactly as received; pack applies no encoding of
        // its own.
        JDomUtils.addChild(reqPara, "fileContent", fileContent);

        return JDomUtils.root2String(simulator, EBContext.getContext().getCharsetName());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        Element root = JDomUtils.string2Root(responseStr, EBContext.getContext().getCharsetName());
        BankResponse response = TPacker.parseHeader(root);
        // The header code must equal "BIZ_SUCCESS" exactly, compared case-sensitively; otherwise
        // the header code and message go into the thrown error.
        if (!"BIZ_SUCCESS".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件上传异常，响应码：%1$s,响应信息：%2$s",
                    "ProxyUpload_0", "ebg-receipt-banks-sjb-cms", new Object[0]), response.getResponseCode(), response.getResponseMessage()));
        }

        Element body = JDomUtils.getChildElementNotNull(root, "body");
        Element rspPara = JDomUtils.getChildElementNotNull(body, "rspPara");
        Element status = JDomUtils.getChildElementNotNull(rspPara, "status");
        String returnCode = JDomUtils.getChildTextTrimNotNull(status, "code", ResManager.loadKDString("业务状态码", "ProxyUpload_1", "ebg-receipt-banks-sjb-cms", new Object[0]));
        String returnMsg = JDomUtils.getChildTextTrim(status, "msg");
        // The status code passes if it is "BIZ_SUCCESS" or "SUCCESS" in any letter case, so
        // "Success" passes and "FAIL" throws with the code and msg.
        if (!("BIZ_SUCCESS".equalsIgnoreCase(returnCode)) && !("SUCCESS".equalsIgnoreCase(returnCode))) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件上传失败 ,%1$s %2$s", "ProxyUpload_2", "ebg-receipt-banks-sjb-cms", new Object[0]), returnCode, returnMsg));
        }
        // The reply body is used only for its status, so the success result carries no data.
        return BankReceiptResponseEB.success();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        String bankLoginId = EBContext.getContext().getBankLoginID();
        // The config is built per bank login id, so the port follows whichever login is in the
        // current context.
        CommConfig config = (CommConfig) EBConfigBuilder.getInstance().buildConfig(CommConfig.class, bankLoginId);
        String frontPort = config.getFrontPort();

        factory.setPort(frontPort);
        factory.setProtocol("HTTP");
    }
}
