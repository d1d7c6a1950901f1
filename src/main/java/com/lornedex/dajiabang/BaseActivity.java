/*
 * Checks the clipboard each time a screen comes to the foreground and offers to search for what it
 * finds, and gives subclasses shared toolbar, status bar and Up-button handling. On resume,
 * showCopyDialog filters the clipboard text and search sends it to the Search service with the
 * stored user id. The callback then shows an item dialog when the server matched a product, or a
 * keyword suggestion dialog otherwise, and clears the clipboard either way. The static lastText is
 * shared by every subclass instance and read by those callbacks. The toolbar helpers only act once
 * the layout holding R.id.toolbar and R.id.center_title has been set.
 */
package com.lornedex.dajiabang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.fragment.SearchItemInfoDialog;
import com.lornedex.dajiabang.fragment.SearchSuggestDialog;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.ClipbordResult;
import com.lornedex.dajiabang.net.result.ItemInfo;
import com.lornedex.dajiabang.net.service.Search;
import com.lornedex.dajiabang.utils.ClipboardUtils;
import com.lornedex.dajiabang.utils.SPUtils;

import org.jsoup.helper.StringUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 基础 Activity 提供统一的自定义 toolbar 设置
 *
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so it holds across all activities extending this class: text already handled on one
     * screen is not sent again when another screen resumes. The search callbacks read this field
     * when they run, not a copy taken at request time.
     */
    public static String lastText;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation, so text copied in
        // another app is picked up when the user switches back.
        showCopyDialog();
    }

    /**
     * A chain of early returns keeps the network call for new, meaningful text. Null or empty text
     * stops at once, a single character such as "a" stops at the length check, and text equal to
     * lastText stops at the third check. For example, resuming twice with "shoes" on the clipboard
     * queries only once.
     */
    private void showCopyDialog(){

        CharSequence text = ClipboardUtils.getText();

        if (TextUtils.isEmpty(text)){
            return;
        }

        if (text.length() < 2){
            return;
        }

        if (text.toString().equals(lastText)){
            return;
        }

        // Recorded before the last-copy check, so text equal to ClipboardUtils.getLastCopy() is
        // remembered too and skipped quickly on later resumes.
        lastText = text.toString();

        if (lastText.equals(ClipboardUtils.getLastCopy())){
            return;
        }

        String userId = SPUtils.getSharedStringData(this,"app_user_accountid");

        search(userId);

    }

    private void search(String userId){

        // A blank or missing stored id is sent as "-1", so the request always carries a user
        // value.
        if (StringUtil.isBlank(userId)){
            userId = "-1";
        }

        NetService.getHttpClient().create(Search.class).converttaokouling("getitemdetail",userId,lastText).enqueue(new retrofit2.Callback<ClipbordResult>() {
            @Override
            public void onResponse(@NonNull Call<ClipbordResult> call, @NonNull Response<ClipbordResult> response) {
                ClipbordResult result = response.body();

                ItemInfo itemInfo = null;

                // Only code 1 with a non-null tbkItemInfo leads to the product dialog. A null
                // body, any other code or missing data all fall back to the keyword dialog with
                // the raw clipboard text.
                if(result!=null && result.getCode()==1 ){
                    itemInfo = result.getData() == null ? null : result.getData().getTbkItemInfo();

                    if (itemInfo != null){
                        showSearchResultDialog(itemInfo);
                    }else {
                        showSearchDialog(lastText);
                    }
                }else {
                    showSearchDialog(lastText);
                }

                // Overwritten after either dialog is chosen, so the same text is not offered again
                // on the next resume.
                ClipboardUtils.copyText("");
            }

            @Override
            public void onFailure(@NonNull Call<ClipbordResult> call, @NonNull Throwable t) {
                // A network failure still gives the user the keyword search option rather than
                // nothing.
                t.printStackTrace();

                showSearchDialog(lastText);

                ClipboardUtils.copyText("");

            }
        });

    }

    /**
     * The left button only closes the dialog. The right button closes it and opens
     * SearchResultActivity with the clipboard text under "SEARCH_KEY".
     */
    private void showSearchDialog(final String clipboardText){
        new SearchSuggestDialog.Builder().setConnect(clipboardText).setLeftAuction(new SearchSuggestDialog.onAuction() {
            @Override
            public void auction(DialogFragment dialog, View view) {
                dialog.dismiss();
            }
        }).setRightAuction(new SearchSuggestDialog.onAuction() {
            @Override
            public void auction(DialogFragment dialog, View view) {
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), SearchResultActivity.class);

                intent.putExtra("SEARCH_KEY",clipboardText);
                startActivity(intent);
            }
        }).create(this);
    }

    /**
     * The detail action opens ProductDetailActivity keyed by the item's num_iid. The search-more
     * action starts a search using the item's title. Neither handler dismisses the dialog itself.
     */
    private void showSearchResultDialog(final ItemInfo itemInfo){
        new SearchItemInfoDialog().setHintContent("").setItemInfo(itemInfo)
                .setItemDetailAction(new SearchItemInfoDialog.OnActionListener() {
                    @Override
                    public void onAction(DialogFragment dialogFragment, View view) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra("num_iid",itemInfo.getNumIid());
                        startActivity(intent);
                    }
                })
                .setSearchMoreAction(new SearchItemInfoDialog.OnActionListener() {
                    @Override
                    public void onAction(DialogFragment dialogFragment, View view) {
                        SearchActivity.startSearch(getActivity(),itemInfo.getTitle());
                    }
                })
                .show(this);
    }

    /**
     * 初始化 toolbar
     * @param title  标题
     */
    public final void initToolbar(@StringRes int title) {
        initToolbar(getString(title));
    }
    /**
     * 初始化 toolbar
     * @param title  标题
     */
    public final void initToolbar(CharSequence title) {
        // Uses a default shadow elevation of 5.
        this.initToolbar(title, 5f);
    }
    /**
     * 初始化 toolbar
     * @param title  标题
     * @param elaveTion  阴影高度
     */
    public final void initToolbar(CharSequence title, float elaveTion) {
        // Does nothing when the current layout has no R.id.toolbar. The action bar's own title is
        // blanked so that only the centred center_title view shows the title. Elevation is applied
        // only from Lollipop up.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    actionBar.setElevation(elaveTion);
                }
            }

            setToolbarTitle(title);
        }
    }

    /**
     * 根据系统版本设置状态栏颜色
     * @param color
     */
    public final void setStatusBarTint (@ColorRes int color) {
        // Passes true as the isDark flag to the two-argument version.
        this.setStatusBarTint(color, true);
    }

    /**
     * 根据系统版本设置状态栏颜色
     * @param color
     * @param isDark
     */
    public final void setStatusBarTint (@ColorRes int color, boolean isDark) {
        // Context.getColor(int) exists only from Marshmallow, so older versions go through
        // Resources.getColor.
        int statusColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getColor(color) : getResources().getColor(color);
        StatusBarCompat.setStatusBarColor(this, statusColor, isDark);
    }

    /**
     * 设置 toolbar title
     * @param title
     */
    public final void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    public final void setToolbarTitle(CharSequence title) {
        // Silently skipped when the layout has no center_title view.
        TextView mTitle = (TextView) findViewById(R.id.center_title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Makes the toolbar Up arrow behave exactly like the back key instead of navigating to
            // a parent activity.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *添加获取 activity 类型
     */
    public FragmentActivity getActivity() {
        // Lets anonymous listeners, where this means the listener, get the activity as a
        // FragmentActivity.
        return this;
    }
}
