/*
 * Captures every field of a ZXing address-book result and builds a labelled summary for display.
 * Each array is flattened into one space-separated string. Each non-empty value is then formatted
 * with its label resource and added as its own line in a fixed order: name, nickname, phone,
 * email, address, title, organization, messenger, URL, geo, birthday, note. Pronunciation and the
 * phone, email and address type arrays are kept as fields but never displayed.
 */
package com.prisalin.scanner.entity;

import android.text.TextUtils;

import com.prisalin.scanner.R;
import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.AddressBookParsedResult;

import util.QrCodeUtils;

public class ContractResult extends BaseResult {

    public String[] names;
    public String[] nicknames;
    public String pronunciation;
    public String org;
    public String birthday;
    public String title;
    public String note;

    public String[] urls;
    public String instantMessenger;
    /**
     * 电话管理
     */
    public String[] phoneNumbers;
    public String[] phoneTypes;
    /**
     * 邮箱管理
     */
    public String[] emails;
    public String[] emailTypes;
    /**
     * 地址
     */
    public String[] addresses;
    public String[] addressTypes;
    public String[] geo;

    public ContractResult(AddressBookParsedResult parsedResult){
        super(ParsedResultType.ADDRESSBOOK);
        // Each chained assignment stores the array in its public field and in a local that is
        // flattened below.
        String[] rawName = names = parsedResult.getNames();
        String[] rawNickname = nicknames = parsedResult.getNicknames();
        pronunciation = parsedResult.getPronunciation();
        String[] rawPhoneNumber = phoneNumbers = parsedResult.getPhoneNumbers();
        phoneTypes = parsedResult.getPhoneTypes();
        String[] rawEmail = emails = parsedResult.getEmails();
        emailTypes = parsedResult.getEmailTypes();
        instantMessenger = parsedResult.getInstantMessenger();
        note = parsedResult.getNote();
        String[] rawAddress = addresses = parsedResult.getAddresses();
        addressTypes = parsedResult.getAddressTypes();
        org = parsedResult.getOrg();
        birthday = parsedResult.getBirthday();
        title = parsedResult.getTitle();
        String[] rawUrl = urls = parsedResult.getURLs();
        String[] rawGeo = geo = parsedResult.getGeo();
        // A null array becomes "", which the isEmpty tests below skip; {"Ann","Lee"} becomes "Ann
        // Lee " with a trailing space, and an array of only empty strings still yields spaces, so
        // its label is shown.
        String name =  maybeAppend(rawName);
        String nickname =  maybeAppend(rawNickname);
        String phoneNumber =  maybeAppend(rawPhoneNumber);
        String email =  maybeAppend(rawEmail);
        String address =  maybeAppend(rawAddress);
        String geoStr =  maybeAppend(rawGeo);
        String url =  maybeAppend(rawUrl);

        // maybeAppend adds a newline only between entries, so the first label starts the display
        // with no leading break.
        StringBuilder result = new StringBuilder(100);
        if(!TextUtils.isEmpty(name)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_name, name), result);
        }
        if(!TextUtils.isEmpty(nickname)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_nickname, nickname), result);
        }
        if(!TextUtils.isEmpty(phoneNumber)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_phone, phoneNumber), result);
        }
        if(!TextUtils.isEmpty(email)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_email, email), result);
        }
        if(!TextUtils.isEmpty(address)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_address, address), result);
        }
        // Single-string fields are tested directly; TextUtils.isEmpty treats null and "" alike.
        if(!TextUtils.isEmpty(title)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_title, title), result);
        }
        if(!TextUtils.isEmpty(org)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_org, org), result);
        }
        if(!TextUtils.isEmpty(instantMessenger)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_im, instantMessenger), result);
        }
        if(!TextUtils.isEmpty(url)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_url, url), result);
        }
        if(!TextUtils.isEmpty(geoStr)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_geo, geoStr), result);
        }
        if(!TextUtils.isEmpty(birthday)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_birthday, birthday), result);
        }
        if(!TextUtils.isEmpty(note)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_note, note), result);
        }
        // A card with no non-empty values leaves the display as "".
        setDisplayResult(result.toString());
    }
}
