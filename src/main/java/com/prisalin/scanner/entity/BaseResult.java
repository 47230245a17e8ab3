/*
 * Holds one decoded barcode as a serializable record. reParse turns a ZXing ParsedResult into the
 * subclass matching its type, then stamps the raw text, the current time and the scan origin. Each
 * subclass constructor fills its own fields and builds a newline-joined, labelled display string
 * with the maybeAppend helpers and setDisplayResult, which toString and getFirstLine later read.
 * Only the type is fixed at construction; the rest changes through setters.
 */
package com.prisalin.scanner.entity;

import com.prisalin.scanner.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.io.Serializable;

import util.QrCodeUtils;

public class BaseResult implements Serializable {
    private String text;
    /**
     * Set once by the subclass constructor, so results built in the default branch of reParse
     * report TEXT whatever type ZXing gave.
     */
    private final ParsedResultType type;
    private BarcodeFormat barcodeFormat;
    private long createTime;
    private boolean isLike = false;
    private ScanType scanType;
    private String productCountry;
    private String displayResult;

    public BaseResult(ParsedResultType type){
        this.type = type;
    }

    public void setProductCountry(String country) {
        productCountry = country;
    }

    public String getProductCountry() {
        return productCountry;
    }

    /**
     * Puts value on its own line: a newline goes in only when the builder already has content, and
     * null or empty values are dropped, so adding "a", "", "b" to an empty builder gives "a\nb".
     */
    public static void maybeAppend(String value, StringBuilder result) {
        if (value != null && !value.isEmpty()) {
            if (result.length() > 0) {
                result.append('\n');
            }
            result.append(value);
        }
    }

    public static void maybeAppend(String[] values, StringBuilder result) {
        if (values != null) {
            for (String value : values) {
                maybeAppend(value, result);
            }
        }
    }

    /**
     * Unlike the overloads above, puts a space after every element and skips none, so {"a","b"}
     * gives "a b "; a null array gives "", which callers test with TextUtils.isEmpty to drop a
     * label.
     */
    public static String maybeAppend(String[] values){
        if(values!=null){
            StringBuilder sb = new StringBuilder();
            for(String str : values){
                sb.append(str).append(" ");
            }
            return sb.toString();
        }else{
            return "";
        }
    }

    public static BaseResult reParse(ParsedResult parsedResult, String rawString, ScanType scanType){
        BaseResult result;
        // Each case casts to the ZXing subtype for the reported type; any other type falls to a
        // TextResult built from the library's own display text.
        switch (parsedResult.getType()){
            case EMAIL_ADDRESS:{
                result = new EmailResult((EmailAddressParsedResult) parsedResult);
            }break;
            case URI:{
                result = new URIResult((URIParsedResult) parsedResult);
            }break;
            case PRODUCT:{
                ProductParsedResult product = (ProductParsedResult)parsedResult;
                result = new ProductResult(product.getProductID(), product.getNormalizedProductID());
            }break;
            case ADDRESSBOOK:{
                result = new ContractResult((AddressBookParsedResult) parsedResult);
            }break;
            case TEL:{
                result = new TelResult((TelParsedResult) parsedResult);
            }break;
            case WIFI:{
                result = new WifiResult((WifiParsedResult) parsedResult);
            }break;
            case SMS:{
                result = new SmsResult((SMSParsedResult) parsedResult);
            }break;
            case GEO:{
                result = new GeoResult((GeoParsedResult) parsedResult);
            }break;
            default:{
                result = new TextResult(parsedResult.getDisplayResult());
            }break;
        }
        // The raw decoded string is stored for every subclass, while each subclass computes its
        // own display text.
        result.setText(rawString);
        result.setCreateTime(System.currentTimeMillis());
        result.setScanType(scanType);
        return result;
    }

    public static BaseResult reParse(ParsedResult parsedResult, String rawString){
        return reParse(parsedResult, rawString, ScanType.SCAN);
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDisplayResult() {
        return displayResult;
    }

    public String getScanTypeText(){
        // PHOTO and a null scan type both fall through to the manual label.
        if(ScanType.SCAN.equals(scanType)){
            return QrCodeUtils.getString(R.string.main_scan).toLowerCase();
        }else if(ScanType.GENERATE.equals(scanType)){
            return QrCodeUtils.getString(R.string.main_produce).toLowerCase();
        }else{
            return QrCodeUtils.getString(R.string.main_manual).toLowerCase();
        }
    }

    public String getFirstLine(){
        // String.split drops trailing empty strings, so a display of only newlines such as "\n\n"
        // yields an empty array and the else branch returns ""; "a\nb" gives "a". displayResult
        // must already be set.
        String[] strs = displayResult.split("\n");
        if(strs.length >0){
            return strs[0];
        }else{
            return "";
        }
    }

    public boolean getIsLike() {
        return isLike;
    }

    public ScanType getScanType() {
        return scanType;
    }

    public void setScanType(ScanType scanType) {
        this.scanType = scanType;
    }

    public String getText() {
        return text;
    }

    public final ParsedResultType getType() {
        return type;
    }

    public void setDisplayResult(String displayResult) {
        this.displayResult = displayResult;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        // Goes through getDisplayResult, so an override such as ProductResult's also decides the
        // printed form.
        return getDisplayResult();
    }
}
