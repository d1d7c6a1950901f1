/*
 * Shows a pageable gallery of image URLs with a "current/total" header. openActivity packs the URL
 * list and start index into an Intent, and initData reads them back. initView then builds the
 * ImageBrowseAdapter over the URLs, jumps to the start index and updates the header whenever a
 * page is selected. Because initView uses imageUrls, it depends on initData having filled it
 * first.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.adapter.ImageBrowseAdapter;
import com.lornedex.dajiabang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity {
    @BindView(R.id.vp_imageSource_browse)
    ViewPager mImagesBrowse ;
    @BindView(R.id.tv_header_title)
    TextView mHeaderTitle ;
    private ImageBrowseAdapter mImageBrowseAdapter ;
    private int currentPosition;
    private List<String> imageUrls ;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            // When extras exist but lack "position", the index defaults to -1 while the URL list
            // is still read.
            currentPosition = intent.getIntExtra("position", -1);
            imageUrls = intent.getStringArrayListExtra("imageUrlsList");
        }
    }

    /**
     * 方便外部调用图片查看
     */
    public static void openActivity(Context context,ArrayList<String> imageUrlList,int currentIndex){
        // These keys must match the ones read in initData: "imageUrlsList" and "position".
        Intent intent = new Intent(context,ImageBrowseActivity.class);
        intent.putStringArrayListExtra("imageUrlsList",imageUrlList);
        intent.putExtra("position",currentIndex);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The header is one-based: index 2 of a 5-item list shows "3/5".
        mHeaderTitle.setText(String.format("%d/%d", currentPosition + 1, imageUrls.size()));
        mImageBrowseAdapter = new ImageBrowseAdapter(mContext, imageUrls);
        mImagesBrowse.setAdapter(mImageBrowseAdapter);
        mImagesBrowse.setCurrentItem(currentPosition);
        mImagesBrowse.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the visible page before the header is
                // recomputed from it.
                currentPosition = position;
                mHeaderTitle.setText(String.format("%d/%d", currentPosition + 1, imageUrls.size()));
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imagesource_browse;
    }
}
