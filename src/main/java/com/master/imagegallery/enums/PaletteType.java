package com.master.imagegallery.enums;

/**
 * Palette color types.
 */
public enum PaletteType {
    /**
     * Vibrant color palette type.
     */
    VIBRANT,

    /**
     * Vibrant Light color palette type.
     */
    LIGHT_VIBRANT,

    /**
     * Vibrant dark color palette type.
     */
    DARK_VIBRANT,

    /**
     * Muted color palette type.
     */
    MUTED,

    /**
     * Light muted color palette type.
     */
    LIGHT_MUTED,

    /**
     * Dark muted color palette type.
     */
    DARK_MUTED
}
