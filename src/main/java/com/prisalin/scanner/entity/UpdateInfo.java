/*
 * Plain holder for app update details with public fields; toString prints every field and quotes
 * the two strings, and isForce starts false.
 */
package com.prisalin.scanner.entity;

@SuppressWarnings("unused")
public class UpdateInfo {
    public String whatsnew;
    public int version;//version code
    public String version_name;//version name
    public int force_version;
    public boolean isForce = false;//is force update

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "whatsnew='" + whatsnew + '\'' +
                ", version=" + version +
                ", version_name='" + version_name + '\'' +
                ", force_version=" + force_version +
                ", isForce=" + isForce +
                '}';
    }
}
