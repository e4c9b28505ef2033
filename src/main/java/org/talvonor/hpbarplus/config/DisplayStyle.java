/*
 * Choices for showing health as numbers, as symbols, or as both.
 */
package org.talvonor.hpbarplus.config;

public enum DisplayStyle {
    NUMBERS_ONLY,
    ICON_AND_NUMBERS,
    ICONS_ONLY,
    ICONS_AND_NUMBERS
}
