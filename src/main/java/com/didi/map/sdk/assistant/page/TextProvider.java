/*
 * Supplies three strings: a title, a subtitle and a hint.
 */
package com.didi.map.sdk.assistant.page;

public interface TextProvider {
    String getTitle();

    String getSubtitle();

    String getHint();
}
