/*
 * Keyframed text document value: createAnimation passes the keyframe list to n_2, and both float
 * accessors throw UnsupportedOperationException since a document holds no single number.
 */
package app.animation.value;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

import v2.n_2;

import app.animation.base.BaseAnimatableValue;

public final class DocumentDataAnimatableValue extends BaseAnimatableValue<DocumentData, DocumentData> {
    /**
     * Kind 1, so toString lists the keyframes.
     */
    public DocumentDataAnimatableValue(List<e3.a_2<DocumentData>> list) {
        super(list, 1);
    }

    @Override
    public final v2.a_2 createAnimation() {
        return new n_2((List) this.keyframes);
    }

    @Override
    public float getFloatValue(DocumentData documentData) {
        throw new UnsupportedOperationException("Text document carries no value.");
    }

    @Override
    public void setFloatValue(DocumentData documentData, float f) {
        throw new UnsupportedOperationException("Text document carries no value.");
    }
}
