/*
 * Shows one product's detail screen: a header with an image pager, prices, shop scores, and coupon
 * and commission hints sits above a two-column grid of recommended products, with a bottom bar
 * holding purchase, share and login buttons. On creation it registers with EventBus, builds the
 * views, and asks a ProductDetailPresenter for the detail and the recommendations of the id given
 * through setId; results come back through the IProductDetailView callbacks. The detail and
 * recommendation answers may arrive in either order, so isRecommendEmpty and the product title
 * link them for a fallback query by title. Login state from Utils.isLogin decides several labels
 * and buttons, and a LoginSuccess event reloads everything. A share click asks the presenter for
 * share data, and getShareInfoComplete merges it with the stored detail to start
 * CreatShareActivity.
 */
package com.lornedex.dajiabang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.adapter.MainAdapter;
import com.lornedex.dajiabang.adapter.ProductDetailImageAdapter;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebActivity;
import com.lornedex.dajiabang.app.hotSell.activity.CreatShareActivity;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedImageInfo;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.mvp.presenter.ProductDetailPresenter;
import com.lornedex.dajiabang.mvp.view.IProductDetailView;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.result.ProductDetailRecommend;
import com.lornedex.dajiabang.net.result.ProductDetailRecommendMore;
import com.lornedex.dajiabang.net.result.ProductDetailResult;
import com.lornedex.dajiabang.net.result.ProductDetailShare;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.utils.TaobaoUtil;
import com.lornedex.dajiabang.utils.Utils;
import com.lornedex.dajiabang.widget.IndicatorControlView;
import com.lornedex.dajiabang.widget.MainRecyclerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment acting as the view side of the product-detail presenter; most fields are views in the
 * grid header or the bottom bar, filled in once the detail arrives.
 */
public class ProductDetailFragment extends BaseFragment implements IProductDetailView {
    private ProductDetailPresenter mPresenter;
    /**
     * Product id sent to the presenter; it must be set through setId before the view is created,
     * because initData reads it then.
     */
    private String mId;
    private ViewPager mBanner;
    private TextView shopInfo3;
    private TextView shopInfo2;
    private TextView shopInfo1;
    private TextView shopName;
    private ImageView shopIco;
    private IndicatorControlView mMainTopBannerIndicator;
    private ProductDetailImageAdapter mTopBannerAdapter;
    private TextView priceDomi;
    private TextView priceTaobao;
    private TextView productTitle;
    private TextView salesAmount;
    private ImageView salesAmountIco;
    private MainAdapter mAdapter;
    /**
     * Set when recommendations came back empty before the title was known, so that
     * loadDetailComplete runs the title query instead.
     */
    private boolean isRecommendEmpty;
    private TextView productCommission;
    private TextView productDetail;
    private View userLevel;
    private TextView userLevelHint;
    private View login;
    private View couponParent;
    private TextView couponSize;
    private TextView couponDate;
    private TextView shopType;
    private TextView goShop;
    private TextView productCoupon;
    private TextView shareButton;
    private View shareButtonParent;
    private View productCouponParent;
    private TextView loginText;
    private TextView userLevelHintRight;
    /**
     * Last detail shown; getShareInfoComplete builds the share payload from it and does nothing
     * while it is still null.
     */
    private ProductDetail mData;
    private View productCommissionParent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, and this method can run again
        // for the same instance while registration only ends in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_product_detail, null);
        // initView has to run first because the presenter callbacks write into the views it looks
        // up.
        initView(view);
        initData();
        return view;
    }

    /**
     * Creates a fresh presenter on each call and starts both requests at once. It is also called
     * after login, so login-dependent prices and hints are recomputed from new data.
     */
    private void initData() {
        mPresenter = new ProductDetailPresenter(this);
        mPresenter.getProductDetail(mId);
        mPresenter.loadRecommend(mId);
    }

    /**
     * Header and loading footer are inflated separately and attached to the grid adapter, so they
     * scroll together with the recommendations; the bottom-bar views come from the root view
     * instead.
     */
    private void initView(View view) {
        View headerView = View.inflate(getContext(), R.layout.include_product_detail_header, null);
        mBanner = (ViewPager) headerView.findViewById(R.id.bb_hotsell_banner);
        mMainTopBannerIndicator = headerView.findViewById(R.id.indicator_container);
        // Normal and selected dot drawables for the page indicator.
        mMainTopBannerIndicator.setIndicatorIcon(R.drawable.company_dot_normal, R.drawable.company_dot_select);
        priceDomi = (TextView) headerView.findViewById(R.id.tv_price_duomi);
        priceTaobao = (TextView) headerView.findViewById(R.id.tv_price_taobao);
        productTitle = (TextView) headerView.findViewById(R.id.tv_product_title);
        salesAmount = (TextView) headerView.findViewById(R.id.tv_sales_amount);
        salesAmountIco = (ImageView) headerView.findViewById(R.id.tv_sales_amount_ico);
        productCommission = (TextView) headerView.findViewById(R.id.tv_product_commission);
        productCommissionParent = headerView.findViewById(R.id.coupon_money_parent);
        productDetail = (TextView) headerView.findViewById(R.id.tv_product_detail_des);
        couponParent = headerView.findViewById(R.id.get_coupon_parent);
        couponSize = (TextView) headerView.findViewById(R.id.coupon_money);
        couponDate = (TextView) headerView.findViewById(R.id.coupon_date);
        shopIco = (ImageView) headerView.findViewById(R.id.shop_ico);
        shopName = (TextView) headerView.findViewById(R.id.shop_name);
        shopType = (TextView) headerView.findViewById(R.id.shop_type);
        goShop = (TextView) headerView.findViewById(R.id.go_shop);
        shopInfo1 = (TextView) headerView.findViewById(R.id.shop_info_1);
        shopInfo2 = (TextView) headerView.findViewById(R.id.shop_info_2);
        shopInfo3 = (TextView) headerView.findViewById(R.id.shop_info_3);
        userLevel = headerView.findViewById(R.id.user_level);
        userLevelHint = (TextView) headerView.findViewById(R.id.user_level_hint);
        userLevelHintRight = (TextView) headerView.findViewById(R.id.user_level_hint_right);
        mTopBannerAdapter = new ProductDetailImageAdapter();
        mBanner.setAdapter(mTopBannerAdapter);
        // This footer stays until a recommendation list arrives; both recommendation callbacks
        // remove it before setting data.
        View footerView = View.inflate(getActivity(), R.layout.include_loading_more, null);
        login = view.findViewById(R.id.login_parent);
        loginText = view.findViewById(R.id.login_btn);
        productCoupon = view.findViewById(R.id.product_coupon);
        shareButton = view.findViewById(R.id.product_share);
        shareButtonParent = view.findViewById(R.id.product_share_content);

        // Logged-in users see the share button, others the login button; onMessageEvent switches
        // to the share button after login.
        if (Utils.isLogin()) {
            shareButtonParent.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
        } else {
            shareButtonParent.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }

        productCouponParent = view.findViewById(R.id.product_coupon_content);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.product_detail);
        // Two columns with 8dp spacing, converted to pixels for the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new MainRecyclerItemDecoration(SizeUtils.dp2px(8)));
        mAdapter = new MainAdapter(R.layout.include_main_recommend);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);

        view.findViewById(R.id.commission_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebviewActivity.openActivity(getActivity(), "https://app.example/index/Rebaterules.html", "返佣规则");
            }
        });

        mBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With several images the indicator marks the selected page. With one or none it
                // is given size as the index, e.g. one image gives bindScrollIndexView(1, 1).
                int size = mTopBannerAdapter.getSize();
                if (size > 1) {
                    mMainTopBannerIndicator.bindScrollIndexView(size, i);
                } else {
                    mMainTopBannerIndicator.bindScrollIndexView(size, size);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new product detail activity for the tapped recommendation, keyed by its
                // num_iid; a null item is ignored.
                RecommendItem item = mAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("num_iid", item.num_iid);
                    startActivity(intent);
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; this fragment reacts to a completed login through the
                // LoginSuccess subscriber below.
                startActivityForResult(new Intent(getActivity(), LoginSplashActivity.class), 0);
            }
        });
    }

    /**
     * Returns this so the host can chain it right after construction; call it before the view is
     * created.
     */
    public ProductDetailFragment setId(String id) {
        mId = id;
        return this;
    }

    @Override
    public void loadRecommendComplete(ProductDetailRecommend data) {
        // A missing or empty list falls back to a query by product title. If the detail has not
        // filled the title yet, the flag defers that query to loadDetailComplete. The data
        // argument itself is expected to be non-null.
        if (data.data == null || data.data.recomTbkItemList == null || data.data.recomTbkItemList.size() == 0) {
            if (productTitle.getText().length() == 0) {
                isRecommendEmpty = true;
            } else {
                mPresenter.loadMoreRecommend(productTitle.getText().toString());
            }
        } else {
            // Real results replace the loading footer with the list.
            mAdapter.removeAllFooterView();
            mAdapter.setNewData(data.data.recomTbkItemList);
        }

    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void loadDetailComplete(ProductDetailResult data) {
        // The callback can arrive after the fragment has lost its activity, which the
        // screen-width, Glide and intent calls below need.
        if (getActivity() == null) {
            return;
        }
        // A null body or data part shows nothing, as a missing tbkItemInfo does.
        if (data == null || data.data == null) {
            return;
        }
        final ProductDetail detail = data.data.tbkItemInfo;
        if (detail == null) {
            return;
        }
        // Stored before the title check, so sharing still has the detail when the method returns
        // early below.
        mData = detail;
        // Runs the title query that loadRecommendComplete deferred while the title was empty.
        if (isRecommendEmpty) {
            mPresenter.loadMoreRecommend(detail.getTitle());
        }
        // Makes the pager square, its height equal to the screen width; the cast expects the
        // pager's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBanner.getLayoutParams();
        layoutParams.height = DensityUtil.getScreenWidth(getActivity());
        mBanner.setLayoutParams(layoutParams);
        List<String> list = new ArrayList<>();
        // A product without a gallery shows only its main picture, so the list has one entry and
        // the indicator below is hidden.
        if (detail.getSmall_images() == null || detail.getSmall_images().size() == 0) {
            list.add(detail.getPict_url());
        } else {
            list = detail.getSmall_images();
        }
        mTopBannerAdapter.setData(list);
        if (list.size() > 1) {
            mMainTopBannerIndicator.setVisibility(View.VISIBLE);
            mMainTopBannerIndicator.bindScrollIndexView(list.size(), 0);
        } else {
            mMainTopBannerIndicator.setVisibility(View.GONE);
        }
        // Without a title the rest of the header stays unfilled, though the images are already
        // shown.
        if (TextUtils.isEmpty(detail.getTitle())) {
            return;
        }

        // setFlags replaces every paint flag with strike-through, which is why anti-aliasing is
        // turned back on next.
        priceTaobao.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceTaobao.getPaint().setAntiAlias(true);
        // A non-empty zk_final_price overrides reserve_price in the struck-through label. An empty
        // one falls back to reserve_price here too.
        String zkPrice = TextUtils.isEmpty(detail.getZk_final_price()) ? detail.getReserve_price() : detail.getZk_final_price();
        if (detail.getUser_type() == 0) {
            //淘宝天猫
            priceTaobao.setText(String.format("¥ %s", String.valueOf(detail.getReserve_price())));
            if (!TextUtils.isEmpty(zkPrice)) {
                priceTaobao.setText(String.format("¥ %s", String.valueOf(zkPrice)));
            }
        } else {
            //淘宝天猫
            priceTaobao.setText(String.format("¥ %s", String.valueOf(detail.getReserve_price())));
            if (!TextUtils.isEmpty(zkPrice)) {
                priceTaobao.setText(String.format("¥ %s", String.valueOf(zkPrice)));
            }
        }

        // Loading through the activity ties the request to the activity's lifecycle.
        Glide.with(getActivity()).load(detail.getShop_pict()).into(shopIco);

        shopName.setText(detail.getShop_title());

        // The listener captures this detail; a later reload sets a new listener with the new
        // detail.
        goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlibcTradeWebActivity.startProductDetail(getActivity(), detail.getShop_url(), detail.getShop_title());
            }
        });

        // Scores are appended exactly as the detail gives them, with no formatting.
        shopInfo1.setText("宝贝描述 " + detail.getItem_score());
        shopInfo2.setText("买家服务 " + detail.getService_score());
        shopInfo3.setText("物流服务 " + detail.getDelivery_score());

        //优惠券
        if (TextUtils.isEmpty(detail.getCoupon_money()) || detail.getCoupon_money().equals("0")) {
            //不存在
            if (StringUtils.isNotEmpty(detail.getTk_price())) {
                // Without a coupon the shown price is zkPrice minus the commission, in BigDecimal:
                // zkPrice "59.90" and tk_price "5.00" give getFormatPrice(54.90).
                BigDecimal priceFinal = Utils.parse2Decimal(zkPrice).subtract(Utils.parse2Decimal(detail.getTk_price()));
                priceDomi.setText("¥ " + Utils.getFormatPrice(priceFinal));
            } else {
                priceDomi.setText("¥ " + zkPrice);
            }
        } else {
            // With a coupon its amount is subtracted in double arithmetic, then any commission in
            // BigDecimal: zkPrice "100", coupon "20", tk_price "8.5" give 80 − 8.5 = 71.5. Both
            // strings must parse as numbers.
            double preferential_price;
            if (!TextUtils.isEmpty(zkPrice)) {
                preferential_price = Double.valueOf(zkPrice) - Double.valueOf(detail.getCoupon_money());
            } else {
                preferential_price = Double.valueOf(detail.getReserve_price()) - Double.valueOf(detail.getCoupon_money());
            }
            if (StringUtils.isNotEmpty(detail.getTk_price())) {
                BigDecimal priceFinal = BigDecimal.valueOf(preferential_price).subtract(Utils.parse2Decimal(detail.getTk_price()));
                priceDomi.setText("¥ " + Utils.getFormatPrice(priceFinal));
            } else {
                // Without a commission the coupon price is shown with two decimals, e.g. 80
                // becomes "¥ 80.00".
                priceDomi.setText(String.format("¥ %1$.2f", preferential_price));
            }
        }

        // The commission row needs both a tk_price and a logged-in user; login state is read only
        // here, so a later login takes effect through the reload in onMessageEvent.
        if (TextUtils.isEmpty(detail.getTk_price()) || !Utils.isLogin()) {
            productCommissionParent.setVisibility(View.GONE);
        } else {
            productCommissionParent.setVisibility(View.VISIBLE);
            productCommission.setText("¥" + detail.getTk_price() + "元");
        }

        // Setting the title here also lets a later empty recommendation result use it for its
        // fallback query.
        productTitle.setText(detail.getTitle());

        // volume is expected to be an integer string; null or non-numeric text counts as 0.
        int volume;
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
            // text.
            volume = Integer.valueOf(detail.getVolume());
        } catch (NumberFormatException e) {
            volume = 0;
        }
        // Counts above 10000 are shown in ten-thousands with two decimals, e.g. 25300 gives 2.53;
        // exactly 10000 or less shows the raw volume string.
        if (volume > 10000) {
            salesAmount.setText(String.format("已售%1$.2f万", volume / 10000d));
        } else {
            salesAmount.setText(String.format("已售%s", detail.getVolume()));
        }
        // user_type 0 selects one marketplace icon and label; any other value selects the other.
        if (detail.getUser_type() == 0) {
            salesAmountIco.setImageResource(R.drawable.taobao_small_ico);
            shopType.setText("淘宝");
        } else {
            salesAmountIco.setImageResource(R.drawable.tianmao_small_ico);
            shopType.setText("天猫");
        }

        productDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductDetailActivity) getActivity()).setCurrent(1);
            }
        });


        userLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the level description page; others are sent to login with
                // the same request code as the login button.
                if (Utils.isLogin()) {
                    BaseWebviewActivity.openActivity(getActivity(), "https://app.example/index/leveldesc.html", "用户级别");
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginSplashActivity.class), 0);
                }
            }
        });


        // The hint amount is vip_tk_price for logged-in users and normal_tk_price otherwise.
        if (Utils.isLogin()) {
            userLevelHint.setText("现在升级，最高可得佣金奖励¥" + detail.getVip_tk_price());
            userLevelHintRight.setText("立即查看");
        } else {
            userLevelHint.setText("登陆后下单，可得额外得佣金奖励¥" + detail.getNormal_tk_price());
            userLevelHintRight.setText("立即登陆");
        }


        // The coupon card needs both an amount and a start time; the end time is shown as given
        // without a check.
        if (TextUtils.isEmpty(detail.getCoupon_money()) || TextUtils.isEmpty(detail.getCouponStartTime())) {
            couponParent.setVisibility(View.GONE);
        } else {
            couponParent.setVisibility(View.VISIBLE);
            couponSize.setText(detail.getCoupon_money() + "元优惠券");
            String dateString = "使用期限：" + detail.getCouponStartTime() + "~" + detail.getCouponEndTime();
            couponDate.setText(dateString);
            couponParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isLogin()) {
                        // Logged-in users open the coupon click URL through TaobaoUtil; others
                        // start login without a request code.
                        TaobaoUtil.jumpTaobaoDetail(getActivity(), detail.getCoupon_click_url());
                    } else {
                        startActivity(new Intent(getActivity(), LoginSplashActivity.class));
                    }
                }
            });
        }


        // The amount appears only when the coupon parses above zero; "0", a negative amount or an
        // empty field give the generic label.
        if (!TextUtils.isEmpty(detail.getCoupon_money())) {
            if (Double.valueOf(detail.getCoupon_money()) > 0) {
                productCoupon.setText("领券  ¥ " + detail.getCoupon_money());
            } else {
                productCoupon.setText("优惠购买");
            }
        } else {
            productCoupon.setText("优惠购买");
        }

        // Without a tk_price the share button keeps its layout text.
        if (!TextUtils.isEmpty(detail.getTk_price())) {
            shareButton.setText("分享赚 ¥" + detail.getTk_price());
        }

        // Login is required first. The URL becomes coupon_click_url when coupon_money is empty or
        // parses to zero or more; item_url remains only for a negative amount.
        productCouponParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginSplashActivity.class));
                    return;
                }
                String url = detail.getItem_url();
                //有优惠券
                if (!TextUtils.isEmpty(detail.getCoupon_money())) {
                    if (Double.valueOf(detail.getCoupon_money()) >= 0) {
                        //跳转优惠券链接
                        url = detail.getCoupon_click_url();
                    }
                } else {
                    //无优惠券
                    url = detail.getCoupon_click_url();
                }
                // The fragment can be detached by the time the button is tapped.
                if (getContext() == null) {
                    return;
                }
                //判断是否有淘宝客户端
                if (TaobaoUtil.isTbOrTmInstall(getContext())) {
                    TaobaoUtil.jumpTaobaoDetail(getActivity(), url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        shareButtonParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter answers through getShareInfoComplete, which needs mData as well.
                mPresenter.getShareInfo(getActivity(), detail);
            }
        });

        // The login button offers the normal commission, matching the logged-out hint above.
        loginText.setText("登陆赚¥" + detail.getNormal_tk_price());
    }

    @Override
    public void loadRecommendMoreComplete(ProductDetailRecommendMore data) {
        // A null response leaves the loading footer in place; otherwise the title-based results
        // replace it and any list shown so far.
        if (data == null || data.data == null) {
            return;
        }
        mAdapter.removeAllFooterView();
        mAdapter.setNewData(data.data.tbkItemInfoList);
    }

    @Override
    public void getShareInfoComplete(ProductDetailShare productDetailShare) {
        // Starts sharing only when both the share response and the stored detail are present.
        if (productDetailShare == null || productDetailShare.data == null) {
            return;
        }
        if (mData == null) {
            return;
        }
        ProductSharedInfo productSharedInfo = new ProductSharedInfo();
        productSharedInfo.setTk_price(mData.getTk_price());
        productSharedInfo.setTitle(mData.getTitle());
        productSharedInfo.setReserve_price(mData.getReserve_price());
        productSharedInfo.setZk_final_price(mData.getZk_final_price());
        productSharedInfo.setCoupon_money(mData.getCoupon_money());
        productSharedInfo.setClick_url(mData.getCoupon_click_url());
        productSharedInfo.setItem_url(mData.getItem_url());
        productSharedInfo.setVolume(mData.getVolume());
        // Only the share password comes from the share response; every other field is copied from
        // the stored detail.
        productSharedInfo.setAmoyPassword(productDetailShare.data.tpwd);
        productSharedInfo.setShareUrl(mData.getShareUrl());
        //处理分享图片集合
        if (mData.getSmall_images() == null || mData.getSmall_images().size() <= 0) {
            ProductSharedImageInfo info = new ProductSharedImageInfo();
            info.setSharedImageUrl(mData.getPict_url());
            info.setSelected(true);
            List<ProductSharedImageInfo> list = new ArrayList<>();
            list.add(info);
            productSharedInfo.setSmall_images(list);
        } else {
            List<ProductSharedImageInfo> list = new ArrayList<>();
            for (int i = 0; i < mData.getSmall_images().size(); i++) {
                ProductSharedImageInfo info = new ProductSharedImageInfo();
                info.setSharedImageUrl(mData.getSmall_images().get(i));
                if (i == 0) {
                    info.setSelected(true);
                }
                list.add(info);
            }
            productSharedInfo.setSmall_images(list);
        }
        // saveImages lists the same URLs as the image list, in the same order.
        List<String> uris = new ArrayList<>();
        for (ProductSharedImageInfo info : productSharedInfo.getSmall_images()) {
            uris.add(info.getSharedImageUrl());
        }
        productSharedInfo.setSaveImages(uris);

        Bundle mBundle = new Bundle();
        // putParcelable requires ProductSharedInfo to be Parcelable; it travels under the
        // "shareInfo" key.
        mBundle.putParcelable("shareInfo", productSharedInfo);
        Intent intent = new Intent(getActivity(), CreatShareActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccess event) {
        // Reloads detail and recommendations with a new presenter so login-dependent prices, hints
        // and commission rows are recomputed, then shows the share button in place of login.
        initData();
        shareButtonParent.setVisibility(View.VISIBLE);
        login.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView; it lasts as long as the fragment,
        // not just its view, which is why onCreateView checks isRegistered first.
        EventBus.getDefault().unregister(this);
    }
}
