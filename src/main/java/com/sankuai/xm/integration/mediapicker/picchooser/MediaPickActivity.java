/*
 * Runs a media-picking screen. It reads a pick limit, type filters and per-kind size caps from the
 * launching intent into a PickerConfig, builds a title bar, and swaps grid or bucket fragments
 * into the content container. Fragments call back into the activity through its getters and
 * setters to share the config, a worker executor, the image, GIF and video lists, the pick mode,
 * flags and output Uri. The pick ends through confirmPick (RESULT_OK with data) or cancelPick
 * (RESULT_CANCELED); both go through finish, which plays a fade transition. The executor is
 * created in onCreate and shut down in onDestroy.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.integration.mediapicker.R;
import com.sankuai.xm.threadpool.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class MediaPickActivity extends BaseActivity {
    /**
     * Passed to each PatchProxy check below. When PatchProxy.isSupport reports a redirect for a
     * method, the call goes through PatchProxy.accessDispatch and that method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected DefaultTitleBarAdapter titleBarAdapter;

    /**
     * Stays null until near the end of onCreate, so getExecutorService returns null to anything
     * that calls it before then.
     */
    public ExecutorService executorService;

    /**
     * These lists are shared with the fragments through the getters and setters below. They are
     * null until a setter assigns them, and they are never filled here.
     */
    ArrayList<MediaItem> imageItems;
    ArrayList<MediaItem> gifItems;
    ArrayList<MediaItem> videoItems;

    private PickerConfig pickerConfig;
    /**
     * Pick mode and flags default to 0 and the output Uri to null. Only the setters change them.
     */
    private int pickMode;
    private int pickFlags;
    private Uri outputUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "72015188e46dc88e7d64f453741fceae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "72015188e46dc88e7d64f453741fceae");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById can find the toolbar container or the
        // content container that the fragments replace into.
        setContentView(R.layout.xm_sdk_chooser_activity_fragment_frame);
        // The config is read before any grid is shown, so showMediaGrid and showVideoGrid pass on
        // the intent's limit and not a default.
        readIntentConfig();

        ViewGroup headerView = (ViewGroup) findViewById(R.id.fragment_toolbar);
        titleBarAdapter = new DefaultTitleBarAdapter();
        // The adapter is attached to this activity before it creates its view inside the toolbar
        // container.
        titleBarAdapter.onAttach(this);
        titleBarAdapter.createView(this, headerView);
        titleBarAdapter.setTitleRes(R.string.xm_sdk_image);
        titleBarAdapter.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The bucket list is added under the tag "imageBucket". onBackPressed looks up
                // that tag to decide whether Back goes to the buckets or cancels the pick.
                getSupportFragmentManager().beginTransaction().replace(R.id.content,
                        new MediaBucketFragment(), "imageBucket").commitAllowingStateLoss();
            }
        });
        titleBarAdapter.setTitleIndicatorVisible(true);
        titleBarAdapter.setRightText(R.string.xm_sdk_media_cancel_pick_image);
        titleBarAdapter.showRightText();
        titleBarAdapter.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPick();
            }
        });

        // The first grid is chosen only on a fresh start. After recreation the fragment manager
        // restores whichever fragment was showing.
        if (savedInstanceState == null) {
            if (hasStoragePermission()) {
                showDefaultGrid();
            } else {
                // Without storage permission, no fragment is added and a toast is shown. The title
                // bar stays usable, so the user can still cancel or open the buckets.
                ToastUtils.showToast(this, R.string.xm_sdk_media_unavailable_because_storage_permission_denied);
            }
        }

        // The fragment transaction above is committed before this line runs, and fragment
        // transactions run asynchronously. The theme is applied last, once the title bar exists
        // for onThemeChanged.
        executorService = ThreadPoolFactory.newCachedThreadPool("picker", null);
        initTheme();
    }

    private void readIntentConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3ebd47efcbf37838e561d7c00852972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3ebd47efcbf37838e561d7c00852972");
            return;
        }
        Intent intent = getIntent();
        pickerConfig = new PickerConfig(this);
        // The limit defaults to 9 when the intent has no "limit" extra.
        pickerConfig.limit = intent.getIntExtra("limit", 9);
        // The type and support_media_type values are overwritten only when the intent carries
        // them. Otherwise whatever the PickerConfig constructor set is kept.
        if (intent.getType() != null) {
            pickerConfig.type = intent.getType();
        }
        if (intent.getStringExtra("support_media_type") != null) {
            pickerConfig.supportMediaType = intent.getStringExtra("support_media_type");
        }
        // Each size cap defaults to 0 when its extra is missing.
        pickerConfig.maxSizeNormalImage = intent.getLongExtra("max_size_normal_image", 0);
        pickerConfig.maxSizeGif = intent.getLongExtra("max_size_gif", 0);
        pickerConfig.maxSizeVideo = intent.getLongExtra("max_size_video", 0);
    }

    public final PickerConfig getPickerConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ab946a8a7119e2e3e18b9d4f684cbdc", 4611686018427387904L)) {
            return (PickerConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ab946a8a7119e2e3e18b9d4f684cbdc");
        }
        // Creates a config lazily if this is called before readIntentConfig has run. That config
        // keeps its constructor values, including the limit.
        if (pickerConfig == null) {
            pickerConfig = new PickerConfig(this);
        }

        return pickerConfig;
    }

    public final ExecutorService getExecutorService() {
        return executorService;
    }

    public final Uri getOutputUri() {
        return outputUri;
    }

    public final void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public final int getPickMode() {
        return pickMode;
    }

    public final void setPickMode(int mode) {
        this.pickMode = mode;
    }

    public final int getPickFlags() {
        return pickFlags;
    }

    public final void setPickFlags(int flags) {
        this.pickFlags = flags;
    }

    public final ArrayList<MediaItem> getImageItems() {
        return imageItems;
    }

    public final void setImageItems(ArrayList<MediaItem> imageItems) {
        this.imageItems = imageItems;
    }

    public final ArrayList<MediaItem> getGifItems() {
        return gifItems;
    }

    public final void setGifItems(ArrayList<MediaItem> gifItems) {
        this.gifItems = gifItems;
    }

    public final ArrayList<MediaItem> getVideoItems() {
        return videoItems;
    }

    public final void setVideoItems(ArrayList<MediaItem> videoItems) {
        this.videoItems = videoItems;
    }

    private boolean hasStoragePermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c5589780166752f16613f82cb9ca7de", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c5589780166752f16613f82cb9ca7de");
        }
        return PermissionUtils.hasStoragePermission(this);
    }

    public final void setTitleBarVisible(boolean visible) {
        // The boolean is passed to the patch dispatch boxed as a Byte, with 1 for true and 0 for
        // false.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, "0e37e95384f000c15d48df7416d7c195", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, "0e37e95384f000c15d48df7416d7c195");
            return;
        }
        // Calls made before onCreate builds the title bar are ignored.
        if (titleBarAdapter == null) {
            return;
        }
        if (visible) {
            titleBarAdapter.show();
        } else {
            titleBarAdapter.hide();
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Titles are routed to the custom title bar, not to the window title. A null adapter makes
        // the call a no-op.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(titleId)}, this, changeQuickRedirect, false, "4f3ace5e1c15e340d33b45ea418054f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(titleId)}, this, changeQuickRedirect, false, "4f3ace5e1c15e340d33b45ea418054f3");
            return;
        }
        if (titleBarAdapter != null) {
            titleBarAdapter.setTitleRes(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "2cf87e7fa0284e3060ddd4e98103d91a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "2cf87e7fa0284e3060ddd4e98103d91a");
            return;
        }
        if (titleBarAdapter != null) {
            titleBarAdapter.setTitle(title);
        }
    }

    public final void showMediaGrid(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9dad7e9dbb90273e57d52b9aa06e4f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9dad7e9dbb90273e57d52b9aa06e4f8e");
            return;
        }
        MediaGridFragment fragment = new MediaGridFragment();
        // Writes the limit into the caller's own bundle before attaching it. For example, with no
        // "limit" extra the fragment receives limit 9 and grid type -1.
        bundle.putInt("limit", getPickerConfig().limit);
        fragment.setArguments(bundle);
        fragment.gridType = -1;
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                fragment).commitAllowingStateLoss();
    }

    public final void showVideoGrid(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "32454a9e39d312f1dfcd1a15a8db8411", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "32454a9e39d312f1dfcd1a15a8db8411");
            return;
        }
        MediaGridFragment fragment = new MediaGridFragment();
        bundle.putInt("limit", getPickerConfig().limit);
        // Same as showMediaGrid except the grid type is 5. Setting gridType before or after
        // setArguments makes no difference here.
        fragment.gridType = 5;
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                fragment).commitAllowingStateLoss();
    }

    public final void showEmptyGrid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "353793f0b615c67d3125fb1f42f9f3d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "353793f0b615c67d3125fb1f42f9f3d8");
            return;
        }
        // This grid gets no arguments bundle and grid type -2, so it carries no limit.
        MediaGridFragment fragment = new MediaGridFragment();
        fragment.gridType = -2;
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                fragment).commitAllowingStateLoss();
    }

    public final void showGifGrid(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "fafbfa396d8142a6538edd1b1bdd8f40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "fafbfa396d8142a6538edd1b1bdd8f40");
            return;
        }
        // Unlike the media and video grids, no limit is put into the bundle. The fragment sees a
        // "limit" only if the caller already added one.
        MediaGridFragment fragment = new MediaGridFragment();
        fragment.gridType = 4;
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                fragment).commitAllowingStateLoss();
    }

    private void showDefaultGrid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "136f70cec3640b3367e50eb2944e2bba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "136f70cec3640b3367e50eb2944e2bba");
            return;
        }
        // On a fresh start with storage permission, the empty grid is the default. The user
        // reaches real content through the title bar or Back, both of which open the buckets.
        showEmptyGrid();
    }

    public final void cancelPick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3fe680b281526403c770055ee5eeff4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3fe680b281526403c770055ee5eeff4");
            return;
        }
        // No data intent is attached to the cancel result.
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void confirmPick(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "db8b3ed020587bd443b5809b1d8877cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "db8b3ed020587bd443b5809b1d8877cb");
            return;
        }
        // The caller's intent becomes the result data as is. A null data intent still reports
        // RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88e1dd9d07b3b8039e44691868317949", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88e1dd9d07b3b8039e44691868317949");
            return;
        }
        super.finish();
        // The fade animations replace the default exit transition for every way of leaving,
        // because both confirmPick and cancelPick end here.
        overridePendingTransition(R.anim.xm_sdk_anim_alpha_in, R.anim.xm_sdk_anim_alpha_out);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39dbf7b9816d1e895adf00abd86b991a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39dbf7b9816d1e895adf00abd86b991a");
            return;
        }
        // Back behaves in two steps. From a grid, the bucket list has been replaced away, so the
        // tag lookup returns null and the buckets are shown. A second Back finds the bucket
        // fragment and cancels the pick.
        if (getSupportFragmentManager().findFragmentByTag("imageBucket") == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content,
                    new MediaBucketFragment(), "imageBucket").commitAllowingStateLoss();
        } else {
            cancelPick();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef72854ba643a89258d56af977755a10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef72854ba643a89258d56af977755a10");
            return;
        }
        // Only delegates to the superclass, apart from the patch check.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c6173cdbcc0adc0d0ba41cb8602064b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c6173cdbcc0adc0d0ba41cb8602064b");
            return;
        }
        // shutdown stops the executor from accepting new tasks but lets tasks already submitted
        // run. The null check covers an executor that was never created.
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "d0cb6d8b22d1ce45871edc15841063cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "d0cb6d8b22d1ce45871edc15841063cc");
            return;
        }
        // Forwards the new theme to the title bar that onCreate builds.
        titleBarAdapter.onThemeChanged(theme);
    }
}
