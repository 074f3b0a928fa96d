/*
 * Reads and writes the JT/T 808 location report body through a FenleNo buffer. decode reads the
 * fields in their fixed wire order, scales integers into degrees and parses the BCD time into
 * epoch milliseconds. encode writes the same order back and reverses the scaling. Both build a
 * fresh GMT+8 formatter for the time field. The optional attachment keeps only its first value
 * byte: decode skips the rest, and encode pads the rest with zeros.
 */
package com.zenvivio.req;

import com.fenleno.core.FenleNo;
import com.zenvivio.core.MsgBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Location report body (0x0200): alarm sign 4 bytes, status 4, latitude 4 and longitude 4 (degrees
 * times 10^6), altitude 2, speed 2, direction 2, time 6 BCD bytes (yyMMddHHmmss, GMT+8), then one
 * attachment item (id 1 byte, length 1 byte, value).
 */
public class TerminalLocationReport extends MsgBody {

    public int sign;
    public int state;
    /**
     * Latitude and longitude are held in degrees. For example, a wire value of 22543096 becomes
     * 22.543096.
     */
    public double lat;
    public double lon;
    public short altitude;
    public short speed;
    public short direction;
    /**
     * Epoch milliseconds, set to 0 when the BCD time cannot be parsed.
     */
    public long time;
    public KeyInfoAttachMent attachMent;

    public TerminalLocationReport() {
    }

    /**
     * A new formatter per call means the non-thread-safe SimpleDateFormat is never shared between
     * threads.
     */
    private static SimpleDateFormat timeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    @Override
    public void decode(FenleNo com) {
        setSign(com.readInteger());
        setState(com.readInteger());
        // Dividing by 1000000.0 rather than the integer 1000000 keeps the fraction; the raw value
        // 113945678 gives 113.945678.
        setLat(com.readInteger() / 1000000.0);
        setLon(com.readInteger() / 1000000.0);
        setAltitude(com.readShort());
        setSpeed(com.readShort());
        setDirection(com.readShort());
        // Six BCD bytes give the 12 digits of yyMMddHHmmss.
        String bcdTime = com.readBCDString(6);
        try {
            setTime(timeFormat().parse(bcdTime).getTime());
        } catch (java.text.ParseException e) {
            // An unparseable time gives 0 instead of an exception.
            setTime(0);
        }
        // The attachment is optional: it needs at least its id and length bytes.
        if (com.limit() - com.position() >= 2) {
            KeyInfoAttachMent item = new KeyInfoAttachMent();
            item.setAttachId(com.readByte());
            item.setAttachLength(com.readByte());
            // The value is read only when the declared length is positive and that many bytes
            // remain; otherwise attachMsg stays 0 and the bytes are left unread. The length is a
            // signed byte, so declared lengths above 127 read as negative and take this no-value
            // path.
            if (item.getAttachLength() > 0 && com.limit() - com.position() >= item.getAttachLength()) {
                item.setAttachMsg(com.readByte());
                // Keeps the first value byte and skips the remaining length minus one bytes.
                com.readSkip(item.getAttachLength() - 1);
            }
            // The item is attached even when its value was not read, so its id and length are
            // still available.
            setAttachMent(item);
        }
    }

    @Override
    public void encode(FenleNo com) {
        com.writeInteger(getSign());
        com.writeInteger(getState());
        // Math.round avoids truncation. 22.543096 * 10^6 can come out just below 22543096 in
        // floating point, and a plain cast would write 22543095.
        com.writeInteger((int) Math.round(getLat() * 1000000));
        com.writeInteger((int) Math.round(getLon() * 1000000));
        com.writeShort(getAltitude());
        com.writeShort(getSpeed());
        com.writeShort(getDirection());
        // Formats in GMT+8 to match decode. A time of 0 is written as the epoch moment in GMT+8.
        com.writeBCDString(timeFormat().format(new Date(getTime())));
        // Writes the id, the length and one value byte. No attachment means the body ends after
        // the time.
        if (attachMent != null) {
            com.writeByte(attachMent.getAttachId());
            com.writeByte(attachMent.getAttachLength());
            com.writeByte(attachMent.getAttachMsg());
            // Zero bytes fill the declared length after the value byte. For example, a length of 4
            // writes the value byte and then 3 zeros.
            for (int i = 1; i < attachMent.getAttachLength(); i++) {
                com.writeByte((byte) 0);
            }
        }
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public short getAltitude() {
        return altitude;
    }

    public void setAltitude(short altitude) {
        this.altitude = altitude;
    }

    public short getSpeed() {
        return speed;
    }

    public void setSpeed(short speed) {
        this.speed = speed;
    }

    public short getDirection() {
        return direction;
    }

    public void setDirection(short direction) {
        this.direction = direction;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public KeyInfoAttachMent getAttachMent() {
        return attachMent;
    }

    public void setAttachMent(KeyInfoAttachMent attachMent) {
        this.attachMent = attachMent;
    }

    @Override
    public String toString() {
        return "TerminalLocationReport{" +
                "sign=" + sign +
                ", state=" + state +
                ", lat=" + lat +
                ", lon=" + lon +
                ", speed=" + speed +
                ", direction=" + direction +
                ", time=" + time +
                ", attachMent=" + attachMent +
                '}';
    }

    /**
     * One additional information item of the report; the value is a single byte.
     */
    public static class KeyInfoAttachMent {
        /**
         * Raw single bytes; attachLength is signed, so values above 127 read back as negative.
         */
        public byte attachId;
        public byte attachLength;
        public byte attachMsg;

        public byte getAttachId() {
            return attachId;
        }

        public void setAttachId(byte attachId) {
            this.attachId = attachId;
        }

        public byte getAttachLength() {
            return attachLength;
        }

        public void setAttachLength(byte attachLength) {
            this.attachLength = attachLength;
        }

        public byte getAttachMsg() {
            return attachMsg;
        }

        public void setAttachMsg(byte attachMsg) {
            this.attachMsg = attachMsg;
        }

        @Override
        public String toString() {
            return "KeyInfoAttachMent{" +
                    "attachId=" + attachId +
                    ", attachLength=" + attachLength +
                    ", attachMsg=" + attachMsg +
                    '}';
        }
    }
}
