/*
 * Provides a per-installation identifier that is generated once as a random UUID, written to a
 * hidden file in the log storage directory, and reused afterwards. getInstanceId is the entry
 * point: it checks the static cache, then reads the file from getIdFile, and calls
 * createInstanceId only when the stored value is empty. Each method first offers the call to a
 * registered patch redirect and returns that result instead when it is supported.
 */
package com.dianping.networklog;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.UUID;

public final class InstanceIdProvider {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static String cachedInstanceId;

	/**
	 * Creates the "networklog_v3" storage directory if needed and places the id file inside it;
	 * returns null when storage supplies no directory.
	 */
	private static File getIdFile(Context context) {
		Object[] args = {context};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, null, redirect, true, "6e68b4be14ea6f50b3a4cb34ed4075b3", 5188146770730811392L)) {
			return (File) PatchProxy.accessDispatch(args, null, redirect, true, "6e68b4be14ea6f50b3a4cb34ed4075b3");
		}
		File dir = ConfigManager.getInstance().storage.getDir("networklog_v3");
		if (dir == null) {
			return null;
		}
		dir.mkdirs();
		return new File(dir, ".logan_instance_id");
	}

	public static String getInstanceId(Context context) {
		Object[] args = {context};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, null, redirect, true, "949c06707bb9a3b8a84ed3843970172a", 5188146770730811392L)) {
			return (String) PatchProxy.accessDispatch(args, null, redirect, true, "949c06707bb9a3b8a84ed3843970172a");
		}
		String cached = cachedInstanceId;
		if (cached != null) {
			return cached;
		}
		// An id read from the file is returned without being cached, so each call reads the file
		// again until createInstanceId runs in this process.
		String storedId = FileUtils.readFile(getIdFile(context));
		return TextUtils.isEmpty(storedId) ? createInstanceId(context) : storedId;
	}

	private static String createInstanceId(Context context) {
		Object[] args = {context};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, null, redirect, true, "5d66b5cf7cc92628c5ffd6618925ab42", 5188146770730811392L)) {
			return (String) PatchProxy.accessDispatch(args, null, redirect, true, "5d66b5cf7cc92628c5ffd6618925ab42");
		}
		String uuid = UUID.randomUUID().toString();
		FileUtils.writeString(getIdFile(context), uuid);
		// Only this path fills the cache, with the same value just written to the file.
		cachedInstanceId = uuid;
		return uuid;
	}
}
