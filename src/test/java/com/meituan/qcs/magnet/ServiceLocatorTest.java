/*
 * Checks the service registry against the app's own registrations under Robolectric. An interface
 * with one implementation gives that object through both getter names and as the only entry of
 * getAll. A keyed lookup finds it by its key and gives null for an unknown key. An interface with
 * nothing registered gives null and an empty list. Before each test the application context is
 * handed to ServiceLoader, so every lookup runs against loaded registrations.
 */
package com.meituan.qcs.magnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meituan.qcs.r.android.general.FlavorImpl;
import com.meituan.qcs.r.module.general.api.flavor.BizType;
import com.meituan.qcs.r.module.general.api.flavor.IFlavor;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Before
    public void handContextToRegistry() {
        ServiceLoader.loadServiceMap(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void registeredInterfaceGivesItsImplementationOnce() {
        IFlavor flavor = ServiceLocator.getService(IFlavor.class);
        assertTrue(flavor instanceof FlavorImpl);
        assertEquals(BizType.ROC, flavor.getBizType());
        // assertSame proves the second getter returns the very instance the first lookup gave, not
        // a newly built one.
        assertSame(flavor, ServiceLocator.get(IFlavor.class));
        assertEquals(1, ServiceLocator.getAll(IFlavor.class).size());
    }

    @Test
    public void keyedLookupGivesOnlyTheKeyedOne() {
        assertTrue(ServiceLocator.getNamed(IFlavor.class, "FlavorImpl") instanceof FlavorImpl);
        assertNull(ServiceLocator.getServiceByKey(IFlavor.class, "NoSuchKey"));
    }

    @Test
    public void unregisteredInterfaceGivesNull() {
        assertNull(ServiceLocator.getService(Runnable.class));
        assertTrue(ServiceLocator.getAll(Runnable.class).isEmpty());
    }
}
