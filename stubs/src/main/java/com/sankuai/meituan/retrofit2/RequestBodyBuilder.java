/*
 * Stand-in for the request body builder of the Retrofit fork (the app's network layer).
 */
package com.sankuai.meituan.retrofit2;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class RequestBodyBuilder {

    private RequestBodyBuilder() {
    }

    public static RequestBody build(byte[] content, String contentType) {
        return new RequestBody(content, contentType);
    }

    /** The file's bytes; a file that cannot be read fails here. */
    public static RequestBody build(File file, String contentType) {
        try {
            return new RequestBody(Files.readAllBytes(file.toPath()), contentType);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
