/*
 * Five states of a Wi-Fi access point, from disabling through failed.
 */
package com.prisalin.scanner.utils;

public enum WifiApState
{
    WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
