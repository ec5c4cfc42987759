package com.meituan.qcs.r.android.hotfix;

import org.json.JSONArray;

/**
 * The hot patches loaded in this process, by name, for crash reports.
 */
public final class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();

    private PatchManager() {
    }

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * The names of the loaded patches. No patch server is in reach of HotfixManager, so no
     * patch is ever loaded and the list is empty.
     */
    public JSONArray getPatches() {
        return new JSONArray();
    }
}
