/*
 * Round-trips one location report frame. It builds header and body, encodes them into a FenleNo
 * buffer, applies the protocol escaping and reverses it. It then decodes with a body adapter that
 * maps message id 0x0200 to TerminalLocationReport and compares the fields. The adapter is static
 * on JTT808BodyUtil, so dropAdapter sets it back to null after each test so that it cannot reach
 * other tests.
 */
package com.zenvivio.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenleno.core.FenleNo;
import com.zenvivio.adapter.MsgBodyAdapter;
import com.zenvivio.constant.LocationStatue;
import com.zenvivio.core.MsgBody;
import com.zenvivio.core.MsgFrame;
import com.zenvivio.core.MsgHeader;
import com.zenvivio.util.JTT808BodyUtil;
import com.zenvivio.util.JTT808ConvertUtil;

import org.junit.After;
import org.junit.Test;

public class TerminalLocationReportTest {

    @After
    public void dropAdapter() {
        JTT808BodyUtil.setMsgBodyAdapter(null);
    }

    /**
     * A 0x0200 frame built the way JTT808Manager.sendlLocation builds it, escaped for the socket,
     * unescaped and decoded again gives back header and body. The coordinates are chosen so that
     * their bytes hold 0x7e and 0x7d, which the escaping must carry through.
     */
    @Test
    public void locationFrameSurvivesEncodeEscapeAndDecode() {
        TerminalLocationReport report = new TerminalLocationReport();
        report.setSign(0);
        report.setState(LocationStatue.normalStatus);
        report.setSpeed((short) 0);
        report.setDirection((short) 0);
        report.setLat(30.572032);   // 0x01D27E00
        report.setLon(104.037632);  // 0x06337D00
        report.setTime(1700000000000L);
        TerminalLocationReport.KeyInfoAttachMent attachMent = new TerminalLocationReport.KeyInfoAttachMent();
        attachMent.setAttachId((byte) 0x05);
        attachMent.setAttachLength((byte) 1);
        attachMent.setAttachMsg((byte) 3);
        report.setAttachMent(attachMent);

        MsgHeader header = new MsgHeader();
        header.setMsgId(0x0200);
        header.setEncryptionType(0);
        header.setReservedBit(0);
        // Without a subpackage the header carries no packet count and index, which keeps it at the
        // 12 bytes counted below.
        header.setHasSubPackage(false);
        // Twelve digits fill the header's six BCD phone bytes exactly, so the same string comes
        // back unpadded after decoding.
        header.setTerminalPhone("013800138000");
        header.setFlowId(7);
        MsgFrame frame = new MsgFrame();
        frame.setMsgHeader(header);
        frame.setMsgBody(report);

        FenleNo raw = new FenleNo(new byte[1024]);
        frame.encode(raw);
        // After flip the test reads limit as the number of encoded bytes, and each later buffer is
        // flipped the same way before the next step reads it.
        raw.flip();
        // header 12 + body 28 (4+4+4+4+2+2+2+6 + 3 attachment) + flags and checksum 3
        assertEquals(12 + 31 + 3, raw.limit());

        FenleNo escaped = new FenleNo(new byte[2048]);
        JTT808ConvertUtil.encode(raw, escaped);
        escaped.flip();
        // The check only asks that escaping lengthened the frame; each 0x7e or 0x7d becomes two
        // bytes, but the exact growth is not asserted.
        assertTrue("escaping adds bytes for 7e/7d", escaped.limit() > raw.limit());
        FenleNo unescaped = new FenleNo(new byte[2048]);
        JTT808ConvertUtil.decode(escaped, unescaped);
        unescaped.flip();

        // Installed only after encoding, because decoding looks the body type up by the header's
        // message id; any id other than 0x0200 gets null from this adapter.
        JTT808BodyUtil.setMsgBodyAdapter(new MsgBodyAdapter() {
            @Override
            public MsgBody instanceMsgBody(int messageId) {
                return messageId == 0x0200 ? new TerminalLocationReport() : null;
            }
        });
        MsgFrame decoded = new MsgFrame();
        decoded.decode(unescaped);

        assertEquals(0x0200, decoded.getMsgHeader().getMsgId());
        assertEquals("013800138000", decoded.getMsgHeader().getTerminalPhone());
        assertEquals(7, decoded.getMsgHeader().getFlowId());
        TerminalLocationReport body = (TerminalLocationReport) decoded.getMsgBody();
        assertEquals(LocationStatue.normalStatus, body.getState());
        // Coordinates travel as whole millionths of a degree (30.572032 becomes 30572032, the
        // 0x01D27E00 noted above), so six-decimal values come back within the 1e-9 tolerance.
        assertEquals(30.572032, body.getLat(), 1e-9);
        assertEquals(104.037632, body.getLon(), 1e-9);
        assertEquals(1700000000000L, body.getTime());
        assertEquals(5, body.getAttachMent().getAttachId());
        assertEquals(3, body.getAttachMent().getAttachMsg());
    }
}
