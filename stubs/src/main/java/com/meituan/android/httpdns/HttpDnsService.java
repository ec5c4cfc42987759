/*
 * Stand-in for the HTTP-DNS SDK, which asks its DNS server over HTTP for the addresses of the hosts
 * the app names. That server is a host that is not here: this stand-in looks the hosts up with the
 * system's resolver, so the hosts the app names change nothing.
 */
package com.meituan.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class HttpDnsService {

    /**
     * Names the hosts the service resolves for the app.
     */
    public interface HostResolver {
        List<String> getHosts();
    }

    HttpDnsService() {
    }

    /**
     * The addresses of the host.
     */
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(host));
    }

    public static final class Builder {
        public HostResolver hostResolver;

        public HttpDnsService build(Context context) {
            return new HttpDnsService();
        }
    }
}
