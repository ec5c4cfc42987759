/*
 * Opens the fuel-station activity from the intent its router gives and checks both outcomes of the
 * driver/oil/czb/url request. With a reply, the toolbar is hidden and OilCzbWebFragment loads the
 * returned address; when the request fails, the toolbar stays and no fragment is added until a
 * click on the toolbar asks again. IO work runs inline, so the request completes during setup, and
 * tearDown resets the hooks, BackEnd and the user for the next test.
 */
package com.meituan.qcs.r.module.homepage.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.api.IOilCzbRouter;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/**
 * The fuel-station screen, opened through its router: the back end (driver/oil/czb/url) gives
 * the page's address.
 */
@RunWith(RobolectricTestRunner.class)
public class OilCzbActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000000"), true);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        BackEnd.reset();
        UserManager.getInstance().clearUser();
    }

    /**
     * Idles so the address reply and the fragment transaction are done before the test looks for
     * the fragment.
     */
    private OilCzbActivity open() {
        OilCzbActivity activity = Robolectric.buildActivity(OilCzbActivity.class,
                ServiceLocator.getService(IOilCzbRouter.class).getOilCzbIntent(app)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theScreenShowsThePageTheBackEndNamesInPlaceOfItsTitleBar() {
        OilCzbActivity activity = open();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
        assertTrue(page instanceof OilCzbWebFragment);
        // The toolbar is hidden once the page is shown, since the web page takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        WebView web = ((OilCzbWebFragment) page).getWebHandler().getWebView();
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://ride.provider.example/r/fe/oil"));
    }

    @Test
    public void withoutTheAddressTheTitleBarStaysAndPressingItLoadsThePageAgain() {
        // Makes the address request fail, so the activity has nothing to load.
        BackEnd.fail("driver/oil/czb/url");
        OilCzbActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub));

        // The default reply is restored before the click, so the retry succeeds and adds the
        // fragment.
        BackEnd.reset();
        activity.findViewById(R.id.toolbar).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof OilCzbWebFragment);
    }
}
