/*
 * Report record of seven long values about one message: msgId, accessId, broadcastId, timestamp,
 * type, clickTime and action, all defaulting to 0. The a overloads write, read and name them in
 * that order, and the write and the read use the same numbers, 0 to 6.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class MessageReport extends com.b.a.a.f implements Cloneable {
   public long msgId = 0L;
   public long accessId = 0L;
   public long broadcastId = 0L;
   public long timestamp = 0L;
   public long type = 0L;
   public long clickTime = 0L;
   public long action = 0L;

   /**
    * Null gives false; otherwise all seven g.a comparisons must hold, and an argument that is not
    * a MessageReport makes the cast throw ClassCastException.
    */
   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         MessageReport other = (MessageReport)o;
         return com.b.a.a.g.a(this.msgId, other.msgId) && com.b.a.a.g.a(this.accessId, other.accessId) && com.b.a.a.g.a(this.broadcastId, other.broadcastId) && com.b.a.a.g.a(this.timestamp, other.timestamp) && com.b.a.a.g.a(this.type, other.type) && com.b.a.a.g.a(this.clickTime, other.clickTime) && com.b.a.a.g.a(this.action, other.action);
      }
   }

   /**
    * Returns 0 for every instance, after printing the trace of an exception it throws and catches
    * itself.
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

   /**
    * All seven longs are written unconditionally, since primitives cannot be null.
    */
   @Override
   public final void a(com.b.a.a.e out) {
      out.a(this.msgId, 0);
      out.a(this.accessId, 1);
      out.a(this.broadcastId, 2);
      out.a(this.timestamp, 3);
      out.a(this.type, 4);
      out.a(this.clickTime, 5);
      out.a(this.action, 6);
   }

   /**
    * Only msgId and accessId pass true; the other five pass false. Each read hands in the field's
    * current value along with its number.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      this.msgId = in.a(this.msgId, 0, true);
      this.accessId = in.a(this.accessId, 1, true);
      this.broadcastId = in.a(this.broadcastId, 2, false);
      this.timestamp = in.a(this.timestamp, 3, false);
      this.type = in.a(this.type, 4, false);
      this.clickTime = in.a(this.clickTime, 5, false);
      this.action = in.a(this.action, 6, false);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.msgId, "msgId");
      displayer.a(this.accessId, "accessId");
      displayer.a(this.broadcastId, "broadcastId");
      displayer.a(this.timestamp, "timestamp");
      displayer.a(this.type, "type");
      displayer.a(this.clickTime, "clickTime");
      displayer.a(this.action, "action");
   }
}
