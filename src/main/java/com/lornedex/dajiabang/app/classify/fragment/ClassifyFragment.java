/*
 * Shows a two-pane category browser. initData creates the two lists that initView hands to the
 * menu ArrayAdapter and to ClassifyHomeAdapter, and supercategory later refills those same list
 * objects, so the lists must exist before initView and must be changed in place, never replaced.
 * Tapping a menu entry checks it and scrolls the right list to that row, while scrolling the right
 * list checks the menu entry of its first visible row. Clicks inside a row come back through
 * onCheckAllItems and onCheckItem, which look the category up by row position and open the product
 * list.
 */
package com.lornedex.dajiabang.app.classify.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.SearchActivity;
import com.lornedex.dajiabang.app.classify.activity.ClassifyProductListActivity;
import com.lornedex.dajiabang.app.classify.adapter.ClassifyHomeAdapter;
import com.lornedex.dajiabang.app.classify.model.ClassifySecLevel;
import com.lornedex.dajiabang.app.classify.model.ClassifyTopLevel;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类
 * The left list holds the top-level category names, the right list one row per top-level
 * category with its second-level grid. Both lists share the same order, so a menu position is a
 * row position on the right.
 */
public class ClassifyFragment extends LazyLoadFragment implements ClassifyHomeAdapter.OnCheckAllItemsListener {

    @BindView(R.id.lv_classify_menu)
    ListView mClassifyMenu;
    @BindView(R.id.lv_classify_home)
    ListView mClassifyHome;

    private List<ClassifyTopLevel> mClassifyTopLevels;
    private List<String> mMenuTitles;
    private ArrayAdapter<String> mMenuAdapter;
    private ClassifyHomeAdapter mClassifyHomeAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here, before initView runs, because both adapters keep references to these exact
        // instances.
        mClassifyTopLevels = new ArrayList<>();
        mMenuTitles = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mMenuAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, mMenuTitles);
        // Single choice lets setItemChecked highlight one entry at a time through the activated
        // item layout.
        mClassifyMenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mClassifyMenu.setAdapter(mMenuAdapter);
        mClassifyMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClassifyMenu.setItemChecked(position, true);
                // The menu position works as a row position because both lists are filled from the
                // same topLevels in one pass.
                mClassifyHome.setSelection(position);
            }
        });

        mClassifyHomeAdapter = new ClassifyHomeAdapter(getContext(), mClassifyTopLevels);
        mClassifyHomeAdapter.setOnCheckAllItemsListener(this);
        mClassifyHome.setAdapter(mClassifyHomeAdapter);
        // The menu follows the right list: the first visible row is the checked menu entry.
        mClassifyHome.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips rows the menu has no entry for; before data arrives the menu has size 0,
                // so firstVisibleItem 0 fails 0 < 0 and nothing is checked.
                if (firstVisibleItem < mMenuTitles.size()) {
                    mClassifyMenu.setItemChecked(firstVisibleItem, true);
                }
            }
        });
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        supercategory();
    }

    /**
     * Loads the categories and refills both lists in place, since the adapters hold these lists.
     */
    public void supercategory() {
        OkGoUtils.getServiceApi().supercategory(getContext(), new HashMap<String, Object>(), new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String msg, String apiType) {
                // This call is expected to deliver a List of ClassifyTopLevel; any other result
                // type throws ClassCastException here.
                List<ClassifyTopLevel> topLevels = (List<ClassifyTopLevel>) result;
                mClassifyTopLevels.clear();
                mClassifyTopLevels.addAll(topLevels);
                mMenuTitles.clear();
                for (ClassifyTopLevel topLevel : topLevels) {
                    mMenuTitles.add(topLevel.getCateName());
                }
                // Both adapters are notified only after both lists are refilled, so menu and rows
                // never disagree in length.
                mMenuAdapter.notifyDataSetChanged();
                mClassifyHomeAdapter.notifyDataSetChanged();
                // After a load the first category is checked, but only when at least one came
                // back.
                if (mMenuTitles.size() > 0) {
                    mClassifyMenu.setItemChecked(0, true);
                }
            }

            // On failure both lists keep their previous contents, which are empty on the first
            // load.
            @Override
            public void onServiceApiFailure(Object result, String msg, String apiType) {

            }
        });
    }

    /**
     * 全部: the whole top-level category, with no second-level id.
     */
    @Override
    public void onCheckAllItems(int position) {
        // The position is a right-list row, and that row has the same index in mClassifyTopLevels.
        ClassifyTopLevel topLevel = mClassifyTopLevels.get(position);
        ClassifyProductListActivity.openAvtivity(getContext(), topLevel.getCateName(), topLevel.getBigId(), "");
    }

    @Override
    public void onCheckItem(int itemPosition, int position) {
        ClassifyTopLevel topLevel = mClassifyTopLevels.get(itemPosition);
        // The inner position indexes the second-level list of that top-level row.
        ClassifySecLevel secLevel = topLevel.getSecCategory().get(position);
        ClassifyProductListActivity.openAvtivity(getContext(), secLevel.getCateName(), topLevel.getBigId(), secLevel.getSecId());
    }

    public void searchItemClick(View view) {
        SearchActivity.startSearch(getContext());
    }
}
