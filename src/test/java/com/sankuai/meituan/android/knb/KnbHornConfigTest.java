/*
 * Pushes Horn payloads of the web container's config and offline types, as the agreed app start
 * registers them. It checks their effects: the listed cache directories are deleted once per cache
 * key, the debug panel's TYPE_CONFIG text shows the time and payload, and the offline config is
 * saved to the titans_offline preferences.
 */
package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.sankuai.meituan.android.knb.debug.panel.DebugPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The web container's Horn configs as the app start registers them (MApplication.initKnb).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class KnbHornConfigTest {

    /**
     * Asks to clear the web_cache directory under cache key v1; report.query.ab gives each payload
     * a value that can be told apart in the debug panel.
     */
    private static final String CLEAR_V1 = "{\"switcher\":{\"clearWebViewCache\":true},"
            + "\"cache\":{\"customKey\":\"v1\",\"clear\":[\"web_cache\"]},\"report\":{\"query\":{\"ab\":\"1\"}}}";

    /**
     * Creates cacheDir/web_cache/index.html; createNewFile returns false when the file already
     * exists, so the assertion also accepts a file left by an earlier step.
     */
    private static File cachedPage(Application app) throws Exception {
        File page = new File(new File(app.getCacheDir(), "web_cache"), "index.html");
        page.getParentFile().mkdirs();
        assertTrue(page.createNewFile() || page.exists());
        return page;
    }

    @Test
    public void theContainersConfigClearsTheListedWebCacheOncePerKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File page = cachedPage(app);
        Horn.update(x.HORN_TYPE_CONFIG, CLEAR_V1);
        assertFalse(page.exists());
        // the same clear again leaves the new cache alone
        page = cachedPage(app);
        // Same key v1 with only ab changed: the page survives, yet the panel shows ab 2, so the
        // payload was taken and only the clear was skipped.
        Horn.update(x.HORN_TYPE_CONFIG, CLEAR_V1.replace("\"ab\":\"1\"", "\"ab\":\"2\""));
        assertTrue(page.exists());
        assertTrue(DebugPanel.getValue(DebugPanel.TYPE_CONFIG).contains("\"ab\":\"2\""));
        // a config that does not parse is dropped (no debug mode): the last one stays
        Horn.update(x.HORN_TYPE_CONFIG, "{\"cache\":");
        assertTrue(DebugPanel.getValue(DebugPanel.TYPE_CONFIG).contains("\"ab\":\"2\""));
    }

    @Test
    public void theDebugPanelShowsWhenTheConfigArrivedAndWhatItHolds() {
        long before = System.currentTimeMillis();
        Horn.update(x.HORN_TYPE_CONFIG, "{\"switcher\":{\"clearWebViewCache\":false}}");
        String shown = DebugPanel.getValue(DebugPanel.TYPE_CONFIG);
        // The panel text begins "horn update time: " followed by milliseconds up to the first
        // newline; that number must not be earlier than the time taken before the update.
        String time = shown.substring("horn update time: ".length(), shown.indexOf('\n'));
        assertTrue(Long.parseLong(time) >= before);
        assertTrue(shown.contains("config: {\"switcher\":{\"clearWebViewCache\":false}}"));
    }

    @Test
    public void theOfflineConfigIsSavedAndAnotherWithinFiveMinutesIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // The two-item offline payload is stored under mtplatform_offline_horn_config and parses
        // back to 2 items.
        Horn.update(x.HORN_TYPE_OFFLINE, "{\"items\":[{},{}]}");
        String saved = app.getSharedPreferences("titans_offline", Context.MODE_PRIVATE)
                .getString("mtplatform_offline_horn_config", null);
        assertNotNull(saved);
        assertEquals(2, KNBConfig.getGson().fromJson(saved, com.dianping.titans.offline.entity.OfflineConfigEntity.class).items.size());
        assertTrue(DebugPanel.getValue(DebugPanel.TYPE_CONFIG).endsWith("offline horn: {\"items\":[{},{}]}"));

        // A second offline payload right after the first is ignored: the panel still ends with the
        // two-item payload.
        Horn.update(x.HORN_TYPE_OFFLINE, "{\"items\":[]}");
        assertTrue(DebugPanel.getValue(DebugPanel.TYPE_CONFIG).endsWith("offline horn: {\"items\":[{},{}]}"));
    }
}
