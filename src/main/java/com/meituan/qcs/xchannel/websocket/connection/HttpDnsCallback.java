/*
 * Plugs HTTP-DNS into the socket client. Each create call builds a new resolver that looks a host
 * up through the HTTP-DNS service, logs the answer with the connection's current URL and returns
 * the answer unchanged.
 */
package com.meituan.qcs.xchannel.websocket.connection;

import com.cip.sharksocket.SocketClient;
import com.meituan.android.httpdns.HttpDnsService;
import com.meituan.qcs.xchannel.util.LogUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Gives the socket client a resolver that looks its hosts up through HTTP-DNS.
 */
final class HttpDnsCallback implements SocketClient.HostResolverFactory {

    private final SocketConnection connection;
    private final HttpDnsService httpDns;

    HttpDnsCallback(SocketConnection connection, HttpDnsService httpDns) {
        this.connection = connection;
        this.httpDns = httpDns;
    }

    @Override
    public SocketClient.HostResolver create() {
        return new SocketClient.HostResolver() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                // Any exception from the lookup passes straight to the socket client.
                List<InetAddress> addresses = httpDns.lookup(host);
                // The connection's URL is read at lookup time, not when the resolver was created.
                LogUtil.detail("httpdns " + host + " -> " + addresses + " url=" + connection.getUrl());
                return addresses;
            }
        };
    }
}
