package com.tencent.android.tpush.service.channel.protocol;

/**
 * The application that an UninstallInfo names. It carries no fields of its own, so every AppInfo
 * equals every other one and writes, reads and displays nothing.
 */
public final class AppInfo extends com.b.a.a.f {
   @Override
   public final boolean equals(Object o) {
      return o instanceof AppInfo;
   }

   /**
    * No fields, so the written form is empty and reading leaves the object unchanged.
    */
   @Override
   public final void a(com.b.a.a.e out) {
   }

   @Override
   public final void a(com.b.a.a.d in) {
   }

   @Override
   public final void a(StringBuilder builder, int level) {
   }
}
