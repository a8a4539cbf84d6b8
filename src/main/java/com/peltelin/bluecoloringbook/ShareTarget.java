package com.peltelin.bluecoloringbook;

/** A sharing target. */
public interface ShareTarget {

}
