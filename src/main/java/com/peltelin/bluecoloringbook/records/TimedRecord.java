/*
 * Attaches a long timestamp to a FolderEntry; both are fixed at construction, and the unit and
 * origin of the timestamp are whatever the caller supplies.
 */
package com.peltelin.bluecoloringbook.records;

/**
 * The TimedRecord class.
 */
public class TimedRecord extends Record {

    private final FolderEntry entry;
    private final long timestamp;

    public TimedRecord(FolderEntry entry, long timestamp) {
        this.entry = entry;
        this.timestamp = timestamp;
    }

    public FolderEntry getEntry() {
        return entry;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
