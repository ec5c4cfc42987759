/*
 * Applies polyline changes sent from Flutter to a QcsMap. handleMethodCall splits the "options"
 * argument into lists and hands them to the inherited removeItems, addItems and updateItems. Two
 * inherited maps are kept in step: mMapFlutterIdAndController maps a Flutter id to its
 * PolylineWrapper, and mControllerIdAndFlutterId maps the map polyline's id back to the Flutter
 * id. An update is done as a remove followed by an add of the same item.
 */
package com.meituan.qcs.qcsfluttermap.controller;

import android.text.TextUtils;

import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.qcsfluttermap.MapConverter;
import com.meituan.qcs.qcsfluttermap.MapLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

import java.util.List;

public final class PolylinesController extends BaseController<Polyline> {
    /**
     * Checked at the start of each method; when PatchProxy.isSupport accepts it,
     * PatchProxy.accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public PolylinesController(QcsMap qcsMap) {
        super(qcsMap);
        if (PatchProxy.isSupport(new Object[]{qcsMap}, this, changeQuickRedirect, false, "413b9bca0adcc172378c78c2d214ba55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsMap}, this, changeQuickRedirect, false, "413b9bca0adcc172378c78c2d214ba55");
            return;
        }
    }

    @Override
    public final void handleMethodCall(MethodCall call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "c920d301f9f28fa87c93a4df0f9aec8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "c920d301f9f28fa87c93a4df0f9aec8a");
            return;
        }
        MapLog.log("[PolylinesController] call");
        // "options" is split into the lists to remove, add and update, in that order
        List<Object>[] actions = MapConverter.toActionLists(call.argument("options"));
        // A null result applies nothing. Removing before adding matters: addPolyline ignores an id
        // that is already mapped, so an id removed and re-added in one call only gets its new line
        // because the removal ran first.
        if (actions != null) {
            removeItems(actions[0]);
            addItems(actions[1]);
            updateItems(actions[2]);
        }
    }

    @Override
    public final void addPolyline(Object objAdd) {
        if (PatchProxy.isSupport(new Object[]{objAdd}, this, changeQuickRedirect, false, "f6015589ae337ea854e3b5f1306ca6a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{objAdd}, this, changeQuickRedirect, false, "f6015589ae337ea854e3b5f1306ca6a1");
            return;
        }

        if (mQcsMap == null) {
            MapLog.log("[PolylinesController] add -> mQcsMap is null");
            return;
        }

        if (objAdd == null) {
            MapLog.log("[PolylinesController] add -> objAdd is null");
            return;
        }

        MapLog.log("[PolylinesController] add > objAdd: " + objAdd);

        // interpretPolylineOptions fills options in place and returns the item's Flutter id; if it
        // throws, id stays null and the empty check below drops the item.
        String id = null;
        PolylineOptions options = new PolylineOptions();
        try {
            id = MapConverter.interpretPolylineOptions(objAdd, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // A duplicate id is ignored rather than replacing the existing line, so changes to an
        // existing id must come through updatePolyline.
        if (mMapFlutterIdAndController.containsKey(id)) {
            MapLog.log("[PolylinesController] add > mMapFlutterIdAndController.containsKey() : " + id);
            return;
        }

        // Both maps are written only when the map returns a polyline, so a null result records
        // nothing.
        Polyline polyline = mQcsMap.addPolyline(options);
        if (polyline != null) {
            PolylineWrapper pc = new PolylineWrapper(polyline);
            mMapFlutterIdAndController.put(id, pc);
            mControllerIdAndFlutterId.put(polyline.getId(), id);
        }
    }

    @Override
    public final void updatePolyline(Object objUpdate) {
        if (PatchProxy.isSupport(new Object[]{objUpdate}, this, changeQuickRedirect, false, "f5710a01518ad3722d49b1098a28c980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{objUpdate}, this, changeQuickRedirect, false, "f5710a01518ad3722d49b1098a28c980");
            return;
        }

        if (mQcsMap == null) {
            MapLog.log("[PolylinesController] update -> mQcsMap is null");
            return;
        }

        if (objUpdate == null) {
            MapLog.log("[PolylinesController] update -> objUpdate is null");
            return;
        }

        MapLog.log("[PolylinesController] update > objUpdate: " + objUpdate);

        // Parsing here only checks that the item has an id; these options are discarded and
        // addPolyline parses objUpdate again.
        String id = null;
        PolylineOptions options = new PolylineOptions();
        try {
            id = MapConverter.interpretPolylineOptions(objUpdate, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // The old line is dropped by id and a new one is built from the whole item, so every field
        // is replaced, not merged. If the add fails, the id is left with no line.
        removePolyline(id);
        addPolyline(objUpdate);
    }

    @Override
    public final void removePolyline(Object objRemove) {
        if (PatchProxy.isSupport(new Object[]{objRemove}, this, changeQuickRedirect, false, "f48e3cbb4e25f0c2b168100111679fc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{objRemove}, this, changeQuickRedirect, false, "f48e3cbb4e25f0c2b168100111679fc6");
            return;
        }

        if (mQcsMap == null) {
            MapLog.log("[PolylinesController] remove -> mQcsMap is null");
            return;
        }

        if (objRemove == null) {
            MapLog.log("[PolylinesController] remove -> objRemove is null");
            return;
        }

        MapLog.log("[PolylinesController] remove > objUpdate: " + objRemove);

        // objRemove must be the Flutter id as a String; any other type makes the cast throw, id
        // stays null and the check below logs and returns.
        String id = null;
        try {
            id = (String) objRemove;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            MapLog.log("[PolylinesController] remove -> id is null");
            return;
        }
        // An unknown id returns null and nothing else happens; otherwise the reverse entry is
        // removed under the wrapper's getId.
        PolylineWrapper controller = mMapFlutterIdAndController.remove(id);
        if (controller != null) {
            controller.remove();
            mControllerIdAndFlutterId.remove(controller.getId());
        }
    }
}
