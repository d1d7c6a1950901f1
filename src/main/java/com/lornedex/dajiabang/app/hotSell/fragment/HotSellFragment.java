/*
 * Home sales tab. On load it sends three ad-gallery requests (banner, headline titles, headline
 * images), one paged product request and a hot-search request. Each response refills lists that
 * were given to HotSellAdapter in initView, so the adapter shows the new data once
 * notifyDataSetChanged runs. pageIndex and the adapter's load state drive paging: reaching the end
 * of the list increments pageIndex, a success appends products or replaces them, and a failure
 * steps pageIndex back. Taps on banners, headline titles or headline images use the position to
 * find the matching Item and go through jumpHandlerAction. Login results return through
 * onActivityResult and start an account check that sets the "app_bind_invite_code" flag.
 */
package com.lornedex.dajiabang.app.hotSell.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.ProductListHeaderActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.activity.DuomiHelpActivity;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebViewActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ProductListActivity;
import com.lornedex.dajiabang.app.hotSell.activity.SearchProductActivity;
import com.lornedex.dajiabang.app.hotSell.adapter.HotSellAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.EndlessRecyclerOnScrollListener;
import com.lornedex.dajiabang.app.hotSell.listener.HotsellViewItemListener;
import com.lornedex.dajiabang.app.hotSell.model.QuerySaleItems;
import com.lornedex.dajiabang.app.loginRegist.activity.BindInviteCodeActivity;
import com.lornedex.dajiabang.app.loginRegist.activity.BindPhoneInfoActivity;
import com.lornedex.dajiabang.app.loginRegist.activity.LoginRegistActivity;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.widget.DJBToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSellFragment extends LazyLoadFragment implements ServiceApiCallback, HotsellViewItemListener, SwipeRefreshLayout.OnRefreshListener {



	public final static String inviteCode = "inviteCode";
	private AccountInfo mAccountInfo;
	@BindView(R.id.layout_swipe_refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.xrv_home_hotsell)
	RecyclerView mHotSellContainer;
	private HotSellAdapter mHotSellAdapter;
	/**
	 * 1-based page number sent by querydtksaleitems; page 1 means a fresh list that replaces
	 * mHotSellProducts.
	 */
	private int pageIndex;
	/**
	 * This list and the two headline item lists are replaced as a whole by each gallery response.
	 * Click positions index into them, so their order must match the URL and text lists built from
	 * them.
	 */
	private List<Item> mAdGalleryItems;
	private List<Item> mHeadlineTitleItems;
	private List<Item> mHeadlineImageItems;


	/**
	 * Handed to the adapter once, then only cleared and refilled and never reassigned, so the
	 * adapter always holds the same list instances.
	 */
	private List<String> mAdGalleryUrlList, mHeadlineUrls, mHeadlineMarquees;
	private QuerySaleItems mQuerySaleItems;
	private List<ProductDetail> mHotSellProducts;
	//频道资源
	private int mChannelImages[];
	private String mChannelItems[];


	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_hot_sell;
	}

	@Override
	protected void initData() {
		super.initData();
		pageIndex = 1;
		mHotSellProducts = new ArrayList<ProductDetail>();
		mAdGalleryItems = new ArrayList<Item>();
		mAdGalleryUrlList = new ArrayList<String>();
		mHeadlineTitleItems = new ArrayList<Item>();
		mHeadlineImageItems =  new ArrayList<Item>();
		mHeadlineUrls = new ArrayList<String>();
		mHeadlineMarquees = new ArrayList<String>();
		mQuerySaleItems = new QuerySaleItems();
		mChannelImages = new int[]{
				R.mipmap.coin9_channel_hotsell_icon,
				R.mipmap.seckill_channel_hotsell_icon,
				R.mipmap.recommend_today_channel_icon,
				R.mipmap.helper_channel_hotsell_icon,
				R.mipmap.newer_guide_channel_hotsell_icon,
		};
		mChannelItems = new String[]{"9快9特卖", "限时秒杀", "聚划算", "多米互助", "新人上路"};
	}

	@Override
	protected void initView() {

		// A ten-span vertical grid.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 10, LinearLayoutManager.VERTICAL, false);
		mHotSellContainer.setLayoutManager(gridLayoutManager);
		mHotSellContainer.setAdapter(mHotSellAdapter = new HotSellAdapter(getContext(), mAdGalleryUrlList, mChannelImages,
				mChannelItems, mHeadlineUrls, mHeadlineMarquees, mHotSellProducts));
		mHotSellAdapter.setHotsellViewItemListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		//上拉加载数据处理
		mHotSellContainer.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Loads the next page only when the state is neither 1 (loading) nor 3 (all
				// loaded). Setting state 1 before the request stops further scroll events from
				// asking for the same page twice.
				if (mHotSellAdapter.getLoadState() != 3 && mHotSellAdapter.getLoadState() != 1) {
					mHotSellAdapter.setLoadState(1);
					pageIndex++;
					querydtksaleitems();
				}
			}
		});

	}

	@Override
	protected void initApiData() {
		super.initApiData();

		// 加载广告轮播信息
		duomiqueryadgallery(3);
		//加载头条滚动信息
		duomiqueryadgallery(4);

		//头条具体信息图片
		duomiqueryadgallery(5);

		// 请求查询商品信息
		querydtksaleitems();

		//热搜关键字接口
		hotSearchKeys();
	}

	/**
	 * @Description: 热搜关键字接口
	 */
	public void hotSearchKeys() {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		OkGoUtils.getServiceApi().hotSearchKeys(getContext(), bodyMap, this);
	}

	public void updateRecycleView() {

		//首页加载
		if (pageIndex == 1)
			mHotSellProducts.clear();

		// Example: with a total of 45 and 20 items per page, page 3 brings the list to 45. The
		// state then becomes 3 and onLoadMore stops loading.
		mHotSellProducts.addAll(mQuerySaleItems.getTbkItemInfoList());
		// State 3 is set once the list size equals the server's total; otherwise state 2 lets more
		// pages load.
		if (mHotSellProducts.size() == mQuerySaleItems.getTotal_results()) {
			// The toast appears only when a scrolled-in page finishes the list. It does not appear
			// on a first load or a refresh, because both keep pageIndex at 1.
			if (mHotSellAdapter.getLoadState() == 1 && pageIndex > 1) {
				DJBToast.showText(getContext(), "已经加载完毕");
			}
			mHotSellAdapter.setLoadState(3);
		} else {
			mHotSellAdapter.setLoadState(2);
		}


		mHotSellAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		//下拉刷新处理
		pageIndex = 1;
		// State 1 stops onLoadMore from firing while the refresh reloads the galleries and page 1.
		mHotSellAdapter.setLoadState(1);
		initApiData();

		// The spinner is hidden after a fixed second, whether or not the responses have arrived.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}, 1000);
	}


	/**
	 * @Description: 加载首页信息， 更新
	 */

	public void loadBannerImageViews() {
		// Gives the adapter the same list instances again and redraws; each gallery response calls
		// this, so one load can redraw up to three times.
		mHotSellAdapter.setAdGalleryList(mAdGalleryUrlList);
		mHotSellAdapter.setHeadlineUrlsList(mHeadlineUrls);
		mHotSellAdapter.setMarqueeList(mHeadlineMarquees);

		mHotSellAdapter.notifyDataSetChanged();

	}

	/**
	 * @Description: 频道资源接口
	 */
	@Override
	public void onChannelItemClickListener(View view, int position) {
		// Positions follow the order of mChannelItems. The first three open ProductListActivity
		// with a channel code and the channel title, the fourth opens DuomiHelpActivity, and the
		// fifth opens a web page titled with the channel name.
		switch (position){
			case 0: //Coin9 qk9 channel
				ProductListActivity.openAvtivity(getContext(), "2", mChannelItems[position]);
				break;
			case 1://Seckill
				ProductListActivity.openAvtivity(getContext(), "1",  mChannelItems[position]);
				break;
			case 2:   //Recommend
				ProductListActivity.openAvtivity(getContext(), "4",  mChannelItems[position]);
				break;
			case 3: //duomi help
				startActivity(DuomiHelpActivity.class);
				break;
			case 4: //guidance
				BaseWebviewActivity.openActivity(getContext(), "https://app.example/index/guidance.html", mChannelItems[position]);
				break;
			default:
				break;
		}

	}


	/**
	 * 广告接口跳转
	 *
	 * @param itemInfo
	 */

	public void jumpHandlerAction(Item itemInfo) {

		// Routing order: a link URL comes first, then a favor id, then a product id. An item with
		// none of these does nothing.
		if (!TextUtils.isEmpty(itemInfo.getLinkUrl())) {
			// A link with this prefix opens in AlibcTradeWebViewActivity only when the invite-code
			// flag is set. Otherwise the user goes to login with request code 1, which
			// onActivityResult handles. Any other link opens in a plain web view.
			if (itemInfo.getLinkUrl().startsWith("https://uland.taobao.com")) {
				if (SPUtils.getSharedBooleanData(getContext(), "app_bind_invite_code")) {
					AlibcTradeWebViewActivity.openActivity(getContext(), itemInfo.getLinkUrl(), itemInfo.getDesc());

				} else {
					Intent intent = new Intent();
					intent.setClass(getContext(), LoginRegistActivity.class);
					startActivityForResult(intent, 1);

				}

			}else
				BaseWebviewActivity.openActivity(getContext(), itemInfo.getLinkUrl(), itemInfo.getDesc());
		} else if (!TextUtils.isEmpty(itemInfo.getFavorId())) {
			ProductListHeaderActivity.openActivity(getContext(), itemInfo);
		} else if (!TextUtils.isEmpty(itemInfo.getNumIid())) {
			Bundle bundle = new Bundle();
			bundle.putString("num_iid", itemInfo.getNumIid());
			startActivity(ProductDetailActivity.class, bundle);
		}
	}

	/**
	 * @Description: 轮播图点击接口
	 */
	@Override
	public void onBannerItemClickListener(View view, int position) {

		// position indexes mAdGalleryItems, in the same order its pictures were copied into
		// mAdGalleryUrlList.
		Item itemInfo = mAdGalleryItems.get(position);
		jumpHandlerAction(itemInfo);

	}

	/**
	 * @Description: 头条标题点击接口
	 */
	@Override
	public void onMarqueeViewItemClickListener(View view, int position) {
		Item itemInfo = mHeadlineTitleItems.get(position);
		jumpHandlerAction(itemInfo);
	}

	/**
	 * @Description: 头条图片点击接口
	 */
	@Override
	public void onHeadlinePicItemClickListener(View view, int position) {
		Item itemInfo = mHeadlineImageItems.get(position);
		jumpHandlerAction(itemInfo);
	}

	/**
	 * @Description: 热卖列表点击接口
	 */
	@Override
	public void onProductItemClickListener(View view, int position) {

		// position indexes mHotSellProducts, the same list the adapter shows.
		ProductDetail itemInfo = mHotSellProducts.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("num_iid", itemInfo.getNum_iid());
		startActivity(ProductDetailActivity.class, bundle);
	}


	/**
	 * @Description: 点击 专门处理
	 */
	@OnClick(value = {R.id.tv_duomi_help, R.id.btn_search_product})
	public void viewItemOnClick(View view) {
		switch (view.getId()) {
			case R.id.btn_search_product:
				LogUtil.e("btn_search_product click");
				startActivity(SearchProductActivity.class);
				break;
			case R.id.tv_duomi_help:
				LogUtil.e("R.id.tv_duomi_help click");
				// Without the invite-code flag the user goes to login with request code 2000,
				// which onActivityResult handles.
				if (SPUtils.getSharedBooleanData(getContext(), "app_bind_invite_code"))
					startActivity(DuomiHelpActivity.class);
				else
					startActivityForResult(LoginRegistActivity.class, 2000);
				break;
		}
	}

	/**
	 * @Description: 获取首页广告轮播列表
	 */
	public void duomiqueryadgallery(final int type) {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		// The callback keeps type to decide which lists this response fills.
		bodyMap.put("adType", String.valueOf(type));
		OkGoUtils.getServiceApi().duomiqueryadgallery(getContext(), bodyMap, new ServiceApiCallback() {
			@Override
			public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
				if (type == 3) {
					// Picture URLs are copied in order, so banner i maps back to mAdGalleryItems
					// entry i.
					mAdGalleryItems = (ArrayList<Item>) responseObject;
					mAdGalleryUrlList.clear();
					for (int i = 0; i < mAdGalleryItems.size(); i++)
						mAdGalleryUrlList.add(mAdGalleryItems.get(i).getPic());
					//Banner view
					loadBannerImageViews();
				} else if (type == 4) {
					// Descriptions become marquee texts in order, so marquee i maps back to
					// mHeadlineTitleItems entry i.
					mHeadlineTitleItems = (ArrayList<Item>) responseObject;
					//marquees
					mHeadlineMarquees.clear();
					for (int i = 0; i < mHeadlineTitleItems.size(); i++)
						mHeadlineMarquees.add(mHeadlineTitleItems.get(i).getDesc());
					//头条标题
					loadBannerImageViews();
				} else if (type == 5) {
					// Pictures are copied in order, so headline image i maps back to
					// mHeadlineImageItems entry i.
					mHeadlineImageItems = (ArrayList<Item>) responseObject;
					mHeadlineUrls.clear();
					for (int i = 0; i < mHeadlineImageItems.size(); i++)
						mHeadlineUrls.add(mHeadlineImageItems.get(i).getPic());

					//头条图片
					loadBannerImageViews();
				}
			}

			// Failures are ignored, and the lists keep their previous contents.
			@Override
			public void onServiceApiFailure(Object errorObject, String msg, String apiType) {

			}
		});
	}

	public void getUserInfo() {
		Map<String, Object> bodyMap = new HashMap<String, Object>();

		OkGoUtils.getServiceApi().getAccountinfo(getContext(), bodyMap, this);
	}

	public void querydtksaleitems() {
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		// Sends the current pageIndex as a string; the caller has already set or incremented it.
		bodyMap.put("pageIndex", String.valueOf(pageIndex));

		OkGoUtils.getServiceApi().querydtksaleitems(getContext(), bodyMap, this);
	}

	@Override
	public void onServiceApiSucess(Object responseObject, String msg, String apiType) {

		// apiType shows which request this response belongs to. Account info and sale items are
		// handled here, and hot-search responses change nothing.
		if (apiType.equals("accountinfo")) {
			mAccountInfo = (AccountInfo) responseObject;
			//是否需要绑定邀请码
			if (mAccountInfo.getIsNeedInviteNo() == 1) {

				// The flag stays false while an invite code is missing; jumpHandlerAction and
				// viewItemOnClick check it before opening gated screens.
				SPUtils.setSharedBooleanData(getContext(), "app_bind_invite_code", false);

				startActivity(BindInviteCodeActivity.class);

			} else {
				// The flag is set true first and reset to false if no phone number exists, so it
				// ends true only when both checks pass.
				SPUtils.setSharedBooleanData(getContext(), "app_bind_invite_code", true);
				//是否需要绑定手机号码
				if (TextUtils.isEmpty(mAccountInfo.getTelPhone())) {
					SPUtils.setSharedBooleanData(getContext(), "app_bind_invite_code", false);
					startActivity(BindPhoneInfoActivity.class);
				}

			}
		} else if (apiType.endsWith("querydtksaleitems")) {
			// Holds only the latest page; updateRecycleView uses pageIndex to decide between
			// replacing and appending.
			mQuerySaleItems = (QuerySaleItems) responseObject;

			updateRecycleView();
		} else if (apiType.equals("hotsearch")) {

		}
	}

	@Override
	public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
		if (apiType.endsWith("querydtksaleitems")) {
			// Undoes onLoadMore's increment so the next scroll asks for the same page again; page
			// 1 is never decremented.
			if (pageIndex > 1)
				pageIndex--;
			// State 2 lets onLoadMore try again.
			mHotSellAdapter.setLoadState(2);
			mHotSellAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
				case 1:
				case 2000:
					// User info is reloaded only for request codes 1 and 2000 with RESULT_OK and a
					// non-empty account id.
					if (!TextUtils.isEmpty(data.getStringExtra("app_user_accountid")))
						getUserInfo();
					break;
				default:
					break;
			}
		}
	}
}
