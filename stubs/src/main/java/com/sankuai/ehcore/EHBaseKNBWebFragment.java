/*
 * Stand-in for the web container's core SDK (ehcore): the base fragment of a web page. It shows
 * the page of the URL in its arguments (key ARG_URL) in a WebView under a title bar, with the page
 * bridge (com.dianping.titans.js.JsBridge) added. Its page object g takes the request headers and
 * the look of the title bar (getWebHandler().a(...)) and goes back; c() is the back hook.
 */
package com.sankuai.ehcore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EHBaseKNBWebFragment extends Fragment {

    /** The argument that holds the page's URL. */
    public static final String ARG_URL = "url";

    protected final WebPage g = new WebPage(this);

    /**
     * The page, to set up the look of its title bar.
     */
    public WebPage getWebHandler() {
        return g;
    }

    /**
     * A back press: the page goes back, or the screen closes when it cannot.
     */
    public void c() {
        g.f();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return g.createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        g.load(getArguments() == null ? null : getArguments().getString(ARG_URL));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        g.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        g.onDestroy();
        super.onDestroy();
    }
}
