/*
 * Presents a bottom sheet with four share targets, each a LinearLayout row, and reports which one
 * was tapped. onCreateView inflates dialog_share_main and binds the rows. setUiBeforShow gives
 * each row a handler that passes one of the POSITION_ constants to the listener and then dismisses
 * the sheet. The listener is optional and is read at click time.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.OnViewItemListener;

public class ShareDialog extends BottomBaseDialog<ShareDialog> {
    @BindView(R.id.ll_wechat_friend_circle)
    LinearLayout mLlWechatFriendCircle;
    @BindView(R.id.ll_wechat_friend)
    LinearLayout mLlWechatFriend;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQQ;
    @BindView(R.id.ll_qq_zone)
    LinearLayout mLlQQZone;

    /**
     * These are the codes sent as the position argument. They start at 1, so this dialog never
     * reports 0.
     */
    public static final int POSITION_WX_FRIEND = 1;
    public static final int POSITION_WX_ZONE = 2;
    public static final int POSITION_QQ_FRIEND = 3;
    public static final int POSITION_QQ_ZONE = 4;

    OnViewItemListener mOnViewItemListener;

    public ShareDialog(Context context, View animateView) {
        super(context, animateView);
    }

    public ShareDialog(Context context) {
        super(context);
    }

    public void setOnViewItemListener(OnViewItemListener mOnViewItemListener) {
        this.mOnViewItemListener = mOnViewItemListener;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_share_main, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The rows map to codes as follows: ll_wechat_friend reports POSITION_WX_FRIEND (1), while
        // ll_wechat_friend_circle below reports POSITION_WX_ZONE (2).
        mLlWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, POSITION_WX_FRIEND);
                }
                ShareDialog.this.dismiss();
            }
        });
        mLlWechatFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, POSITION_WX_ZONE);
                }
                ShareDialog.this.dismiss();
            }
        });
        // The QQ rows follow the same pattern: ll_qq sends 3 and ll_qq_zone sends 4. Each handler
        // notifies the listener before dismissing.
        mLlQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, POSITION_QQ_FRIEND);
                }
                ShareDialog.this.dismiss();
            }
        });
        mLlQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemListener != null) {
                    mOnViewItemListener.onItemClickListener(v, POSITION_QQ_ZONE);
                }
                ShareDialog.this.dismiss();
            }
        });

    }

}
