/*
 * Record pairing an AppInfo with an isUninstall byte and a timestamp. It is built either empty or
 * from all three values. The a overloads write, read and name the three fields with the numbers 0
 * to 2, and reading the nested AppInfo goes through the class-wide appInfoTemplate.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class UninstallInfo extends com.b.a.a.f implements Cloneable {
   // Shared prototype passed to the decoder when reading the nested struct
   static AppInfo appInfoTemplate;
   public AppInfo appInfo = null;
   public byte isUninstall = 0;
   public long timestamp = 0L;

   public UninstallInfo() {
   }

   /**
    * Stores the given appInfo reference as passed, with no null check.
    */
   public UninstallInfo(AppInfo appInfo, byte isUninstall, long timestamp) {
      this.appInfo = appInfo;
      this.isUninstall = isUninstall;
      this.timestamp = timestamp;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         UninstallInfo other = (UninstallInfo)o;
         return com.b.a.a.g.a(this.appInfo, other.appInfo) && com.b.a.a.g.a(this.isUninstall, other.isUninstall) && com.b.a.a.g.a(this.timestamp, other.timestamp);
      }
   }

   /**
    * Returns 0 for all instances after printing the trace of an exception it catches itself.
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
      out.a(this.appInfo, 0);
      out.a(this.isUninstall, 1);
      out.a(this.timestamp, 2);
   }

   /**
    * The template is created on the first read and kept for all later reads by any instance. The
    * result of in.a is cast to AppInfo and replaces the field, and only timestamp passes false.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      if(appInfoTemplate == null) {
         appInfoTemplate = new AppInfo();
      }

      this.appInfo = (AppInfo)in.a(appInfoTemplate, 0, true);
      this.isUninstall = in.a(this.isUninstall, 1, true);
      this.timestamp = in.a(this.timestamp, 2, false);
   }

   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.appInfo, "appInfo");
      displayer.a(this.isUninstall, "isUninstall");
      displayer.a(this.timestamp, "timestamp");
   }
}
