/*
 * Runs a carrier SMS purchase through the com.unipay SDK. prepare reads the iap_wo XML into
 * AppConfig.unicomInfo, or fills built-in defaults, and creates the payment object; it must run
 * before send, which uses that object. send keeps the caller's message and builds an order id. It
 * then finds the vac entry whose cents match the pay code's price and starts the SDK payment, with
 * UnicomResultHandler as the callback that later fills in arg1 on the kept message and sends it.
 * When no entry matches, send replies at once with 1900.
 */
package sms.purchasesdk.cartoon;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unipay.a.a;
import com.unipay.a.b;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sms.purchasesdk.cartoon.a.UnicomInfo;
import sms.purchasesdk.cartoon.a.UnicomVacInfo;
import sms.purchasesdk.cartoon.d.PriceItem;
import sms.purchasesdk.cartoon.b.ParamParser;
import sms.purchasesdk.cartoon.config.ResourceLoader;
import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;

public final class UnicomPayManager {
   public static String logTag = "UnicomPay";
   private static String vacTagName = "Vac";
   private static String vacApIdTagName = "VacApId";
   private static String vacCpCodeTagName = "VacCpCode";
   private static String vacCpIdTagName = "VacCpId";
   private static String vacCpNameTagName = "VacCpName";
   private static String vacCpPhoneTagName = "VacCpPhone";
   private static String vacAppNameTagName = "VacAppName";
   private static String vacBackUrlTagName = "VacBackUrl";
   private static String vacChannelIdTagName = "VacChannelId";
   private static String vacChannelNameTagName = "VacChannelName";
   private static String vacKeyTagName = "VacKey";
   private static String vacPaycodesTagName = "VacPaycodes";
   private static String vacPaycodeTagName = "VacPaycode";
   /**
    * Reply message held between send and the SDK callback; UnicomResultHandler writes the result
    * into its arg1. Each send replaces it, so only the latest request gets a reply.
    */
   Message pendingMessage;
   /**
    * Created by prepare and reused by every send.
    */
   a payment;
   /**
    * Created in the field initializer, so the Handler binds to the Looper of the thread that
    * constructs this manager.
    */
   private Handler callbackHandler = new UnicomResultHandler(this);

   /**
    * Same price lookup as the telecom table, except that vac money is already an integer count of
    * cents. With no iap XML the price is "1.0", which gives 100 cents and matches a vac whose
    * money is "100".
    */
   private static UnicomVacInfo findVacInfo() {
      Log.d(logTag, "Enter findVacInfo");
      String mValue;
      Log.d(logTag, "Enter findPrice");
      String iap = ResourceLoader.loadIapXml();
      if(iap != null) {
         String t1 = ((PriceItem)ParamParser.parse(AppConfig.getPayCode(), iap).getValues().get("支付金额:")).value;
         Log.d(logTag, "price:" + t1);
         mValue = t1.replace("元", "");
      } else {
         mValue = "1.0";
      }

      Log.d(logTag, "findPrice mValue:" + mValue);
      ArrayList vacInfos = AppConfig.unicomInfo.vacList;

      UnicomVacInfo vacInfo;
      for(int i = 0; i < vacInfos.size(); ++i) {
         vacInfo = (UnicomVacInfo)vacInfos.get(i);
         // the vac money is given in cents
         int money = (int)(Float.parseFloat(mValue) * 100.0F);
         int vacMoney = Integer.parseInt(vacInfo.money);
         if(vacMoney == money) {
            Log.d(logTag, "Finded vacInfo");
            return vacInfo;
         }
      }

      return null;
   }

   public final void prepare() {
      Log.d(logTag, "Sim card is CHINAUNICOM");
      // Reset before parsing, so after a parse exception this empty object stays in AppConfig and
      // the payment object below is built from its fields.
      AppConfig.unicomInfo = new UnicomInfo();
      String content = ResourceLoader.loadWoXml();
      if(content != null) {
         Log.d(logTag, "iap_wo.xml is exist");

         try {
            Log.d(logTag, "Enter parseIAPWOXml");
            ByteArrayInputStream input = new ByteArrayInputStream(content.getBytes());
            DocumentBuilderFactory docFact = DocumentBuilderFactory.newInstance();
            DocumentBuilder doc = docFact.newDocumentBuilder();
            Document doc1 = doc.parse(input);
            Element root = doc1.getDocumentElement();
            UnicomInfo param = new UnicomInfo();
            // Each header tag is read from the first child text of its first element and passed
            // through IdentifyApp.decryptPapaya. A missing tag or empty element makes item(0) or
            // getFirstChild() null, and the resulting NullPointerException is not among the
            // exceptions caught below.
            NodeList nodeList = root.getElementsByTagName(vacApIdTagName);
            Node customCode = nodeList.item(0);
            String payCode = customCode.getFirstChild().getNodeValue();
            param.appId = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "apId:" + param.appId);
            nodeList = root.getElementsByTagName(vacCpCodeTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.cpCode = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "cpCode:" + param.cpCode);
            nodeList = root.getElementsByTagName(vacCpIdTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.cpId = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "cpId:" + param.cpId);
            nodeList = root.getElementsByTagName(vacCpNameTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.cpName = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "cpName:" + param.cpName);
            nodeList = root.getElementsByTagName(vacCpPhoneTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.cpPhone = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "cpPhone:" + param.cpPhone);
            nodeList = root.getElementsByTagName(vacAppNameTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.appName = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "appName:" + param.appName);
            nodeList = root.getElementsByTagName(vacBackUrlTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.backUrl = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "backUrl:" + param.backUrl);
            nodeList = root.getElementsByTagName(vacChannelIdTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.channelId = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "channelId:" + param.channelId);
            nodeList = root.getElementsByTagName(vacChannelNameTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.channelName = IdentifyApp.decryptPapaya(payCode);
            Log.d(logTag, "channelName:" + param.channelName);
            nodeList = root.getElementsByTagName(vacKeyTagName);
            customCode = nodeList.item(0);
            payCode = customCode.getFirstChild().getNodeValue();
            param.key = IdentifyApp.decryptPapaya(payCode);
            // The key value is kept out of the log.
            Log.d(logTag, "key:***");
            nodeList = root.getElementsByTagName(vacPaycodeTagName);

            // Each VacPaycode element becomes one UnicomVacInfo with all four attributes
            // decrypted. The list is created on the first element only.
            for(int i = 0; i < nodeList.getLength(); ++i) {
               Element vacItem = (Element)nodeList.item(i);
               String code = vacItem.getAttribute("customCode");
               code = IdentifyApp.decryptPapaya(code);
               String props = vacItem.getAttribute("payCodeName");
               props = IdentifyApp.decryptPapaya(props);
               String money = vacItem.getAttribute("money");
               money = IdentifyApp.decryptPapaya(money);
               String vacMode = vacItem.getAttribute("vacMode");
               vacMode = IdentifyApp.decryptPapaya(vacMode);
               Log.d(logTag, "customCode:" + code);
               Log.d(logTag, "payCodeName:" + props);
               Log.d(logTag, "money:" + money);
               Log.d(logTag, "vacMode:" + vacMode);
               if(param.vacList == null) {
                  param.vacList = new ArrayList();
               }

               UnicomVacInfo vacInfo = new UnicomVacInfo();
               vacInfo.vacCode = code;
               vacInfo.props = props;
               vacInfo.money = money;
               vacInfo.vacMode = vacMode;
               param.vacList.add(vacInfo);
            }

            Log.d(logTag, "Exit parseIAPWOXml");
            // Stored only after every field has parsed, replacing the empty object set at the
            // start.
            AppConfig.unicomInfo = param;
         } catch (ParserConfigurationException e) {
            Log.d(logTag, "ParserConfigurationException = " + e.getMessage());
         } catch (SAXException e) {
            Log.d(logTag, "SAXException = " + e.getMessage());
         } catch (IOException e) {
            Log.d(logTag, "IOException = " + e.getMessage());
         }
      } else {
         Log.d(logTag, "iap_wo.xml is not exist");
         // fall back to built-in test product data
         UnicomInfo info = AppConfig.unicomInfo;
         Log.d(logTag, "Enter initTestProductWoData");
         info.appId = "YOUR_APP_ID";
         info.cpCode = "YOUR_CP_CODE";
         info.cpId = "YOUR_CP_ID";
         info.cpName = "示例公司";
         info.cpPhone = "4000000000";
         info.appName = "示例应用";
         info.channelId = "YOUR_CHANNEL_ID";
         // The back URL can be replaced through the system property named here; otherwise the
         // default on this line is used.
         info.backUrl = System.getProperty("sms.purchasesdk.cartoon.UnicomPayManager.backUrl", "http://203.0.113.20:9091/capability/unicom");
         info.vacList = new ArrayList();
         UnicomVacInfo vacInfo = new UnicomVacInfo();
         vacInfo.vacCode = "YOUR_VAC_CODE";
         vacInfo.money = "1";
         vacInfo.props = "计费点10";
         vacInfo.vacMode = "single";
         info.vacList.add(vacInfo);
      }

      Log.d(logTag, "@params appid:" + AppConfig.unicomInfo.appId);
      Log.d(logTag, "@params cpCode:" + AppConfig.unicomInfo.cpCode);
      Log.d(logTag, "@params cpId:" + AppConfig.unicomInfo.cpId);
      Log.d(logTag, "@param company:" + AppConfig.unicomInfo.cpName);
      Log.d(logTag, "@param phone:" + AppConfig.unicomInfo.cpPhone);
      Log.d(logTag, "@param game:" + AppConfig.unicomInfo.appName);
      Log.d(logTag, "@param uid:uid");
      Log.d(logTag, "@param channelid:" + AppConfig.unicomInfo.channelId);
      // The user id passed to the SDK is the literal "uid". backUrl, key and the vac list are not
      // passed here.
      this.payment = new a(AppConfig.unicomInfo.appId, AppConfig.unicomInfo.cpCode, AppConfig.unicomInfo.cpId, AppConfig.unicomInfo.cpName, AppConfig.unicomInfo.cpPhone, AppConfig.unicomInfo.appName, "uid", AppConfig.unicomInfo.channelId);
      Log.d(logTag, "Utils.getInstances().init finished");
   }

   /**
    * Needs prepare to have run, and the message must have a target, since every reply path calls
    * sendToTarget on it.
    */
   public final void send(Message msg) {
      Log.d(logTag, "Enter uniOrder");
      this.pendingMessage = msg;
      Log.d(logTag, "Enter getOrderIdEx");
      // order id: app id and pay code in base 36, each left-padded with zeros to 8 chars,
      // followed by the uop id and the channel code
      String appId = AppConfig.getAppId();
      // The toNumberString result must parse as a long, or NumberFormatException escapes send and
      // no reply is sent.
      long appIdNum = Long.parseLong(AppConfig.toNumberString(appId));
      String tmp1 = AppConfig.toBase36(appIdNum);
      String addAppIdZero = "";

      // The bound uses a fixed tmp1, so this pads to exactly 8 characters; for example, a base-36
      // value "a1b" becomes "00000a1b". A value that is already 8 or more characters long is used
      // as it is and never cut.
      for(int tmp1Len = 0; tmp1Len < 8 - tmp1.length(); ++tmp1Len) {
         addAppIdZero = addAppIdZero + "0";
      }

      addAppIdZero = addAppIdZero + tmp1;
      String paycode = AppConfig.getPayCode();
      long payNum = Long.parseLong(AppConfig.toNumberString(paycode));
      tmp1 = AppConfig.toBase36(payNum);
      String addValueZero = "";

      int tmp2Len;
      for(tmp2Len = 0; tmp2Len < 8 - tmp1.length(); ++tmp2Len) {
         addValueZero = addValueZero + "0";
      }

      addValueZero = addValueZero + tmp1;
      // The uop id is the constant "0000", so its padding loop adds nothing and the segment always
      // has 4 characters.
      String uopId = "0000";
      String addUopIdZero = "";

      for(tmp2Len = 0; tmp2Len < 4 - uopId.length(); ++tmp2Len) {
         addUopIdZero = addUopIdZero + "0";
      }

      uopId = addUopIdZero + uopId;
      String payChannelId = AppConfig.channelCode;
      // Layout: an app id of at least 8 characters, a pay code of at least 8 characters, 4
      // characters of uop id, then AppConfig.channelCode as it is.
      String order_id = addAppIdZero + addValueZero + uopId + payChannelId;
      Log.d(logTag, "paycode:" + paycode);
      Log.d(logTag, "paycode36:" + addValueZero);
      Log.d(logTag, "appId:" + appId);
      Log.d(logTag, "appId36:" + addAppIdZero);
      Log.d(logTag, "orderId:" + order_id);
      UnicomVacInfo vacInfo = findVacInfo();
      if(vacInfo != null) {
         Log.d(logTag, "PayValueBean params");
         Log.d(logTag, "@params vacCode:" + vacInfo.vacCode);
         Log.d(logTag, "@params props:" + vacInfo.props);
         Log.d(logTag, "@params money:" + vacInfo.money);
         Log.d(logTag, "@param oriderid:" + order_id);
         tmp1 = vacInfo.money;
         // Converts cents back to whole units by truncation: "150" gives 1.5 and then "1", "100"
         // gives "1", and anything below 100 gives "0".
         float t1 = Float.parseFloat(tmp1) / 100.0F;
         int tmp3 = (int)t1;
         tmp1 = String.valueOf(tmp3);
         Log.d(logTag, "@tmp3:" + tmp1);
         b payValue = new b(vacInfo.vacCode, vacInfo.props, tmp1, order_id);
         // The result arrives later at callbackHandler; send itself does not reply on this path.
         com.unipay.unipay_sdk.j.a().a(AppConfig.getContext(), this.payment, payValue, com.unipay.unipay_sdk.k.SMS, this.callbackHandler);
      } else {
         Log.d(logTag, "Can\'t find uni paycode");
         // No matching vac entry, so the kept message is answered at once with 1900.
         this.pendingMessage.arg1 = 1900;
         this.pendingMessage.sendToTarget();
      }

   }
}
