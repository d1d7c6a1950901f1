/*
 * Shows one product on a two-page swipeable screen. The item id arrives as the "num_iid" intent
 * extra; initData reads it and prepares the two tab titles and an empty page list, then initView
 * builds the tab strip, links it to the ViewPager and fills the pager with two fragments that both
 * get that id. The base class must run initData before initView, because initView uses mNum_iid,
 * mNavTitles, pageFragmentViews and mCommonNavigator, which are all created in initData. Tab taps
 * move the pager and pager callbacks move the tab indicator, so the two stay in step.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.fragment.ProductIntroduceFragment;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseLazyFragmentAdapter;
import com.lornedex.dajiabang.fragment.ProductDetailFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ProductDetailActivity extends BaseActivity {


	@BindView(value = R.id.magic_indicator_top)
	MagicIndicator mMagicIndicator;
	@BindView(value = R.id.view_pager_product_detail)
	ViewPager mViewPager;
	/**
	 * Item id from the launching intent; it is null if the extra is missing, and is then passed
	 * unchanged to both fragments.
	 */
	private String mNum_iid;
	private ProductIntroduceFragment mProductIntroduceFragment;
	private ProductDetailFragment mProductDetailFragment;
	private CommonNavigator mCommonNavigator;
	/**
	 * Tab titles; their order must match pageFragmentViews, because tapping title i selects pager
	 * page i.
	 */
	List<String> mNavTitles;
	/**
	 * Pager pages, added in initView in the same order as mNavTitles.
	 */
	List<Fragment> pageFragmentViews;


	@Override
	public int getLayoutId() {
		return R.layout.activity_detail_product;
	}


	@Override
	public void initData() {
		super.initData();
		// The key must match the one used by startProductDetail and by HotSellFragment's bundles,
		// or mNum_iid stays null.
		mNum_iid = getIntent().getStringExtra("num_iid");

		mNavTitles = new ArrayList<>();
		pageFragmentViews = new ArrayList<>();

		mNavTitles.add("商品");
		mNavTitles.add("详情");

		mCommonNavigator = new CommonNavigator(mContext);
	}

	/**
	 * Only changes the pager page; the page change listener set in initView then moves the tab
	 * indicator to match.
	 */
	public void scrollToIndex(int index){
		mViewPager.setCurrentItem(index);
	}

	public void setCurrent(int index) {
		scrollToIndex(index);
	}

	/**
	 * Launch helper that stores the id under "num_iid", the key initData reads back.
	 */
	public static void startProductDetail(Context ctx, String num_iid) {
		Intent intent = new Intent(ctx, ProductDetailActivity.class);
		intent.putExtra("num_iid", num_iid);
		ctx.startActivity(intent);
	}

	@Override
	public void initView() {

		mCommonNavigator.setAdjustMode(false);
		mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return mNavTitles.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setTextSize(18);
				simplePagerTitleView.setText(mNavTitles.get(index));
				simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"),
						Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"));
				indicator.setLineHeight(5f);
				indicator.setLineWidth(60f);
				indicator.setColors( Color.parseColor("#ff4a42"));
				return indicator;
			}
		});
		mMagicIndicator.setNavigator(mCommonNavigator);


		// Forwards every pager callback to the indicator. Tab taps also only call setCurrentItem,
		// so without this listener the tabs would not follow the pager at all.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				mMagicIndicator.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mMagicIndicator.onPageScrollStateChanged(state);
			}
		});


		// Page 0 is ProductDetailFragment and page 1 is ProductIntroduceFragment, matching the
		// titles at the same indices.
		mProductDetailFragment = new ProductDetailFragment().setId(mNum_iid);
		mProductIntroduceFragment = new ProductIntroduceFragment().setId(mNum_iid);

		// One Bundle instance becomes the arguments of both fragments and carries the same id that
		// setId already passed.
		Bundle bundle = new Bundle();
		bundle.putString("num_iid", mNum_iid);
		mProductDetailFragment.setArguments(bundle);
		mProductIntroduceFragment.setArguments(bundle);

		pageFragmentViews.add(mProductDetailFragment);
		pageFragmentViews.add(mProductIntroduceFragment);


		mViewPager.setAdapter(new BaseLazyFragmentAdapter(getSupportFragmentManager(), pageFragmentViews));

	}

	/**
	 * The back button closes this screen.
	 */
	@OnClick(value = {R.id.ib_turn_back})
	public void itemViewOnClick(View view) {
		switch (view.getId()) {
			case R.id.ib_turn_back:
				finish();
				break;
		}
	}
}
