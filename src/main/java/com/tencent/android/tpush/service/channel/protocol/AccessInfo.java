/*
 * Holds an access id, a tag and a flag. Writing, reading and naming each go through one a overload
 * that visits the three fields in the same order, and the write and the read both pair accessId,
 * tag and flag with the numbers 0, 1 and 2.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class AccessInfo extends com.b.a.a.f implements Cloneable {
   public long accessId = 0L;
   public String tag = "";
   public int flag = 0;

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         AccessInfo other = (AccessInfo)o;
         return com.b.a.a.g.a(this.accessId, other.accessId) && com.b.a.a.g.a(this.tag, other.tag) && com.b.a.a.g.a(this.flag, other.flag);
      }
   }

   /**
    * Every call throws and catches its own exception, prints its trace and returns 0, so all
    * instances share one hash value.
    */
   @Override
   public final int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public final Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return copy;
   }

   @Override
   public final void a(com.b.a.a.e out) {
      out.a(this.accessId, 0);
      out.a(this.tag, 1);
      out.a(this.flag, 2);
   }

   @Override
   public final void a(com.b.a.a.d in) {
      // All three reads pass true; accessId and flag hand in their current values, while tag is
      // read by number alone and takes whatever in.a returns.
      this.accessId = in.a(this.accessId, 0, true);
      this.tag = in.a(1, true);
      this.flag = in.a(this.flag, 2, true);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.accessId, "accessId");
      displayer.a(this.tag, "tag");
      displayer.a(this.flag, "flag");
   }
}
