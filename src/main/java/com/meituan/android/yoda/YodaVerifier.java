/*
 * Runs one verification in a FragmentActivity from a request code. It reads the request's info
 * from YodaServer and picks the page for the info's "type". The page is added over the activity's
 * content on the back stack. The page's outcome reaches the YodaResponseListener through
 * PageListener. PageListener and the back-stack listener share the finished flag, so a back stack
 * that empties after the page has reported does not add a cancel.
 */
package com.meituan.android.yoda;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.fragment.CompleteNameFragment;
import com.meituan.android.yoda.fragment.CountryCodeFragment;
import com.meituan.android.yoda.fragment.DescriptionFragment;
import com.meituan.android.yoda.fragment.MerchantTradeNumber;
import com.meituan.android.yoda.fragment.TradeNumberFragment;
import com.meituan.android.yoda.interfaces.FragmentCallback;
import com.meituan.android.yoda.interfaces.IVerifyListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.Utils;
import com.meituan.android.yoda.util.YodaDialogManager;

import java.util.Map;

import standin.yoda.YodaServer;

/**
 * Runs one verification in an activity: asks the verification server which page the request
 * needs, shows that page over the activity's content and tells the listener the outcome. Going
 * back from the page cancels the verification.
 */
public final class YodaVerifier {
    private static final String TAG = "YodaVerifier";
    /** The code of an event that asks to open a help page (its address under "wenview_url"). */
    public static final int CODE_WEB_PAGE = 2147483644;

    private final FragmentActivity activity;
    private final YodaResponseListener listener;
    /**
     * Set when the page reports an outcome; the back-stack listener reads it to tell a finished
     * verification from the user backing out.
     */
    private boolean finished;

    private YodaVerifier(FragmentActivity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaVerifier create(FragmentActivity activity, YodaResponseListener listener) {
        return new YodaVerifier(activity, listener);
    }

    public void start(final String requestCode) {
        Utils.init(activity);
        // The info is read at once on the calling thread; a null or empty answer parses to a null
        // info, which takes the error branch.
        YodaResult info = new Gson().fromJson(YodaServer.info(requestCode), YodaResult.class);
        if (info == null || info.status != 1 || !(info.data instanceof Map)) {
            // The server's own error is passed on when it sent one; otherwise Error(-1, "")
            // reports the unusable answer.
            listener.onError(requestCode, info != null && info.error != null ? info.error : new Error(-1, ""));
            return;
        }
        // Gson reads an untyped JSON number as a Double, so the type goes through Number. For
        // example, "type": 90 gives 90 and a TradeNumberFragment. A missing or non-numeric type
        // becomes 0, which pageOf turns into null.
        Object type = ((Map<?, ?>) info.data).get("type");
        BaseFragment page = pageOf(type instanceof Number ? ((Number) type).intValue() : 0, requestCode);
        if (page == null) {
            listener.onError(requestCode, new Error(-1, "unsupported verification type " + type));
            return;
        }
        // The page reports a pass or error through verifyListener; callback, which carries
        // dispatch events, is filled only when the page has none of its own.
        page.verifyListener = new PageListener();
        if (page.callback == null) {
            page.callback = new PageListener();
        }
        final FragmentManager manager = activity.getSupportFragmentManager();
        // Added to the back stack so that the back key pops the page before anything else.
        manager.beginTransaction()
                .add(android.R.id.content, page, YodaDialogManager.PAGE_TAG)
                .addToBackStack(YodaDialogManager.PAGE_TAG)
                .commit();
        // The commit runs later on the main thread. When the entry count drops to 0 the page is
        // gone. Unless an outcome was already reported, that means the user backed out, which is
        // reported as a cancel, and the listener then removes itself.
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (manager.getBackStackEntryCount() == 0) {
                    manager.removeOnBackStackChangedListener(this);
                    if (!finished) {
                        finished = true;
                        listener.onCancel(requestCode);
                    }
                }
            }
        });
    }

    /**
     * The page of a verification type: 90 order id, 97 merchant order number, 100 full name,
     * 2147483645 description, 2147483643 country code.
     */
    private static BaseFragment pageOf(int type, String requestCode) {
        BaseFragment page;
        switch (type) {
            case 90:
                page = new TradeNumberFragment();
                break;
            case 97:
                page = new MerchantTradeNumber();
                break;
            case 100:
                page = new CompleteNameFragment();
                break;
            case 2147483645:
                // The description page comes from its own factory, which receives the request code
                // directly, so it skips the arguments below.
                return (BaseFragment) DescriptionFragment.newInstance(requestCode, null);
            case 2147483643:
                page = new CountryCodeFragment();
                break;
            default:
                // An unknown type returns null, which start reports as an unsupported verification
                // type.
                return null;
        }
        // BaseFragment.onCreate copies ARG_REQUEST_CODE into requestCode, which the page sends
        // with every request.
        Bundle args = new Bundle();
        args.putString(BaseFragment.ARG_REQUEST_CODE, requestCode);
        page.setArguments(args);
        return page;
    }

    private void finish() {
        // finished is set before the dismissal. If dismissing empties the back stack, the
        // back-stack listener then reports no cancel on top of this outcome.
        finished = true;
        YodaDialogManager.getInstance().dismiss(activity);
    }

    /**
     * Takes the page's outcome to the listener.
     */
    private final class PageListener implements IVerifyListener, FragmentCallback {

        @Override
        public void onVerifySuccess(String requestCode, int code, Bundle result) {
            finish();
            // BaseFragment.processData fills the bundle under KEY_RESPONSE_CODE; a null bundle
            // passes a null response code.
            listener.onSuccess(requestCode, result == null ? null : result.getString(BaseFragment.KEY_RESPONSE_CODE));
        }

        @Override
        public void onNextVerify(String requestCode, int code, Bundle result) {
            // A step that asks for more goes to dispatch; the verification stays open and finished
            // stays false.
            dispatch(requestCode, code, result);
        }

        @Override
        public void onCancel(String requestCode, String message) {
            finish();
            listener.onCancel(requestCode);
        }

        /**
         * A failed try reports nothing and leaves finished false, so the page stays for another
         * try.
         */
        @Override
        public void onFail(String requestCode) {
        }

        @Override
        public void onError(String requestCode, Error error) {
            finish();
            listener.onError(requestCode, error);
        }

        @Override
        public void dispatch(String requestCode, int code, Bundle extra) {
            // Only CODE_WEB_PAGE with an address under "wenview_url" opens a viewer through
            // ACTION_VIEW. Any other code, or a missing address, is ignored.
            if (code == CODE_WEB_PAGE && extra != null && extra.getString("wenview_url") != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extra.getString("wenview_url"))));
            }
        }
    }
}
