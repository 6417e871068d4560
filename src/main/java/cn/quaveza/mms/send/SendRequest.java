package cn.quaveza.mms.send;

import java.util.Date;
import java.util.List;

/**
 * One colour MMS on its way through MmsSendOperation: what to send, to whom, and what each check
 * answered. The static flags say which checks the next send still runs; a passed check switches
 * its flag off for the process, and the editors switch them all on again when a send ends or is
 * left.
 */
public class SendRequest {

    /** 图文验证码（每日次数）校验 */
    public static boolean checkImgTxt = true;
    /** 短信验证码（每日消费限额）校验 */
    public static boolean checkValidSeq = true;
    /** 包月订购校验 */
    public static boolean checkMonth = true;
    /** 资费校验 */
    public static boolean checkCost = true;
    public static boolean monthLimited = false;
    public static boolean costUnavailable = false;

    public List<String> sendNumbers;
    public List<String> chinaMobileNumbers;
    public List<String> otherNumbers;
    /** 定时发送时间，null 为立即发送 */
    public Date future;
    public long serverTime;
    public boolean batchSend;

    public String subject;
    public String subjectStatus;
    public String bgPic;
    public String bgPath;
    public String bgId;
    public String face;
    public String textProp;
    public String lastFrame;
    public String magicId;

    /** 最近一次查询的结果 */
    public boolean success;
    public int queryType;
    public String resultCode;
    public String resultMessage;
    public String errorMessage;
    public String threshold;
    public String validSeq;
    public String validImgTxt;
    public String dayConsumeLimitValidSeq;
    public String dayConsumeLimitValidImgTxt;
    public String comboStatus;

    /** 预发送（下发订单）的结果 */
    public boolean preSendSuccess;
    public String futureId;

    /** The China Mobile numbers, comma separated, as the pre-send order takes them. */
    public String joinNumbers() {
        StringBuilder sb = new StringBuilder();
        if (chinaMobileNumbers != null) {
            for (String number : chinaMobileNumbers) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(number);
            }
        }
        return sb.toString();
    }
}
