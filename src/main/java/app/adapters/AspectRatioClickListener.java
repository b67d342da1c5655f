/*
 * Turns a tap on an aspect-ratio icon into a width and height. It records the position as the
 * adapter's selection, reports the pair through the adapter's SizeListener, then refreshes the
 * whole list so the border moves to the new item.
 */
package app.adapters;

import android.view.View;

public final class AspectRatioClickListener implements View.OnClickListener {
    public final int position;
    public final AspectRatioAdapter adapter;

    public AspectRatioClickListener(AspectRatioAdapter aspectRatioAdapter, int i) {
        this.adapter = aspectRatioAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AspectRatioAdapter aspectRatioAdapter = this.adapter;
        int i = aspectRatioAdapter.selectedIndex = this.position;
        int num = 0;
        // Starts at 3 because cases 3 and 4 set only the width: position 3 yields 4:3 and position
        // 4 yields 2:3.
        int num2 = 3;
        // Maps the tapped item to its width:height ratio; an unknown position gives 0:0.
        switch (i) {
            case 0:
                num = 1;
                num2 = 1;
                break;
            case 1:
                num = 4;
                num2 = 5;
                break;
            case 2:
                num = 9;
                num2 = 16;
                break;
            case 3:
                num = 4;
                break;
            case 4:
                num = 2;
                break;
            case 5:
                num = 3;
                num2 = 4;
                break;
            case 6:
                num = 16;
                num2 = 9;
                break;
            case 7:
                num = 3;
                num2 = 2;
                break;
            case 8:
                num = 5;
                num2 = 4;
                break;
            default:
                num2 = 0;
                break;
        }
        aspectRatioAdapter.listener.onSizeSet(num, num2);
        // A full refresh is needed because both the previously selected row and the newly selected
        // row change their border.
        this.adapter.notifyDataSetChanged();
    }
}
