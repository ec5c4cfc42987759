/*
 * Stand-in for the NV network SDK's network service: the HTTP client that the retrofit call
 * factory (NVNetworkCallFactory.create) sends requests through. It sends them to the in-process
 * stand-in back end (standin.backend.BackEnd), not to a host.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

import standin.backend.BackEnd;

public class NVNetworkService {
    public NVNetworkService(Context context) {
    }

    /** Sends the request and waits for the answer. */
    public RawResponse exec(Request request) throws IOException {
        final BackEnd.Reply reply = BackEnd.handle(request.method(), request.url(), request.contentType(), request.body());
        return new RawResponse() {
            @Override
            public int code() {
                return reply.code;
            }

            @Override
            public String body() {
                return reply.body;
            }
        };
    }
}
