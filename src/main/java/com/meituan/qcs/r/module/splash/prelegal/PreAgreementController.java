package com.meituan.qcs.r.module.splash.prelegal;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.splash.SplashConfig;
import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;
import com.meituan.qcs.r.module.splash.model.ServiceAgreementInfo;
import com.meituan.qcs.r.module.splash.utils.SplashUtils;
import com.meituan.qcs.roc.android.AgreementProvider;
import com.meituan.qcs.roc.android.MApplication;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;

import java.util.List;

/**
 * The privacy consent step of the splash. The splash shows the progress bar and has the
 * agreements loaded; this controller asks the user to agree. Agreeing stores the consent, starts
 * the modules the Application held back for it and lets the splash go on; declining closes the
 * splash, and the app goes no further.
 */
public class PreAgreementController implements PreAgreementContract.View {

    /** What the splash's handler does for message 1: go on to the next screen. */
    private static final int MSG_LAUNCH_NEXT = 1;

    @NonNull
    public final Activity activity;
    @Nullable
    public final Handler handler;
    /** Null when the app registers no SplashConfig: then there is no consent step to run. */
    @Nullable
    public PreAgreementContract.Presenter agreementPresenter;
    @Nullable
    public QcsProgressBar progressBar;
    @Nullable
    private final List<ISplashLifeObserver> lifeObservers;

    public PreAgreementController(@NonNull Activity activity, @Nullable Handler handler,
            @Nullable List<ISplashLifeObserver> lifeObservers) {
        this.activity = activity;
        this.handler = handler;
        this.lifeObservers = lifeObservers;
        SplashConfig splashConfig = ServiceLocator.get(SplashConfig.class);
        if (splashConfig != null) {
            this.agreementPresenter = new PreAgreementPresenter(splashConfig, new AgreementProvider());
            this.agreementPresenter.onAttachView(this);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void showAgreements(@Nullable ServiceAgreementInfo serviceInfo, @NonNull List<String> agreementUrls) {
        dismissProgress();
        if (activity.isFinishing()) {
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.splash_agreement_dialog, null);
        TextView contentView = (TextView) content.findViewById(R.id.tv_agreement_content);
        LinearLayout linksView = (LinearLayout) content.findViewById(R.id.ll_agreement_links);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (serviceInfo != null) {
            builder.setTitle(serviceInfo.title);
            contentView.setText(serviceInfo.content);
            if (serviceInfo.links != null) {
                for (ServiceAgreementInfo.Link link : serviceInfo.links) {
                    addLink(linksView, link.text, link.url);
                }
            }
        }
        // an agreement the app has no page for has an empty entry, and no link is shown for it
        for (String url : agreementUrls) {
            if (!TextUtils.isEmpty(url)) {
                addLink(linksView, url, url);
            }
        }
        builder.setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        proceed(true);
                    }
                })
                .setNegativeButton(R.string.splash_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CarrierLogger.log("xin an", "getPreAgreements,disagreed,finish", "");
                        activity.finish();
                    }
                })
                .show();
    }

    private void addLink(ViewGroup parent, String text, final String url) {
        TextView linkView = (TextView) LayoutInflater.from(activity)
                .inflate(R.layout.splash_agreement_link, parent, false);
        linkView.setText(text);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebViewService webViewService = ServiceLocator.get(IWebViewService.class);
                if (webViewService != null) {
                    activity.startActivity(webViewService.getWebViewIntent(activity, url));
                }
            }
        });
        parent.addView(linkView);
    }

    /**
     * Lets the splash go on to the next screen.
     *
     * @param agreedNow true when the user has just agreed on this splash: the consent is stored,
     *                  the Application starts the modules it held back for it, and the observers get
     *                  the create step they were not given without consent
     */
    public void proceed(boolean agreedNow) {
        if (agreedNow) {
            CarrierLogger.log("xin an", "getPreAgreements,agreed now", "");
            SplashUtils.setAgreed(true);
            Application application = activity.getApplication();
            if (application instanceof MApplication) {
                ((MApplication) application).initDeferredModules();
            }
            if (lifeObservers != null) {
                for (ISplashLifeObserver lifeObserver : lifeObservers) {
                    lifeObserver.onSplashCreate();
                }
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(MSG_LAUNCH_NEXT);
        }
    }

    public void dismissProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
}
