/*
 * Holds the result of a video upload: the uploaded uri, the cover uri and vid. All three are null
 * until set, and toString prints them for logging.
 */
package com.bytedance.im.core.service.uploader;

public class IMVideoUploadResult {

  private String uri;
  private String coverUri;
  private String vid;

  public String getCoverUri() {
    return coverUri;
  }

  public String getUri() {
    return uri;
  }

  public String getVid() {
    return vid;
  }

  public void setCoverUri(String coverUri) {
    this.coverUri = coverUri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  @Override
  public String toString() {
    return "IMVideoUploadResult{" +
        "uri='" + uri + '\'' +
        ", coverUri='" + coverUri + '\'' +
        ", vid='" + vid + '\'' +
        '}';
  }
}
