/*
 * Runs text through ZXing's ResultParser and then BaseResult.reParse, which maps ZXing's parsed
 * result onto the app's own result classes, and checks the display text and URIs each kind
 * produces. The Data Matrix test encodes a symbol, scales it up with a white margin, and decodes
 * it with the bundled reader, once with detection and once as a pure barcode. It also confirms
 * that an empty image fails to decode.
 */
package com.prisalin.scanner.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import barcode.datamatrix.DataMatrixReader;

/**
 * Each kind of code, parsed as the app joins ZXing's parser and its own results; and the bundled
 * Data Matrix reader.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    private static BaseResult parse(String text) {
        // The text is wrapped as a QR_CODE result with no raw bytes or points, so only the text
        // and format reach the parser.
        return BaseResult.reParse(ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE)), text);
    }

    @Test
    public void eachKindOfCodeGetsItsDisplayTextAndUri() {
        // Display lines come in the order network, password, type, even though the code gives T
        // before P.
        assertEquals("Network: Home\nPassword: pw\nType: WEP", parse("WIFI:S:Home;T:WEP;P:pw;;").getDisplayResult());
        URIResult uri = (URIResult) parse("example.com:8080/path");
        assertEquals("http://example.com:8080/path", uri.getURI());
        // Each contact and mail value ends with a space before its newline, and the MECARD name
        // "Doe,Jane" is shown as "Jane Doe".
        assertEquals("Name: Jane Doe \nPhone: 123 \nEmail: j@example.com ",
                parse("MECARD:N:Doe,Jane;TEL:123;EMAIL:j@example.com;;").getDisplayResult());
        assertEquals("To: a@example.com \nSubject: Hi\nBody: Text",
                parse("MATMSG:TO:a@example.com;SUB:Hi;BODY:Text;;").getDisplayResult());
        SmsResult sms = (SmsResult) parse("smsto:555:hello");
        assertEquals("Number: 555 \nMessage: hello", sms.getDisplayResult());
        GeoResult geo = (GeoResult) parse("geo:37.5,127.0?q=cafe");
        assertEquals("geo:37.5,127.0?q=cafe", geo.getGeoURI());
        TelResult tel = (TelResult) parse("tel:+1555123");
        assertEquals("tel:+1555123", tel.getTelURI());
        assertEquals("+1555123", tel.getDisplayResult());
        // The format must be EAN_13 so ZXing yields a product result, which reParse turns into a
        // ProductResult.
        BaseResult product = BaseResult.reParse(ResultParser.parseResult(new Result("5901234123457", null, null, BarcodeFormat.EAN_13)), "5901234123457");
        assertEquals("5901234123457", ((ProductResult) product).getNormalizedProductID());
        assertEquals("plain words", parse("plain words").getDisplayResult());
    }

    @Test
    public void theDataMatrixReaderReadsDetectedAndPureImages() throws Exception {
        // Width and height 0 make DataMatrixWriter return the symbol at its smallest size, one
        // pixel per module.
        BitMatrix pure = new DataMatrixWriter().encode("DM-42", BarcodeFormat.DATA_MATRIX, 0, 0);
        // Each module becomes 4 by 4 pixels with a 20-pixel white border, so a 12-module symbol
        // would end up 48 pixels inside an 88-pixel image.
        BitMatrix framed = new BitMatrix(pure.getWidth() * 4 + 40, pure.getHeight() * 4 + 40);
        for (int y = 0; y < pure.getHeight() * 4; y++) {
            for (int x = 0; x < pure.getWidth() * 4; x++) {
                if (pure.get(x / 4, y / 4)) {
                    framed.set(x + 20, y + 20);
                }
            }
        }
        DataMatrixReader reader = new DataMatrixReader();
        // Without hints the detector has to find the symbol inside the margin.
        Result detected = reader.decode(bitmap(framed));
        assertEquals("DM-42", detected.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, detected.getBarcodeFormat());
        // PURE_BARCODE skips detection and reads the symbol straight from the image, so the result
        // carries no points.
        Result read = reader.decode(bitmap(framed), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals("DM-42", read.getText());
        assertEquals(0, read.getResultPoints().length);
        try {
            // A blank 60-by-60 image has no symbol, so decoding must throw NotFoundException.
            reader.decode(bitmap(new BitMatrix(60, 60)), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
            fail();
        } catch (NotFoundException expected) {
        }
    }

    private static BinaryBitmap bitmap(BitMatrix matrix) {
        // Set bits become opaque black and clear ones opaque white, packed row by row as
        // RGBLuminanceSource expects, and HybridBinarizer turns them back into bits.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new com.google.zxing.RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }
}
