/*
 * One entry of the label list that AppHelper.getLabel searches.
 */
package com.mconsumer.app.models;

/**
 * One translated label: the text the code uses and the text to show for it.
 */
public class LanguageLabels {
    /**
     * Compared with equals, so the match is case-sensitive.
     */
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
