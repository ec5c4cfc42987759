package com.meituan.android.yoda.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.FragmentCallback;
import com.meituan.android.yoda.interfaces.IRequestListener;
import com.meituan.android.yoda.interfaces.IVerifyListener;
import com.meituan.android.yoda.interfaces.RequestListener;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtil;
import com.meituan.android.yoda.util.Utils;

import java.util.HashMap;
import java.util.Map;

import standin.yoda.YodaServer;

/**
 * Base of the verification pages. A page asks the verification server for its prompt (requestInfo,
 * request without values), sends the user's input (verify, submit, request with values) and hands a
 * passed check on to verifyListener with the response code under "response_code". Answers arrive on
 * the main thread. The hooks below are overridden by the pages that use them.
 */
public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    public static final String ARG_REQUEST_CODE = "request_code";
    public static final String KEY_RESPONSE_CODE = "response_code";

    public String requestCode;
    public FragmentCallback callback;
    public IVerifyListener verifyListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Utils.init(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && requestCode == null) {
            requestCode = getArguments().getString(ARG_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        clearListeners();
        super.onDestroyView();
    }

    // ---- requests ----

    /**
     * Asks for the page's prompt; the listener gets it as JSON.
     */
    public void requestInfo(Map<String, String> params, final RequestListener<String> listener) {
        call(null, result -> {
            Object prompt = result.status == 1 ? dataField(result, "prompt") : null;
            if (prompt != null) {
                listener.onSuccess(prompt instanceof String ? (String) prompt : gson.toJson(prompt));
            } else {
                listener.onError(new Exception(result.error == null ? "" : result.error.message));
            }
        });
    }

    /**
     * Asks for the page's prompt; the listener gets the server's whole result.
     */
    public void requestInfo(Map<String, String> params, final IRequestListener<YodaResult> listener) {
        call(null, result -> listener.onSuccess(requestCode, result));
    }

    /**
     * Without values, asks for the page's prompt; with values, sends them for the check.
     */
    public void request(Map<String, String> params, final IRequestListener<YodaResult> listener) {
        call(params, result -> listener.onSuccess(requestCode, result));
    }

    /**
     * Sends the values for the check. A pass goes on to verifyListener and then to the listener with
     * the response code; an error is shown and goes to the listener.
     */
    public void verify(Map<String, String> params, final RequestListener<String> listener) {
        call(params == null ? new HashMap<>() : params, result -> {
            if (result.status == 1) {
                String responseCode = processData(requestCode, result, null);
                listener.onSuccess(responseCode);
            } else {
                Error error = errorOf(result);
                handleError(requestCode, error, true);
                listener.onError(new Exception(error.message));
            }
        });
    }

    /**
     * Sends the values for the check; the listener gets the pass or the error.
     */
    public void submit(Map<String, String> params, final IVerifyListener listener) {
        call(params == null ? new HashMap<>() : params, result -> {
            if (result.status == 1) {
                processData(requestCode, result, listener);
            } else {
                listener.onError(requestCode, errorOf(result));
            }
        });
    }

    /**
     * Hands a check's result on: a pass to the listener (verifyListener when null) with the response
     * code, an error to handleError. Returns the response code of a pass, else null.
     */
    public String processData(String requestCode, YodaResult result, IVerifyListener listener) {
        IVerifyListener target = listener != null ? listener : verifyListener;
        if (result != null && result.status == 1) {
            Object responseCode = dataField(result, KEY_RESPONSE_CODE);
            String code = responseCode == null ? null : String.valueOf(responseCode);
            if (target != null) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_RESPONSE_CODE, code);
                target.onVerifySuccess(requestCode, result.status, bundle);
            }
            return code;
        }
        handleError(requestCode, errorOf(result), true);
        return null;
    }

    /**
     * Shows the error to the user. Returns whether it was handed on instead, so that the page need
     * not reset its input: never, the page stays for another try.
     */
    public boolean handleError(String requestCode, Error error, boolean fromVerify) {
        if (error != null && !isPageInvalid()) {
            Utils.showToast(getActivity(), error.message);
        }
        return false;
    }

    /**
     * The result's data as the type, or null when the result is no pass.
     */
    public <T> T getResultData(YodaResult result, Class<T> type) {
        if (result == null || result.status != 1 || result.data == null) {
            return null;
        }
        if (type.isInstance(result.data)) {
            return type.cast(result.data);
        }
        if (type == String.class) {
            return type.cast(gson.toJson(result.data));
        }
        return gson.fromJson(gson.toJsonTree(result.data), type);
    }

    /**
     * The prompt in the result's data (read as the type), or null when there is none.
     */
    public Prompt parsePrompt(YodaResult result, Class<?> type) {
        Object data = getResultData(result, type);
        if (!(data instanceof Map)) {
            return null;
        }
        Object prompt = ((Map<?, ?>) data).get("prompt");
        try {
            return prompt instanceof String ? gson.fromJson((String) prompt, Prompt.class)
                    : prompt == null ? null : gson.fromJson(gson.toJsonTree(prompt), Prompt.class);
        } catch (Exception e) {
            ErrorReporter.getInstance().report("prompt not readable", this, String.valueOf(prompt));
            return null;
        }
    }

    private void call(final Map<String, String> params, final ResultHandler handlerOfResult) {
        final String code = requestCode;
        String json = params == null ? YodaServer.info(code) : YodaServer.verify(code, params);
        final YodaResult result = gson.fromJson(json, YodaResult.class);
        handler.post(() -> {
            if (!isPageInvalid()) {
                handlerOfResult.onResult(result);
            }
        });
    }

    private Object dataField(YodaResult result, String name) {
        return result.data instanceof Map ? ((Map<?, ?>) result.data).get(name) : null;
    }

    private Error errorOf(YodaResult result) {
        return result != null && result.error != null ? result.error : new Error(-1, "");
    }

    private interface ResultHandler {
        void onResult(YodaResult result);
    }

    // ---- view helpers ----

    /**
     * Gives the view its statistics id. Statistics are not sent in this build.
     */
    public void setBid(View view, String bid) {
    }

    public void bindBid(View view, String bid) {
        setBid(view, bid);
    }

    public void setViewBid(View view, String bid) {
        setBid(view, bid);
    }

    /**
     * The link to choose another way of verifying: a tap runs the action before the choice.
     */
    public void setupChooseOtherType(View root, int id, String bid, final Runnable beforeChoose) {
        View view = root.findViewById(id);
        if (view == null) {
            return;
        }
        setBid(view, bid);
        view.setOnClickListener(v -> {
            if (beforeChoose != null) {
                beforeChoose.run();
            }
        });
    }

    public void initChooseOtherType(View root, int id, String bid, Runnable beforeChoose) {
        setupChooseOtherType(root, id, bid, beforeChoose);
    }

    public void statIdView(View root, int id, String bid, Runnable beforeChoose) {
        setupChooseOtherType(root, id, bid, beforeChoose);
    }

    public Map<String, Object> getStatParams(String bid) {
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("requestCode", requestCode);
        params.put("pageId", getPageId());
        return params;
    }

    public void setEnable(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void setButtonEnabled(View view, boolean enabled) {
        setEnable(view, enabled);
    }

    /**
     * Before a submit: the keyboard goes away.
     */
    public void prepareSubmit() {
        KeyboardUtil.hideKeyboard(getView());
    }

    public void showProgress() {
        Activity activity = getActivity();
        if (isPageInvalid()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(() -> {
            if (!isPageInvalid()) {
                runnable.run();
            }
        }, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        runDelayed(runnable, delayMillis);
    }

    public void runOnUiThread(Runnable runnable) {
        runDelayed(runnable, 0L);
    }

    public boolean isActivityFinishing() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Whether the page is gone: detached, or its activity finishing.
     */
    public boolean isPageInvalid() {
        return !isAdded() || isActivityFinishing();
    }

    // ---- hooks of the pages ----

    public void onVisibilityChanged(boolean visible) {
    }

    public void clearListeners() {
    }

    public void onReset() {
    }

    public void onPrimaryAction() {
    }

    public void onPageShown() {
    }

    public void onPrepare() {
    }

    public void resetInput(boolean useEmail) {
    }

    public int getSortOrder() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public int getFragmentType() {
        return 0;
    }

    public int getPageType() {
        return 0;
    }

    public int getFlowType() {
        return 0;
    }

    public int getRequestCode() {
        return 0;
    }

    public int getResultFlags() {
        return 0;
    }

    public int getDisplayMode() {
        return 0;
    }

    public String getSubtitle() {
        return null;
    }

    public String getPageId() {
        return null;
    }
}
