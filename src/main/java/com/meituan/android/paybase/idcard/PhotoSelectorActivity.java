/*
 * Lets the user browse device photos by folder and pick some, in a four-column grid with a folder
 * list behind an overlay that the title toggles. onCreate wires the views and adapters, then
 * either requests storage read permission or loads folders at once; onRequestPermissionsResult
 * repeats that load after a grant. A photo tap opens PhotoPreviewActivity, and onActivityResult
 * either passes a RESULT_OK result back to the caller and closes, or copies the returned selection
 * into the grid. The overlay's visibility drives the title arrow and back handling, and each
 * change to it is followed by refreshTitleDrawable.
 */
package com.meituan.android.paybase.idcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.idcard.adapter.PhotoFolderAdapter;
import com.meituan.android.paybase.idcard.adapter.PhotoFolderLoader;
import com.meituan.android.paybase.idcard.adapter.PhotoSelectAdapter;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.android.paybase.idcard.widgets.ConfirmationDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends PayBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes for the storage permission prompt (10) and the preview screen (11); the calls
     * below pass the same numbers as literals.
     */
    private static final int permissionRequestCode = 10;
    private static final int previewRequestCode = 11;
    /**
     * Overlay whose visibility marks whether the folder chooser is open; the title toggles it, and
     * a tap on it, a folder choice or back hides it.
     */
    private View maskingView;
    public TextView titleView;
    private RecyclerView folderRecyclerView;
    private RecyclerView photoRecyclerView;

    private Drawable arrowUpDrawable, arrowDownDrawable;
    /**
     * Owned by the activity and handed to PhotoFolderAdapter; each load clears and refills this
     * same instance rather than assigning a new list.
     */
    private ArrayList<PhotoFolder> folders;
    private ArrayList<String> selectedPaths;

    private PhotoFolderAdapter folderAdapter;
    private PhotoSelectAdapter photoAdapter;
    /**
     * Selection limit, 9 by default and replaced in onCreate by the MAX_SELECT_NUM extra. A value
     * above 1 makes a photo tap preview the whole folder, while 1 previews just the tapped photo.
     */
    private int maxSelectNum;

    public PhotoSelectorActivity() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "96f3b377a58c668417fb18fe09705554", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "96f3b377a58c668417fb18fe09705554");
            return;
        }
        this.folders = new ArrayList<>();
        this.selectedPaths = new ArrayList<>();
        this.maxSelectNum = 9;
    }

    /**
     * Static accessors that let the anonymous listeners in onCreate read or update private state
     * of the enclosing activity.
     */
    public static PhotoSelectAdapter getPhotoAdapter(PhotoSelectorActivity photoSelectorActivity) {
        return photoSelectorActivity.photoAdapter;
    }

    public static View getMaskingView(PhotoSelectorActivity photoSelectorActivity) {
        return photoSelectorActivity.maskingView;
    }

    public static void updateTitleDrawable(PhotoSelectorActivity photoSelectorActivity) {
        photoSelectorActivity.refreshTitleDrawable();
    }

    public static int getMaxSelectNum(PhotoSelectorActivity photoSelectorActivity) {
        return photoSelectorActivity.maxSelectNum;
    }

    /**
     * Starts the selector for a result with request code 2 and MAX_SELECT_NUM 1, so photo taps
     * take the single-photo preview branch; the caller receives the outcome in its
     * onActivityResult.
     */
    public static void launch(Activity activity, int maxSelectNum, int requestCode) {
        Object[] params = {activity, 1, 2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "e01b6d514a2dbbca7a89f155e391bb44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "e01b6d514a2dbbca7a89f155e391bb44");
            return;
        }
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra("MAX_SELECT_NUM", 1);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void onCreate(Bundle bundle) {
        Object[] params = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a07aaf1566fbd10a4bceb22321d25fdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a07aaf1566fbd10a4bceb22321d25fdd");
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.paybase__ocr_activity_photo_selector);
        setupToolbar();
        this.photoRecyclerView = (RecyclerView) findViewById(R.id.rv_image);
        this.maskingView = findViewById(R.id.lay_masking);
        this.folderRecyclerView = (RecyclerView) findViewById(R.id.rv_folder);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        // Read after the views are found and before the photo adapter is built, since that adapter
        // receives the limit at construction.
        this.maxSelectNum = getIntent().getIntExtra("MAX_SELECT_NUM", 9);
        // Explicit bounds are needed because setCompoundDrawables draws a drawable at its current
        // bounds, which stay empty until set; each icon gets its own minimum size here.
        this.arrowUpDrawable = getResources().getDrawable(R.drawable.paybase__ocr_base_icon_up);
        this.arrowDownDrawable = getResources().getDrawable(R.drawable.paybase__ocr_base_icon_down);
        Drawable upDrawable = this.arrowUpDrawable;
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), this.arrowUpDrawable.getMinimumHeight());
        Drawable downDrawable = this.arrowDownDrawable;
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), this.arrowDownDrawable.getMinimumHeight());
        // The folders list is handed to the folder adapter here; later loads refill that list and
        // call notifyDataSetChanged on this adapter.
        this.folderAdapter = new PhotoFolderAdapter(this, this.folders);
        this.folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.folderRecyclerView.setAdapter(this.folderAdapter);
        // Choosing a folder swaps the grid contents, closes the overlay, resets the
        // arrow to down and shows the folder name.
        this.folderAdapter.onFolderClickListener = new PhotoFolderAdapter.OnFolderClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onFolderClick(PhotoFolder photoFolder) {
                Object[] params = {photoFolder};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "4aa198a1de1f518c49dd955b4ba0e81b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "4aa198a1de1f518c49dd955b4ba0e81b");
                    return;
                }
                ArrayList<String> photoList = photoFolder.getPhotoList();
                PhotoSelectorActivity.getPhotoAdapter(PhotoSelectorActivity.this).setPhotos(photoList);
                PhotoSelectorActivity.getMaskingView(PhotoSelectorActivity.this).setVisibility(View.GONE);
                PhotoSelectorActivity.updateTitleDrawable(PhotoSelectorActivity.this);
                PhotoSelectorActivity.this.titleView.setText(photoFolder.getName());
            }
        };
        // The grid adapter receives the activity's selection list and the limit read above, and
        // GridLayoutManager lays it out four photos per row.
        this.photoAdapter = new PhotoSelectAdapter(this, this.selectedPaths, this.maxSelectNum);
        this.photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.photoRecyclerView.setAdapter(this.photoAdapter);
        this.photoAdapter.onPhotoClickListener = new PhotoSelectAdapter.OnPhotoClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPhotoClick(int position, String photoPath) {
                Object[] params = {Integer.valueOf(position), photoPath};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "5a14dd59610d0e9021e6627b7546d906", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "5a14dd59610d0e9021e6627b7546d906");
                    return;
                }
                // Example: with a limit of 9, tapping index 5 in a 40-photo folder opens the
                // preview on all 40 paths at index 5; with a limit of 1 the preview gets a
                // one-element list holding only that path and starts at 0. Either way the current
                // selection and the limit go along, with request code 11.
                if (PhotoSelectorActivity.getMaxSelectNum(PhotoSelectorActivity.this) > 1) {
                    PhotoPreviewActivity.startForResult(PhotoSelectorActivity.this, PhotoSelectorActivity.getPhotoAdapter(PhotoSelectorActivity.this).photoPaths, PhotoSelectorActivity.getPhotoAdapter(PhotoSelectorActivity.this).selectedPaths, position, PhotoSelectorActivity.getMaxSelectNum(PhotoSelectorActivity.this), 11);
                    return;
                }
                String clickedPath = PhotoSelectorActivity.getPhotoAdapter(PhotoSelectorActivity.this).photoPaths.get(position);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(clickedPath);
                PhotoPreviewActivity.startForResult(PhotoSelectorActivity.this, paths, PhotoSelectorActivity.getPhotoAdapter(PhotoSelectorActivity.this).selectedPaths, 0, PhotoSelectorActivity.getMaxSelectNum(PhotoSelectorActivity.this), 11);
            }

            // Selection count changes need no handling on this screen.
            @Override
            public final void onSelectionChanged(int position, int selectedCount) {
            }
        };
        // The activity itself handles title and mask taps in onClick.
        this.titleView.setOnClickListener(this);
        this.maskingView.setOnClickListener(this);
        // A result other than 0 (PERMISSION_GRANTED) defers loading: the request is sent with code
        // 10 and the folders are loaded in onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 10);
            return;
        }
        // The folders list is refilled in place, and the first entry, which is the all-photos
        // folder whenever any photo exists, fills the grid and the title. With no folders the
        // title is cleared, and refreshTitleDrawable then writes the fallback title if the folder
        // adapter reports no items.
        List<PhotoFolder> loadedFolders = loadPhotoFolders();
        this.folders.clear();
        this.folders.addAll(loadedFolders);
        this.folderAdapter.notifyDataSetChanged();
        if (!this.folders.isEmpty()) {
            this.photoAdapter.setPhotos(this.folders.get(0).getPhotoList());
            this.titleView.setText(this.folders.get(0).getName());
        } else {
            this.titleView.setText(null);
        }
        refreshTitleDrawable();
    }

    @Override
    public final void applyTheme() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f6026d50703b1f6319beccb7b94747ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f6026d50703b1f6319beccb7b94747ac");
            return;
        }
        // Uses a theme without a window action bar, which AppCompat needs before
        // setSupportActionBar in setupToolbar can install the toolbar.
        setTheme(R.style.NoActionBar_Overlay);
    }

    private void setupToolbar() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "59ab545f7ae0aa77b1265834bd69b1e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "59ab545f7ae0aa77b1265834bd69b1e2");
            return;
        }
        // The Toolbar's own title is emptied and disabled, and the separate txt_title view shows
        // the heading, since that view is also the tap target that toggles the folder overlay.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.paybase__ocr_base_icon_back);
            toolbar.setTitle("");
            ((TextView) findViewById(R.id.txt_title)).setText("全部照片");
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            setSupportActionBar(toolbar);
            // Navigation taps go through onBackPressed, so an open overlay is closed before the
            // screen is left.
            toolbar.setNavigationOnClickListener(new PhotoSelectorBackClickListener(this));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] params = {Integer.valueOf(requestCode), permissions, grantResults};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "82e0f53c45dada6577ff811caf686261", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "82e0f53c45dada6577ff811caf686261");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // denied starts true and is cleared only when the loop passes the last entry with every
        // result equal to 0 (granted). For results {0, -1} the loop stops at index 1 with denied
        // still true, and an empty permissions array counts as granted.
        if (requestCode == 10) {
            boolean denied = true;
            int index = 0;
            while (true) {
                if (index >= permissions.length) {
                    denied = false;
                    break;
                } else if (grantResults[index] != 0) {
                    break;
                } else {
                    index++;
                }
            }
            if (denied) {
                // On denial a dialog explains that storage access is required and where to enable
                // it in system settings; nothing is loaded.
                ConfirmationDialog.newInstance("存储权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限").showDialog(getSupportFragmentManager(), "dialog");
                return;
            }
            // After a grant, the same load-and-display steps as at the end of onCreate run.
            List<PhotoFolder> loadedFolders = loadPhotoFolders();
            this.folders.clear();
            this.folders.addAll(loadedFolders);
            this.folderAdapter.notifyDataSetChanged();
            if (!this.folders.isEmpty()) {
                this.photoAdapter.setPhotos(this.folders.get(0).getPhotoList());
                this.titleView.setText(this.folders.get(0).getName());
            } else {
                this.titleView.setText(null);
            }
            refreshTitleDrawable();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] params = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "999af8313b75e872716731dfb7c42d91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "999af8313b75e872716731dfb7c42d91");
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK: the preview's result intent is forwarded unchanged to whoever started
        // this selector, and the selector closes.
        if (resultCode == -1) {
            setResult(-1, intent);
            finish();
            return;
        }
        // For any other result code, whatever the request code, the preview's PHOTO_SELECTED_PATHS
        // list becomes the grid's selection; an absent or empty list leaves the current selection
        // as it is.
        ArrayList<String> returnedPaths = intent.getStringArrayListExtra("PHOTO_SELECTED_PATHS");
        if (returnedPaths != null && !returnedPaths.isEmpty()) {
            PhotoSelectAdapter adapter = this.photoAdapter;
            Object[] adapterParams = {returnedPaths};
            ChangeQuickRedirect adapterRedirect = null;
            if (PatchProxy.isSupport(adapterParams, adapter, adapterRedirect, false, "d2b991de8fa738dfe14644603d60ff46", 4611686018427387904L)) {
                PatchProxy.accessDispatch(adapterParams, adapter, adapterRedirect, false, "d2b991de8fa738dfe14644603d60ff46");
                return;
            }
            // The returned list replaces the adapter's selection, and the grid is redrawn so it
            // matches what was chosen in the preview.
            adapter.selectedPaths = returnedPaths;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the folder list from PhotoFolderLoader and puts first an aggregate folder holding the
     * photos of all loaded folders in load order. Example: folders of 3 and 5 photos give three
     * entries, the aggregate with count 8 and the first folder's thumbnail, then the two folders.
     * A null or empty load yields an empty list.
     */
    private List<PhotoFolder> loadPhotoFolders() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e360b53eeeb593c86bdd3e2080469514", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(params, this, redirect, false, "e360b53eeeb593c86bdd3e2080469514");
        }
        List<PhotoFolder> result = new ArrayList<>();
        List<PhotoFolder> loaded = PhotoFolderLoader.loadFolders(this);
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.setName("所有照片");
        if (loaded != null && !loaded.isEmpty()) {
            result.addAll(loaded);
            photoFolder.setThumbnail(loaded.get(0).getThumbnail());
            for (PhotoFolder subFolder : loaded) {
                photoFolder.getPhotoList().addAll(subFolder.getPhotoList());
            }
            photoFolder.setCount(photoFolder.getPhotoList().size());
        }
        // The aggregate is added only if it has photos, so no photos at all means no entries and
        // the empty branch in the callers.
        if (!photoFolder.getPhotoList().isEmpty()) {
            result.add(0, photoFolder);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "85b61f719d7c9adfda0f7bc123298fde", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "85b61f719d7c9adfda0f7bc123298fde");
            return;
        }
        // Tapping the title toggles the overlay, and tapping the mask
        // closes it. The arrow is refreshed after any click.
        if (view.getId() == R.id.txt_title) {
            if (this.maskingView.getVisibility() == View.VISIBLE) {
                this.maskingView.setVisibility(View.GONE);
            } else {
                this.maskingView.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.lay_masking) {
            this.maskingView.setVisibility(View.GONE);
        }
        refreshTitleDrawable();
    }

    /**
     * Keeps the title in step with the overlay: an up arrow while the overlay is visible and a
     * down arrow otherwise, plus a fallback title when the folder adapter has no items.
     */
    private void refreshTitleDrawable() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2add4691166d36ad552dd2480c703fb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2add4691166d36ad552dd2480c703fb0");
            return;
        }
        if (this.folderAdapter.getItemCount() == 0) {
            this.titleView.setText("所有照片");
        }
        if (this.maskingView.getVisibility() == View.VISIBLE) {
            this.titleView.setCompoundDrawables(null, null, this.arrowUpDrawable, null);
        } else {
            this.titleView.setCompoundDrawables(null, null, this.arrowDownDrawable, null);
        }
    }

    @Override
    public void onBackPressed() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a0de553e74fdbeb802783971f1e9cf7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a0de553e74fdbeb802783971f1e9cf7e");
        } else if (this.maskingView.getVisibility() == View.VISIBLE) {
            // Back first closes an open overlay and updates the arrow; back leaves the screen only
            // while the overlay is hidden.
            this.maskingView.setVisibility(View.GONE);
            refreshTitleDrawable();
        } else {
            super.onBackPressed();
        }
    }
}
