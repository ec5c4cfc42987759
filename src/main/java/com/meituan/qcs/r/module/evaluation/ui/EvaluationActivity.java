/*
 * Shows a rating screen for one order: the user picks a star count, toggles the tags offered for
 * that count, types a comment, may tick a blacklist box, and submits through a presenter. onCreate
 * reads the order id and initial star count from the launching intent, builds the presenter and
 * asks it to load the evaluation options; the presenter reports back through onEvaluationLoaded,
 * onLoadError and onSubmitResult. The star count, the loaded option list and the option matching
 * that count are shared state, so every rating change rebuilds the description, the tag views and
 * the blacklist checkbox. A successful submit returns an EvaluationInfo with RESULT_OK and
 * finishes. Most methods first ask PatchProxy whether a redirect applies and, if so, hand the call
 * to PatchProxy.accessDispatch and skip their own body.
 */
package com.meituan.qcs.r.module.evaluation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.base.TitleBarConfig;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationData;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationOption;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;
import com.meituan.qcs.r.module.evaluation.EvaluationTracker;
import com.meituan.qcs.r.module.evaluation.IEvaluationConfig;
import com.meituan.qcs.r.module.evaluation.R;
import com.meituan.qcs.r.module.widgets.CustomRatingBar;
import com.meituan.qcs.r.module.widgets.HorizontalFlowLayout;
import com.meituan.qcs.r.module.widgets.StatusLayout;
import com.meituan.qcs.r.module.widgets.WordCountEditView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract view for the presenter, as the listener for star changes on the rating bar,
 * and as the retry listener that the status layout calls after a load error.
 */
public class EvaluationActivity extends BaseActivity implements
        EvaluationContract.View,
        CustomRatingBar.OnRatingChangeListener,
        StatusLayout.OnRetryListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "EvaluationActivity";

    /**
     * Result extra key under which onSubmitSuccess puts the submitted EvaluationInfo for the
     * caller of startForResult.
     */
    public static final String EXTRA_EVALUATION_INFO = "evaluation_info";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_STAR_COUNT = "star_count";

    /**
     * Highest star count for which the blacklist checkbox stays visible: with 1 or 2 stars it
     * shows, with 3 or more updateBlacklistView hides it.
     */
    private static final int LOW_STAR_THRESHOLD = 2;

    private StatusLayout statusLayout;

    private CustomRatingBar mRatingBar;
    private WordCountEditView mCommentEditView;
    private HorizontalFlowLayout tagLayout;
    /**
     * One listener shared by every tag view; it finds the Tag through the view's tag object, so
     * createTagView must call setTag before attaching it.
     */
    private View.OnClickListener tagClickListener;
    private TextView descView;
    private CheckBox mBlacklistCb;
    private Button submitButton;
    private QcsProgressBar progressBar;

    @Nullable
    private EvaluationPresenter presenter;
    @Nullable
    private String orderId;
    /**
     * Option whose star value equals starCount, set by renderOptions; collectSelectedTags reads
     * the selected tags only from this option.
     */
    @Nullable
    private EvaluationOption currentOption;

    /**
     * Current star count, taken from the intent extra (0 when absent) and replaced by the
     * rounded-up rating in onRatingChanged.
     */
    private int starCount;
    /**
     * True when the loaded data says the user is already blacklisted; in that case the checkbox is
     * hidden and unchecked.
     */
    private boolean alreadyBlacklisted;
    @NonNull
    private EvaluationTracker tracker;
    /**
     * Replaced wholesale by the list from the loaded data; starts empty so renderOptions has
     * nothing to iterate before loading finishes.
     */
    @NonNull
    private List<EvaluationOption> options;
    /**
     * Resolved through ServiceLocator and may be null; updateBlacklistView treats a null config as
     * "do not show the blacklist".
     */
    @Nullable
    private IEvaluationConfig config;

    public EvaluationActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7081af85599c7e6431ed662934c3849", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7081af85599c7e6431ed662934c3849");
            return;
        }
        tracker = new EvaluationTracker();
        options = new ArrayList<>();
        // Config lookup happens once per instance, so a config change takes effect only on a new
        // screen.
        config = ServiceLocator.get(IEvaluationConfig.class);
    }

    /**
     * Launches for a result, so the fragment receives the EvaluationInfo in onActivityResult. If
     * the fragment has no context (for example not attached), nothing is started and no error is
     * reported.
     */
    public static void startForResult(Fragment fragment, int requestCode, String orderId, int starCount) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), orderId, new Integer(starCount)}, null, changeQuickRedirect, true, "6a584cedd2289bc4ecff8ded76079e83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode), orderId, new Integer(starCount)}, null, changeQuickRedirect, true, "6a584cedd2289bc4ecff8ded76079e83");
            return;
        }
        if (fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), EvaluationActivity.class);
            intent.putExtra(EXTRA_STAR_COUNT, starCount);
            intent.putExtra(EXTRA_ORDER_ID, orderId);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Starts without a star count, so initFromIntent falls back to 0 stars and no option is
     * preselected until the user rates.
     */
    public static void start(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, changeQuickRedirect, true, "118de039f17e14239cb78c4b25be4e2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null, changeQuickRedirect, true, "118de039f17e14239cb78c4b25be4e2d");
            return;
        }
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Same as start but also passes the initial star count, which renderOptions uses to choose the
     * option to show once data arrives.
     */
    public static void startWithStarCount(Context context, String orderId, int starCount) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(starCount)}, null, changeQuickRedirect, true, "cc9becc3a09d7991efc97fcc3f4493ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(starCount)}, null, changeQuickRedirect, true, "cc9becc3a09d7991efc97fcc3f4493ed");
            return;
        }
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_STAR_COUNT, starCount);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "976c5072cb6da693cf02d1c5b4c204f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "976c5072cb6da693cf02d1c5b4c204f7");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is wrapped in a StatusLayout so the same screen can switch between content
        // and error states; the view lookups in initViews go through it after setContentView.
        statusLayout = new StatusLayout(this, R.layout.evaluation_activity, true);
        setContentView(statusLayout);
        statusLayout.showContent();
        // The tracker is attached before anything else can call it from the intent, view or
        // presenter callbacks.
        tracker.attach(this);
        // The intent must be read and the presenter created before initViews and the load call,
        // because the load needs orderId and callbacks may use the views.
        initFromIntent();
        initViews();
        if (presenter != null) {
            presenter.loadEvaluation(orderId);
        }
    }

    @Override
    public final void configTitleBar(TitleBarConfig titleBarConfig) {
        if (PatchProxy.isSupport(new Object[]{titleBarConfig}, this, changeQuickRedirect, false, "2b4a609a750be657d17065799c9a92e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleBarConfig}, this, changeQuickRedirect, false, "2b4a609a750be657d17065799c9a92e1");
        } else {
            titleBarConfig.showTitle = true;
            titleBarConfig.titleRes = R.string.evaluation_title;
        }
    }

    /**
     * Reads starCount and orderId when an intent is present, then always creates a fresh
     * presenter; a missing intent leaves starCount at 0 and orderId null.
     */
    private void initFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee0f79959ce098b1c6ebcdfa9131dd46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee0f79959ce098b1c6ebcdfa9131dd46");
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            starCount = intent.getIntExtra(EXTRA_STAR_COUNT, 0);
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        }
        presenter = new EvaluationPresenter(this, new EvaluationModel());
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04993970c29270091db289eb9909b46f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04993970c29270091db289eb9909b46f");
            return;
        }
        mRatingBar = findViewById(R.id.crb_evaluation);
        descView = findViewById(R.id.tv_evaluation_desc);
        tagLayout = findViewById(R.id.hfl_tags);
        mBlacklistCb = findViewById(R.id.cb_pull_black);
        submitButton = findViewById(R.id.btn_submit_evaluation);
        mCommentEditView = findViewById(R.id.et_more_evaluation);
        // Clearing focus keeps the comment field from taking focus when the screen opens.
        mCommentEditView.clearFocus();


        // From here on, rating changes go to onRatingChanged, which redraws tags and the blacklist
        // state.
        mRatingBar.setOnRatingChangeListener(this);
        tagClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bacb68a5cb045334a94f3abb6cf94d2e", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bacb68a5cb045334a94f3abb6cf94d2e");
                    return;
                }
                // Toggles both the view's selected state and the Tag's isSelected flag, so
                // collectSelectedTags later sees the same choice the user sees on screen.
                boolean isSelected = !v.isSelected();
                v.setSelected(isSelected);
                Object tag = v.getTag();
                if (tag instanceof Tag) {
                    Tag labelTag = (Tag) tag;
                    labelTag.isSelected = isSelected;
                    tracker.trackTag(labelTag.name, orderId);
                }
            }
        };
    }

    @Override
    public final void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89691abbd87bdd254a72703bad9d9fe6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89691abbd87bdd254a72703bad9d9fe6");
            return;
        }
        // Skips showing while the activity is finishing, since a dialog shown then would outlive
        // its window.
        if (isFinishing()) {
            return;
        }
        // The progress bar is created lazily and reused; it is not cancelable, so the user cannot
        // dismiss it while a request runs.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    @Override
    public final void onEvaluationLoaded(EvaluationData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c3ecdd308ca11250b8a14d2d7cc8b61c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c3ecdd308ca11250b8a14d2d7cc8b61c");
            return;
        }
        // Null data puts the load-failed message on the status layout; non-null data replaces the
        // options and blacklist flag and redraws both parts of the screen before hiding progress.
        if (data == null) {
            statusLayout.setRequestError(getString(R.string.evaluation_loading_failed));
        } else {
            this.options = data.options;
            this.alreadyBlacklisted = data.blacklisted;
            renderOptions();
            updateBlacklistView();
            hideProgress();
        }
    }

    @Override
    public final void onLoadError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "1787ec5130c50fd1c5da231e4ee50c37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "1787ec5130c50fd1c5da231e4ee50c37");
            return;
        }
        hideProgress();
        // Passing this as the retry listener means the error screen's retry button ends up in
        // onRetry, which reloads the same order.
        statusLayout.showError(msg, this);
    }

    private void renderOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "106d144c03718d57e25b5255f9c7ba70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "106d144c03718d57e25b5255f9c7ba70");
            return;
        }
        // Walks the options until one has a star value equal to starCount. Each iteration first
        // clears the tag layout and description, so after the loop only the matching option's tags
        // and text remain, or both are empty when no option matches. Tags are reset to unselected,
        // so changing stars from 2 to 4 and back to 2 shows the 2-star tags fresh.
        mRatingBar.setRating(starCount);
        for (EvaluationOption option : options) {
            tagLayout.removeAllViews();
            descView.setText(null);
            if (starCount == option.star) {
                currentOption = option;
                descView.setText(option.description);
                if (option.tags != null) {
                    for (Tag tag : option.tags) {
                        tag.isSelected = false;
                        tagLayout.addView(createTagView(tag));
                    }
                }
                break;
            }
        }
    }

    private TextView createTagView(Tag tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "b0575de4e35937ea31822a3a51011fbe", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "b0575de4e35937ea31822a3a51011fbe");
        }
        // Inflates with a null parent, so the tag view gets its layout parameters from
        // HorizontalFlowLayout when it is added.
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.evaluation_view_tag, null);
        tv.setTag(tag);
        tv.setText(tag.name);
        tv.setOnClickListener(tagClickListener);
        return tv;
    }

    private void updateBlacklistView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9a0dea8a5703671337c96885fcb7069", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9a0dea8a5703671337c96885fcb7069");
            return;
        }
        // The checkbox appears only when config exists, config.showBlacklist() is true, and the
        // user is not already blacklisted. Within that branch it starts unchecked and enabled, and
        // its visibility depends on starCount: with starCount 2 it is visible, with 3 it is gone.
        // In every other case it is hidden and unchecked, so onClick sends false for the blacklist
        // flag.
        if (mBlacklistCb == null) {
            return;
        }
        if (config != null && config.showBlacklist() && !alreadyBlacklisted) {
            Logger.log(TAG, "mEvaluationConfig.showBlacklist:" + config.showBlacklist());
            mBlacklistCb.setChecked(alreadyBlacklisted);
            mBlacklistCb.setEnabled(!alreadyBlacklisted);
            if (mBlacklistCb.isEnabled()) {
                // Checking the box changes the submit label to the blacklist variant and records a
                // tracker event; unchecking restores the normal label.
                mBlacklistCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d09d6b06df968b4a68af162da4827e0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d09d6b06df968b4a68af162da4827e0");
                            return;
                        }
                        if (isChecked) {
                            tracker.trackBlacklist();
                            submitButton.setText(R.string.evaluation_submit_with_blacklist);
                        } else {
                            submitButton.setText(R.string.evaluation_submit);
                        }
                    }
                });
            }
            mBlacklistCb.setVisibility(starCount > LOW_STAR_THRESHOLD ? View.GONE : View.VISIBLE);
        } else {
            mBlacklistCb.setVisibility(View.GONE);
            mBlacklistCb.setChecked(false);
        }
    }

    /**
     * Restores the content view of the status layout and dismisses the progress bar unless the
     * activity is finishing.
     */
    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2f65d0f9d7d6e3f3edf9d577cc6de95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2f65d0f9d7d6e3f3edf9d577cc6de95");
            return;
        }
        if (statusLayout != null) {
            statusLayout.showContent();
        }
        if (progressBar != null && !isFinishing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public final void onSubmitSuccess(String content, List<Tag> tags) {
        if (PatchProxy.isSupport(new Object[]{content, tags}, this, changeQuickRedirect, false, "1d251c130b7386aa40e6322af719b9f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content, tags}, this, changeQuickRedirect, false, "1d251c130b7386aa40e6322af719b9f3");
            return;
        }
        // Builds the result from the current starCount and the given comment and tags, sets
        // RESULT_OK, and closes the screen; callers from start and startWithStarCount get no
        // result.
        hideProgress();
        Intent intent = new Intent();
        EvaluationInfo evaluationInfo = new EvaluationInfo();
        evaluationInfo.rating = starCount;
        evaluationInfo.tagList = tags;
        evaluationInfo.content = content;
        intent.putExtra(EXTRA_EVALUATION_INFO, evaluationInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onSubmitResult(String msg, boolean success) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "746b543772180976d457e58b2dfc953e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "746b543772180976d457e58b2dfc953e");
            return;
        }
        // Progress is hidden in both branches; on success the comment text and the first element
        // of collectSelectedTags, the list of Tag objects, are passed on to onSubmitResult's
        // success path.
        hideProgress();
        if (success) {
            onSubmitSuccess(mCommentEditView.getText(), collectSelectedTags().first);
        } else {
            ToastUtil.show(this, msg);
        }
    }

    /**
     * Reacts only to the submit button: it shows progress, then sends the order id, star count,
     * comment, selected tags with their id string, and whether the blacklist box is checked.
     */
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "96e839133776e13ee9aafc6e1427783a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "96e839133776e13ee9aafc6e1427783a");
            return;
        }
        if (v.getId() == R.id.btn_submit_evaluation) {
            showProgress();
            if (presenter != null) {
                presenter.submit(orderId, starCount, mCommentEditView.getText(), collectSelectedTags(), mBlacklistCb != null && mBlacklistCb.isChecked());
            }
        }
    }

    @NonNull
    private Pair<ArrayList<Tag>, String> collectSelectedTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a04c56a4ff23a94469082704883e43b5", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a04c56a4ff23a94469082704883e43b5");
        }
        if (currentOption != null && currentOption.tags != null) {
            StringBuilder ids = new StringBuilder();
            ArrayList<Tag> tags = new ArrayList<>();
            int count = currentOption.tags.size();
            for (int i = 0; i < count; i++) {
                Tag tag = currentOption.tags.get(i);
                if (tag.isSelected) {
                    tags.add(tag);
                    // A comma goes before every id except the first, so the string has no leading
                    // or trailing separator.
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(tag.id);
                }
            }
            return new Pair<>(tags, ids.toString());
        } else {
            return new Pair<>(new ArrayList<>(), "");
        }
    }

    @Override
    public void setPresenter(@Nullable BasePresenter presenter) {
        // The cast fails with a ClassCastException if a presenter of another type is passed in.
        this.presenter = (EvaluationPresenter) presenter;
    }

    @Override
    public final void onRatingChanged(float rating, boolean touched) {
        if (PatchProxy.isSupport(new Object[]{new Float(rating), new Byte(touched ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9450eb0800d752ab927a5a1527553800", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rating), new Byte(touched ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9450eb0800d752ab927a5a1527553800");
            return;
        }
        // Rounds up to whole stars, so 2.3 becomes 3. When the rounded value equals starCount,
        // nothing is redrawn or tracked, which avoids repeated work for small movements within the
        // same star.
        int ceiledRating = (int) Math.ceil(rating);
        if (starCount != ceiledRating) {
            starCount = ceiledRating;
            // The options are rendered before updateBlacklistView, and both use the new starCount.
            renderOptions();
            updateBlacklistView();
            tracker.trackRating(ceiledRating, orderId);
        }
    }

    @Override
    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d72bcd596e0cf22f2eeac1df20fb46f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d72bcd596e0cf22f2eeac1df20fb46f");
        } else if (presenter != null) {
            // Reloads with the same orderId as the first load; no reload happens when the
            // presenter is null.
            presenter.loadEvaluation(orderId);
        }
    }

    @Override
    public final void showNetError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58bda51132fddc3cc3a1df1be866c8fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58bda51132fddc3cc3a1df1be866c8fc");
        } else {
            NetErrorActivity.start(this);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6284b43cdae03750cddabb73449b637", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6284b43cdae03750cddabb73449b637");
            return;
        }
        super.onStart();
        // Runs on every start, including a return from another screen, so tracking refers to this
        // page again.
        tracker.resetPageName(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a5bc4ac65ab2f79a497b562712c186e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a5bc4ac65ab2f79a497b562712c186e");
            return;
        }
        super.onDestroy();
        // The tracker is detached and the progress bar dismissed, so neither holds on to the
        // destroyed activity.
        tracker.detach();
        if (progressBar != null) {
            progressBar.dismiss();
        }
    }

}
