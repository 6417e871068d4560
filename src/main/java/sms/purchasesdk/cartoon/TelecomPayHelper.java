/*
 * Matches the current pay code's price against a product table read from the iap_tel XML.
 * validatePaycode builds that table into AppConfig.telecomInfo and reports whether the price has
 * an entry. getTelePort and getTeleContent each redo the same lookup through findTeleInfo on
 * whatever table AppConfig holds at that moment, so they depend on validatePaycode having stored
 * it.
 */
package sms.purchasesdk.cartoon;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sms.purchasesdk.cartoon.a.TelecomInfo;
import sms.purchasesdk.cartoon.a.TelecomProduct;
import sms.purchasesdk.cartoon.b.ParamParser;
import sms.purchasesdk.cartoon.config.ResourceLoader;
import sms.purchasesdk.cartoon.d.PriceItem;
import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.SimInfo;

public final class TelecomPayHelper {
   public static String logTag = "TelecomPay";
   private static String productTagName = "TelPaycode";

   /**
    * Reads the price label for the current pay code, converts it to whole cents and returns the
    * first product whose money also truncates to that cent value, or null when none does. With no
    * iap XML the price is 0.1, which gives 10 cents.
    */
   private static TelecomProduct findTeleInfo() {
      Log.d(logTag, "Enter findTeleInfo");
      String mValue;
      int price;
      String price1;
      Log.d(logTag, "Enter findPrice");
      String iap = ResourceLoader.loadIapXml();
      if(iap != null) {
         String t1 = ((PriceItem)ParamParser.parse(AppConfig.getPayCode(), iap).getValues().get("支付金额:")).value;
         Log.d(logTag, "price:" + t1);
         // A value such as "1.5元" becomes "1.5", which must then parse as a float or
         // NumberFormatException escapes.
         price1 = t1.replace("元", "");
      } else {
         price1 = "0.1";
      }

      Log.d(logTag, "findPrice mValue:" + price1);
      float mPrice = Float.parseFloat(price1);
      // prices are compared in cents
      price = (int)(mPrice * 100.0F);
      Log.d(logTag, "price:" + price);
      ArrayList products = AppConfig.telecomInfo.productList;

      // On duplicate prices the product that comes earlier in the XML wins.
      for(int i = 0; i < products.size(); ++i) {
         TelecomProduct product = (TelecomProduct)products.get(i);
         mValue = product.money;
         mPrice = Float.parseFloat(mValue);
         if((int)(mPrice * 100.0F) == price) {
            Log.d(logTag, "Finded TeleInfo");
            return product;
         }
      }

      return null;
   }

   /**
    * Returns null when no product matches the price; getTeleContent below behaves the same way.
    */
   public static String getTelePort() {
      Log.d(logTag, "Enter getTelePort");
      TelecomProduct teleInfo = findTeleInfo();
      return teleInfo != null?teleInfo.telPort:null;
   }

   public static String getTeleContent() {
      Log.d(logTag, "Enter getTeleContent");
      TelecomProduct teleInfo = findTeleInfo();
      return teleInfo != null?teleInfo.telContent:null;
   }

   /**
    * Returns 2000 when the network type is 100003 and no product matches the price. Returns 0 in
    * every other case, including all other network types, which skip the parsing.
    */
   public static int validatePaycode() {
      Log.d(logTag, "Enter isValidPaycode");
      if(100003 == SimInfo.getNetworkType()) {
         Log.d(logTag, "type == NetworkUtil.CHINATELECOM");
         Log.d(logTag, "Sim card is CHINATELECOM");
         // Reset first, so a missing or unparsable XML leaves a fresh TelecomInfo instead of an
         // earlier table.
         AppConfig.telecomInfo = new TelecomInfo();
         String content = ResourceLoader.loadTelXml();
         if(content != null) {
            Log.d(logTag, "iap_tel.xml is exist");

            try {
               Log.d(logTag, "Enter parseIAPTelXml");
               ByteArrayInputStream input = new ByteArrayInputStream(content.getBytes());
               DocumentBuilderFactory docFact = DocumentBuilderFactory.newInstance();
               DocumentBuilder doc = docFact.newDocumentBuilder();
               Document doc1 = doc.parse(input);
               Element root = doc1.getDocumentElement();
               // Built separately and stored only after the loop, so a parse exception keeps the
               // reset object from above.
               TelecomInfo telecomInfo = new TelecomInfo();
               NodeList productsNode = root.getElementsByTagName(productTagName);
               Log.d(logTag, "productsNode.getLength():" + productsNode.getLength());

               for(int i = 0; i < productsNode.getLength(); ++i) {
                  Element productNode = (Element)productsNode.item(i);
                  String payCodeName = productNode.getAttribute("payCodeName");
                  String money = productNode.getAttribute("money");
                  String teleContent = productNode.getAttribute("TelContent");
                  String telePort = productNode.getAttribute("TelPort");
                  // The list is created on the first TelPaycode element. Attributes missing from
                  // an element come back from getAttribute as empty strings.
                  if(telecomInfo.productList == null) {
                     telecomInfo.productList = new ArrayList();
                  }

                  TelecomProduct telecomProduct = new TelecomProduct();
                  telecomProduct.payCodeName = payCodeName;
                  telecomProduct.money = money;
                  telecomProduct.telContent = teleContent;
                  telecomProduct.telPort = telePort;
                  telecomInfo.productList.add(telecomProduct);
               }

               Log.d(logTag, "Exit parseIAPTelXml");
               AppConfig.telecomInfo = telecomInfo;
            } catch (ParserConfigurationException e) {
               Log.d(logTag, "ParserConfigurationException = " + e.getMessage());
            } catch (SAXException e) {
               Log.d(logTag, "SAXException = " + e.getMessage());
            } catch (IOException e) {
               Log.d(logTag, "IOException = " + e.getMessage());
            }
         } else {
            Log.d(logTag, "iap_tel.xml is not exist");
         }

         TelecomProduct teleInfo = findTeleInfo();
         if(teleInfo == null) {
            Log.d(logTag, "payCode == null");
            return 2000;
         }
         return 0;
      } else {
         return 0;
      }
   }
}
