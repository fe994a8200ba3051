/*
 * Carries what an upload needs to reach its destination: access and secret keys, token, host list,
 * service id, space name and file type. The fields use snake_case names while the accessors use
 * camelCase, so renaming one side does not change the other. Every field is null or 0 until its
 * setter runs.
 */
package com.bytedance.im.core.service.uploader;

import java.util.List;

public class IMUploadTokenInfo {

  private String access_key;
  /**
   * Stored as given, with no copy, and null until setHosts is called.
   */
  private List<String> hosts;
  private String service_id;
  private String space_name;
  private String token;
  private String secret_access_key;
  /**
   * Written by setFileType and read only by toString; the class has no getter for it.
   */
  private int fileType;

  public String getAccessKey() {
    return access_key;
  }

  public List<String> getHosts() {
    return hosts;
  }

  public String getSecretAccessKey() {
    return secret_access_key;
  }

  public String getServiceId() {
    return service_id;
  }

  public String getSpaceName() {
    return space_name;
  }

  public String getToken() {
    return token;
  }


  public void setAccessKey(String access_key) {
    this.access_key = access_key;
  }

  public void setFileType(int fileType) {
    this.fileType = fileType;
  }

  public void setHosts(List<String> hosts) {
    this.hosts = hosts;
  }

  public void setSecretAccessKey(String secret_access_key) {
    this.secret_access_key = secret_access_key;
  }

  public void setServiceId(String service_id) {
    this.service_id = service_id;
  }

  public void setSpaceName(String space_name) {
    this.space_name = space_name;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Prints every field, including fileType, which has no getter.
   */
  @Override
  public String toString() {
    return "IMUploadTokenInfo{" +
        "access_key='" + access_key + '\'' +
        ", hosts=" + hosts +
        ", token='" + token + '\'' +
        ", secret_access_key='" + secret_access_key + '\'' +
        ", space_name='" + space_name + '\'' +
        ", service_id='" + service_id + '\'' +
        ", fileType=" + fileType +
        '}';
  }
}
