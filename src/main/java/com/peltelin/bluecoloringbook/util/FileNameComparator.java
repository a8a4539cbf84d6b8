/*
 * Orders picture files so that those the FreePictureList includes come before the rest, and within
 * each group by a leading decimal number in the name.
 */
package com.peltelin.bluecoloringbook.util;

import com.badlogic.gdx.files.FileHandle;
import com.peltelin.bluecoloringbook.FreePictureList;

import java.util.Comparator;

public class FileNameComparator implements Comparator {
  
  private final FreePictureList filter;

  public FileNameComparator(FreePictureList filter, int prefixLength) {
    this.filter = filter;
    this.prefixLength = prefixLength;
  }
  // Files included by the filter come first, then descending numeric name prefix.
  public int compareNumericPrefix(FileHandle lhs, FileHandle rhs) {
    boolean lf = filter.isIncluded(lhs);
    boolean rf = filter.isIncluded(rhs);
    // Differing flags mean exactly one file is included, and that file sorts first.
    if(lf != rf) {
      if (rf && !lf)
        return 1;
      else if (!rf && lf)
        return -1;
      else return 0;
    }
    // Each name without extension must have at least prefixLength characters, all parsable as a
    // base-10 integer, or this throws.
    String prefL = lhs.nameWithoutExtension().substring(0, prefixLength);
    String prefR = rhs.nameWithoutExtension().substring(0, prefixLength);
    int iprefL = Integer.parseInt(prefL, 10);
    int iprefR = Integer.parseInt(prefR, 10);
    // With prefix length 3, "012_cat" against "007_dog" gives 7 - 12 = -5, so 012 sorts first.
    return iprefR - iprefL;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareNumericPrefix((FileHandle) lhs, (FileHandle)  rhs);
  }
  
  private final int prefixLength;
}
