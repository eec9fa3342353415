/*
 * Pairs a value with the Timeline its owner held at construction; a later reassignment of
 * owner.timeline isn't seen here.
 */
package unnamed;

public final class RecordHolder implements PayloadRecord {
   public final Object value;
   public Timeline payload;

   public RecordHolder(Object value, TimelineOwner owner) {
      this.value = value;
      this.payload = owner.timeline;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final Timeline getPayload() {
      return this.payload;
   }
}
