/*
 * Holds label text. getText() returns alternateText while toggled is set and currentText
 * otherwise. normalText is stored, but getText() never reads it.
 */
package com.solbelor.dragon.upgrade;

public final class LabelItem {
    protected String normalText = null;

    protected String alternateText = null;

    protected String currentText = null;

    protected boolean toggled = false;

    public LabelItem(String defaultText, String togglingText,
                     String currentText) {
        this.normalText = defaultText;
        this.alternateText = togglingText;
        this.currentText = currentText;
    }

    public final String getText() {
        return toggled ? alternateText : currentText;
    }

    /**
     * This only turns toggling off; nothing in this class turns it on.
     */
    public final void toggleOff() {
        toggled = false;
    }
}
