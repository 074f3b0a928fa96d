/*
 * Registration body: a 16-bit province id and city id, fixed-width text fields of 5, 8 and 7
 * bytes, a one-byte plate colour, then the plate text. encode pads short fixed fields to their
 * width through writeFixedString. The plate is written without a length, so decode finds its size
 * from the end of the buffer.
 */
package com.zenvivio.req;

import com.fenleno.core.FenleNo;
import com.zenvivio.constant.TPMSConsts;
import com.zenvivio.core.MsgBody;
import com.zenvivio.util.ByteBufferUtil;

public class TerminalRegisterMsg extends MsgBody {
    public int provinceId;
    public int cityId;
    public String manufacturerId;
    public String terminalType;
    public String terminalId;
    public int licensePlateColor;
    public String licensePlate;

    public TerminalRegisterMsg() {
    }

    /**
     * Writes fixedLen bytes via targetBuffer, padded from TPMSConsts.empty_buffer; a null string is written from
     * TPMSConsts.empty_buffer instead of its own bytes.
     */
    private void writeFixedString(FenleNo com, byte[] targetBuffer, int fixedLen, String data) {
        byte[] tempBuffer = data == null ? TPMSConsts.empty_buffer : data.getBytes(TPMSConsts.string_charset);
        // Only the count returned by copyBytes is taken from targetBuffer, so bytes left there by
        // an earlier, longer field are never written.
        int length = ByteBufferUtil.copyBytes(tempBuffer, 0, fixedLen, targetBuffer, 0);
        com.writeBuffer(targetBuffer, 0, length);
        // A short string is topped up from empty_buffer so the field still takes fixedLen bytes;
        // for example, a 3-byte id gets 2 filler bytes.
        if (length < fixedLen) {
            com.writeBuffer(TPMSConsts.empty_buffer, 0, fixedLen - length);
        }
    }

    @Override
    public void decode(FenleNo com) {
        // Fields are read in wire order, with 2+2+5+8+7+1 = 25 fixed bytes before the plate.
        setProvinceId(com.readShort());
        setCityId(com.readShort());
        setManufacturerId(com.readString(5, TPMSConsts.string_charset));
        setTerminalType(com.readString(8, TPMSConsts.string_charset));
        setTerminalId(com.readString(7, TPMSConsts.string_charset));
        setLicensePlateColor(com.readByte());
        // The plate takes the remaining bytes except the last one in the buffer.
        setLicensePlate(com.readString(com.limit() - com.position() - 1, TPMSConsts.string_charset));
    }

    @Override
    public void encode(FenleNo com) {
        com.writeShort((short) getProvinceId());
        com.writeShort((short) getCityId());
        // One 10-byte scratch array serves all three fixed fields, which covers the widest one at
        // 8 bytes.
        byte[] tmpBuffer = new byte[10];
        writeFixedString(com, tmpBuffer, 5, getManufacturerId());
        writeFixedString(com, tmpBuffer, 8, getTerminalType());
        writeFixedString(com, tmpBuffer, 7, getTerminalId());
        com.writeByte((byte) getLicensePlateColor());
        // A null plate ends the body right after the colour byte.
        if (licensePlate != null) {
            com.writeBuffer(licensePlate.getBytes(TPMSConsts.string_charset));
        }
    }

    public int getCityId() {
        return cityId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public int getLicensePlateColor() {
        return licensePlateColor;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setLicensePlateColor(int licensePlateColor) {
        this.licensePlateColor = licensePlateColor;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public String toString() {
        return "TerminalRegisterMsg{" +
                "\n  provinceId=" + provinceId +
                ", \n  cityId=" + cityId +
                ", \n  manufacturerId='" + manufacturerId + '\'' +
                ", \n  terminalType='" + terminalType + '\'' +
                ", \n  terminalId='" + terminalId + '\'' +
                ", \n  licensePlateColor=" + licensePlateColor +
                ", \n  licensePlate='" + licensePlate +
                "\n}";
    }
}
