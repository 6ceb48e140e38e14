/*
 * Network descriptor made of an int ip and two bytes, network and op, exchanged through the a
 * overloads with the numbers 0, 1 and 2 in both the write and the read.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class NetInfo extends com.b.a.a.f implements Cloneable {
   public int ip = 0;
   public byte network = 0;
   public byte op = 0;

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         NetInfo other = (NetInfo)o;
         return com.b.a.a.g.a(this.ip, other.ip) && com.b.a.a.g.a(this.network, other.network) && com.b.a.a.g.a(this.op, other.op);
      }
   }

   /**
    * Every instance hashes to 0; the exception thrown inside is caught at once, and only its trace
    * is printed.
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
      out.a(this.ip, 0);
      out.a(this.network, 1);
      out.a(this.op, 2);
   }

   /**
    * ip and network pass true and op passes false; each read gives in.a the field's current value,
    * which is 0 on a fresh object.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      this.ip = in.a(this.ip, 0, true);
      this.network = in.a(this.network, 1, true);
      this.op = in.a(this.op, 2, false);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.ip, "ip");
      displayer.a(this.network, "network");
      displayer.a(this.op, "op");
   }
}
