package com.meituan.android.common.kitefly;

import static org.junit.Assert.assertEquals;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FlyConfigStartTest {

    @Test
    public void theAppStartListensForTheBabelSamplingConfig() {
        Horn.update("babel", "{\"ut-sdk\":{\"trip_report\":{\"sampleType\":1,\"sampleRate\":1000}}}");
        assertEquals(0.1, FlyConfigManager.getInstance().getRate("trip_report"), 0.0);
    }
}
