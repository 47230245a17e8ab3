/*
 * Origins of a result; getScanTypeText gives PHOTO the manual label.
 */
package com.prisalin.scanner.entity;

public enum ScanType {
    SCAN,PHOTO,GENERATE
}
