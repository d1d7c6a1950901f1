/*
 * Builds a share draft for one product. It reads a ProductSharedInfo from the intent extras and
 * shows an editable title, an estimated commission, and promo text with prices and the share
 * password. The user picks one image from a four-column grid. initData must run before initView,
 * because the grid adapter is built on the image list created there; initApiData then fills the
 * texts through updateViewData. Tapping the bottom bar sends the chosen image (tracked in
 * selectedSharedImageInfo) and the edited title to ShareProductActivity. Both the copy action and
 * the share action put the title plus promo text on the clipboard.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.adapter.ProductShareImageAdapter;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedImageInfo;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.utils.ClipboardUtils;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.OneBtnCommonDialog;
import com.lornedex.dajiabang.widget.Softkeyboardlistener;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CreatShareActivity extends BaseActivity implements OnViewItemListener {

    @BindView(R.id.tv_calculate_commission)
    //期望佣金
    TextView calculateCommission;

    @BindView(R.id.tv_share_content)
    //编辑框
    EditText shareContent;

    @BindView(R.id.tv_share_description)
    //完整口令
    TextView shareDescription;

    @BindView(R.id.rlv_product_picture)
    //推荐图片
    RecyclerView productImages;

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.ll_bottom_share)
    LinearLayout bottomContainer;

    private ProductShareImageAdapter mProductShareImageAdapter;
    private ProductSharedInfo mProductSharedInfo;
    /**
     * Holds the same image objects as the share info's small image list, so changing a selected
     * flag here also changes the objects later passed to the share screen; the adapter reads this
     * list directly.
     */
    private List<ProductSharedImageInfo> mProductSharedImageInfos;

    /**
     * The one image currently marked selected; its URL is what the share action sends, so it is
     * expected to be set from the preselected image found in initData.
     */
    private ProductSharedImageInfo selectedSharedImageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_share;
    }

    @Override
    public void initData() {
        super.initData();

        mProductSharedImageInfos = new ArrayList<>();
        // Without extras the share info stays null and the grid stays empty; updateViewData then
        // skips all text setup.
        if (getIntent().getExtras() != null) {
            mProductSharedInfo = getIntent().getExtras().getParcelable("shareInfo");
            mProductSharedImageInfos.addAll(mProductSharedInfo.getSmall_images());
            //获取默认选中
            for (ProductSharedImageInfo mProductSharedImageInfo : mProductSharedImageInfos
                    ) {
                // Only the first image already flagged selected becomes the current choice.
                if (mProductSharedImageInfo.isSelected()) {
                    selectedSharedImageInfo = mProductSharedImageInfo;
                    break;
                }
            }

        }
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("创建分享");
        initBaseTitleBar(mTitleBar);

        //设置九宫格显示
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        productImages.setLayoutManager(mGridLayoutManager);
        mProductShareImageAdapter = new ProductShareImageAdapter(mContext, mProductSharedImageInfos);
        productImages.setAdapter(mProductShareImageAdapter);
        mProductShareImageAdapter.setOnViewItemListener(this);

        //监听软键盘的显示隐藏
        Softkeyboardlistener.setListener(this, new Softkeyboardlistener.OnSoftKeyBoardChangeListener() {
            // The bottom share bar is hidden while the soft keyboard is up and shown again 100 ms
            // after it closes, through a Handler on the current thread's looper.
            @Override
            public void keyBoardShow(int height) {

                System.out.println("键盘显示" + height);

                bottomContainer.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {

                System.out.println("键盘隐藏" + height);

                //延迟显示底部分享栏
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomContainer.setVisibility(View.VISIBLE);

                    }
                }, 100);
            }
        });
    }

    @Override
    public void initApiData() {
        super.initApiData();
        updateViewData();
    }

    public void updateViewData() {

        if (mProductSharedInfo != null) {
            calculateCommission.setText("奖励佣金预估：¥" + mProductSharedInfo.getTk_price());

            shareContent.setText(mProductSharedInfo.getTitle());
            // The shown price defaults to the reserve price and is replaced by the final price
            // when that is non-empty. The coupon price below uses the shown price.
            String formatPrice = mProductSharedInfo.getReserve_price();//原价
            if (!TextUtils.isEmpty(mProductSharedInfo.getZk_final_price())) {
                formatPrice = mProductSharedInfo.getZk_final_price();//在售价 如果在售价不为空 就显示在售价
            }

            //券后价
            float couponPrice = Float.valueOf(formatPrice
            ) - Float.valueOf(mProductSharedInfo.getCoupon_money());

            // The coupon price is the shown price minus coupon_money, both parsed with
            // Float.valueOf, so both must be numeric strings; e.g. a final price of "79.90" and a
            // coupon of "20" give 59.9, printed by %.2f as 59.90, while the shown price keeps its
            // original text through %s.
            String shareDescription = String.format("【在售价】￥%s\n【券后价】￥%.2f\n【下载多米生活再省】%s元 \n~~~~~~~~~~~~~\n%s，打开【手机淘宝】即可查看",
                    formatPrice,
                    couponPrice,
                    mProductSharedInfo.getTk_price(),
                    mProductSharedInfo.getAmoyPassword());
            // The local string shadows the field of the same name, so this. is needed to reach the
            // TextView.
            this.shareDescription.setText(shareDescription);

        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Keeps a single selection: a tap on the current choice returns early; otherwise the
        // previous choice is cleared, the tapped one becomes selected and is recorded, and the
        // whole grid is redrawn.
        ProductSharedImageInfo mProductSharedImageInfo = mProductSharedImageInfos.get(position);
        if (mProductSharedImageInfo.isSelected()) {
            return;
        }
        //标记选中状态
        selectedSharedImageInfo.setSelected(false);
        mProductSharedImageInfo.setSelected(!mProductSharedImageInfo.isSelected());

        //记录选中的data
        selectedSharedImageInfo = mProductSharedImageInfo;


        mProductShareImageAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_regular_commission,
            R.id.tv_copy_taobao_mark,
            R.id.ll_bottom_share})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            // Shows a one-button dialog saying the commission shown is the seller's setting and
            // the final amount follows the actual sale price.
            case R.id.iv_regular_commission:
                //佣金计算
                OneBtnCommonDialog mOneBtnCommonDialog = new OneBtnCommonDialog(mContext);
                mOneBtnCommonDialog.setTitle("佣金计算规则");
                mOneBtnCommonDialog.setContent("此处显示的佣金为卖家设置的佣金，最终以实际成交价格计算为准。");
                mOneBtnCommonDialog.setButtonTitle("知道了");
                mOneBtnCommonDialog.show();
                break;

            // Copies the product title and the promo text as currently shown, joined by a newline.
            case R.id.tv_copy_taobao_mark:
                //复制淘口令
                ClipboardUtils.copyText(String.format("%s\n%s", mProductSharedInfo.getTitle(), shareDescription.getText().toString()));
                DJBToast.showText(mContext, "已经帮您复制好淘口令");
                break;

            // The edited title, trimmed, is stored on the share info before it is passed on, and
            // the same title-plus-promo text as the copy action goes to the clipboard;
            // ShareProductActivity receives the info and the selected image's URL.
            case R.id.ll_bottom_share:
                //分享
                mProductSharedInfo.setSharedContent(shareContent.getText().toString().trim());
                //分享的时候自动帮您将优惠券复制好
                ClipboardUtils.copyText(String.format("%s\n%s", mProductSharedInfo.getTitle(), shareDescription.getText().toString()));
                ShareProductActivity.openShareProductActivity(mContext, mProductSharedInfo, selectedSharedImageInfo.getSharedImageUrl());
                break;
        }
    }
}
