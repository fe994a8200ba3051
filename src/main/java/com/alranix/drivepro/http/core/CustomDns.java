package com.alranix.drivepro.http.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Delegates straight to the system resolver and returns its result unchanged.
 */
public class CustomDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        //获取特定主机名对应的IP列表
        return Dns.SYSTEM.lookup(hostname);
    }
}
