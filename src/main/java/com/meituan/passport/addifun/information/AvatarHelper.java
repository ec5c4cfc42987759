package com.meituan.passport.addifun.information;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Avatar step of the account information: AvatarSyncCallback stores a new avatar with the user
 * under this class's patch redirect.
 */
public final class AvatarHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AvatarHelper() {
    }
}
