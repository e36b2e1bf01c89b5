/*
 * Base for screens that share one frame. onCreate sets a full-screen window with activity_base,
 * inflates the subclass layout from getLayoutId into root_view, calls initViews and adds the
 * activity to BaseApplication.activityStack. Subclasses supply the layout id and the view setup,
 * and isIntervalElapsed offers a click debounce over lastCheckTime.
 */
package app.market.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;

public abstract class BaseLayoutActivity extends AppCompatActivity {

    public long lastCheckTime;

    public abstract int getLayoutId();

    public abstract void initViews();

    public BaseLayoutActivity() {
        // lastCheckTime is the reference point for isIntervalElapsed.
        this.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The child layout is inflated without a parent, so the MATCH_PARENT LayoutParams built
        // below decide how it fills root_view.
        View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout)this.findViewById(R.id.root_view)).addView(content, layoutParams);
        // initViews runs after the child layout is attached, so lookups by id inside it find the
        // child's views.
        this.initViews();
        BaseApplication.activityStack.add(this);
    }

    /**
     * Debounce check. It resets lastCheckTime on every call, so calls closer together than interval
     * keep returning false. With interval 500, calls 300 ms apart never pass.
     */
    public final boolean isIntervalElapsed(long interval) {
        long previousCheckTime = this.lastCheckTime;
        long curTime = System.currentTimeMillis();
        long elapsed = curTime - previousCheckTime;
        this.lastCheckTime = System.currentTimeMillis();
        return elapsed >= interval;
    }

}
