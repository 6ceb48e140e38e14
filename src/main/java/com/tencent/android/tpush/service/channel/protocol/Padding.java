/*
 * Single-byte record, padding, that the a overloads write, read and name under the number 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class Padding extends com.b.a.a.f implements Cloneable {
   public byte padding = 0;

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         Padding other = (Padding)o;
         return com.b.a.a.g.a(this.padding, other.padding);
      }
   }

   /**
    * Always returns 0, after printing the trace of an exception it throws and catches itself.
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

   /**
    * Returns the superclass clone; on CloneNotSupportedException the assert fires when enabled,
    * and otherwise null is returned.
    */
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
      out.a(this.padding, 0);
   }

   /**
    * Reads padding with false, handing in its current value, which is 0 on a new object.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      this.padding = in.a(this.padding, 0, false);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.padding, "padding");
   }
}
