/*
 * Feeds a sectioned grid: one top header, then one section per SuperEntrance. Each section shows a
 * header with the group icon and one cell per entry in that entrance's shop list, and no section
 * has a footer. The list passed to the constructor is stored by reference, so the owning fragment
 * and this adapter share it until setSuperEntrances swaps it. addMoreSuperEntrances appends into
 * that same shared list. The base SectionedRecyclerViewAdapter asks for counts through the count
 * methods, then calls the create and bind hooks for each holder type. Taps on the top header image
 * go to the OnViewItemListener.
 */
package com.lornedex.dajiabang.app.superSearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntrance;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntranceItem;
import com.lornedex.dajiabang.app.superSearch.viewHolder.SuperSearchFooterHolder;
import com.lornedex.dajiabang.app.superSearch.viewHolder.SuperSearchHeaderHolder;
import com.lornedex.dajiabang.app.superSearch.viewHolder.SuperSearchItemHolder;
import com.lornedex.dajiabang.app.superSearch.viewHolder.SuperSearchSectionHeaderHolder;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.widget.multiTypeRecycleViewItemAdapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class SuperSearchAdapter extends SectionedRecyclerViewAdapter<SuperSearchHeaderHolder,
        SuperSearchSectionHeaderHolder,
        SuperSearchItemHolder,
        RecyclerView.ViewHolder,
        SuperSearchFooterHolder> {
    /**
     * Receives taps on the top header image; while it is null those taps do nothing.
     */
    private OnViewItemListener mOnViewItemListener;

    public void setOnViewItemListener(OnViewItemListener mOnViewItemListener) {
        this.mOnViewItemListener = mOnViewItemListener;
    }

    private Context mContext;
    private List<SuperEntrance> mSuperEntrances;

    public SuperSearchAdapter(Context context , List<SuperEntrance> superEntrances){
        this.mContext = context;
        this.mSuperEntrances = superEntrances;
    }

    public void setSuperEntrances(List<SuperEntrance> mSuperEntrances) {
        this.mSuperEntrances = mSuperEntrances;
        notifyDataSetChanged();
    }

    public List<SuperEntrance> getSuperEntrances() {
        return mSuperEntrances;
    }

    /**
     * Appends into whichever list is currently held, so any other holder of that same list sees
     * the additions; a null held list makes this throw, as there is nothing to append to.
     */
    public void addMoreSuperEntrances(List<SuperEntrance> mSuperEntrances) {
        this.mSuperEntrances.addAll(mSuperEntrances);
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null or empty list gives zero sections, so the section lookups that index into
        // mSuperEntrances are not reached through this count.
        if(mSuperEntrances != null && mSuperEntrances.size()>0){
            return mSuperEntrances.size();
        }
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A null shop list counts as zero items for that section.
        SuperEntrance superEntrance = mSuperEntrances.get(section);
        return superEntrance.getShopDoorList() != null ?  superEntrance.getShopDoorList().size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section reports no footer, which is why onCreateSectionFooterViewHolder can return
        // null and its bind hook is left empty.
        return false;
    }

    @Override
    protected SuperSearchSectionHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_super_search_section_header,parent,false);
        return new SuperSearchSectionHeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected SuperSearchItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_super_search_item,parent,false);
        return new SuperSearchItemHolder(view);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected SuperSearchHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_header_super_search,parent,false);
        return new SuperSearchHeaderHolder(view);
    }

    @Override
    protected SuperSearchFooterHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_footer_null,parent,false);
        return new SuperSearchFooterHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SuperSearchSectionHeaderHolder holder, int section) {
        SuperEntrance superEntrance = mSuperEntrances.get(section);
        // An empty or null icon URL leaves the header image empty.
        if(!TextUtils.isEmpty(superEntrance.getGroupIconUrl())){
            Glide.with(mContext).load(superEntrance.getGroupIconUrl()).into(holder.mImageView);
        } else {
            // Clearing cancels any load still pending on a recycled holder, so an icon requested
            // for another section cannot arrive here later.
            Glide.with(mContext).clear(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(SuperSearchItemHolder holder, int section, int position) {
        SuperEntrance superEntrance = mSuperEntrances.get(section);
        // Relies on the shop list being non-null; getItemCountForSection gives zero items for a
        // null list.
        SuperEntranceItem item = superEntrance.getShopDoorList().get(position);
        RequestOptions options = new RequestOptions();
        // One placeholder image covers three cases: while loading, after a failed load, and when
        // the icon URL is null.
        options.centerCrop()
                .placeholder(R.mipmap.super_search_item_placeholder)
                .error(R.mipmap.super_search_item_placeholder)
                .fallback(R.mipmap.super_search_item_placeholder)
        ;

        Glide.with(mContext).load(item.getIconUrl()).apply(options).into(holder.imageView);
        holder.itemTitle.setText(item.getShopName());
        holder.itemDes.setText(item.getShopDesc());
    }

    @Override
    protected void onBindHeaderViewHolder(SuperSearchHeaderHolder holder) {
        int width = DensityUtil.getScreenWidth(mContext);
        // Keeps a 750:452 aspect ratio against screen width; for example, a 1080-pixel screen
        // gives 1080 * 452 / 750 = 650 after integer truncation.
        int height = width * 452 / 750;
        // The cast requires the header container to sit inside a LinearLayout; any other parent's
        // layout params would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mRelativeLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.mRelativeLayout.setLayoutParams(layoutParams);

        // A new listener is set on every bind and reads mOnViewItemListener only when tapped, so a
        // listener set after binding still takes effect; the position passed is always 0.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnViewItemListener!= null){
                    mOnViewItemListener.onItemClickListener(v,0);
                }
            }
        });
    }

    @Override
    protected void onBindFooterOtherViewHolder(SuperSearchFooterHolder holder) {

    }
}
