/*
 * Routes requests to open the order evaluation screen either to a Flutter page or to the native
 * EvaluationActivity. The constructor looks up the Flutter router and the evaluation config once
 * through ServiceLocator. Every public method then calls isEvaluationEnabled on each call and
 * takes the Flutter branch only when it returns true. The show methods start a screen directly,
 * while the getEvaluationIntent methods only build the Intent for the caller to launch. Every
 * method first lets PatchProxy take over the call.
 */
package com.meituan.qcs.r.module.evaluation.impl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.evaluation.IEvaluationConfig;
import com.meituan.qcs.r.module.evaluation.api.EvaluationRouter;
import com.meituan.qcs.r.module.evaluation.ui.EvaluationActivity;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EvaluationRouterImpl implements EvaluationRouter {
    /**
     * Patch hook read at the top of each method; whenever PatchProxy.isSupport returns true, the
     * call is dispatched to PatchProxy and the method body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    public IFlutterRouter flutterRouter;
    public IEvaluationConfig evaluationConfig;

    public EvaluationRouterImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32e480b054cc85ee044de38738bc0330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32e480b054cc85ee044de38738bc0330");
            return;
        }
        // Either lookup may yield null; isEvaluationEnabled treats a missing router or config as
        // Flutter off, so neither field is dereferenced before that check.
        this.flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        this.evaluationConfig = ServiceLocator.getService(IEvaluationConfig.class);
    }

    @Override
    public final void showEvaluation(Context context, String str) {
        Object[] objArr = new Object[]{context, str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc770b5e4d740181356edd8e7c06b06b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc770b5e4d740181356edd8e7c06b06b");
        } else if (isEvaluationEnabled()) {
            showEvaluation(context, str, 0);
        } else if (context != null) {
            EvaluationActivity.start(context, str);
        } else {
            QcsLogger.e("EvaluationRouterImpl", "showEvaluationActivity: context == null");
        }
    }

    @Override
    public final void showEvaluation(Context context, String str, int i) {
        Object[] objArr = new Object[]{context, str, i};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4e6ce3c4cd660a1c437634beec9e7ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4e6ce3c4cd660a1c437634beec9e7ec");
        } else if (isEvaluationEnabled()) {
            // Context is not null-checked on this branch; it goes straight to the Flutter router.
            showFlutterEvaluation(context, str, i);
        } else if (context != null) {
            // Passes i through unchanged as the star count, e.g. 4 stays 4.
            EvaluationActivity.startWithStarCount(context, str, i);
        } else {
            QcsLogger.e("EvaluationRouterImpl", "showEvaluationActivity: context == null");
        }
    }

    @Override
    public final Intent getEvaluationIntent(Context context, String str) {
        Object[] objArr = new Object[]{context, str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cf03fa5506335df0c6efb660488941a", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cf03fa5506335df0c6efb660488941a");
        } else if (isEvaluationEnabled()) {
            // The Flutter intent carries rating 0, whereas the native intent below has no
            // star_count extra at all.
            return buildFlutterIntent(context, str, 0);
        } else {
            Intent intent = new Intent(context, EvaluationActivity.class);
            intent.putExtra("order_id", str);
            return intent;
        }
    }

    @Override
    public final Intent getEvaluationIntent(Context context, String str, int i) {
        Object[] objArr = new Object[]{context, str, i};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6481a6e9d3fda5595d8e6fcbe5a9963f", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6481a6e9d3fda5595d8e6fcbe5a9963f");
        } else if (isEvaluationEnabled()) {
            return buildFlutterIntent(context, str, i);
        } else {
            // The native screen's extras use the keys order_id and star_count, while the Flutter
            // map uses orderId and rating, so the two key sets are not interchangeable.
            Intent intent = new Intent(context, EvaluationActivity.class);
            intent.putExtra("order_id", str);
            intent.putExtra("star_count", i);
            return intent;
        }
    }

    // Flutter page is used only when the config enables it and a Flutter router is available
    private boolean isEvaluationEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        boolean z = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f2342962affe86dae0dd1f2db3927e1e", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f2342962affe86dae0dd1f2db3927e1e");
        }
        // Evaluation order matters: the config is null-checked before isFlutterEnabled is called
        // on it. A config that reports Flutter on but a null router still yields false, so callers
        // fall back to the native screen.
        if (this.evaluationConfig == null || !this.evaluationConfig.isFlutterEnabled() || this.flutterRouter == null) {
            z = false;
        }
        return z;
    }

    private void showFlutterEvaluation(Context context, String str, int i) {
        Object[] objArr = new Object[]{context, str, i};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9df4eeceda8edf88de178a3c5182252c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9df4eeceda8edf88de178a3c5182252c");
            return;
        }
        // Arguments go to Flutter as a map, e.g. order "A1" with 5 stars becomes {orderId=A1,
        // rating=5}.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", str);
        hashMap.put("rating", i);
        // Only reached after isEvaluationEnabled returned true, so flutterRouter is non-null here.
        this.flutterRouter.startFlutterActivity(context, "evaluatePassenger", "c_U2NQn", hashMap);
    }

    private Intent buildFlutterIntent(Context context, String str, int i) {
        Object[] objArr = new Object[]{context, str, i};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e67ec53c3b7cdd6e8f91ae89c6e8c1a4", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e67ec53c3b7cdd6e8f91ae89c6e8c1a4");
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", str);
        hashMap.put("rating", i);
        // Uses the same route name and argument map as showFlutterEvaluation, but returns the
        // router's Intent instead of launching it; callers reach this only after the enabled
        // check.
        return this.flutterRouter.getFlutterIntent(context, "evaluatePassenger", "c_U2NQn", hashMap);
    }
}
