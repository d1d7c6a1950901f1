// Stand-in for the Mob SMSSDK (cn.smssdk): the callback the app subclasses.
package cn.smssdk;

public abstract class EventHandler {

    /**
     * Called on a background thread. On RESULT_ERROR, data is a Throwable whose message is a JSON
     * object with a "detail" text.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
