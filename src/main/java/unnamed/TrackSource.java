/*
 * Reports emptiness and length and returns the segment for a position.
 */
package unnamed;

public interface TrackSource {
   boolean isEmpty();

   Segment getSegment(long position);

   long getLength();
}
