/*
 * When clicked, invokes the banner's handler, then switches the button to the claimed text at full
 * opacity and disables it so it cannot fire again.
 */
package app.billing;

import android.view.View;
import android.widget.TextView;

import com.lansario.eye_saver.R;

public final class ShowAdClickListener implements View.OnClickListener {
    public final RewardAdBanner owner;
    public final TextView button;

    public ShowAdClickListener(RewardAdBanner owner, TextView button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handler.invoke();
        TextView textView = this.button;
        textView.setAlpha(1.0f);
        textView.setText(R.string.overlay_reward_claimed);
        textView.setEnabled(false);
    }
}
