package com.peltelin.bluecoloringbook.records;

/**
 * The Record class.
 */
public abstract class Record {
}
