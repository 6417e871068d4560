/*
 * Runs one MMS send request through a chain of server checks and reports each stage to a
 * SendCallback. send splits the numbers into China Mobile and other numbers and validates any
 * scheduled time against server time. For China Mobile numbers only, it then runs the image-text,
 * sequence, monthly-package and cost checks, each gated by a static flag on SendRequest. Finally
 * it either hands the request to onBatchSend or places a server order through createFuture. The
 * month and cost checks rewrite those shared static flags, so one call's outcome decides whether
 * later calls repeat them.
 */
package cn.quaveza.mms.send;

import android.content.Context;
import android.util.Log;

import com.android.gifsep.captcha.ProductInfo;
import com.android.gifsep.data.ServicePackage;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.AppLog;
import com.android.gifsep.api.ServerApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MmsSendOperation {
    /**
     * Optional. Every callback has a null test, and the early returns in the quota, month and cost
     * checks sit inside those tests, so with no listener those checks record results on the
     * request but never stop the flow.
     */
    private SendCallback listener;

    public final void setListener(SendCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the request object it was given, or null for null input. A null or empty sendNumbers
     * list returns at once without any callback. Server calls here are not wrapped in try blocks,
     * so their exceptions reach the caller.
     */
    public final SendRequest send(Context context, SendRequest request) {

        if (request != null) {
            List<String> _sendnumbers = request.sendNumbers;
            if (_sendnumbers != null && _sendnumbers.size() != 0) {
                /*
                 * 按是否中国移动号码把发送号码进行分类
                 */
                List<String> choinaMobilenumberlist = new ArrayList<String>();
                List<String> otheroperatornumberlist = new ArrayList<String>();
                // Each number is classified exactly as given, so duplicates are kept and land in
                // the same list.
                for (String number : _sendnumbers) {
                    boolean iscmcc = DeviceInfo
                            .isChinaMobileNumber(number);
                    if (iscmcc) {
                        choinaMobilenumberlist.add(number);
                    } else {
                        otheroperatornumberlist.add(number);
                    }
                }
                // Stored on the request because fetchQuotaInfo and checkQuota read
                // chinaMobileNumbers from it.
                request.chinaMobileNumbers = choinaMobilenumberlist;
                request.otherNumbers = otheroperatornumberlist;

                // 加载赋值已经完成
                if (listener != null) {
                    listener.onPreparing();
                }

                // 处理定时发送逻辑，定时时间

                Date _future = request.future;

                if (_future != null) {

                    // 含非移动号码时不支持定时
                    if (otheroperatornumberlist.size() > 0) {

                        if (listener != null) {
                            listener.onSendStart();
                        }

                        return request;
                    }

                    // 获取服务器时间
                    if (listener != null) {
                        listener.onTimeCheck();
                    }

                    // A server time of zero or less counts as unavailable and ends the call.
                    long servertime = ServerApi.getServerTime(context);

                    if (servertime <= 0) {
                        if (listener != null) {
                            listener.onTimeUnavailable();
                        }

                        return request;
                    }
                    Date date = new Date(servertime);
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyyMMdd HHmmss");
                    String myDate = format.format(date);
                    System.out.println(myDate);
                    if (listener != null) {
                        listener.onTimeFetched();
                    }

                    // Set before the expiry test, so it is on the request even when the schedule
                    // has expired.
                    request.serverTime = servertime;

                    // Only a time strictly earlier than server time counts as expired: a future of
                    // 1000 ms against a server time of 2000 ms calls onScheduleExpired and
                    // returns, while equal values go on to the checks.
                    if (_future.getTime() < servertime) {
                        if (listener != null) {
                            listener.onScheduleExpired();
                        }

                        return request;
                    }

                }

                // 检测只对移动发送
                if (choinaMobilenumberlist.size() > 0) {
                    // fetchQuotaInfo sets request.success and, on failure, copies the server's
                    // limit fields onto the request.
                    if (SendRequest.checkImgTxt) {
                        if (listener != null) {
                            listener.onPreCheckStart();
                        }
                        // 图文彩信次数限制校验
                        request = fetchQuotaInfo(context,
                                request);
                        if (listener != null) {

                            // A non-empty validImgTxt calls onImgTxtInvalid. Otherwise, when
                            // validImgTxt and dayConsumeLimitValidImgTxt are both null or empty,
                            // onDayLimitReached is called. Either way the method stops only if
                            // request.success is still false after the callback, so a listener can
                            // set it to let the send continue.
                            if (request.validImgTxt != null
                                    && !"".equals(request.validImgTxt)
                                    && SendRequest.checkImgTxt) {
                                listener.onImgTxtInvalid(request);

                                if (!request.success) {
                                    return request;
                                }

                            } else if ((request.dayConsumeLimitValidImgTxt == null || ""
                                    .equals(request.dayConsumeLimitValidImgTxt)) && ((request.validImgTxt == null || ""
                                    .equals(request.validImgTxt)))) {
                                listener.onDayLimitReached(request);
                                if (!request.success) {
                                    return request;
                                }

                            }

                        }
                    }

                    // When both flags are set this runs a second quota query. fetchQuotaInfo
                    // clears nothing on success, so fields left by the first query still take part
                    // in the tests below.
                    if (SendRequest.checkValidSeq) {
                        request = fetchQuotaInfo(context,
                                request);

                        if (listener != null) {

                            if (request.validSeq != null
                                    && !"".equals(request.validSeq)
                                    && SendRequest.checkValidSeq) {
                                listener.onValidSeqInvalid(request);
                                if (!request.success) {
                                    return request;
                                }
                            } else if ((request.dayConsumeLimitValidImgTxt == null || ""
                                    .equals(request.dayConsumeLimitValidImgTxt)) && ((request.validImgTxt == null || ""
                                    .equals(request.validImgTxt)))) {
                                listener.onDayLimitReached(request);
                                if (!request.success) {
                                    return request;
                                }
                            }
                        }

                    }

                    // 彩信业务包月订购校验

                    if (SendRequest.checkMonth) {

                        if (listener != null) {

                            listener.onMonthCheck();
                        }

                        if (request != null) {

                            // The month query passes "month" and the China Mobile numbers. Its
                            // success entry is unboxed directly, so a reply without it throws
                            // NullPointerException.
                            final Map<String, Object> map = ServerApi.validateCaptcha(context, "",
                                    "", "month", "", "", "", "", "",
                                    choinaMobilenumberlist);
                            boolean result = (Boolean) map.get("success");
                            String resultCode = (String) map.get("code");
                            String resultcontent = (String) map.get("message");
                            String resultnumber = (String) map.get("threshold");
                            String resulterrorMessage = (String) map.get("error_message");

                            // Success clears checkMonth and monthLimited, so later sends skip this
                            // query. Code "200503" keeps checkMonth with monthLimited false, and
                            // any other failure sets both. The two failure cases also copy the
                            // server's code, message, threshold and error text onto the request.
                            if (result) {

                                SendRequest.checkMonth = false;
                                SendRequest.monthLimited = false;
                                request.success = result;

                            } else if (resultCode != null
                                    && (resultCode.equals("200503"))) {

                                SendRequest.checkMonth = true;
                                SendRequest.monthLimited = false;
                                request.success = result;
                                request.resultCode = resultCode;
                                request.resultMessage = resultcontent;
                                request.threshold = resultnumber;
                                request.errorMessage = resulterrorMessage;

                            } else {
                                SendRequest.checkMonth = true;
                                SendRequest.monthLimited = true;
                                request.success = result;
                                request.resultCode = resultCode;
                                request.resultMessage = resultcontent;
                                request.threshold = resultnumber;
                                request.errorMessage = resulterrorMessage;

                            }

                        }

                        // Tracing the flags: "200503" leads to onMonthOk and a return with success
                        // false, and any other failure leads to onMonthLimit and a return. Only a
                        // successful query reaches onMonthNone and continues.
                        if (listener != null && SendRequest.checkMonth
                                && !SendRequest.monthLimited) {
                            listener.onMonthOk(request);
                            return request;
                        } else if (listener != null && SendRequest.monthLimited) {
                            listener.onMonthLimit(request);
                            return request;
                        }

                        if (listener != null) {
                            listener.onMonthNone();
                        }
                    }

                    // The cost check runs only when subjectStatus is null or empty and the static
                    // checkCost flag is set.
                    if (request.subjectStatus == null || request.subjectStatus.equals("")) {

                        if (SendRequest.checkCost) {

                            if (listener != null) {
                                listener.onCostCheck();
                            }

                            final Map<String, Object> requestresult = ServerApi.queryPaymentReminder(context,
                                    choinaMobilenumberlist);

                            ProductInfo info = new ProductInfo();

                            info.cost = (String) (requestresult.containsKey("cost") ? requestresult
                                    .get("cost") : null);
                            info.explain = (String) (requestresult.containsKey("message") ? requestresult
                                    .get("message") : null);

                            // An absent key reads as null, and no cost with no message is treated
                            // as unavailable. checkCost is cleared so later sends skip this query.
                            if (info.cost == null && info.explain == null) {
                                SendRequest.checkCost = false;
                                request.success = false;
                                SendRequest.costUnavailable = true;

                            } else {
                                AppLog.debug("QttMmsSendAndPreOperation",
                                        "ertimeMoney:" + info.cost);
                                AppLog.debug("QttMmsSendAndPreOperation",
                                        "ertimeExplain:" + info.explain);

                                System.out.println(info.cost);
                                System.out.println(info.explain);

                                // A returned service package builds comboText; for example, name
                                // "A" and price 5 give "A:5/月". The filled ProductInfo is then
                                // published through the static SDKCMActivity.sdkConfig.
                                info.combo = (ServicePackage) (requestresult
                                        .containsKey("combo") ? ((ServicePackage) requestresult
                                        .get("combo")) : null);
                                if (info.combo != null) {

                                    String servicePackageName = info.combo
                                            .getName();
                                    info.comboText = servicePackageName + ":"
                                            + info.combo.getPrice() + "/月";
                                    info.comboDescription = info.combo.getDescription();
                                    info.comboStatus = info.combo.getStatus();
                                    request.comboStatus = info.combo.getStatus();
                                    SDKCMActivity.sdkConfig = info;

                                }
                                // 判断金额，不为零则收费，为零不收费
                                float money = 0;
                                boolean costKnown = true;
                                try {
                                    money = Float.parseFloat(info.cost);
                                } catch (RuntimeException e) {
                                    costKnown = false;
                                }
                                if (!costKnown) {
                                    SendRequest.checkCost = false;
                                    request.success = false;
                                    SendRequest.costUnavailable = true;
                                } else if (money > 0) {
                                    SendRequest.checkCost = true;
                                    request.success = false;
                                    SendRequest.costUnavailable = false;
                                } else {
                                    SendRequest.checkCost = false;
                                    SendRequest.costUnavailable = false;
                                    request.success = true;
                                }

                            }

                            // onCostFree fires for the unavailable case and ends the call, and a
                            // charge ends it through onCostCharge. Only the zero-cost case reaches
                            // onCostDone and continues.
                            if (listener != null && !SendRequest.checkCost
                                    && SendRequest.costUnavailable == true) {
                                listener.onCostFree();
                                return request;
                            }

                            if (listener != null && SendRequest.checkCost) {

                                listener.onCostCharge(request);
                                return request;
                            }

                            if (listener != null) {
                                listener.onCostDone();
                            }

                        }

                    }

                }

                // Batch mode hands the request to onBatchSend without a server order, and success
                // keeps whatever the checks set. With no China Mobile numbers, success is set
                // true.
                if (request.batchSend) {
                    if (choinaMobilenumberlist.size() > 0) {

                        if (listener != null) {
                            listener.onSchedulePlanned();
                        }

                        if (listener != null) {
                            listener.onBatchSend(request);
                        }

                    } else {
                        request.success = true;
                    }

                } else { // 预发送
                    // 有移动号码时创建预发送
                    if (choinaMobilenumberlist.size() > 0) {

                        if (listener != null) {
                            listener.onFutureSendStart();
                        }

                        // 创建prepare
                        request = createFuture(context, request);

                        if (listener != null) {
                            listener.onFutureSendDone(request);
                        }

                    }

                    request.success = true;
                }

                // Reached only when no check returned early.
                if (listener != null) {
                    listener.onSendEnd(request);
                }

                return request;

            }
        }

        return request;
    }

    /**
     * Places the order through ServerApi.sendMmsOrder and records preSendSuccess and futureId. Any
     * exception, including one from unboxing a missing success entry, is logged and swallowed, and
     * the request is returned with whatever fields were set before the failure.
     */
    private static SendRequest createFuture(Context context,
                                            SendRequest operation) {
        if (operation != null) {

            try {

                String facestr = null;
                // A face value that is null or only whitespace falls back to bgPic; for example, "
                // " sends bgPic.
                if (operation.face != null && operation.face.trim().length() > 0) {
                    facestr = operation.face;
                } else {
                    facestr = operation.bgPic;
                }

                String bgid = operation.bgId;
                String mobile = operation.joinNumbers();
                // Without a schedule the order carries 0 as its time.
                long future = 0;

                if (operation.future != null) {
                    future = operation.future.getTime();
                }

                String textprop = operation.textProp;
                String subject = operation.subject;
                String lastframe = operation.lastFrame;
                String validseq = operation.validSeq;
                String subjectStatus = operation.subjectStatus;

                String facestrparams = "下发参数-facestr:" + facestr;
                String bgidparams = "下发参数-bgid:" + bgid;
                String sendNumParams = "下发参数-sendNum:" + mobile;
                String magicidparams = "下发参数-magicid:" + "";
                String future_param = "下发参数-future:" + future;
                String textpropparams = "下发参数-textprop:" + textprop;
                String subjectparams = "下发参数-subject:" + subject;
                String lastframeParams = "下发参数-lastframe:" + lastframe;
                String validseqParams = "下发参数-validSeq:" + validseq;
                String subjectStatusParams = "下发参数-subjectStatus:"
                        + subjectStatus;

                final Map<String, Object> map = ServerApi.sendMmsOrder(context, bgid, mobile,
                        subject, lastframe, future, facestr, validseq, subjectStatus);
                operation.preSendSuccess = (Boolean) map.get("success");
                operation.futureId = (String) map.get("futureid");
                AppLog.debug("TAG", "operation.futureid:预发送完成"
                        + operation.futureId);

            } catch (Exception e) {
                AppLog.error("QttMmsSendAndPreOperation",
                        Log.getStackTraceString(e));

            }

        }
        return operation;
    }

    /**
     * Sets queryType to 3 and queries with bgId and chinaMobileNumbers, so send must store those
     * numbers first. A failed query copies the error message, validSeq, validImgTxt and both
     * day-limit fields from the reply. A successful query clears nothing, so values from an
     * earlier failure stay on the request.
     */
    private static SendRequest fetchQuotaInfo(Context context,
                                              SendRequest operation) {
        if (operation == null) {

            return operation;

        }

        operation.queryType = 3;

        final Map<String, Object> requestMap = ServerApi.validateCaptcha(context,
                "", "", "", operation.bgId,
                "", "", "", "", operation.chinaMobileNumbers);

        boolean result = (Boolean) requestMap.get("success");
        operation.success = result;

        if (result == false) {

            String resultContent = (String) requestMap.get("error_message");
            operation.errorMessage = resultContent;
            operation.validSeq = (String) requestMap.get("validSeq");
            operation.validImgTxt = (String) requestMap.get("validImgTxt");

            operation.dayConsumeLimitValidSeq = (String) requestMap.get("dayConsumeLimitValidSeq");
            operation.dayConsumeLimitValidImgTxt = (String) requestMap.get("dayConsumeLimitValidImgTxt");
            return operation;

        }

        return operation;

    }

    /**
     * Public form of the same quota query. It first resets errorMessage, validSeq and validImgTxt
     * to empty strings, so after a successful query those read as empty rather than stale. The two
     * day-limit fields are not reset.
     */
    public static SendRequest checkQuota(Context context,
                                         SendRequest operation) {
        if (operation == null) {

            return operation;
        }

        operation.errorMessage = "";
        operation.validSeq = "";
        operation.validImgTxt = "";

        operation.queryType = 3;

        final Map<String, Object> map = ServerApi.validateCaptcha(context, "",
                "", "", operation.bgId,
                "", "", "", "", operation.chinaMobileNumbers);

        boolean result = (Boolean) map.get("success");

        operation.success = result;

        if (result == false) {
            String resultContent = (String) map.get("error_message");
            operation.errorMessage = resultContent;
            operation.validSeq = (String) map.get("validSeq");
            operation.validImgTxt = (String) map.get("validImgTxt");

            operation.dayConsumeLimitValidSeq = (String) map.get("dayConsumeLimitValidSeq");
            operation.dayConsumeLimitValidImgTxt = (String) map.get("dayConsumeLimitValidImgTxt");
            return operation;
        }
        return operation;

    }

}
