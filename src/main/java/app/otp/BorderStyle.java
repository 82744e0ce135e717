package app.otp;

/**
 * Order sets the ordinal values, so add new styles at the end.
 */
public enum BorderStyle {
    /**
     * No border.
     */
    None,

    /**
     * Line border.
     */
    Line,

    /**
     * Outlined border.
     */
    Outlined
}
