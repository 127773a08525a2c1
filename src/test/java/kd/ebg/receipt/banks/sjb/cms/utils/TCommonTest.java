/*
 * The message helpers: length-prefixed framing in bytes, stripping the prefix, reading a head.
 */
package kd.ebg.receipt.banks.sjb.cms.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class TCommonTest {
    @Test
    void frameCountsBytesOfTheEncodingAndStripsBackToTheXml() throws Exception {
        String frame = TCommon.createCommonMsg("<a>金</a>", "GBK");
        // The xml is 9 bytes in GBK (金 takes 2). With "00" that makes 11, written in a 10-wide
        // field padded after with spaces.
        assertEquals("11        00<a>金</a>", frame);
        assertEquals("<a>金</a>", TCommon.parseRecvMsg(frame));
        // Empty input gives empty output.
        assertEquals("", TCommon.parseRecvMsg(""));
    }

    @Test
    void headAppendsExtInfoOnlyWhenPresent() {
        Element head = new Element("head");
        head.addContent(new Element("succ_flag").setText("A"));
        head.addContent(new Element("ret_code").setText("01"));
        head.addContent(new Element("ret_info").setText("i"));
        head.addContent(new Element("ext_info"));
        // The code is succ_flag, "_" and ret_code. An empty ext_info adds nothing to the message,
        // and text in it is appended after "；".
        BankResponse response = TCommon.parseBankResponse(head);
        assertEquals("A_01", response.getResponseCode());
        assertEquals("银行返回信息：i", response.getResponseMessage());
        head.getChild("ext_info").setText("x");
        assertEquals("银行返回信息：i；银行返回附加信息：x", TCommon.parseBankResponse(head).getResponseMessage());
    }
}
