/*
 * Captures a text sticker's settings: the text, its colour, a font id, an
 * EditTextSticker.AlignMode, a style value and a flag. Only the text and the alignment are
 * null-checked. Equality and hashing cover all six fields, so two stickers with the same text but
 * a different colour or flag are distinct.
 */
package app.data;

import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;

import kotlin.jvm.internal.Intrinsics;

public final class TextStickerAttrData {
    public final EditTextSticker.AlignMode alignMode;
    public final int flag;
    public final int fontId;
    public final String text;
    public final int textColor;
    public final int textStyle;

    /**
     * The argument order is text, colour, fontId, alignMode, style, flag, which differs from the
     * field declaration order; callers must follow this order, since the four int arguments would
     * still compile if swapped.
     */
    public TextStickerAttrData(String text, int textColor, int fontId, EditTextSticker.AlignMode alignMode, int textStyle, int flag) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(alignMode, "alignMode");
        this.text = text;
        this.textColor = textColor;
        this.fontId = fontId;
        this.alignMode = alignMode;
        this.textStyle = textStyle;
        this.flag = flag;
    }

    /**
     * Compares the text first with Intrinsics.areEqual, then each int and the enum by value; the
     * first mismatch ends the check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStickerAttrData)) {
            return false;
        }
        TextStickerAttrData textStickerAttrData = (TextStickerAttrData) obj;
        if (!Intrinsics.areEqual(this.text, textStickerAttrData.text)) {
            return false;
        }
        if (this.textColor != textStickerAttrData.textColor) {
            return false;
        }
        if (this.fontId != textStickerAttrData.fontId) {
            return false;
        }
        if (this.alignMode != textStickerAttrData.alignMode) {
            return false;
        }
        if (this.textStyle != textStickerAttrData.textStyle) {
            return false;
        }
        return this.flag == textStickerAttrData.flag;
    }

    /**
     * The int fields are added directly between multiplications by 31. Example: with every int at
     * 0, only the text and alignMode terms remain, giving text hash × 28629151 plus alignMode hash
     * × 961, wrapping on int overflow. The enum term is an identity hash and can differ between
     * runs.
     */
    @Override
    public int hashCode() {
        return (((((((((this.text.hashCode() * 31) + this.textColor) * 31) + this.fontId) * 31) + this.alignMode.hashCode()) * 31) + this.textStyle) * 31) + this.flag;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TextStickerAttrData(text=");
        sb.append(this.text);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(", fontId=");
        sb.append(this.fontId);
        sb.append(", alignMode=");
        sb.append(this.alignMode);
        sb.append(", textStyle=");
        sb.append(this.textStyle);
        sb.append(", flag=");
        sb.append(this.flag);
        sb.append(')');
        return sb.toString();
    }
}
