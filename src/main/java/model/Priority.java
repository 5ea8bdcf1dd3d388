/*
 * Event priority levels, stored in the events table by ordinal, so their order matters.
 */
package model;

public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
