/*
 * Loads an item's description HTML from a remote H5 endpoint, reshapes it and shows it in a
 * WebView. The item id comes from setId and is sent when the lazy-load hook or a pull-to-refresh
 * calls queryproductdetail. On a reply with description content, updateHtmlContent widens images
 * and strips inline styles. It then wraps the result in a page with a viewport and base font,
 * configures zoom and image loading, and loads the string.
 */
package com.lornedex.dajiabang.app.hotSell.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.ProductDetailConnectResult;
import com.lornedex.dajiabang.net.service.ProductDetail;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 产品详情
 */

public class ProductIntroduceFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.wv_contentView)
    WebView mWebView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private String mNum_iid;

    /**
     * Returns this so the call can be chained after construction. It has to run before the first
     * load, since the request sends mNum_iid as it is, null included.
     */
    public ProductIntroduceFragment setId(String num_iid) {
        this.mNum_iid = num_iid;
        return this;
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        queryproductdetail();
    }


    public void queryproductdetail() {
        // A new service is built for each request. The item id travels as a JSON string such as
        // {"id":"123"}.
        ProductDetail productDetail = NetService.getHttpClient("http://h5api.m.taobao.com/h5/").create(ProductDetail.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", mNum_iid);

        Call<ProductDetailConnectResult> productDetailCall = productDetail.getDetail(jsonObject.toString());
        productDetailCall.enqueue(new Callback<ProductDetailConnectResult>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailConnectResult> call, @NonNull Response<ProductDetailConnectResult> response) {
                // Nothing is shown when the body, its data or the description is null, and
                // failures are ignored, so the page keeps its previous content.
                final ProductDetailConnectResult body = response.body();
                if (body != null) {
                    if (body.getData() != null) {
                        if (body.getData().getPcDescContent()!=null){
                            updateHtmlContent(body.getData().getPcDescContent());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailConnectResult> call, @NonNull Throwable t) {
            }
        });

    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.adapter_product_introduce;
    }

    @Override
    public void onRefresh() {
        initApiData();
        // The spinner stops after one second regardless of the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    public void updateHtmlContent(String s) {
        String htmlHead = "<html> \n" +
                "<head> \n" +
                "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" +
                "<style type=\"text/css\"> \n" +
                "body {font-size:15px;margin:0;padding:0;}\n" +
                "</style> \n" +
                "</head> \n" +
                "<body>";
        String htmlFoot = "</body></html>";
        String s1 = getNewContent(s.replaceAll("src=\"//", "src=\"https://"));
        // getNewContent returns a whole Jsoup document, so its own html and body tags end up
        // nested inside the wrapper's body.
        s = htmlHead + s1 + htmlFoot;


        com.tencent.smtt.sdk.WebSettings settings = mWebView.getSettings();
        //设置是否支持使用屏幕控件或手势进行缩放，默认是true，支持缩放
        settings.setSupportZoom(true);
        //设置是否使用其内置的变焦机制，该机制结合屏幕缩放控件使用，默认是false，不使用内置变焦机制。
        settings.setBuiltInZoomControls(true);
        //根据传入的参数设置缩放控制是否可见。
        settings.setDisplayZoomControls(true);
        settings.setBlockNetworkImage(false);
        // 设置图片自动加载
        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultZoom(com.tencent.smtt.sdk.WebSettings.ZoomDensity.CLOSE);
        // A single-column layout pairs with the 100% image widths set in getNewContent.
        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.loadDataWithBaseURL(null, s, "text/html; charset=utf-8", "utf-8", null);

    }

    /**
     * 让图片适应宽度，并去掉所有元素的内联样式
     */
    private String getNewContent(String content) {
        Document doc = Jsoup.parse(content);
        Elements imgs = doc.getElementsByTag("img");
        // Every img gets width 100% and height auto as attributes. Inline styles are removed next,
        // so these attributes decide the image size.
        for (Element img : imgs) {
            img.attr("width", "100%").attr("height", "auto");
        }
        // Matches any element carrying a style attribute, including images.
        Elements select = doc.select("[style]");
        for (Element e1 : select) {
            e1.removeAttr("style");

        }

        return doc.toString();
    }


}
