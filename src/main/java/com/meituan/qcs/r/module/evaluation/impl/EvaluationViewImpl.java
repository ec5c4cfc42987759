/*
 * Builds or reuses the rating section inside a caller's container and fills it from the order's
 * rating info. showEvaluation picks one of two states by whether the rating is above zero. A rated
 * order shows its stars, tags and comment and hides the entry. An unrated one shows only the
 * entry, whose tap goes to the caller's listener or, by default, starts the rating screen for
 * result. hideEvaluation only hides the section it finds by id, leaving it in the view tree for
 * the next show.
 */
package com.meituan.qcs.r.module.evaluation.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationInfo;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;
import com.meituan.qcs.r.module.evaluation.R;
import com.meituan.qcs.r.module.evaluation.api.EvaluationRouter;
import com.meituan.qcs.r.module.evaluation.api.EvaluationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rating section of an order's page: a rated order shows its stars, tags and comment; an
 * order not rated yet shows the entry that opens the rating screen, whose result comes back to
 * the activity with REQUEST_EVALUATE.
 */
public class EvaluationViewImpl implements EvaluationView {

    private static final String TAG = "EvaluationViewImpl";

    /**
     * The default entry passes this request code to startActivityForResult; the host activity
     * matches it in onActivityResult.
     */
    public static final int REQUEST_EVALUATE = 2;

    @Override
    public void showEvaluation(final Activity activity, int containerId, final OrderInfo orderInfo,
            @Nullable final View.OnClickListener rateListener) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        if (container == null || orderInfo == null) {
            Logger.e(TAG, "showEvaluation: no container or order");
            return;
        }
        // Looked up in the whole activity rather than the container, so a section added by an
        // earlier call is reused and a second show adds no duplicate.
        View section = activity.findViewById(R.id.evaluation_section);
        if (section == null) {
            section = LayoutInflater.from(activity).inflate(R.layout.evaluation_view_order, container, false);
            container.addView(section);
        }
        section.setVisibility(View.VISIBLE);
        TextView ratingView = (TextView) section.findViewById(R.id.tv_evaluation_rating);
        TextView tagsView = (TextView) section.findViewById(R.id.tv_evaluation_tags);
        TextView contentView = (TextView) section.findViewById(R.id.tv_evaluation_content);
        View rateView = section.findViewById(R.id.tv_evaluate);
        EvaluationInfo info = orderInfo.evaluationInfo;
        // No info, or a rating of zero or less, counts as not rated: for example, a rating of 0
        // shows only the entry to rate.
        boolean rated = info != null && info.rating > 0;
        ratingView.setVisibility(rated ? View.VISIBLE : View.GONE);
        tagsView.setVisibility(rated && info.tagList != null && !info.tagList.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(rated && !TextUtils.isEmpty(info.content) ? View.VISIBLE : View.GONE);
        rateView.setVisibility(rated ? View.GONE : View.VISIBLE);
        if (rated) {
            ratingView.setText(activity.getString(R.string.evaluation_rated, info.rating));
            // Tag names are joined with a comma and a space, so "polite" and "on time" read
            // "polite, on time". With no tags the view stays hidden.
            if (info.tagList != null) {
                List<String> names = new ArrayList<>();
                for (Tag tag : info.tagList) {
                    names.add(tag.name);
                }
                tagsView.setText(TextUtils.join(", ", names));
            }
            contentView.setText(info.content);
            return;
        }
        // Set on every unrated show, replacing any listener left on the reused entry.
        rateView.setOnClickListener(rateListener != null ? rateListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationRouter router = ServiceLocator.getService(EvaluationRouter.class);
                if (router == null) {
                    Logger.e(TAG, "EvaluationRouter is null");
                    return;
                }
                Intent intent = router.getEvaluationIntent(activity, orderInfo.orderId);
                if (intent != null) {
                    activity.startActivityForResult(intent, REQUEST_EVALUATE);
                }
            }
        });
    }

    @Override
    public void hideEvaluation(Activity activity) {
        View section = activity.findViewById(R.id.evaluation_section);
        if (section != null) {
            section.setVisibility(View.GONE);
        }
    }
}
