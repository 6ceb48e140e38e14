/*
 * Response carrying one byte, unregResult, which the a overloads write, read and name under the
 * number 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class UnregisterResponse extends com.b.a.a.f implements Cloneable {
   public byte unregResult = 0;

   /**
    * Null gives false; otherwise only the unregResult bytes are compared via g.a, and an argument
    * of another type makes the cast throw ClassCastException.
    */
   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         UnregisterResponse other = (UnregisterResponse)o;
         return com.b.a.a.g.a(this.unregResult, other.unregResult);
      }
   }

   /**
    * Returns 0 for all instances, printing the trace of an exception it throws and catches.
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
      out.a(this.unregResult, 0);
   }

   /**
    * unregResult is read with true, handing in its current value, which is 0 on a new object.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      this.unregResult = in.a(this.unregResult, 0, true);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.unregResult, "unregResult");
   }
}
