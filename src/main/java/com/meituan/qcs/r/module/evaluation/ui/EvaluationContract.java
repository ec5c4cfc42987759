package com.meituan.qcs.r.module.evaluation.ui;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationData;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;

import java.util.List;

/**
 * The rating screen as its presenter drives it.
 */
public interface EvaluationContract {

    interface View extends BaseView {

        void showProgress();

        void onEvaluationLoaded(EvaluationData data);

        void onLoadError(String msg);

        /**
         * The result of a submit; msg says why it failed.
         */
        void onSubmitResult(String msg, boolean success);

        /**
         * The rating was taken; the screen hands it back to its caller.
         */
        void onSubmitSuccess(String content, List<Tag> tags);

        void showNetError();
    }
}
