/*
 * Adapts a location loader library to the app's provider interface. initialize (or
 * initLoaderFactory) must run first: it sets the library's channel, uuid and user id and builds
 * the single class-wide loader factory that every instance shares. startLoading then creates a
 * timer-driven loader from the current locationRequest and registers this object as its listener.
 * Each result comes back through onLoadComplete into handleLocation, which turns it into a
 * QcsLocation with convertLocation and applyExtras, keeps valid ones as lastLocation and
 * dispatches it. stopLoading and onStop drop the loader.
 */
package com.meituan.qcs.android.location.meituan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.DefaultLoaderFactory;
import com.meituan.android.common.locate.LocationClient;
import com.meituan.android.common.locate.LocationClientBuilder;
import com.meituan.android.common.locate.loader.LoaderParams;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.BaseLocationProvider;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.math.BigDecimal;

public class MTLocationProvider extends BaseLocationProvider
  implements Loader.OnLoadCompleteListener
{
  /**
   * If PatchProxy reports a replacement for a method through this field, each method below
   * dispatches the call there and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public static final String providerName = "mt";
  /**
   * Static, so it is shared by every instance and set once by initLoaderFactory; startLoading
   * calls createLoader on it, so it must be set first.
   */
  private static LocationLoaderFactory loaderFactory;
  /**
   * Passed to the loader as the string "15000".
   */
  private static final Long timeoutMillis = Long.valueOf(15000L);
  /**
   * Static counter shared by all instances, so two providers never register with the same id in
   * one process.
   */
  private static int listenerId = 0;
  private Loader<MtLocation> loader;
  /**
   * When true, startLoading asks the loader to force a bearing on "gears" results; set only
   * through setNeedBearingForce.
   */
  private boolean needBearingForce;

  public MTLocationProvider(Context paramContext)
  {
    super(paramContext, "mt");
    if (PatchProxy.isSupport(new Object[] { paramContext }, this, changeQuickRedirect, false, "3ca547c20e82aa36355e3b68e2168675", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] { paramContext }, this, changeQuickRedirect, false, "3ca547c20e82aa36355e3b68e2168675");
      return;
    }
    this.needBearingForce = false;
  }

  public static void initialize(Context paramContext, ProviderConfig paramProviderConfig)
  {
    if (PatchProxy.isSupport(new Object[] { paramContext, paramProviderConfig }, null, changeQuickRedirect, true, "c07e7fad376663801c715d484a7d4404", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[] { paramContext, paramProviderConfig }, null, changeQuickRedirect, true, "c07e7fad376663801c715d484a7d4404");
      return;
    }
    LocationUtils.CHANNEL localCHANNEL = paramProviderConfig.getChannel();
    // A config with no channel falls back to MEITUAN.
    LocationUtils.setChannel(localCHANNEL == null ? LocationUtils.CHANNEL.MEITUAN : localCHANNEL);
    LocationUtils.setUuid(paramProviderConfig.getUuid());
    LocationUtils.setUserid(paramProviderConfig.getUserId());
    // The interceptor reads uuid and user id from the config on every request instead of copying
    // them once. For example, a request to /loc?x=1 leaves as /loc?x=1&uuid=U&userid=I.
    LocationClient localLocationClient = new LocationClientBuilder().build(paramContext, paramProviderConfig.getCallFactory(), new Interceptor()
    {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public final RawResponse intercept(Interceptor.Chain paramAnonymousChain)
        throws IOException
      {
        if (PatchProxy.isSupport(new Object[] { paramAnonymousChain }, this, changeQuickRedirect, false, "f92938235c22a8fa19ef196e0fb5ce6a", 4611686018427387904L))
          return (RawResponse)PatchProxy.accessDispatch(new Object[] { paramAnonymousChain }, this, changeQuickRedirect, false, "f92938235c22a8fa19ef196e0fb5ce6a");
        Request localRequest = paramAnonymousChain.request();
        HttpUrl.Builder localBuilder = HttpUrl.parse(localRequest.url()).newBuilder();
        localBuilder.addQueryParameter("uuid", paramProviderConfig.getUuid());
        localBuilder.addQueryParameter("userid", paramProviderConfig.getUserId());
        // The original request is rebuilt with only the URL changed, so its method, headers and
        // body carry over.
        return paramAnonymousChain.proceed(localRequest.newBuilder().url(localBuilder.build().toString()).build());
      }
    }
    , paramProviderConfig.getAuthKey(), 1, 0);
    // If a factory already exists, this client is built but not used.
    initLoaderFactory(localLocationClient);
  }

  public static void initLoaderFactory(LocationClient paramLocationClient)
  {
    if (PatchProxy.isSupport(new Object[] { paramLocationClient }, null, changeQuickRedirect, true, "ad6f3c9376dd051bcd0ba1d07b51b5eb", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[] { paramLocationClient }, null, changeQuickRedirect, true, "ad6f3c9376dd051bcd0ba1d07b51b5eb");
      return;
    }
    // The first client wins; later calls, including those from initialize, leave the existing
    // factory in place.
    if (loaderFactory != null)
      return;
    loaderFactory = new DefaultLoaderFactory(paramLocationClient);
  }

  public final void setNeedBearingForce(boolean paramBoolean)
  {
    this.needBearingForce = paramBoolean;
  }

  public final void setLogEnabled(boolean paramBoolean)
  {
    if (PatchProxy.isSupport(new Object[] { paramBoolean ? (byte) 1 : (byte) 0 }, this, changeQuickRedirect, false, "aca8567be2dcd8078b6f3e61c1813932", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[] { paramBoolean ? (byte) 1 : (byte) 0 }, this, changeQuickRedirect, false, "aca8567be2dcd8078b6f3e61c1813932");
      return;
    }
    LogUtils.setLogEnabled(paramBoolean);
  }

  public final LocationLoaderFactory getLoaderFactory()
  {
    return loaderFactory;
  }

  @Override
  public final boolean startLoading()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea45b517b72f54a05d8707616c4606c9", 4611686018427387904L))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea45b517b72f54a05d8707616c4606c9")).booleanValue();
    LocationRequest2 localLocationRequest2 = this.locationRequest;
    LoaderParams localLoaderParams = new LoaderParams();
    localLoaderParams.put("locationTimeout", String.valueOf(timeoutMillis));
    // The request's interval feeds both the delivery interval and the first-GPS-fix wait. For
    // example, an interval of 2000 sends "2000" for both.
    localLoaderParams.put("isNeedGps", localLocationRequest2.useGps ? "TRUE" : "FALSE");
    localLoaderParams.put("deliverInterval", String.valueOf(localLocationRequest2.interval));
    localLoaderParams.put("gpsFixFirstWait", String.valueOf(localLocationRequest2.interval));
    if (this.needBearingForce)
      localLoaderParams.put("isGearsResultNeedBearingForce", "TRUE");
    LocationLoaderFactory.LoadStrategy localLoadStrategy = LocationLoaderFactory.LoadStrategy.timer;
    // Each call makes a new loader and overwrites this.loader without stopping the previous one.
    this.loader = loaderFactory.createLoader(this.context, localLoadStrategy, localLoaderParams);
    // every started loader registers under a fresh listener id
    this.loader.registerListener(listenerId, this);
    this.loader.startLoading();
    // The counter advances only after the loader has started.
    listenerId = 1 + listenerId;
    return true;
  }

  @Override
  public final boolean isLoading()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05cf66b01e586261b8a741e4b5252d5b", 4611686018427387904L))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05cf66b01e586261b8a741e4b5252d5b")).booleanValue();
    Loader<MtLocation> localLoader = this.loader;
    // False before the first startLoading and after stopLoading, because that method clears the
    // field.
    return (localLoader != null) && (localLoader.isStarted());
  }

  @Override
  public final void stopLoading()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "653666c8f55ea1a435e8432ce22b0dd3", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "653666c8f55ea1a435e8432ce22b0dd3");
      return;
    }
    Loader<MtLocation> localLoader = this.loader;
    if (localLoader != null)
    {
      localLoader.stopLoading();
      // Clearing the field makes a second stopLoading a no-op and makes isLoading report false.
      this.loader = null;
    }
  }

  @Override
  public final void onStop()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de6177a572c70a208d22c68c6fe842dd", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de6177a572c70a208d22c68c6fe842dd");
      return;
    }
    // The base class is notified before the loader is stopped.
    super.onStop();
    stopLoading();
  }

  @Override
  public void onLoadComplete(Loader paramLoader, Object paramObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramLoader, paramObject }, this, changeQuickRedirect, false, "5e0dcb1779b9142dc20940544bf023ce", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[] { paramLoader, paramObject }, this, changeQuickRedirect, false, "5e0dcb1779b9142dc20940544bf023ce");
      return;
    }
    // The loader delivers an Object, which is cast here, so a loader of another result type would
    // throw ClassCastException.
    handleLocation(paramLoader, (MtLocation)paramObject);
  }

  public final QcsLocation convertLocation(MtLocation paramMtLocation)
  {
    if (PatchProxy.isSupport(new Object[] { paramMtLocation }, this, changeQuickRedirect, false, "633719c2c5996b7c1c66b3678a1ab500", 4611686018427387904L))
      return (QcsLocation)PatchProxy.accessDispatch(new Object[] { paramMtLocation }, this, changeQuickRedirect, false, "633719c2c5996b7c1c66b3678a1ab500");
    QcsLocation localQcsLocation = new QcsLocation(paramMtLocation.getProvider());
    localQcsLocation.setLatitude(paramMtLocation.getLatitude());
    localQcsLocation.setLongitude(paramMtLocation.getLongitude());
    localQcsLocation.setBearing(paramMtLocation.getBearing());
    localQcsLocation.setAccuracy(paramMtLocation.getAccuracy());
    localQcsLocation.setSpeed(paramMtLocation.getSpeed());
    // The time is shifted by the server clock offset. For example, a fix time of 1000 with an
    // offset of 250 is stored as 1250; setTimeSynced records whether that offset came from a
    // completed sync.
    localQcsLocation.setTime(paramMtLocation.getTime() + ServerTimeSync.getOffset());
    // A NaN altitude from the source is stored as 0.
    localQcsLocation.setAltitude(Double.isNaN(paramMtLocation.getAltitude()) ? 0.0D : paramMtLocation.getAltitude());
    localQcsLocation.sourceInfo = paramMtLocation.sourceInfo;
    localQcsLocation.setTimeSynced(ServerTimeSync.isSynced());
    // gpsPoint is read from the source provider, so the renaming below does not affect it. "mars"
    // becomes "gps" and "gears" becomes "network". Any other provider name passes through
    // unchanged.
    localQcsLocation.gpsPoint = TextUtils.equals(paramMtLocation.getProvider(), "mars");
    if (TextUtils.equals(paramMtLocation.getProvider(), "mars"))
      localQcsLocation.setProvider("gps");
    else if (TextUtils.equals(paramMtLocation.getProvider(), "gears"))
      localQcsLocation.setProvider("network");
    Bundle localBundle = paramMtLocation.getExtras();
    if (localBundle != null)
    {
      // A bearing of exactly zero, including -0.0, is replaced by the extras "heading" value, or
      // by 0 if that key is absent. A nonzero bearing is kept as it is.
      if (BigDecimal.ZERO.compareTo(BigDecimal.valueOf(localQcsLocation.getBearing())) == 0)
        localQcsLocation.setBearing(localBundle.getFloat("heading", 0.0F));
      String str = localBundle.getString("from");
      if (str != null)
        localQcsLocation.from = str;
      // Bundle.getInt returns 0 for a missing key, so an absent "gpsQuality" maps to 1, the same
      // as a reported 0.
      localQcsLocation.gpsQuality = mapGpsQuality(localBundle.getInt("gpsQuality"));
      localQcsLocation.detail = localBundle.getString("detail");
      // Concatenation writes a missing key as the text "null". For example, city "A", district "B"
      // and detail "C" give "A市BC".
      localQcsLocation.address = (localBundle.getString("city") + "市" + localBundle.getString("district") + localBundle.getString("detail"));
      localQcsLocation.city = localBundle.getString("city");
      // An absent "cityid_mt" reads as 0 and is stored as "0".
      localQcsLocation.cityId = String.valueOf(localBundle.getLong("cityid_mt"));
    }
    // Runs even when the source extras are null; applyExtras returns at once in that case.
    applyExtras(localBundle, localQcsLocation);
    localQcsLocation.source = this.name;
    return localQcsLocation;
  }

  /**
   * Copies selected source extras into the QcsLocation's extras under new keys, creating that
   * Bundle only when a key is present. getExtras is read again before each key because an earlier
   * step may have just created the Bundle.
   */
  private void applyExtras(Bundle paramBundle, QcsLocation paramQcsLocation)
  {
    // Starts at 2 so that a reqtype of 2 passes through the empty case 2 unchanged.
    int i = 2;
    if (PatchProxy.isSupport(new Object[] { paramBundle, paramQcsLocation }, this, changeQuickRedirect, false, "ca0706fc9a3e94d1b7df53af4cd7efb1", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[] { paramBundle, paramQcsLocation }, this, changeQuickRedirect, false, "ca0706fc9a3e94d1b7df53af4cd7efb1");
      return;
    }
    if (paramBundle == null)
      return;
    Bundle localBundle1 = paramQcsLocation.getExtras();
    if (paramBundle.containsKey("id"))
    {
      if (localBundle1 == null)
      {
        paramQcsLocation.setExtras(new Bundle());
        localBundle1 = paramQcsLocation.getExtras();
      }
      localBundle1.putString("poi_id", paramBundle.getString("id"));
    }
    Bundle localBundle2 = paramQcsLocation.getExtras();
    if (paramBundle.containsKey("weight"))
    {
      if (localBundle2 == null)
      {
        paramQcsLocation.setExtras(new Bundle());
        localBundle2 = paramQcsLocation.getExtras();
      }
      localBundle2.putDouble("poi_weight", paramBundle.getDouble("weight"));
    }
    Bundle localBundle3 = paramQcsLocation.getExtras();
    int indoorType = -1;
    if (paramBundle.containsKey("reqtype"))
    {
      if (localBundle3 == null)
      {
        paramQcsLocation.setExtras(new Bundle());
        localBundle3 = paramQcsLocation.getExtras();
      }
      // Values 0 to 3 keep their number. Anything else, or a key holding a non-int value, becomes
      // -1; for example, 7 becomes -1.
      switch (paramBundle.getInt("reqtype", -1))
      {
      case 0:
        i = 0;
        break;
      case 1:
        i = 1;
        break;
      case 2:
        break;
      case 3:
        i = 3;
        break;
      default:
        i = -1;
        break;
      }
      // Written only when "reqtype" exists, so a missing key leaves no "network_subtype" entry
      // rather than -1.
      localBundle3.putInt("network_subtype", i);
    }
    Bundle localBundle4 = paramQcsLocation.getExtras();
    if (paramBundle.containsKey("indoortype"))
    {
      if (localBundle4 == null)
      {
        paramQcsLocation.setExtras(new Bundle());
        localBundle4 = paramQcsLocation.getExtras();
      }
      // 0 and 1 are kept. Any other value stays at the initial -1 and is still written as
      // "indoor_type".
      switch (paramBundle.getInt("indoortype", -1))
      {
      case 0:
        indoorType = 0;
        break;
      case 1:
        indoorType = 1;
        break;
      default:
        break;
      }
      localBundle4.putInt("indoor_type", indoorType);
    }
  }

  /**
   * Shifts the three known quality codes up by one and sends every other code to 0. For example, 1
   * becomes 2 and 5 becomes 0.
   */
  private int mapGpsQuality(int paramInt)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, "23dfcf129ea829aea3114f7c01dbe6e8", 4611686018427387904L))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, "23dfcf129ea829aea3114f7c01dbe6e8")).intValue();
    switch (paramInt)
    {
    case 0:
      return 1;
    case 1:
      return 2;
    case 2:
      return 3;
    default:
      return 0;
    }
  }

  public final void handleLocation(Loader paramLoader, MtLocation paramMtLocation)
  {
    if (PatchProxy.isSupport(new Object[] { paramLoader, paramMtLocation }, this, changeQuickRedirect, false, "5e0dcb1779b9142dc20940544bf023ce", 4611686018427387904L))
    {
      PatchProxy.accessDispatch(new Object[] { paramLoader, paramMtLocation }, this, changeQuickRedirect, false, "5e0dcb1779b9142dc20940544bf023ce");
      return;
    }
    // A null result is still dispatched, so listeners see the failed attempt; lastLocation stays
    // unchanged.
    if (paramMtLocation == null)
    {
      dispatchLocation(null);
      return;
    }
    QcsLocation localQcsLocation = convertLocation(paramMtLocation);
    // Invalid conversions are dispatched like valid ones but never replace lastLocation.
    if (localQcsLocation.isValid())
      this.lastLocation = localQcsLocation;
    dispatchLocation(localQcsLocation);
  }
}
