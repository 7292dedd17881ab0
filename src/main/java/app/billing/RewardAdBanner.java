/*
 * Shows or hides the overlay's watch-ad button, using reward and ad state stored in the
 * FlutterSharedPreferences file. Clicks on the button go through ShowAdClickListener, which calls
 * this banner's handler.
 */
package app.billing;

import android.content.Context;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.async.TaskRunnable;

import com.lansario.eye_saver.R;

public final class RewardAdBanner {
    public final Service service;

    public final OverlayServiceProvider handler;

    public RewardAdBanner(Service service, OverlayServiceProvider overlayServiceProvider) {
        this.service = service;
        this.handler = overlayServiceProvider;
    }

    /**
     * The method returns early if either view is missing from the layout.
     */
    public final void bindRewardButton(View view, boolean claimed) {
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.reward_container);
        if (frameLayout == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.reward_button);
        if (textView == null) {
            return;
        }
        SharedPreferences sharedPreferences = this.service.getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        long premiumUntil = sharedPreferences.getLong("flutter.rewarded_premium_until_millis", 0L);
        boolean adsRemoved = sharedPreferences.getBoolean("flutter.ads_removed", false);
        // The container is hidden when ads were removed or an earlier reward's premium period has
        // not yet expired.
        if (adsRemoved || premiumUntil > System.currentTimeMillis()) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        frameLayout.setVisibility(View.VISIBLE);
        // When claimed is true, the button shows the claimed text at full opacity and stays
        // disabled.
        if (claimed) {
            textView.setAlpha(1.0f);
            textView.setText(R.string.overlay_reward_claimed);
            textView.setEnabled(false);
            return;
        }
        textView.setText(R.string.overlay_watch_ad);
        textView.setOnClickListener(new ShowAdClickListener(this, textView));
        // The button starts disabled and fully transparent. A TaskRunnable is posted on it to run
        // 5000 ms later.
        textView.setEnabled(false);
        textView.setAlpha(0.0f);
        textView.postDelayed(new TaskRunnable(textView, 4, this), 5000L);
    }
}
