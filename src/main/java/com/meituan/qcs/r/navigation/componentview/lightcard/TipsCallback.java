package com.meituan.qcs.r.navigation.componentview.lightcard;

import com.meituan.qcs.uicomponents.widgets.tips.TipsPopup;

/**
 * Hides the pulse once the tip is gone.
 */
public final class TipsCallback implements TipsPopup.Callback {
    private final LightCardView owner;

    public TipsCallback(LightCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.hideCycleView();
    }
}
