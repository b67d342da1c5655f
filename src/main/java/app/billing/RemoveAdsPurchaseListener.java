package app.billing;

import ac.m_2;

import app.callbacks2.FfmpegCallback;

import com.libs.inappbilling.RemoveAdsActivity;

import z3.c_2;
import z3.e_2;
import z3.k_2;

/**
 * Once c_2.a reports code 0, it queries items of type "inapp". The results go to FfmpegCallback in
 * mode 4.
 */
public final class RemoveAdsPurchaseListener
        implements c_2 {

    public final RemoveAdsActivity activity;
    public final m_2 billingHelper;

    public RemoveAdsPurchaseListener(RemoveAdsActivity activity, m_2 client) {
        this.activity = activity;
        this.billingHelper = client;
    }

    @Override
    public void a(final e_2 billingResult) {
        if (billingResult.a == 0) {
            m_2 client = this.billingHelper;

            final k_2.a_2 params = k_2.a();
            params.a = "inapp";
            client.d(params.a(),
                    new FfmpegCallback(this, 4));
        }
    }

    @Override
    public void b() {
        // b() hands reconnection back to the activity instead of calling f() itself.
        this.activity.connectBilling();
    }
}
