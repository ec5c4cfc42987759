/*
 * Collects the visible cell towers from the telephony service into a list of CellInfo, replacing
 * the whole list on each refresh. A refresh first tries every cell the service reports (LTE, GSM
 * and WCDMA only) and falls back to the serving GSM cell location only when that yields nothing
 * usable; cells with missing or out-of-range ids are dropped. getCellInfos refreshes before
 * returning, while getCellIds reads the last list as it stands, and putCellTowers turns given
 * lists into the request's JSON array.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.meituan.android.common.locate.model.CellInfo;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cell towers the phone sees, read from the telephony service: every registered or neighbour
 * cell it reports, or else the serving cell's location. {@link #updateTime} is the time of the
 * last read.
 */
public final class RadioInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile RadioInfoProvider instance;

    /**
     * Milliseconds since the epoch of the last refresh, 0 before the first; it is set even when
     * the read failed and the list is empty.
     */
    public final AtomicLong updateTime = new AtomicLong(0);

    private final Context context;
    /**
     * Swapped for a new list on each refresh rather than changed in place, so a reader holding the
     * old reference still sees a complete list.
     */
    private volatile List<CellInfo> cellInfos = Collections.emptyList();

    private RadioInfoProvider(Context context) {
        this.context = context;
    }

    public static RadioInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (RadioInfoProvider.class) {
                if (instance == null) {
                    instance = new RadioInfoProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the cells again.
     */
    public void refresh() {
        List<CellInfo> cells = new ArrayList<>();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                readAllCells(telephonyManager, cells);
                // The serving-cell fallback runs only when the full cell list gave no usable cell,
                // so the two sources are never mixed.
                if (cells.isEmpty()) {
                    readCellLocation(telephonyManager, cells);
                }
            }
        } catch (SecurityException e) {
            LogUtils.d("RadioInfoProvider no permission: " + e.getMessage());
        } catch (Throwable t) {
            LogUtils.log(t);
        }
        cellInfos = cells;
        updateTime.set(System.currentTimeMillis());
    }

    /**
     * The cells as they are now.
     */
    public List<CellInfo> getCellInfos() {
        // Each call costs a full telephony read before the list is returned.
        refresh();
        return cellInfos;
    }

    /**
     * "mcc-mnc-lac-cid" of each cell.
     */
    public String[] getCellIds() {
        // One reference is taken first so the array size and the loop use the same list even if a
        // refresh swaps it meanwhile.
        List<CellInfo> cells = cellInfos;
        String[] ids = new String[cells.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = cells.get(i).getId();
        }
        return ids;
    }

    /**
     * Puts "cell_towers" (the cells, then the neighbour cells) into the request when there is one.
     */
    public void putCellTowers(JSONObject request, List<CellInfo> cells, List<CellInfo> neighbourCells) {
        JSONArray towers = new JSONArray();
        try {
            if (cells != null) {
                for (CellInfo cell : cells) {
                    towers.put(cell.toJson());
                }
            }
            if (neighbourCells != null) {
                for (CellInfo cell : neighbourCells) {
                    towers.put(cell.toJson());
                }
            }
            // An empty array is not written, so a request with no cells has no cell_towers key at
            // all.
            if (towers.length() > 0) {
                request.put("cell_towers", towers);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    private static void readAllCells(TelephonyManager telephonyManager, List<CellInfo> cells) {
        // getAllCellInfo may return null; any cell type other than the three matched below is
        // skipped.
        List<android.telephony.CellInfo> all = telephonyManager.getAllCellInfo();
        if (all == null) {
            return;
        }
        for (android.telephony.CellInfo info : all) {
            if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                // For LTE the tracking area code fills the lac slot and getCi fills the cid slot.
                add(cells, "lte", id.getMccString(), id.getMncString(), id.getTac(), id.getCi(), ((CellInfoLte) info).getCellSignalStrength().getDbm());
            } else if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                add(cells, "gsm", id.getMccString(), id.getMncString(), id.getLac(), id.getCid(), ((CellInfoGsm) info).getCellSignalStrength().getDbm());
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                add(cells, "wcdma", id.getMccString(), id.getMncString(), id.getLac(), id.getCid(), ((CellInfoWcdma) info).getCellSignalStrength().getDbm());
            }
        }
    }

    private static void readCellLocation(TelephonyManager telephonyManager, List<CellInfo> cells) {
        CellLocation location = telephonyManager.getCellLocation();
        String operator = telephonyManager.getNetworkOperator();
        // The operator string is MCC then MNC; e.g. "31026" splits into mcc "310" and mnc "26".
        // Shorter strings give no cell.
        if (location instanceof GsmCellLocation && operator != null && operator.length() >= 5) {
            GsmCellLocation gsm = (GsmCellLocation) location;
            // A cell location carries no signal strength, so the UNKNOWN_RSSI marker is used.
            add(cells, "gsm", operator.substring(0, 3), operator.substring(3), gsm.getLac(), gsm.getCid(), CellInfo.UNKNOWN_RSSI);
        }
    }

    private static void add(List<CellInfo> cells, String radioType, String mcc, String mnc, int lac, long cid, int rssi) {
        // Drops cells whose codes are missing, or whose lac or cid is zero, negative or
        // Integer.MAX_VALUE, the value the platform reports for an unavailable field.
        if (TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc) || lac <= 0 || lac == Integer.MAX_VALUE || cid <= 0 || cid == Integer.MAX_VALUE) {
            return;
        }
        // Integer.parseInt throws on a non-numeric mcc or mnc; refresh catches that as a
        // Throwable, so cells added before it are kept. An mnc such as "01" becomes 1.
        cells.add(new CellInfo(radioType, Integer.parseInt(mcc), Integer.parseInt(mnc), lac, cid, rssi));
    }
}
