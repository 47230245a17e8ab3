/*
 * Builds fixed ZXing decode-hint maps once, at class load, so a decoder can pick a preset by
 * format group. hints allows all seventeen formats listed, oneDHints the twelve one-dimensional
 * ones, and productHints only QR_CODE, UPC_A, EAN_13 and CODE_128. putHints gives every map the
 * same three entries, so the maps differ only in their format list.
 */
package scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

public abstract class BarcodeHints {
  public static final EnumMap hints;
  public static final EnumMap oneDHints;
  public static final EnumMap productHints;

  static {
    EnumMap enumMap = new EnumMap(DecodeHintType.class);
    BarcodeFormat formats = BarcodeFormat.CODE_128;
    EnumMap enumMap2 = new EnumMap(DecodeHintType.class);
    putHints(Collections.singletonList(formats), enumMap2);
    BarcodeFormat formats2 = BarcodeFormat.QR_CODE;
    EnumMap enumMap3 = new EnumMap(DecodeHintType.class);
    putHints(Collections.singletonList(formats2), enumMap3);
    oneDHints = new EnumMap(DecodeHintType.class);
    EnumMap enumMap4 = new EnumMap(DecodeHintType.class);
    productHints = new EnumMap(DecodeHintType.class);
    // This is the full list; each BarcodeFormat local is reused when the smaller lists are built
    // below.
    ArrayList arrayList = new ArrayList();
    BarcodeFormat formats3 = BarcodeFormat.AZTEC;
    arrayList.add(formats3);
    BarcodeFormat formats4 = BarcodeFormat.CODABAR;
    arrayList.add(formats4);
    BarcodeFormat formats5 = BarcodeFormat.CODE_39;
    arrayList.add(formats5);
    BarcodeFormat formats6 = BarcodeFormat.CODE_93;
    arrayList.add(formats6);
    arrayList.add(formats);
    BarcodeFormat formats7 = BarcodeFormat.DATA_MATRIX;
    arrayList.add(formats7);
    BarcodeFormat formats8 = BarcodeFormat.EAN_8;
    arrayList.add(formats8);
    BarcodeFormat formats9 = BarcodeFormat.EAN_13;
    arrayList.add(formats9);
    BarcodeFormat formats10 = BarcodeFormat.ITF;
    arrayList.add(formats10);
    BarcodeFormat formats11 = BarcodeFormat.MAXICODE;
    arrayList.add(formats11);
    BarcodeFormat formats12 = BarcodeFormat.PDF_417;
    arrayList.add(formats12);
    arrayList.add(formats2);
    BarcodeFormat formats13 = BarcodeFormat.RSS_14;
    arrayList.add(formats13);
    BarcodeFormat formats14 = BarcodeFormat.RSS_EXPANDED;
    arrayList.add(formats14);
    BarcodeFormat formats15 = BarcodeFormat.UPC_A;
    arrayList.add(formats15);
    BarcodeFormat formats16 = BarcodeFormat.UPC_E;
    arrayList.add(formats16);
    BarcodeFormat formats17 = BarcodeFormat.UPC_EAN_EXTENSION;
    arrayList.add(formats17);
    putHints(arrayList, enumMap);
    // hints is assigned only after putHints has filled the map, so the public field never holds an
    // empty map.
    hints = enumMap;
    ArrayList arrayList2 = new ArrayList();
    arrayList2.add(formats4);
    arrayList2.add(formats5);
    arrayList2.add(formats6);
    arrayList2.add(formats);
    arrayList2.add(formats8);
    arrayList2.add(formats9);
    arrayList2.add(formats10);
    arrayList2.add(formats13);
    arrayList2.add(formats14);
    arrayList2.add(formats15);
    arrayList2.add(formats16);
    arrayList2.add(formats17);
    putHints(arrayList2, oneDHints);
    ArrayList arrayList3 = new ArrayList();
    arrayList3.add(formats3);
    arrayList3.add(formats7);
    arrayList3.add(formats11);
    arrayList3.add(formats12);
    arrayList3.add(formats2);
    putHints(arrayList3, enumMap4);
    ArrayList arrayList4 = new ArrayList();
    arrayList4.add(formats2);
    arrayList4.add(formats15);
    arrayList4.add(formats9);
    arrayList4.add(formats);
    putHints(arrayList4, productHints);
  }

  /**
   * Stores the list itself as POSSIBLE_FORMATS rather than a copy, so later changes to the list
   * reach the map. TRY_HARDER asks the reader to spend more effort per image, and CHARACTER_SET
   * names UTF-8 as the text encoding to assume.
   */
  public static void putHints(List list, EnumMap enumMap) {
    enumMap.put(DecodeHintType.POSSIBLE_FORMATS, list);
    enumMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    enumMap.put(DecodeHintType.CHARACTER_SET, "UTF-8");
  }
}
