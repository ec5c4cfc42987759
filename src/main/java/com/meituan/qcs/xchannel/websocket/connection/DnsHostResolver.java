/*
 * Hands HTTP-DNS the fixed list of hosts it was given at construction, so HTTP-DNS knows which
 * hosts the connection uses.
 */
package com.meituan.qcs.xchannel.websocket.connection;

import com.meituan.android.httpdns.HttpDnsService;

import java.util.List;

/**
 * Names the hosts of the connection to HTTP-DNS.
 */
final class DnsHostResolver implements HttpDnsService.HostResolver {

    private final SocketConnection connection;
    private final List<String> hosts;

    DnsHostResolver(SocketConnection connection, List<String> hosts) {
        this.connection = connection;
        this.hosts = hosts;
    }

    @Override
    public List<String> getHosts() {
        // The same list object is returned each time, so later changes to it are seen.
        return hosts;
    }
}
