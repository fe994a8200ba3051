/*
 * Plain holder for a request record: url, data, passport_id, quqi_id, version and a long time,
 * each with a getter and a setter and no checks.
 */
package com.alranix.drivepro.model;

public class JsonBean {

    String url;
    String data;
    String passport_id;
    String quqi_id;
    String version;
    long time;

    /**
     * Sets all six fields exactly as given; nothing is validated, so null strings are stored as
     * they are.
     */
    public JsonBean(String url, String data, String passport_id, String quqi_id,
            String version, long time) {
        this.url = url;
        this.data = data;
        this.passport_id = passport_id;
        this.quqi_id = quqi_id;
        this.version = version;
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public String getQuqi_id() {
        return quqi_id;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public void setQuqi_id(String quqi_id) {
        this.quqi_id = quqi_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves every String null and time 0; callers then fill the fields through the setters.
     */
    public JsonBean() {
    }
}
