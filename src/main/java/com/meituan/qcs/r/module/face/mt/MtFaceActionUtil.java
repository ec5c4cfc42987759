/*
 * Prepares the action list that the face detection screen reads from its Intent.
 * attachBioassayActions picks one random action type and wraps it in a single ActionBean at order
 * 0 with the default duration. It stores both the list and the chosen type as extras on the given
 * Intent, which it returns for launching.
 */
package com.meituan.qcs.r.module.face.mt;

import android.content.Intent;

import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.qcs.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Random;

public final class MtFaceActionUtil {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is the bound passed to Random.nextInt, so the raw draws are 0, 1 or 2 before remapping.
     */
    public static final int RANDOM_TYPE_COUNT = 3;

    /**
     * Duration set on every ActionBean built here.
     */
    public static final int DEFAULT_DURATION = 8;

    private static final String LOG_TAG = "Face-MtFaceActionUtil";

    public static Intent attachBioassayActions(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, null, patchRedirect, true, "8dbe68a9936b504c140cebe07769371c", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent}, null, patchRedirect, true, "8dbe68a9936b504c140cebe07769371c");
        }
        ArrayList<ActionBean> data = new ArrayList<>();
        int randomType = randomActionType();
        data.add(createActionBean(randomType, 0));

        // The receiving activity finds the list under the bioassayActions key and the type under
        // bestFrameActionType, so the same type is sent both inside the list and on its own.
        intent.putParcelableArrayListExtra("bioassayActions", data);
        intent.putExtra("bestFrameActionType", randomType);
        return intent;
    }


    private static int randomActionType() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e079a1c8bdbc52f282c865512c9e8d68", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e079a1c8bdbc52f282c865512c9e8d68");
        }
        // Each raw value has probability 1/3, so after remapping 0 comes out with probability 1/3
        // and 3 with 2/3, and a new Random is created on each call.
        int result = new Random().nextInt(RANDOM_TYPE_COUNT);
        Logger.info(LOG_TAG,"before randomType:" + result);
        // 类型 1 和 2 都映射为 3，最终只会是 0 或 3
        if (result == 1) {
            result += 2;
        }

        // This check runs after the first one, so a value already turned from 1 into 3 is left
        // alone here.
        if (result == 2) {
            result = 3;
        }

        Logger.info(LOG_TAG,"final randomType:" + result);
        return result;
    }

    private static ActionBean createActionBean(int type, int order) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(order)}, null, patchRedirect, true, "cdf6ca04d1c2f25bd60a6bc58557fec8", 4611686018427387904L)) {
            return (ActionBean) PatchProxy.accessDispatch(new Object[]{type, new Integer(order)}, null, patchRedirect, true, "cdf6ca04d1c2f25bd60a6bc58557fec8");
        }
        ActionBean actionBean = new ActionBean();
        // order is the bean's position in the action list, and this class only ever passes 0
        // because the list holds a single action.
        actionBean.order = order;
        actionBean.type = type;
        actionBean.duration = DEFAULT_DURATION;
        return actionBean;
    }
}
