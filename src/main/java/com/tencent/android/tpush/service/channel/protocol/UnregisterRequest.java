/*
 * Request that wraps one UninstallInfo, unregInfo, with a short deviceType. The a overloads write,
 * read and name them with the numbers 0 and 1, and reading the nested record uses the class-wide
 * unregInfoTemplate.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class UnregisterRequest extends com.b.a.a.f implements Cloneable {
   // Shared prototype passed to the decoder when reading the nested struct
   static UninstallInfo unregInfoTemplate;
   public UninstallInfo unregInfo = null;
   public short deviceType = 0;

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         UnregisterRequest other = (UnregisterRequest)o;
         return com.b.a.a.g.a(this.unregInfo, other.unregInfo) && com.b.a.a.g.a(this.deviceType, other.deviceType);
      }
   }

   /**
    * Every instance hashes to 0 after the trace of an exception caught inside is printed.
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
      out.a(this.unregInfo, 0);
      out.a(this.deviceType, 1);
   }

   /**
    * unregInfoTemplate is made on the first read and then reused by every instance. unregInfo
    * passes true and is replaced by the cast result of in.a, while deviceType passes false along
    * with its current value.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      if(unregInfoTemplate == null) {
         unregInfoTemplate = new UninstallInfo();
      }

      this.unregInfo = (UninstallInfo)in.a(unregInfoTemplate, 0, true);
      this.deviceType = in.a(this.deviceType, 1, false);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.unregInfo, "unregInfo");
      displayer.a(this.deviceType, "deviceType");
   }
}
