/*
 * Maps each TransitionType to a new instance of the matching GSTransition class, so a caller that
 * holds only the enum value gets its own transition object. TransitionType lists every choice, and
 * create is a single switch over it. NONE, and any constant without its own case, falls to the
 * default branch, which returns the plain GSTransition class.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition;

import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.*;

/** The slideshow transitions by name: the list the transition tool shows, NONE first. */
public final class GSTransitionUtils {
    /**
     * values() returns the constants in declaration order. A new constant also needs a case in
     * create, or it silently gets the base GSTransition.
     */
    public enum TransitionType {
        /**
         * NONE is the only constant without a class of the same name, so create handles it through
         * the default branch.
         */
        NONE,
        ANGULAR,
        BOUNCE,
        BOW_TIE_HORIZONTAL,
        BOW_TIE_VERTICAL,
        BUTTERFLY_WAVE,
        CANNABIS_LEAF,
        CIRCLE_CROP,
        CIRCLE_OPEN,
        CIRCLE,
        COLOR_DISTANCE,
        COLOR_PHASE,
        CRAZY_PARAMETRIC,
        CROSS_HATCH,
        CROSS_WARP,
        CROSS_ZOOM,
        CUBE,
        DIRECTION_WARP,
        DIRECTION_WIPE,
        DOOM_SCREEN,
        DOOR_WAY,
        DREAMY,
        FADE_GRAY_SCALE,
        FLY_EYE,
        GLITCH,
        GRID_FLIP,
        IN_HEART,
        INVERTED_PAGE_CURL,
        KALE_IDO_SCOPE,
        LINEAR_BLUR,
        MORPH,
        MOSAIC,
        MULTIPLY_BLEND,
        PER_LIN,
        PIN_WHEEL,
        PIXEL_IZE,
        POLAR_FUN,
        POLKA_DOTS,
        RADIAL,
        RANDOM_SQUARE,
        RIPPLE,
        ROTATE_SCALE_FADE,
        SIMPLE_ZOOM,
        SQUARE_WIRE,
        SQUEEZE,
        SWAP,
        SWIRL,
        UNDULATING_BURN,
        WATER_DROP,
        WIND,
        WINDOW_BLIND,
        WINDOW_SLICE,
        WIPE_DOWN,
        WIPE_LEFT,
        WIPE_RIGHT,
        WIPE_UP,
        ZOOM_CIRCLE
    }

    /**
     * Returns a new object on every call and never a shared one, so each caller owns its
     * transition's state. A null type throws NullPointerException, because switching on a null
     * enum reference does. For example, create(CUBE) gives a GSCubeTransition and create(NONE)
     * gives a plain GSTransition.
     */
    public static GSTransition create(TransitionType type) {
        // Each case pairs one constant with the class of the same name. The pairs are kept in line
        // by hand, since nothing checks that the names match.
        switch (type) {
            case ANGULAR:
                return new GSAngularTransition();
            case BOUNCE:
                return new GSBounceTransition();
            // Horizontal and vertical bow tie are separate classes, so swapping these two cases
            // would swap the directions the user sees.
            case BOW_TIE_HORIZONTAL:
                return new GSBowTieHorizontalTransition();
            case BOW_TIE_VERTICAL:
                return new GSBowTieVerticalTransition();
            case BUTTERFLY_WAVE:
                return new GSButterflyWaveTransition();
            case CANNABIS_LEAF:
                return new GSCannabisLeafTransition();
            case CIRCLE_CROP:
                return new GSCircleCropTransition();
            case CIRCLE_OPEN:
                return new GSCircleOpenTransition();
            // CIRCLE, CIRCLE_CROP and CIRCLE_OPEN are distinct constants with distinct classes.
            // The order of the cases does not matter, because each one returns at once.
            case CIRCLE:
                return new GSCircleTransition();
            case COLOR_DISTANCE:
                return new GSColorDistanceTransition();
            case COLOR_PHASE:
                return new GSColorPhaseTransition();
            case CRAZY_PARAMETRIC:
                return new GSCrazyParametricTransition();
            case CROSS_HATCH:
                return new GSCrossHatchTransition();
            case CROSS_WARP:
                return new GSCrossWarpTransition();
            case CROSS_ZOOM:
                return new GSCrossZoomTransition();
            case CUBE:
                return new GSCubeTransition();
            case DIRECTION_WARP:
                return new GSDirectionWarpTransition();
            case DIRECTION_WIPE:
                return new GSDirectionWipeTransition();
            case DOOM_SCREEN:
                return new GSDoomScreenTransition();
            case DOOR_WAY:
                return new GSDoorWayTransition();
            case DREAMY:
                return new GSDreamyTransition();
            case FADE_GRAY_SCALE:
                return new GSFadeGrayScaleTransition();
            case FLY_EYE:
                return new GSFlyEyeTransition();
            case GLITCH:
                return new GSGlitchTransition();
            case GRID_FLIP:
                return new GSGridFlipTransition();
            case IN_HEART:
                return new GSInHeartTransition();
            case INVERTED_PAGE_CURL:
                return new GSInvertedPageCurlTransition();
            case KALE_IDO_SCOPE:
                return new GSKaleIdoScopeTransition();
            case LINEAR_BLUR:
                return new GSLinearBlurTransition();
            case MORPH:
                return new GSMorphTransition();
            case MOSAIC:
                return new GSMosaicTransition();
            case MULTIPLY_BLEND:
                return new GSMultiplyBlendTransition();
            case PER_LIN:
                return new GSPerLinTransition();
            case PIN_WHEEL:
                return new GSPinWheelTransition();
            case PIXEL_IZE:
                return new GSPixelIzeTransition();
            case POLAR_FUN:
                return new GSPolarFunTransition();
            case POLKA_DOTS:
                return new GSPolkaDotsTransition();
            case RADIAL:
                return new GSRadialTransition();
            case RANDOM_SQUARE:
                return new GSRandomSquareTransition();
            case RIPPLE:
                return new GSRippleTransition();
            case ROTATE_SCALE_FADE:
                return new GSRotateScaleFadeTransition();
            case SIMPLE_ZOOM:
                return new GSSimpleZoomTransition();
            case SQUARE_WIRE:
                return new GSSquareWireTransition();
            case SQUEEZE:
                return new GSSqueezeTransition();
            case SWAP:
                return new GSSwapTransition();
            case SWIRL:
                return new GSSwirlTransition();
            case UNDULATING_BURN:
                return new GSUndulatingBurnTransition();
            case WATER_DROP:
                return new GSWaterDropTransition();
            case WIND:
                return new GSWindTransition();
            case WINDOW_BLIND:
                return new GSWindowBlindTransition();
            case WINDOW_SLICE:
                return new GSWindowSliceTransition();
            // The four wipe directions are four classes, one per constant, not one class that
            // takes a direction.
            case WIPE_DOWN:
                return new GSWipeDownTransition();
            case WIPE_LEFT:
                return new GSWipeLeftTransition();
            case WIPE_RIGHT:
                return new GSWipeRightTransition();
            case WIPE_UP:
                return new GSWipeUpTransition();
            case ZOOM_CIRCLE:
                return new GSZoomCircleTransition();
            // Reached by NONE, which has no case of its own, and by any constant left out of the
            // switch. Both get the base GSTransition rather than an error.
            default:
                return new GSTransition();
        }
    }
}
