/*
 * Version check result: isUpdate is an int, and VersionInfo carries the version string, build
 * number, changelog, file path and md5.
 */
package com.alranix.drivepro.model;

public class CheckVersion {

    public int isUpdate;
    public VersionInfo versionInfo;

    public class VersionInfo {

        public String appVer;
        public int build;
        public String changeLog;
        /**
         * 更新地址
         */
        public String filePath;

        public String md5;
    }
}
