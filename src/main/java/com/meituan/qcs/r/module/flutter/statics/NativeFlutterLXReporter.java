/*
 * Forwards analytics events and page enter/leave signals from a Flutter page to LxStatics. The cid
 * comes from attach and the page key from the base class; both fill in for blank fields on each
 * event.
 */
package com.meituan.qcs.r.module.flutter.statics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.statics.LxStatics;
import com.meituan.qcs.r.plugins.bean.LxEventBean;
import com.meituan.robust.ChangeQuickRedirect;

public class NativeFlutterLXReporter extends AbsFlutterLxReporter {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "Flutter-NativeFlutterLXReporter";

  /**
   * Starts as an empty string, so getPageCid returns "" rather than null if an event arrives
   * before attach.
   */
  private String mCid = "";

  @Override
  public void attach(Object host, String cid) {
    super.attach(host);
    mCid = cid;
  }

  @Override
  public void handleLxEvent(@NonNull LxEventBean event) {
    QcsLogger.log(TAG, "handleLxEvent:" + event);
    // A blank cid or page key on the event falls back to the page's own. For example, an event
    // with cid "" on a page attached with cid "c1" is reported under "c1".
    final String cid = TextUtils.isEmpty(event.cid) ? getPageCid() : event.cid;
    final String pageKey = TextUtils.isEmpty(event.pageInfoKey) ? mPageInfoKey : event.pageInfoKey;
    // Only click and view event types reach LxStatics; any other type is logged above and then
    // dropped.
    switch (event.staticsType) {
      case MGE_CLICK:
        LxStatics.reportClick(pageKey, event.bid, cid, event.params);
        break;
      case MGE_LX:
        LxStatics.reportView(pageKey, event.bid, cid, event.params);
        break;
      default:
    }
  }

  @Override
  public void pageView() {
    LxStatics.pageView(mPageInfoKey, getPageCid(), flutterParams);
  }

  @Override
  public void pageDisappear() {
    LxStatics.pageDisappear(mPageInfoKey, getPageCid(), flutterParams);
  }

  @Override
  public String getPageCid() {
    return mCid;
  }

}
