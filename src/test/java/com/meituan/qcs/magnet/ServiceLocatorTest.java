package com.meituan.qcs.magnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meituan.qcs.r.android.general.FlavorImpl;
import com.meituan.qcs.r.module.general.api.flavor.BizType;
import com.meituan.qcs.r.module.general.api.flavor.IFlavor;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Before
    public void handContextToRegistry() {
        ServiceLoader.loadServiceMap(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void dropPatch() {
        ServiceLoader.changeQuickRedirect = null;
    }

    @Test
    public void registeredInterfaceGivesItsImplementationOnce() {
        IFlavor flavor = ServiceLocator.getService(IFlavor.class);
        assertTrue(flavor instanceof FlavorImpl);
        assertEquals(BizType.ROC, flavor.getBizType());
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

    @Test
    public void patchSetOnTheClassTakesTheCall() {
        final Object patched = new Object();
        ServiceLoader.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodId, Object[] args) {
                return "3a8e2fcc30b0b9377105ab83b2b42d79".equals(methodId); // loadServices
            }

            @Override
            public Object accessDispatch(String methodId, Object[] args) {
                return Collections.singletonList(patched);
            }
        };
        List<Runnable> all = ServiceLocator.getAll(Runnable.class);
        assertSame(patched, ((List<?>) all).get(0));
        // methods the patch does not take still run their own body
        assertTrue(ServiceLoader.getServiceMap().containsKey(IFlavor.class.getName()));
    }
}
