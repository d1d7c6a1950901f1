/*
 * A search entry screen with a text box and live suggestions, three search-type tabs, a random set
 * of hot keywords and up to ten saved history entries. initView sets up all views once. initData
 * then applies the key and type from the launching Intent, and runs again from onNewIntent after
 * setIntent so a reused instance picks up the new extras. onResume calls reloadData, which fetches
 * hot keywords and reads history again each time the screen comes back. Every way of starting a
 * search (keyboard action, button, suggestion, hot key, history item) goes through toSearch, which
 * opens the result screen with the text and the current searchType.
 */
package com.lornedex.dajiabang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.adapter.SearchSuggestAdapter;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.SearchKeys;
import com.lornedex.dajiabang.net.result.SearchSuggestResult;
import com.lornedex.dajiabang.net.service.Search;
import com.lornedex.dajiabang.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because initData reads getIntent(); without it the old extras
        // would be shown again.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    public static void startSearch(Context context) {
        // The one-argument overloads fill in an empty key and type 0, so SEARCH_KEY is never null
        // when started through them.
        startSearch(context, "");
    }

    public static void startSearch(Context context, String searchKey) {
        startSearch(context, searchKey, 0);
    }


    public static void startSearch(Context context, String searchKey, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SEARCH_KEY", searchKey);
        intent.putExtra("SEARCH_TYPE", searchType);
        context.startActivity(intent);
    }

    private void initData() {
        // setText below also fires the TextWatcher, so a non-empty key passed in sends a
        // suggestion request straight away.
        String searchKey = getIntent().getStringExtra("SEARCH_KEY");
        searchType = getIntent().getIntExtra("SEARCH_TYPE", 0);
        if (searchKey != null) {
            mInput.setText(searchKey);
            mInput.setSelection(searchKey.length());
            KeyboardUtils.showSoftInput(mInput);
        }
        // Type 2 (the third tab) uses its own bottom image; types 0 and 1 share the other one.
        if (searchType == 2) {
            mBottom.setImageResource(R.drawable.search_image2);
        } else {
            mBottom.setImageResource(R.drawable.search_image1);
        }
        // No ViewPager drives the indicator, so these three calls stand in for its page callbacks:
        // select the tab, move the line fully onto it with no offset, and report the idle scroll
        // state (0).
        mMagicIndicator.onPageSelected(searchType);
        mMagicIndicator.onPageScrolled(searchType, 0, 0);
        mMagicIndicator.onPageScrollStateChanged(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume keeps hot keywords and history current after coming back from
        // the result screen.
        reloadData();
    }

    private void reloadData() {

        // Hot keywords come from a separate base URL, not the default client used for suggestions.
        NetService.getHttpClient("http://v2.api.haodanku.com/").create(Search.class).getSearchKeys().enqueue(new Callback<SearchKeys>() {
            @Override
            public void onResponse(@NonNull Call<SearchKeys> call, @NonNull Response<SearchKeys> response) {
                SearchKeys result = response.body();
                if (result != null && result.code == 1) {
                    final List<SearchKeys.key> data = result.data;
                    if (data == null) return;
                    Random random = new Random();
                    // At most 10 keywords are shown. Example: 25 returned keywords give 10 picks;
                    // 4 returned give all 4 in random order.
                    int num = data.size() > 10 ? 10 : data.size();
                    final List<SearchKeys.key> keys = new ArrayList<>();
                    for (int i = 0; i < num; i++) {
                        // nextInt(size) is already below size, so the modulo keeps the value as it
                        // is. Each pick is removed from data, so a keyword can't be picked twice;
                        // this changes the reply's own list.
                        int index = random.nextInt(data.size()) % (data.size() + 1);
                        if (index < data.size()) {
                            keys.add(data.get(index));
                            data.remove(index);
                        }
                    }
                    // Old chips are cleared first because this runs on every resume.
                    mHotKeys.removeAllViews();
                    for (final SearchKeys.key k : keys) {
                        View itemView = View.inflate(getActivity(), R.layout.include_search_item, null);
                        TextView search = itemView.findViewById(R.id.key);
                        search.setText(k.keyword);
                        mHotKeys.addView(itemView);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toSearch(k.keyword);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchKeys> call, @NonNull Throwable t) {
                Log.d("SearchLog", "加载出错？");
            }
        });

        // History is stored in preferences as a JSON array of strings; the result may be null and
        // is checked before use.
        mHistoryKeys = JSON.parseArray(SPUtils.getInstance().getString(HISTORY_KEY), String.class);
        if (mHistoryKeys != null && mHistoryKeys.size() > 0) {
            findViewById(R.id.search_parent).setVisibility(View.VISIBLE);
            mHistory.removeAllViews();
            int num = mHistoryKeys.size() > 10 ? 10 : mHistoryKeys.size();
            // Only indices 0 to 9 are shown, added from the highest down. Example: 15 stored
            // entries show entries 9, 8, …, 0 in that order.
            for (int i = num - 1; i >= 0; i--) {
                View itemView = View.inflate(getActivity(), R.layout.include_search_item, null);
                TextView history = itemView.findViewById(R.id.key);
                history.setText(mHistoryKeys.get(i));
                mHistory.addView(itemView);
                // The index is copied to a final local so the click handler can read the list
                // entry when clicked.
                final int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSearch(mHistoryKeys.get(index));
                    }
                });
            }
        } else {
            findViewById(R.id.search_parent).setVisibility(View.GONE);
        }
    }

    private EditText mInput;
    private MagicIndicator mMagicIndicator;
    private FlowLayout mHotKeys;
    private FlowLayout mHistory;
    private ImageView mBottom;

    private RecyclerView recyclerView;

    private SearchSuggestAdapter mAdapter;
    /**
     * Selected tab index, 0 to 2; it is set from the Intent or a tab click and passed on by
     * toSearch.
     */
    private int searchType;

    /**
     * Preferences key for the saved history JSON.
     */
    private final String HISTORY_KEY = "HISTORY_KEY";
    private Search mSearch;
    private List<String> mHistoryKeys;

    public static final String SEARCH_KEY = "SEARCH_KEY";
    public static final String SEARCH_TYPE = "SEARCH_TYPE";

    private void initView() {

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#F25C22"), false);
        mInput = findViewById(R.id.search_input);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String key = v.getText().toString();
                    toSearch(key);
                }
                return false;
            }
        });

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box hides the suggestion list at once; no request is sent for empty
                // text.
                if (charSequence.length() == 0) {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that leaves text sends a new suggestion request; showSuggest drops
                // replies that no longer match the box.
                if (editable.length() != 0) {
                    showSuggest(editable.toString());
                }
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                // Must match the three titles built in getTitleView.
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                if (index == 0) {
                    simplePagerTitleView.setText("全部");
                } else if (index == 1) {
                    simplePagerTitleView.setText("天猫");
                } else if (index == 2) {
                    simplePagerTitleView.setText("店铺");
                }
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFB091"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab click only changes searchType and the visuals; the search starts
                        // later through toSearch.
                        searchType = index;
                        if (index == 2) {
                            mBottom.setImageResource(R.drawable.search_image2);
                        } else {
                            mBottom.setImageResource(R.drawable.search_image1);
                        }
                        mMagicIndicator.onPageSelected(index);
                        mMagicIndicator.onPageScrolled(index, 0, 0);
                        mMagicIndicator.onPageScrollStateChanged(0);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(5);
                indicator.setLineWidth(10);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }
        });
        mMagicIndicator = findViewById(R.id.magic_indicator_top);
        mMagicIndicator.setNavigator(commonNavigator);

        mHotKeys = findViewById(R.id.hot_key);
        mHistory = findViewById(R.id.search_history);
        mBottom = findViewById(R.id.bottom_image);

        findViewById(R.id.hide_show_hot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imageView = (ImageView) view;
                // Toggles the hot-keyword area and switches the button icon to match.
                if (mHotKeys.getVisibility() == View.VISIBLE) {
                    mHotKeys.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.hidden);
                } else {
                    imageView.setImageResource(R.drawable.show);
                    mHotKeys.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the shown chips and the stored JSON, so the next reloadData finds no
                // history.
                mHistory.removeAllViews();
                SPUtils.getInstance().remove(HISTORY_KEY);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SearchSuggestAdapter(R.layout.include_search_suggest);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = mAdapter.getItem(position);
                toSearch(item);
            }
        });

        findViewById(R.id.go_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSearch(mInput.getText().toString());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll of the suggestion list hides the keyboard so more suggestions can be
                // seen.
                KeyboardUtils.hideSoftInput(mInput);
            }
        });
        ScrollView scrollView = findViewById(R.id.scroll_view);
        // The scroll view hides the keyboard only on Android M and later, where this listener
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    KeyboardUtils.hideSoftInput(mInput);
                }
            });
        }
    }

    private void showSuggest(final String str) {
        // The suggestion client is made on first use and kept for later calls.
        if (mSearch == null) {
            mSearch = NetService.getHttpClient().create(Search.class);
        }
        mSearch.suggest("tbsuggest", "1", str).enqueue(new Callback<SearchSuggestResult>() {
            @Override
            public void onResponse(@NonNull Call<SearchSuggestResult> call, @NonNull Response<SearchSuggestResult> response) {
                // str is the text the request was sent for. Example: typing "ab" sends requests
                // for "a" and "ab"; if the "a" reply comes last, the box holds "ab", so it is
                // dropped.
                if (!str.equals(mInput.getText().toString())) return;
                if (response.body() != null && response.body().getData() != null &&
                        response.body().getData().getSuggestName() != null) {
                    List<String> name = response.body().getData().getSuggestName();
                    recyclerView.setVisibility(View.VISIBLE);
                    // The query is passed along so the adapter can mark the matching part of each
                    // suggestion.
                    mAdapter.setLightStr(str);
                    mAdapter.setNewData(name);
                } else {
                    // A body without suggestions hides the list, the same as a failed request.
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchSuggestResult> call, @NonNull Throwable t) {
                if (!str.equals(mInput.getText().toString())) return;
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

    private void toSearch(String key) {
        if (key == null) return;
        // Blank or whitespace-only text, such as "   ", starts no search, though the text is sent
        // untrimmed when valid.
        if (key.trim().length() == 0) return;
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("SEARCH_KEY", key);
        intent.putExtra("SEARCH_TYPE", searchType);
        startActivity(intent);
    }
}
