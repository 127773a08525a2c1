/*
 * Builds the head of a request to the front proxy, and reads the head of its reply into a
 * BankResponse.
 */
package kd.ebg.receipt.banks.sjb.cms.utils;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class TPacker {
    public static Element createHead(String bizType) {
        Element head = new Element("head");
        JDomUtils.addChild(head, "biz_type", bizType);
        return head;
    }

    public static BankResponse parseHeader(Element root) {
        return TCommon.parseBankResponse(JDomUtils.getChildElementNotNull(root, "head"));
    }
}
