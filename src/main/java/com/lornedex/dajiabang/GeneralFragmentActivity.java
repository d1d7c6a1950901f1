/*
 * Hosts any Fragment whose class name is passed in the intent, under a toolbar titled from the
 * extras, so one activity can show many screens. The static helpers put the class name, title and
 * an optional data bundle into the intent. onCreate builds the fragment from them and places it in
 * content_container. The activity listens on EventBus from onCreate until onDestroy. An
 * AuthorEvent returns RESULT_OK with the event attached and then closes the screen.
 */
package com.lornedex.dajiabang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lornedex.dajiabang.event.AuthorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeneralFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_fragment);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to a fixed placeholder title when no title extra was given.
            CharSequence title = bundle.getString("fragment_title",  "未知");
            String fragmentName = bundle.getString("fragment_name");
            Bundle data = bundle.getBundle("data");
            initToolbar(title,2f);
            //设置状态栏颜色
            setStatusBarTint(R.color.white);
            //设置到fragment中的Bundle
            Bundle argument = data == null ? bundle : data;
            // Fragment.instantiate creates the fragment by reflection, so the named class must
            // have a public no-argument constructor.
            Fragment fragment = Fragment.instantiate(this, fragmentName, argument);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
        }
    }


    /**
     * 根据传进来的fragment的字符串名来进行Fragment的创建
     * 这样就能通过一个Activity来显示不同的Fragment了
     */
    public static void startGeneralActivity(Context context, String title, Class<? extends Fragment> clazz) {
        Intent intent = new Intent(context, GeneralFragmentActivity.class);
        intent.putExtra("fragment_name", clazz.getName());
        intent.putExtra("fragment_title", title);
        context.startActivity(intent);
    }

    public static void startGeneralActivity(Context context, String title, Class<? extends Fragment> clazz, Bundle data) {
        Intent intent = new Intent(context, GeneralFragmentActivity.class);
        intent.putExtra("fragment_name", clazz.getName());
        intent.putExtra("fragment_title", title);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * The caller receives the result in onActivityResult under requestCode, for example after an
     * AuthorEvent sets RESULT_OK.
     */
    public static void startGeneralActivityForResult(FragmentActivity from, String title, Class<? extends Fragment> clazz, Bundle data, int requestCode) {
        Intent intent = new Intent(from, GeneralFragmentActivity.class);
        intent.putExtra("fragment_name", clazz.getName());
        intent.putExtra("fragment_title", title);
        intent.putExtra("data", data);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same intent as the start methods without launching it, so the caller decides how
     * to start it.
     */
    public static Intent createGeneralActivityIntent(FragmentActivity from, String title, Class<? extends Fragment> clazz, Bundle data) {
        Intent intent = new Intent(from, GeneralFragmentActivity.class);
        intent.putExtra("fragment_name", clazz.getName());
        intent.putExtra("fragment_title", title);
        intent.putExtra("data", data);
        return intent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthorEvent event) {
        Intent intent = getIntent();
        intent.putExtra("event", event);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
