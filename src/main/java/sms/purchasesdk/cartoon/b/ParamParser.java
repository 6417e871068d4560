package sms.purchasesdk.cartoon.b;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sms.purchasesdk.cartoon.d.PriceItem;
import sms.purchasesdk.cartoon.e.DebugLog;

/**
 * Reads the params of one pay code from iap.xml, keyed by their names:
 * &lt;Paycode code="..."&gt;&lt;Param name="支付金额:" value="1.0元"/&gt;...&lt;/Paycode&gt;
 */
public final class ParamParser
{
  private HashMap values = new HashMap();

  public final HashMap getValues()
  {
    return values;
  }

  public static ParamParser parse(String payCode, String xml)
  {
    ParamParser result = new ParamParser();
    try
    {
      XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(new StringReader(xml));
      boolean inPaycode = false;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
      {
        if (event == XmlPullParser.START_TAG && "Paycode".equals(parser.getName()))
        {
          inPaycode = payCode != null && payCode.equals(parser.getAttributeValue(null, "code"));
        }
        else if (event == XmlPullParser.END_TAG && "Paycode".equals(parser.getName()))
        {
          inPaycode = false;
        }
        else if (event == XmlPullParser.START_TAG && inPaycode && "Param".equals(parser.getName()))
        {
          PriceItem item = new PriceItem();
          item.value = parser.getAttributeValue(null, "value");
          result.values.put(parser.getAttributeValue(null, "name"), item);
        }
      }
    }
    catch (XmlPullParserException e)
    {
      DebugLog.log("ParamParser", "failed to parse the params of " + payCode, e);
    }
    catch (IOException e)
    {
      DebugLog.log("ParamParser", "failed to read the params of " + payCode, e);
    }
    return result;
  }
}
