/*
 * Copies every field of a ZXing Wi-Fi result and builds a three-line display of SSID, password and
 * encryption type, in that order. The hidden flag and the identity and EAP fields are kept only
 * for their getters.
 */
package com.prisalin.scanner.entity;

import com.prisalin.scanner.R;
import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.WifiParsedResult;

import util.QrCodeUtils;

public class WifiResult extends BaseResult {

    public String ssid;
    public String networkEncryption;
    public String password;
    public boolean hidden;
    public String identity;
    public String anonymousIdentity;
    public String eapMethod;
    public String phase2Method;

    public WifiResult(WifiParsedResult parsedResult){
        super(ParsedResultType.WIFI);
        ssid = parsedResult.getSsid();
        networkEncryption = parsedResult.getNetworkEncryption();
        password = parsedResult.getPassword();
        hidden = parsedResult.isHidden();
        identity = parsedResult.getIdentity();
        anonymousIdentity = parsedResult.getAnonymousIdentity();
        eapMethod = parsedResult.getEapMethod();
        phase2Method = parsedResult.getPhase2Method();
        StringBuilder sb = new StringBuilder(20);
        // Unlike in ContractResult, no emptiness test comes first, so a line is skipped only when
        // the formatted string itself is empty. That depends on the label resource as well as the
        // value.
        maybeAppend(QrCodeUtils.getFormattedString(R.string.result_wifi_ssid_label, ssid), sb);
        maybeAppend(QrCodeUtils.getFormattedString(R.string.result_wifi_password_label, password), sb);
        maybeAppend(QrCodeUtils.getFormattedString(R.string.result_wifi_encryption_type_label, networkEncryption), sb);
        setDisplayResult(sb.toString());
    }

    public String getAnonymousIdentity() {
        return anonymousIdentity;
    }

    public String getEapMethod() {
        return eapMethod;
    }

    public String getIdentity() {
        return identity;
    }

    public String getNetworkEncryption() {
        return networkEncryption;
    }

    public String getPassword() {
        return password;
    }

    public String getPhase2Method() {
        return phase2Method;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isHidden() {
        return hidden;
    }
}
