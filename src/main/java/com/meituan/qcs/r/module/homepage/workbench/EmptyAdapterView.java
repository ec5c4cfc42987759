package com.meituan.qcs.r.module.homepage.workbench;

import android.content.Context;
import android.widget.TextView;

import com.meituan.qcs.r.module.homepage.R;

/**
 * The workbench section shown when there is nothing else to list.
 */
public class EmptyAdapterView extends TextView {

    public EmptyAdapterView(Context context) {
        super(context);
        setText(R.string.workbench_empty);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
