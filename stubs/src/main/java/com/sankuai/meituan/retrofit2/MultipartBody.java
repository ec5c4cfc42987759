/*
 * Stand-in for the multipart body of the Retrofit fork (the app's network layer): its parts, each
 * a form field with an optional file name and the content.
 */
package com.sankuai.meituan.retrofit2;

public final class MultipartBody {

    private MultipartBody() {
    }

    public static final class Part {

        private final String name;
        private final String fileName;
        private final RequestBody body;

        private Part(String name, String fileName, RequestBody body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }

        public static Part createFormData(String name, String fileName, RequestBody body) {
            return new Part(name, fileName, body);
        }

        public String name() {
            return name;
        }

        public String fileName() {
            return fileName;
        }

        public RequestBody body() {
            return body;
        }
    }
}
