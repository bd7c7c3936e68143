/*
 * Units a VastTimeOffset can be expressed in: elapsed milliseconds, a percentage, or a numbered
 * position.
 */
package app.vast;

public enum TimeOffsetUnit {
    MILLISECONDS,
    PERCENTS,
    POSITION
}
