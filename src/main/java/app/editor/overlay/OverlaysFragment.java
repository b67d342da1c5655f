/*
 * Shows nine overlay category buttons and forwards a tap on each to one distinct callback of
 * overlayListener, a RecordControlListener used here as a category signal. The fragment itself is
 * the click listener for all nine, and onClick dispatches on the clicked view's id. Until the host
 * sets overlayListener, taps are ignored.
 */
package app.editor.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jalvomex.photowithmusic.R;

import app.listener.RecordControlListener;

public class OverlaysFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned by the host; onClick reads it at tap time, so setting it after the view exists
     * still takes effect.
     */
    public RecordControlListener overlayListener;

    /**
     * These nine views stay null until onCreateView runs; each comes from fragment_image_overlays
     * under its own ic_ id.
     */
    public LinearLayout phrasesButton;

    public LinearLayout foodButton;

    public LinearLayout loveButton;

    public LinearLayout christmasButton;

    public LinearLayout sayingsButton;

    public LinearLayout summerButton;

    public LinearLayout winterButton;

    public LinearLayout travelButton;

    public LinearLayout motivationButton;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(
                R.layout.fragment_image_overlays, viewGroup, false);
        this.phrasesButton = (LinearLayout) inflate.findViewById(R.id.ic_phrases);
        this.foodButton = (LinearLayout) inflate.findViewById(R.id.ic_food);
        this.loveButton = (LinearLayout) inflate.findViewById(R.id.ic_love);
        this.christmasButton = (LinearLayout) inflate.findViewById(R.id.ic_christmas);
        this.sayingsButton = (LinearLayout) inflate.findViewById(R.id.ic_sayings);
        this.summerButton = (LinearLayout) inflate.findViewById(R.id.ic_summer);
        this.winterButton = (LinearLayout) inflate.findViewById(R.id.ic_winter);
        this.travelButton = (LinearLayout) inflate.findViewById(R.id.ic_travel);
        this.motivationButton = (LinearLayout) inflate.findViewById(R.id.ic_motivation);
        // Every lookup finishes before any listener is attached, so an id missing from the layout
        // fails here with NullPointerException rather than later on a tap.
        this.phrasesButton.setOnClickListener(this);
        this.foodButton.setOnClickListener(this);
        this.loveButton.setOnClickListener(this);
        this.christmasButton.setOnClickListener(this);
        this.sayingsButton.setOnClickListener(this);
        this.summerButton.setOnClickListener(this);
        this.winterButton.setOnClickListener(this);
        this.travelButton.setOnClickListener(this);
        this.motivationButton.setOnClickListener(this);
        return inflate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Checked once before the switch, so no branch needs its own null test.
        if (this.overlayListener == null) {
            return;
        }
        // Case labels need R.id values to be compile-time constants. The receiver tells categories
        // apart only by which callback fires: christmas onFinish, food onReset, love onRecordStop,
        // motivation onResume2, phrases onClose, sayings onOpen, summer onCancel, travel
        // onRecordStart, winter onConfirm.
        switch (view.getId()) {
            case R.id.ic_christmas:
                this.overlayListener.onFinish();
                return;
            case R.id.ic_food:
                this.overlayListener.onReset();
                return;
            case R.id.ic_love:
                this.overlayListener.onRecordStop();
                return;
            case R.id.ic_motivation:
                this.overlayListener.onResume2();
                return;
            case R.id.ic_phrases:
                this.overlayListener.onClose();
                return;
            case R.id.ic_sayings:
                this.overlayListener.onOpen();
                return;
            case R.id.ic_summer:
                this.overlayListener.onCancel();
                return;
            case R.id.ic_travel:
                this.overlayListener.onRecordStart();
                return;
            case R.id.ic_winter:
                this.overlayListener.onConfirm();
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
