/*
 * Pages through photo paths in a ViewPager, one ImageView per path scaled with FIT_CENTER. Each
 * page is built in instantiateItem and removed in destroyItem.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paybase.config.PayConfig;

import java.util.List;

/**
 * One page per photo, the photo fitted into the page. A tap on a page goes to
 * onPhotoTapListener.
 */
public class PhotoPreviewAdapter extends PagerAdapter {

    /**
     * May stay null; taps are then ignored. It is read at tap time, so it can be set after the
     * pages are built.
     */
    public OnPhotoTapListener onPhotoTapListener;
    private final Context context;
    private final List<String> photoPaths;

    public interface OnPhotoTapListener {
        void onItemTapped(int position);
    }

    public PhotoPreviewAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PayConfig.getInstance().getImageLoader().load(photoPaths.get(position)).into(page);
        // The position is captured when the page is built; the listener gets that index into
        // photoPaths.
        page.setOnClickListener(v -> {
            if (onPhotoTapListener != null) {
                onPhotoTapListener.onItemTapped(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
