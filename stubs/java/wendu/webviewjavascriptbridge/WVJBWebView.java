// Stand-in for WebViewJavascriptBridge (wendux): a WebView whose page scripts and Java call each other's named handlers.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After each page load the bridge script is put into the page as window.WebViewJavascriptBridge,
 * with registerHandler(name, fn) and callHandler(name, data, callback); functions queued in
 * window.WVJBCallbacks before that are called with it. Messages are JSON objects
 * {handlerName, data, callbackId} or answers {responseId, responseData}: the page posts them to
 * {@link #postMessage(String)}, and Java's go to the page's _handleMessageFromNative. Java
 * messages sent before the page's bridge exists wait for it.
 */
public class WVJBWebView extends WebView {

    private static final String TAG = "WVJBWebView";
    private static final String BRIDGE_SCHEME = "wvjbscheme://";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},nextId=0;"
            + "function send(m){WVJBInterface.postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){var m={handlerName:name,data:data};"
            + "if(callback){m.callbackId='js_cb_'+(++nextId);callbacks[m.callbackId]=callback;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "var q=window.WVJBCallbacks||[];delete window.WVJBCallbacks;"
            + "for(var i=0;i<q.length;i++)q[i](WebViewJavascriptBridge);})();";

    private final Map<String, WVJBHandler> mHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> mCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private List<String> mPendingScripts = new ArrayList<>();
    private int mNextCallbackId;
    private WebViewClient mClient = new WebViewClient();
    private IScrollListener mScrollListener;

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    public interface IScrollListener {
        void onScrollChanged(int newScrollY);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WVJBInterface");
        super.setWebViewClient(new BridgeClient());
    }

    /**
     * The client is kept behind the bridge's own client, which passes every page event on to it.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        mClient = client != null ? client : new WebViewClient();
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler with the data; its answer goes to the callback (which may be null).
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
            if (callback != null) {
                String callbackId = "java_cb_" + (++mNextCallbackId);
                mCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            send(message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * This bridge does not go through JavaScript alert boxes, so it has no alert timeout to turn
     * off.
     */
    public void disableJavascriptAlertBoxSafetyTimeout(boolean disable) {
    }

    public void setOnScrollListener(IScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Takes one message of the page's bridge (from any thread) and handles it on the main thread:
     * a call of a registered handler, which gets "data" as a JSONObject, JSONArray, String, Number
     * or Boolean, or the answer to a callHandler.
     */
    @JavascriptInterface
    public void postMessage(final String messageJson) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchMessage(messageJson);
            }
        });
    }

    private void dispatchMessage(String messageJson) {
        try {
            JSONObject message = new JSONObject(messageJson);
            if (message.has("responseId")) {
                WVJBResponseCallback callback = mCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.onResult(value(message, "responseData"));
                }
                return;
            }
            String handlerName = message.optString("handlerName");
            WVJBHandler handler = mHandlers.get(handlerName);
            if (handler == null) {
                Log.w(TAG, "No handler registered for " + handlerName);
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            handler.handler(value(message, "data"), new WVJBResponseCallback() {
                @Override
                public void onResult(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data == null ? JSONObject.NULL : JSONObject.wrap(data));
                        send(response);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
        } catch (JSONException e) {
            Log.w(TAG, "Malformed bridge message: " + messageJson, e);
        }
    }

    private static Object value(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    private void send(JSONObject message) {
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        if (mPendingScripts != null) {
            mPendingScripts.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    private void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> pending = mPendingScripts;
        mPendingScripts = null;
        if (pending != null) {
            for (String script : pending) {
                evaluateJavascript(script, null);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
    }

    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(BRIDGE_SCHEME)) {
                injectBridge();
                return true;
            }
            return mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl().toString().startsWith(BRIDGE_SCHEME)) {
                injectBridge();
                return true;
            }
            return mClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The new page has no bridge yet: Java messages wait for it again.
            if (mPendingScripts == null) {
                mPendingScripts = new ArrayList<>();
            }
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            injectBridge();
            mClient.onPageFinished(view, url);
        }
    }
}
