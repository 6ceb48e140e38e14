/*
 * Checks that protocol structs come back equal after a write and a read. roundTrip passes an e
 * over a byte buffer to the source's a, then passes a d over those bytes to a fresh instance's a,
 * and the test compares the two with equals. The second test builds input by hand through e.a, one
 * value at a time. It shows that MessageReport refuses input lacking its second value, while a
 * field with no value in the input keeps whatever the instance held before.
 */
package com.tencent.android.tpush.service.channel.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.f;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class ProtocolRoundTripTest {
   /**
    * The generic return hands back the fresh instance with its own type, so callers can read
    * fields such as back.unregInfo without a cast.
    */
   private static <T extends f> T roundTrip(f written, T read) {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      written.a(new e(buf));
      // The bytes are copied only after the whole struct has been written, and the read works on
      // that copy.
      read.a(new d(buf.toByteArray()));
      return read;
   }

   @Test
   public void eachStructReadsBackEqual() {
      AccessInfo access = new AccessInfo();
      access.accessId = 2100000000123L;
      // A non-ASCII tag and negative numbers such as this flag must also come back unchanged.
      access.tag = "标签";
      access.flag = -7;
      assertEquals(access, roundTrip(access, new AccessInfo()));

      DeviceInfo device = new DeviceInfo();
      device.imei = "860000000000001";
      device.sdkVersion = "2.3";
      device.isRooted = 1L;
      device.timezone = "GMT+08:00";
      device.launcherName = "launcher";
      device.xgAppList = "a,b";
      assertEquals(device, roundTrip(device, new DeviceInfo()));

      MessageReport report = new MessageReport();
      report.msgId = 1L;
      report.accessId = 2L;
      report.broadcastId = 3L;
      report.timestamp = 4L;
      report.type = 5L;
      report.clickTime = 6L;
      report.action = -1L;
      assertEquals(report, roundTrip(report, new MessageReport()));

      NetInfo network = new NetInfo();
      network.ip = 0xC0A80001;
      network.network = 2;
      network.op = -3;
      assertEquals(network, roundTrip(network, new NetInfo()));

      Padding padding = new Padding();
      padding.padding = 9;
      assertEquals(padding, roundTrip(padding, new Padding()));

      UnregisterResponse response = new UnregisterResponse();
      response.unregResult = 1;
      assertEquals(response, roundTrip(response, new UnregisterResponse()));

      UnregisterRequest request = new UnregisterRequest();
      // UnregisterRequest nests an UninstallInfo that holds an AppInfo, so this trip also covers
      // nested structs.
      request.unregInfo = new UninstallInfo(new AppInfo(), (byte)1, 1700000000000L);
      request.deviceType = 300;
      UnregisterRequest back = roundTrip(request, new UnregisterRequest());
      assertEquals(request, back);
      // The read must build new nested objects rather than hand back the static template instances
      // kept on the classes.
      assertNotSame(UnregisterRequest.unregInfoTemplate, back.unregInfo);
      assertNotSame(UninstallInfo.appInfoTemplate, back.unregInfo.appInfo);
   }

   @Test
   public void missingRequiredFieldIsRefusedAndMissingOptionalOneKeepsDefault() {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      e out = new e(buf);
      out.a(7L, 0);
      // This copy holds only the first value, because the second value is appended after the copy
      // is taken.
      byte[] onlyMsgId = buf.toByteArray();
      out.a(8L, 1);
      MessageReport report = new MessageReport();
      report.type = 5L;
      // The input has no value for type, so reading leaves the 5 set beforehand, while accessId
      // takes the 8.
      report.a(new d(buf.toByteArray()));
      assertEquals(8L, report.accessId);
      assertEquals(5L, report.type);

      // Fed only the first value, a fresh MessageReport throws, so the value written second is one
      // the struct cannot do without, unlike type.
      assertThrows(IllegalStateException.class, () -> new MessageReport().a(new d(onlyMsgId)));

      DeviceInfo device = new DeviceInfo();
      // A null model must read back as null, while os keeps its value.
      device.model = null;
      device.os = "android";
      DeviceInfo back = roundTrip(device, new DeviceInfo());
      assertNull(back.model);
      assertEquals("android", back.os);
   }
}
