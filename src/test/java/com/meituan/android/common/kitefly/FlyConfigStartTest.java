/*
 * Checks that a "babel" config pushed through Horn sets sampling rates per key, with each pull
 * replacing the rates from the one before.
 */
package com.meituan.android.common.kitefly;

import static org.junit.Assert.assertEquals;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FlyConfigStartTest {

    @Test
    public void theAppStartListensForTheBabelSamplingConfigAndKeepsEveryKeyOfEachPull() {
        FlyConfigManager config = FlyConfigManager.getInstance();
        Horn.update("babel", "{\"ut-sdk\":{\"order\":{\"sampleType\":1,\"sampleRate\":2500}}}");
        // With sampleType 1 the rate comes out as sampleRate over 10000: 2500 gives 0.25.
        assertEquals(0.25, config.getRate("order"), 0.0);

        Horn.update("babel", "{\"ut-sdk\":{\"order\":{\"sampleType\":1,\"sampleRate\":5000},"
                + "\"trip\":{\"enabled\":false},"
                + "\"map\":{\"blackList\":[\"" + RuntimeEnvironment.getApplication().getPackageName() + "\"]}}}");
        // The second pull replaces the first: 5000 gives 0.5.
        assertEquals(0.5, config.getRate("order"), 0.0);
        // A key with enabled false, and a key whose blackList holds this app's package name, are
        // both sampled at zero.
        assertEquals(0.0, config.getRate("trip"), 0.0);
        assertEquals(0.0, config.getRate("map"), 0.0);
        // a key no pull named is sampled in full
        assertEquals(1.0, config.getRate("other"), 0.0);
    }
}
