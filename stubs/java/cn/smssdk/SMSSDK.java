// Stand-in for the Mob SMSSDK (cn.smssdk), written from the app's callers: the backend stand-in sends the codes.
package cn.smssdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server named by the system property "dajiabang.server" to send a code to a phone
 * (POST zone, phone to /sms/send) and reports the outcome to every registered EventHandler.
 */
public class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(final String country, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String server = System.getProperty("dajiabang.server");
                if (server == null || server.isEmpty()) {
                    report(EVENT_GET_VERIFICATION_CODE, error("no SMS service is configured (dajiabang.server is unset)"));
                    return;
                }
                Request request = new Request.Builder()
                        .url(server + "/sms/send")
                        .post(new FormBody.Builder().add("zone", country).add("phone", phone).build())
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    JSONObject body = new JSONObject(response.body().string());
                    if (body.optInt("code") == 1) {
                        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, body.opt("data"));
                    } else {
                        report(EVENT_GET_VERIFICATION_CODE, error(body.optString("msg", "HTTP " + response.code())));
                    }
                } catch (IOException | JSONException e) {
                    report(EVENT_GET_VERIFICATION_CODE, error(String.valueOf(e.getMessage())));
                }
            }
        }, "SMSSDK").start();
    }

    /**
     * The callers read the failure's message as JSON and show its "detail".
     */
    private static Throwable error(String detail) {
        JSONObject message = new JSONObject();
        try {
            message.put("detail", detail);
        } catch (JSONException ignored) {
            // a String value is always accepted
        }
        return new Throwable(message.toString());
    }

    private static void report(int event, Throwable error) {
        report(event, RESULT_ERROR, error);
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
