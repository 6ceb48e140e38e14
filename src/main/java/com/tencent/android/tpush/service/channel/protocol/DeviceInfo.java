/*
 * Bundle of eighteen device and app descriptors, seventeen Strings that default to empty plus the
 * long isRooted, exchanged through the a overloads. The write and the read pair each field with
 * the same number, from 0 for imei to 17 for xgAppList, in declaration order, and the display
 * names the fields in that order too. A new field needs matching entries in equals, in both a
 * methods and in the display.
 */
package com.tencent.android.tpush.service.channel.protocol;

public final class DeviceInfo extends com.b.a.a.f implements Cloneable {
   public String imei = "";
   public String model = "";
   public String os = "";
   public String network = "";
   public String sdCard = "";
   public String sdDouble = "";
   public String resolution = "";
   public String manu = "";
   public String apiLevel = "";
   public String sdkVersion = "";
   public String sdkVersionName = "";
   public long isRooted = 0L;
   public String appList = "";
   public String cpuInfo = "";
   public String language = "";
   public String timezone = "";
   public String launcherName = "";
   public String xgAppList = "";

   /**
    * True only when g.a returns true for all eighteen field pairs, which are checked in
    * declaration order and stop at the first false; null gives false, and an object of another
    * type makes the cast throw ClassCastException.
    */
   @Override
   public final boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         DeviceInfo other = (DeviceInfo)o;
         return com.b.a.a.g.a(this.imei, other.imei) && com.b.a.a.g.a(this.model, other.model) && com.b.a.a.g.a(this.os, other.os) && com.b.a.a.g.a(this.network, other.network) && com.b.a.a.g.a(this.sdCard, other.sdCard) && com.b.a.a.g.a(this.sdDouble, other.sdDouble) && com.b.a.a.g.a(this.resolution, other.resolution) && com.b.a.a.g.a(this.manu, other.manu) && com.b.a.a.g.a(this.apiLevel, other.apiLevel) && com.b.a.a.g.a(this.sdkVersion, other.sdkVersion) && com.b.a.a.g.a(this.sdkVersionName, other.sdkVersionName) && com.b.a.a.g.a(this.isRooted, other.isRooted) && com.b.a.a.g.a(this.appList, other.appList) && com.b.a.a.g.a(this.cpuInfo, other.cpuInfo) && com.b.a.a.g.a(this.language, other.language) && com.b.a.a.g.a(this.timezone, other.timezone) && com.b.a.a.g.a(this.launcherName, other.launcherName) && com.b.a.a.g.a(this.xgAppList, other.xgAppList);
      }
   }

   /**
    * Always returns 0 after printing the trace of an exception thrown and caught inside, so every
    * instance shares one hash value.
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
    * Returns the superclass clone result; if that throws CloneNotSupportedException, the assert
    * stops it when assertions are enabled, and otherwise null comes back.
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

   /**
    * Strings are written only when non-null, so a field set to null is left out and its number
    * skipped; isRooted is a primitive and is always written with 11.
    */
   @Override
   public final void a(com.b.a.a.e out) {
      if(this.imei != null) {
         out.a(this.imei, 0);
      }

      if(this.model != null) {
         out.a(this.model, 1);
      }

      if(this.os != null) {
         out.a(this.os, 2);
      }

      if(this.network != null) {
         out.a(this.network, 3);
      }

      if(this.sdCard != null) {
         out.a(this.sdCard, 4);
      }

      if(this.sdDouble != null) {
         out.a(this.sdDouble, 5);
      }

      if(this.resolution != null) {
         out.a(this.resolution, 6);
      }

      if(this.manu != null) {
         out.a(this.manu, 7);
      }

      if(this.apiLevel != null) {
         out.a(this.apiLevel, 8);
      }

      if(this.sdkVersion != null) {
         out.a(this.sdkVersion, 9);
      }

      if(this.sdkVersionName != null) {
         out.a(this.sdkVersionName, 10);
      }

      out.a(this.isRooted, 11);
      if(this.appList != null) {
         out.a(this.appList, 12);
      }

      if(this.cpuInfo != null) {
         out.a(this.cpuInfo, 13);
      }

      if(this.language != null) {
         out.a(this.language, 14);
      }

      if(this.timezone != null) {
         out.a(this.timezone, 15);
      }

      if(this.launcherName != null) {
         out.a(this.launcherName, 16);
      }

      if(this.xgAppList != null) {
         out.a(this.xgAppList, 17);
      }

   }

   /**
    * All eighteen reads pass false; each String field is overwritten by in.a's result, and
    * isRooted hands its current value into the call. Because the write may skip null Strings, keep
    * the numbers here matched to the write's numbers.
    */
   @Override
   public final void a(com.b.a.a.d in) {
      this.imei = in.a(0, false);
      this.model = in.a(1, false);
      this.os = in.a(2, false);
      this.network = in.a(3, false);
      this.sdCard = in.a(4, false);
      this.sdDouble = in.a(5, false);
      this.resolution = in.a(6, false);
      this.manu = in.a(7, false);
      this.apiLevel = in.a(8, false);
      this.sdkVersion = in.a(9, false);
      this.sdkVersionName = in.a(10, false);
      this.isRooted = in.a(this.isRooted, 11, false);
      this.appList = in.a(12, false);
      this.cpuInfo = in.a(13, false);
      this.language = in.a(14, false);
      this.timezone = in.a(15, false);
      this.launcherName = in.a(16, false);
      this.xgAppList = in.a(17, false);
   }

   /**
    * Passes each field with its name to one b built on the given builder and level, in declaration
    * order.
    */
   @Override
   public final void a(StringBuilder builder, int level) {
      com.b.a.a.b displayer = new com.b.a.a.b(builder, level);
      displayer.a(this.imei, "imei");
      displayer.a(this.model, "model");
      displayer.a(this.os, "os");
      displayer.a(this.network, "network");
      displayer.a(this.sdCard, "sdCard");
      displayer.a(this.sdDouble, "sdDouble");
      displayer.a(this.resolution, "resolution");
      displayer.a(this.manu, "manu");
      displayer.a(this.apiLevel, "apiLevel");
      displayer.a(this.sdkVersion, "sdkVersion");
      displayer.a(this.sdkVersionName, "sdkVersionName");
      displayer.a(this.isRooted, "isRooted");
      displayer.a(this.appList, "appList");
      displayer.a(this.cpuInfo, "cpuInfo");
      displayer.a(this.language, "language");
      displayer.a(this.timezone, "timezone");
      displayer.a(this.launcherName, "launcherName");
      displayer.a(this.xgAppList, "xgAppList");
   }
}
