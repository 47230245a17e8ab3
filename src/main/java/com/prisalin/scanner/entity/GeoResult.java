/*
 * Stores the coordinates and optional query of a ZXing geo result. It shows latitude and longitude
 * as labelled lines, plus altitude when positive, and rebuilds a geo: URI from the same values.
 */
package com.prisalin.scanner.entity;

import com.prisalin.scanner.R;
import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.GeoParsedResult;

import util.QrCodeUtils;

public class GeoResult extends BaseResult {

    final double latitude;
    final double longitude;
    final double altitude;
    final String query;

    public GeoResult(GeoParsedResult parsedResult){
        super(ParsedResultType.GEO);
        latitude = parsedResult.getLatitude();
        longitude = parsedResult.getLongitude();
        altitude = parsedResult.getAltitude();
        query = parsedResult.getQuery();
        StringBuilder result = new StringBuilder();
        result.append(QrCodeUtils.getFormattedString(R.string.result_latitude, latitude)).append('\n');
        result.append(QrCodeUtils.getFormattedString(R.string.result_longitude, longitude));
        // Zero and negative altitudes count as absent, here and in getGeoURI alike.
        if (altitude > 0.0) {
            result.append('\n');
            result.append(QrCodeUtils.getFormattedString(R.string.result_altitude, altitude));
        }
        setDisplayResult(result.toString());
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Appends the doubles in Java's default form: latitude 40.5, longitude -73.9, altitude 0 and
     * query "q=cafe" give "geo:40.5,-73.9?q=cafe".
     */
    public String getGeoURI(){
        StringBuilder result = new StringBuilder();
        result.append("geo:");
        result.append(latitude);
        result.append(',');
        result.append(longitude);
        if (altitude > 0.0) {
            result.append(',').append(altitude);
        }
        if (query != null) {
            result.append('?').append(query);
        }
        return result.toString();
    }
}
