/*
 * Holds the result of an image upload: the origin and encrypt keys, the encryption flag, secKey
 * and algorithm. All are null or false until set, and toString lists every field for logging.
 */
package com.bytedance.im.core.service.uploader;

public class IMImageUploadResult {

  private String algorithm;
  private String encryptTosKey;
  /**
   * One flag sits behind two accessor pairs: setEncrypt and setIsSec both write it, and isEncrypt
   * and getIsSec both read it. Whichever setter runs last wins, so setEncrypt(true) followed by
   * setIsSec(false) makes isEncrypt() return false.
   */
  private boolean isEncrypt;
  private String originTosKey;
  private String secKey;

  public String getAlgorithm() {
    return algorithm;
  }

  public String getEncryptTosKey() {
    return encryptTosKey;
  }

  public boolean getIsSec() {
    return this.isEncrypt;
  }

  public String getOriginTosKey() {
    return originTosKey;
  }

  public String getSecKey() {
    return secKey;
  }

  public boolean isEncrypt() {
    return this.isEncrypt;
  }

  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public void setEncrypt(boolean encrypt) {
    isEncrypt = encrypt;
  }

  public void setEncryptTosKey(String encryptTosKey) {
    this.encryptTosKey = encryptTosKey;
  }

  public void setIsSec(boolean sec) {
    this.isEncrypt = sec;
  }

  public void setOriginTosKey(String originTosKey) {
    this.originTosKey = originTosKey;
  }

  public void setSecKey(String secKey) {
    this.secKey = secKey;
  }

  @Override
  public String toString() {
    return "IMImageUploadResult{" +
        "originTosKey='" + originTosKey + '\'' +
        ", isEncrypt=" + isEncrypt +
        ", encryptTosKey='" + encryptTosKey + '\'' +
        ", secKey='" + secKey + '\'' +
        ", algorithm='" + algorithm + '\'' +
        '}';
  }
}
