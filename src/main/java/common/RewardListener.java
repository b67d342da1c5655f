/*
 * Clears the static NV_VideoEditorActivity.showWatermark when the reward is earned; the reward's
 * type and amount are not read, and the flag is not set back here.
 */
package common;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;

/**
 * Reward listener of the watermark ad. The reward leaves the watermark out of the render; its view
 * is hidden when the ad closes (HideViewCallback).
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        NV_VideoEditorActivity.showWatermark = false;
    }
}
