/*
 * Rebuilds the animation data of one SlideshowState.seekItems entry when an entry is chosen in a
 * spinner. The chosen position selects which of the owner's builder methods run. Where several
 * run, the order is always the colour builder, then the keyframe builder, then the growth or decay
 * builder.
 */
package app.preview.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.callbacks.SlideshowState;

public final class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TextFrameAdapter owner;
    public final int index;

    public ThemeSpinnerListener(TextFrameAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clearing first means no values from an earlier selection survive into the new one;
        // position 0 leaves all four lists empty.
        SlideshowState.seekItems.get(index).colors.clear();
        SlideshowState.seekItems.get(index).positions.clear();
        SlideshowState.seekItems.get(index).shadowColors.clear();
        SlideshowState.seekItems.get(index).textSizes.clear();
        // Each entry combines a color effect with up to two motion effects.
        switch (position) {
            // Position 0 only sets animation to 0 and runs no builder.
            case 0: SlideshowState.seekItems.get(index).animation = 0; break;

            // Positions 1 to 7 each run a single builder.
            case 1: owner.applyFrameColors(index); break;
            case 2: owner.randomizeColors(index); break;
            case 3: owner.buildHorizontalKeyframes(index); break;
            case 4: owner.buildVerticalKeyframes(index); break;
            case 5: owner.buildFallingKeyframes(index); break;
            case 6: owner.buildGrowthValues(index); break;
            case 7: owner.buildDecayValues(index); break;

            // Positions 8 to 16 start with applyFrameColors, and 17 to 25 repeat the same pattern
            // with randomizeColors. The pattern is horizontal, vertical and falling keyframes
            // alone, then each of those with growth and then with decay. For example, 12 runs
            // applyFrameColors, buildHorizontalKeyframes and buildDecayValues, and 21 runs the
            // same with randomizeColors.
            case 8: owner.applyFrameColors(index); owner.buildHorizontalKeyframes(index); break;
            case 9: owner.applyFrameColors(index); owner.buildVerticalKeyframes(index); break;
            case 10: owner.applyFrameColors(index); owner.buildFallingKeyframes(index); break;
            case 11: owner.applyFrameColors(index); owner.buildHorizontalKeyframes(index); owner.buildGrowthValues(index); break;
            case 12: owner.applyFrameColors(index); owner.buildHorizontalKeyframes(index); owner.buildDecayValues(index); break;
            case 13: owner.applyFrameColors(index); owner.buildVerticalKeyframes(index); owner.buildGrowthValues(index); break;
            case 14: owner.applyFrameColors(index); owner.buildVerticalKeyframes(index); owner.buildDecayValues(index); break;
            case 15: owner.applyFrameColors(index); owner.buildFallingKeyframes(index); owner.buildGrowthValues(index); break;
            case 16: owner.applyFrameColors(index); owner.buildFallingKeyframes(index); owner.buildDecayValues(index); break;

            case 17: owner.randomizeColors(index); owner.buildHorizontalKeyframes(index); break;
            case 18: owner.randomizeColors(index); owner.buildVerticalKeyframes(index); break;
            case 19: owner.randomizeColors(index); owner.buildFallingKeyframes(index); break;
            case 20: owner.randomizeColors(index); owner.buildHorizontalKeyframes(index); owner.buildGrowthValues(index); break;
            case 21: owner.randomizeColors(index); owner.buildHorizontalKeyframes(index); owner.buildDecayValues(index); break;
            case 22: owner.randomizeColors(index); owner.buildVerticalKeyframes(index); owner.buildGrowthValues(index); break;
            case 23: owner.randomizeColors(index); owner.buildVerticalKeyframes(index); owner.buildDecayValues(index); break;
            case 24: owner.randomizeColors(index); owner.buildFallingKeyframes(index); owner.buildGrowthValues(index); break;
            case 25: owner.randomizeColors(index); owner.buildFallingKeyframes(index); owner.buildDecayValues(index); break;
            // Positions above 25 leave the four lists empty and run no builder.
            default: break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
