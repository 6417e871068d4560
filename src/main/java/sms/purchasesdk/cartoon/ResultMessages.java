/*
 * Maps result codes to user-facing texts. The table is built on the first getMessage call, and
 * codes above 1001 get the code appended after their text. lastCode is a static slot that
 * TaskThread writes and reads to pass a result code between steps.
 */
package sms.purchasesdk.cartoon;

import java.util.HashMap;

public final class ResultMessages
{
  private static String orderFailedText = "尊敬的用户，订单生成失败，暂时无法购买。返回码：";

  private static String initFailedText = "尊敬的用户，初始化失败，暂时无法购买。返回码：";
  private static String activateFailedText = 
    "尊敬的用户，激活信息发送失败，暂时无法购买。返回码：";

  private static String testAppText = "尊敬的用户，此应用为测试应用，无法购买商品。返回码：";

  private static String orderCancelledText = "尊敬的用户，您的订单已经取消。返回码：";

  private static String systemInitFailedText = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";

  private static String untrustedSourceText = 
    "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
  private static String smsTimeoutText = "尊敬的用户，订购成功（短信发送超时）。返回码：";

  private static String orderRetryText = "尊敬的用户，订购失败，请重试。返回码：";

  private static String smsUnknownText = "短信发送情况未知。返回码：";

  private static String telFeeUnavailableText = 
    "非常抱歉，此计费点联通用户暂时无法使用。返回码：";

  private static String simErrorText = 
    "尊敬的用户，对不起，无法获取您的sim卡信息。请更换使用其他sim卡或者将sim卡设为主卡。返回码：";

  private static String telecomUnavailableText = 
    "非常抱歉，此计费点电信用户暂时无法使用。返回码：";

  /**
   * Built once on the first getMessage call; keys are Integer codes and values are ResultText.
   */
  private static HashMap messageTable = null;
  /**
   * Starts at 0; handleOrderSuccess sets 1202, and the order handlers copy it into arg1.
   */
  private static int lastCode = 0;

  public static int getLastCode() {
    return lastCode;
  }

  public static void setLastCode(int code) {
    lastCode = code;
  }

  public static String getMessage(int code) {
    if (messageTable == null) {
      messageTable = new HashMap();
      messageTable.put(Integer.valueOf(1000), new ResultText("初始化成功", 
        "初始化成功"));

      messageTable.put(Integer.valueOf(1001), new ResultText("尊敬的用户，商品购买成功", 
        "尊敬的用户，商品购买成功"));

      // Codes 1106 to 1110, 1112 and 1113 are put again further down; HashMap.put replaces the
      // value, so the later texts are the ones returned.
      messageTable.put(Integer.valueOf(1106), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1113), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1107), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1112), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1108), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1109), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1110), 
        new ResultText(orderFailedText, orderFailedText));

      messageTable.put(Integer.valueOf(1101), 
        new ResultText(systemInitFailedText, systemInitFailedText));

      // -1 is not above 1001, so its text is returned without the code.
      messageTable.put(Integer.valueOf(-1), 
        new ResultText(orderFailedText, orderFailedText));

      messageTable.put(Integer.valueOf(1200), 
        new ResultText(orderFailedText, orderFailedText));

      messageTable.put(Integer.valueOf(1201), 
        new ResultText(orderCancelledText, orderCancelledText));

      messageTable.put(Integer.valueOf(1203), 
        new ResultText(orderFailedText, orderFailedText));

      messageTable.put(Integer.valueOf(1204), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1205), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1206), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1207), 
        new ResultText(orderFailedText, orderFailedText));
      messageTable.put(Integer.valueOf(1208), 
        new ResultText(orderFailedText, orderFailedText));

      messageTable.put(Integer.valueOf(1209), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1210), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1211), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1212), 
        new ResultText(untrustedSourceText, untrustedSourceText));

      messageTable.put(Integer.valueOf(1213), 
        new ResultText(orderFailedText, orderFailedText));

      // sendOrderResult reports 1214 to the listener as 1001, so this text shows only when 1214 is
      // looked up directly.
      messageTable.put(Integer.valueOf(1214), new ResultText(orderRetryText, 
        orderRetryText));

      messageTable.put(Integer.valueOf(1103), new ResultText(testAppText, 
        testAppText));

      messageTable.put(Integer.valueOf(1105), 
        new ResultText(initFailedText, initFailedText));
      messageTable.put(Integer.valueOf(1104), 
        new ResultText(initFailedText, initFailedText));
      // Replaces the earlier order-failure entry for the same code.
      messageTable.put(Integer.valueOf(1106), 
        new ResultText(initFailedText, initFailedText));
      messageTable.put(Integer.valueOf(1107), 
        new ResultText(initFailedText, initFailedText));

      messageTable.put(Integer.valueOf(1108), 
        new ResultText(initFailedText, initFailedText));
      messageTable.put(Integer.valueOf(1109), 
        new ResultText(initFailedText, initFailedText));

      // Replaces the earlier order-failure entry, so 1110 ends with activateFailedText.
      messageTable.put(Integer.valueOf(1110), 
        new ResultText(activateFailedText, activateFailedText));

      messageTable.put(Integer.valueOf(1111), 
        new ResultText(initFailedText, initFailedText));
      messageTable.put(Integer.valueOf(1112), 
        new ResultText(initFailedText, initFailedText));
      messageTable.put(Integer.valueOf(1113), 
        new ResultText(initFailedText, initFailedText));
      messageTable.put(Integer.valueOf(1114), new ResultText(smsTimeoutText, 
        smsTimeoutText));

      messageTable.put(Integer.valueOf(1900), new ResultText(telFeeUnavailableText, 
        telFeeUnavailableText));

      messageTable.put(Integer.valueOf(1225), new ResultText(simErrorText, 
        simErrorText));

      messageTable.put(Integer.valueOf(2000), new ResultText(
        telecomUnavailableText, telecomUnavailableText));
    }

    if (messageTable.get(Integer.valueOf(code)) != null) {
      // Example: 1225 returns simErrorText followed by 1225, while 1000 and 1001 return their text
      // alone.
      return (code > 1001) ? ((ResultText)messageTable.get(Integer.valueOf(code))).message + code : ((ResultText)messageTable.get(Integer.valueOf(code))).message;
    }

    // Any code without an entry, such as 0, returns this fixed fallback text.
    return "未定义错误";
  }
}
