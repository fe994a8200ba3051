package com.alranix.drivepro.http.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import com.alranix.drivepro.http.iterface.ApiUrl;

import okhttp3.Dns;

/**
 * Delegates straight to the system resolver and returns its result unchanged, except when the
 * system property "drivepro.dns.address" names an address: then the API host and each of its
 * subdomains (api., upload., group., ...) resolve to that address.
 */
public class CustomDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        //获取特定主机名对应的IP列表
        String address = System.getProperty("drivepro.dns.address");
        String host = okhttp3.HttpUrl.get(ApiUrl.getHost()).host();
        if (address != null && (hostname.equals(host) || hostname.endsWith("." + host))) {
            return Arrays.asList(InetAddress.getAllByName(address));
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
