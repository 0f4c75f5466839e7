/* Part of the replacement of the HTTP helper com.zhy.http.okhttp (see OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private final FormBody.Builder form = new FormBody.Builder();
    private String url;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A null value is left out of the form. */
    public PostFormBuilder addParams(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
