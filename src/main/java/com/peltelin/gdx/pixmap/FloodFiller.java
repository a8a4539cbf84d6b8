/*
 * Flood-fills the connected region of same-colored pixels around a seed point in one pixmap,
 * treating pixels of a second pixmap at or above 0.95 normalized value as walls. Pixels are read
 * and written in a PixelBuffer copy, which is written back to the source pixmap only when a fill
 * happened. The fill is scanline based: each queued point is widened left and right into a run,
 * and that run's rows above and below are searched for new runs to queue. Queued points come from
 * a shared GridPoint2 pool and are freed once processed.
 */
package com.peltelin.gdx.pixmap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Queue;
import com.peltelin.gdx.pixmap2.PixmapUtils;

public class FloodFiller implements Disposable {
    private static final String TAG = FloodFiller.class.getSimpleName();

    /**
     * Shared pool for GridPoint2; 200,000 is the most free points it keeps for reuse.
     */
    private final Pool<GridPoint2> pointPool;
    /**
     * Pending seed points, each the start of a run still to be scanned.
     */
    private final Queue<GridPoint2> queue;
    private final PixelBuffer buffer;

    private Color color;

    public FloodFiller() {
        pointPool = Pools.get(GridPoint2.class, 200_000);
        queue = new Queue<>();
        buffer = new PixelBuffer();
        color = new Color();
    }

    /**
     * Returns true only when pixels were written; targetColor is an out parameter that receives
     * the seed pixel's color before the fill.
     */
    public boolean fill(Pixmap sourcePixmap,
                        Pixmap blockingPixmap,
                        int x,
                        int y,
                        Color fillColor,
                        Color targetColor) {
        // If either pixmap fails the PixmapUtils access check, nothing is read or written.
        if (PixmapUtils.hasNoPixelAccess(sourcePixmap) ||
            PixmapUtils.hasNoPixelAccess(blockingPixmap)) {
            return false;
        }
        buffer.load(sourcePixmap);
        // Throws IllegalArgumentException when (x, y) lies outside the pixmap, before any pixel is
        // changed.
        buffer.getPixel(x, y, targetColor);
        float blockingValue = PixmapUtils.getNormalizedPixelByte(blockingPixmap, x, y);
        final boolean filled;
        final boolean seedBlocked = blockingValue >= 0.95f;
        // A seed that already has the fill color, or that sits on a wall, leaves the image
        // untouched. Because the fill color differs from the target, each filled pixel stops
        // matching targetBits, so no pixel is filled twice and the loop ends.
        if (!fillColor.equals(targetColor) && !seedBlocked) {
            int targetBits = targetColor.toIntBits();
            // Leftover points from an earlier fill are returned to the pool so they cannot seed
            // this one.
            clearQueue();
            int width = sourcePixmap.getWidth();
            int height = sourcePixmap.getHeight();
            GridPoint2 origin = pointPool.obtain();
            origin.set(x, y);
            queue.addLast(origin);
            while (queue.size > 0) {
                GridPoint2 next = queue.removeFirst();
                int scanX = next.x;
                boolean spanAbove = false;
                boolean spanBelow = false;
                // Walks left to just past the run's first pixel, stopping at a non-target color or
                // a wall.
                while (scanX >= 0) {
                    if (buffer.getPixelBits(scanX, next.y) != targetBits) {
                        break;
                    }
                    if (PixmapUtils.getNormalizedPixelByte(blockingPixmap, scanX, next.y) >= 0.95f) {
                        break;
                    }
                    scanX--;
                }
                // Steps back onto the leftmost pixel that still matched.
                scanX++;
                while (scanX < width) {
                    if (buffer.getPixelBits(scanX, next.y) != targetBits) {
                        break;
                    }
                    if (PixmapUtils.getNormalizedPixelByte(blockingPixmap, scanX, next.y) >= 0.95f) {
                        break;
                    }
                    // fill
                    buffer.setPixel(scanX, next.y, fillColor);
                    // The spanAbove flag queues only one seed per contiguous run in the row above:
                    // with target pixels at x 3..5 and 8..9 there, seeds are queued at 3 and 8
                    // only.
                    if (next.y > 0) {
                        int above = buffer.getPixelBits(scanX, next.y - 1);
                        float blocked = PixmapUtils.getNormalizedPixelByte(blockingPixmap, scanX, next.y - 1);
                        if (!spanAbove && above == targetBits && blocked < 0.95f) {
                            GridPoint2 neighbour = pointPool.obtain();
                            neighbour.set(scanX, next.y - 1);
                            queue.addLast(neighbour);
                            spanAbove = true;
                        } else if (spanAbove && (above != targetBits || blocked >= 0.95f)) {
                            spanAbove = false;
                        }
                    }
                    if (next.y + 1 < height) {
                        int below = buffer.getPixelBits(scanX, next.y + 1);
                        float blocked = PixmapUtils.getNormalizedPixelByte(blockingPixmap, scanX, next.y + 1);
                        if (!spanBelow && below == targetBits && blocked < 0.95f) {
                            GridPoint2 neighbour = pointPool.obtain();
                            neighbour.set(scanX, next.y + 1);
                            queue.addLast(neighbour);
                            spanBelow = true;
                        } else if (spanBelow && (below != targetBits || blocked >= 0.95f)) {
                            spanBelow = false;
                        }
                    }
                    scanX++;
                }
                // The point is processed, so it goes back to the pool.
                pointPool.free(next);
            }
            // Writes the edited bytes back into the source pixmap's pixel buffer.
            buffer.restore();
            filled = true;
        } else {
            filled = false;
        }
        return filled;
    }

    /**
     * Pools.free uses the pool registered for each point's class, which is the same pool as
     * pointPool.
     */
    private void clearQueue() {
        for (Object p : queue) {
            Pools.free(p);
        }
        queue.clear();
    }

    @Override
    public void dispose() {
        clearQueue();
    }
}
