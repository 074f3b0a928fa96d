/*
 * Round-trip test of QRCodeHelper. Content is encoded with the default hints and read back by
 * ZXing's QRCodeReader through a LuminanceSource built over the BitMatrix. This proves the matrix
 * is a decodable code of the requested width and that the Chinese text survives the charset.
 */
package com.belvaro.common.widget.qrcode;

import static org.junit.Assert.assertEquals;

import com.belvaro.common.widget.qrcode.uitl.QRCodeHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.util.Hashtable;

public class QRCodeHelperTest {

    /** Reads a BitMatrix back as black/white pixels. */
    private static LuminanceSource source(final BitMatrix m) {
        return new LuminanceSource(m.getWidth(), m.getHeight()) {
            @Override
            public byte[] getRow(int y, byte[] row) {
                // Reuses the caller's row buffer only when it is long enough, otherwise allocates
                // one. Set bits become 0 (black) and clear bits 255 (white).
                byte[] r = row != null && row.length >= getWidth() ? row : new byte[getWidth()];
                for (int x = 0; x < getWidth(); x++) {
                    r[x] = (byte) (m.get(x, y) ? 0 : 255);
                }
                return r;
            }

            @Override
            public byte[] getMatrix() {
                byte[] all = new byte[getWidth() * getHeight()];
                for (int y = 0; y < getHeight(); y++) {
                    // Passing null makes getRow allocate each row, which is then copied to offset
                    // y times width in the row-major array.
                    System.arraycopy(getRow(y, null), 0, all, y * getWidth(), getWidth());
                }
                return all;
            }
        };
    }

    /** The default hints encode UTF-8, so Chinese content and the zero margin that callers set decode back. */
    @Test
    public void encodedCodeDecodesToTheSameContent() throws Exception {
        Hashtable<EncodeHintType, Object> hints = QRCodeHelper.makeDefaultParam();
        String content = "运单:WB20260101-川A12345";
        BitMatrix matrix = QRCodeHelper.encode(content, 300, hints);
        assertEquals(300, matrix.getWidth());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source(matrix)))).getText();
        assertEquals(content, decoded);
    }
}
