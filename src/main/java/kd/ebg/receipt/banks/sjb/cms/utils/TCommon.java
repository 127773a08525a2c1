/*
 * Frames outgoing XML with a length prefix, strips that prefix from replies, and turns a reply's
 * head element into a BankResponse. A frame is a 10-character length field followed by "00" and
 * the XML.
 */
package kd.ebg.receipt.banks.sjb.cms.utils;

import java.io.UnsupportedEncodingException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringFormater;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 公共报文生成与解析
 */
public class TCommon {
    public static String createCommonMsg(String xml, String encoding) throws UnsupportedEncodingException {
        final String msgBody = "00" + xml;
        // The length is counted in bytes of the given encoding, not in characters. For example,
        // "<a/>" becomes "00<a/>", which is 6 bytes, so "6" is formatted into a 10-character field
        // and the frame is 16 characters long.
        final int msgBodyLen = msgBody.getBytes(encoding).length;
        String msgHead = StringFormater.formatLen(String.valueOf(msgBodyLen), 10, false, ' ', encoding);
        return msgHead + msgBody;
    }

    public static String parseRecvMsg(String input) {
        if (!StringUtils.isEmpty(input)) {
            //去掉前12位的报文头和返回标志
            return input.substring(12);
        }
        return "";
    }



    /**
     * 根据响应报文的 head元素设置 银行响应
     *
     * @param head 响应报文头元素
     * @return 银行响应
     */
    public static BankResponse parseBankResponse(Element head) {
        BankResponse response = new BankResponse();
        String succ_flag = head.getChildTextTrim("succ_flag");
        String ret_code = head.getChildTextTrim("ret_code");
        String ret_info = head.getChildTextTrim("ret_info");
        String ext_info = head.getChildTextTrim("ext_info");
        String responseMessage = String.format(ResManager.loadKDString("银行返回信息：%s", "TCommon_0",
                "ebg-receipt-banks-sjb-cms", new Object[0]), ret_info);
        // Extra info is appended only when ext_info is present and non-empty.
        if (!StringUtils.isEmpty(ext_info)) {
            responseMessage += String.format(ResManager.loadKDString("；银行返回附加信息：%s", "TCommon_1",
                    "ebg-receipt-banks-sjb-cms", new Object[0]), ext_info);
        }
        // The code joins succ_flag and ret_code with "_", so "A" and "01" give "A_01". A missing
        // child element yields the text "null" in its place.
        response.setResponseCode(succ_flag + "_" + ret_code);
        response.setResponseMessage(responseMessage);
        return response;
    }
}
