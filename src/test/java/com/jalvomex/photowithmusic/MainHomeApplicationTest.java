package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import app.ads.config.AdPreferences;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainHomeApplicationTest {

    private MainHomeApplication openHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, MainHomeApplication.class).putExtra("from", "0");
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return home;
    }

    private String clickAndFollow(MainHomeApplication home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeButtonsReachTheirScreens() {
        MainHomeApplication home = openHome();
        assertEquals("com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity",
                clickAndFollow(home, R.id.btnVideoTemplate));
        assertEquals("com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity",
                clickAndFollow(home, R.id.btnTemplate2));
        assertEquals("com.jalvomex.photowithmusic.v2.MainListQuotes",
                clickAndFollow(home, R.id.btnQuotesPic));
        assertEquals("com.jalvomex.photowithmusic.SettingsMain",
                clickAndFollow(home, R.id.setting));
        assertEquals("com.jalvomex.photowithmusic.v3.ui.template.TemplateSlideshow",
                clickAndFollow(home, R.id.btnMoreHotSlideshow));
        assertEquals("com.libs.selectdata.activity.PickImageForSlideshowActivity",
                pickAspect(home, R.id.btnPhotoSlideshow));
        assertEquals("com.jalvomex.photowithmusic.v2.MediaSelectActivity",
                pickAspect(home, R.id.btnVideoEditor));
    }

    @Test
    public void fabMenuAndExitSheetReachTheirScreens() {
        MainHomeApplication home = openHome();
        assertEquals(null, clickAndFollow(home, R.id.shortGotoCreateVideo));
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_extra_all_folder).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.libs.selectdata.activity.ViewAllFolderActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, clickAndFollow(home, R.id.exitapp));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitApp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.jalvomex.photowithmusic.ThankYouActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void noPurchases() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Home re-queries purchases on resume: unpaid stays unpaid; only a purchase (set here) unlocks. */
    @Test
    public void premiumOnlyFromAPurchase() throws Exception {
        MainHomeApplication home = openHome();
        assertFalse(AdPreferences.isPremium(home));
        home.findViewById(R.id.remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AdPreferences.isPremium(home));
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"1\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}", "")));
        openHome();
        assertTrue(AdPreferences.isPremium(home));
    }

    /** The button opens the aspect-ratio dialog; choosing the first ratio goes on. */
    private String pickAspect(MainHomeApplication home, int id) {
        assertEquals(null, clickAndFollow(home, id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView ratios = dialog.findViewById(R.id.effect_list_filter);
        ratios.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        ratios.layout(0, 0, 720, 1280);
        ratios.getChildAt(0).findViewById(R.id.image_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
