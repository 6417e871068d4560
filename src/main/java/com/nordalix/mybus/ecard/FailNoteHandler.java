/*
 * Retries failed recharges on the handler's thread, one order at a time. The activity's orderIndex
 * serves as the cursor and attemptCount as the retry counter. Message 2 installs the fetched list
 * and starts at order 0. Message 1 writes the card with the server's mac2 and reqTime, reports the
 * result and moves on. Message 7 retries the current order up to maxAttempts, then skips ahead.
 * The card, session and order statics read from JxFailNoteActivity must be set before these
 * messages arrive.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.HexUtils;
import com.nordalix.mybus.utils.ToastUtils;

import java.util.List;

/**
 * 处理失败订单重新充值流程的Handler
 * 			what = 1 时充值请求返回成功，写卡并更新订单
 *            
 *            what = 2, 未完成订单列表获取完成，显示到图形界面上并开始充值
 *            
 *            what = 6 网络请求超时,停止Loading，提示连接超时
 *            
 *            what = 7 充值请求失败，重试或处理下一笔订单
 *            
 *            what = 8 一卡通总金额超限
 */
final class FailNoteHandler  extends Handler
{
    final JxFailNoteActivity activity;
    
    FailNoteHandler(JxFailNoteActivity jxfailnoteactivity)
    {
        super();
        this.activity = jxfailnoteactivity;
    }

    public final void handleMessage(Message message)
    {
    	//当message.what为1时，充值请求完成，后台服务器的回应已经接受完成   
        if(message.what == 1)
        {
        	// A debitCard return of 1 posts optype 02 and advances to the next order. Any other
        	// return posts optype 03 with the tac, shows a toast, fetches the order list again and
        	// stops loading.
        	if(JxFailNoteActivity.debitCard(JxFailNoteActivity.mac2,JxFailNoteActivity.reqTime) == 1)
        	{
        		// amt begins with the card amount converted from hex to decimal and padded to
        		// width 8 by HexUtils.padLeft; for example, getAmountHex "000003E8" parses to
        		// 1000. Two more width-8 fields and amtExtraTail follow. posseq comes from the
        		// last recharge reply.
        		JxFailNoteActivity.requestUrl = (new StringBuilder(String.valueOf(AppUtil2.hcCardServerUrl))).append("/api?optype=02&cardid=").append(JxFailNoteActivity.cardInfo.getCardId()).append("&cardseq=").append(HexUtils.padLeft(JxFailNoteActivity.cardSession.getCardSeq(), 6)).append("&amt=").append(HexUtils.padLeft(String.valueOf(Integer.parseInt(JxFailNoteActivity.cardInfo.getAmountHex(), 16)), 8)).append(HexUtils.padLeft(JxFailNoteActivity.amtExtraHead, 8)).append(HexUtils.padLeft(JxFailNoteActivity.amtExtraBody, 8)).append(JxFailNoteActivity.amtExtraTail).append("&ka=").append(JxFailNoteActivity.cardSession.getKeyPart1()).append(JxFailNoteActivity.cardSession.getKeyPart2()).append("&rand=").append(JxFailNoteActivity.cardSession.getRand()).append("&mac1=").append(JxFailNoteActivity.cardSession.getMac1()).append("&cardvaldate=").append(JxFailNoteActivity.cardInfo.getCardValDate()).append("&orderid=").append(JxFailNoteActivity.currentOrderId).append("&posseq=").append(JxFailNoteActivity.posSeq).toString();
        		// The request is fire-and-forget: no reply is read, so the loop continues whatever
        		// the server answers.
        		JxFailNoteActivity.postOrderAsync(JxFailNoteActivity.requestUrl);
        		//订单之间请求间隔1000ms
        		if((activity.orderIndex < JxFailNoteActivity.orders.size()-1))
        		{
        			try
                    {
                        // This pauses the handler's thread for one second between orders; an
                        // interrupt only cuts the pause short.
                        Thread.sleep(1000L);
                    }
                    catch(InterruptedException interruptedexception)
                    {/* empty */}
                    // attemptCount is reset before startRecharge and becomes 1 after it, so the
                    // first request for each order already counts as one attempt when case 7
                    // compares against maxAttempts.
                    activity.attemptCount = 0;
                    activity.orderIndex = ((activity.orderIndex) + 1);
                    activity.startRecharge(((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getCost(), ((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getOrderId());
                    activity.attemptCount = ((activity.attemptCount) + 1);
                }
        		else
        		{
        			activity.dismissLoading();
                    activity.showAlert("\u8bf7\u7a0d\u540e\u91cd\u8bd5", "\u77e5\u9053\u4e86");
        		}
        		
        	}
        	else
        	{
        		JxFailNoteActivity.postOrderAsync((new StringBuilder(String.valueOf(AppUtil2.hcCardServerUrl))).append("/api?optype=03&orderid=").append(JxFailNoteActivity.currentOrderId).append("&posseq=").append(JxFailNoteActivity.posSeq).append("&cardid=").append(JxFailNoteActivity.cardInfo.getCardId()).append("&cardseq=").append(HexUtils.padLeft(JxFailNoteActivity.cardSession.getCardSeq(), 6)).append("&tac=").append(JxFailNoteActivity.tac).toString());
                Toast.makeText(JxFailNoteActivity.instance, "\u5145\u503c\u6210\u529f", 1).show();
                String s1 = (new StringBuilder(String.valueOf(AppUtil2.hcCardServerUrl))).append("/api?optype=04&mobile=").append(HttpRequestTask.phoneId).append("&cardid=").append(JxFailNoteActivity.cardInfo.getCardId()).toString();
                // Type "2" fetches this phone's orders for the card again. The reply arrives as
                // message 2 and, if any orders remain, restarts the loop from order 0.
                activity.requestServer(s1, "2");
                /*设置进度条消失*/
                activity.dismissLoading();
        	}
        }
        
        
        /*
        *当message.what为2时，订单列表获取完成后显示到图形界面上，
        并从第一笔订单开始充值
        */
        else if(message.what == 2)
        {
            // The fetched orders replace the list here, on the thread the adapter reads it on,
            // and the list view is told at once.
            JxFailNoteActivity.orders.clear();
            JxFailNoteActivity.orders.addAll((List<RechargeOrder>)message.obj);
            JxFailNoteActivity.adapter.notifyDataSetChanged();
            activity.dismissLoading();
            // An empty list closes this screen. This also covers a reply whose JSON failed to
            // parse before its first order, because the fetch thread then hands over an empty list.
            if(JxFailNoteActivity.orders.size() == 0)
            {
                Toast.makeText(JxFailNoteActivity.instance, "\u5c1a\u672a\u627e\u5230\u672a\u5b8c\u6210\u8ba2\u5355\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0).show();
                activity.finish();
            } else
            {
                activity.showLoading(activity.getResources().getString(R.string.is_reading_data));
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {/* empty */}
                // Each fresh list starts at its first order with a fresh attempt count.
                activity.attemptCount = 0;
                activity.orderIndex = 0;
                activity.startRecharge(((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getCost(), ((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getOrderId());
                activity.attemptCount = ((activity.attemptCount) + 1);
            }
        }
        /*
        *当message.what为8时，提示一卡通总金额不能超过1000元
        */
        else if(message.what == 8)
        {
            // The alert is shown and the order loop is not advanced.
            activity.dismissLoading();
            activity.showAlert("\u4e00\u5361\u901a\u603b\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc71000\u5143", "\u77e5\u9053\u4e86");
        }
        /*
        *当message.what为6时，当网络链接超时提示“连接超时”
        */
        else if(message.what == 6)
        {
            // This stops loading after a network or URL failure in the fetch thread; no retry is
            // scheduled.
            activity.dismissLoading();
            ToastUtils.showToast(activity, "\u8fde\u63a5\u8d85\u65f6");
        }
        /*
         * 当message.what为7时，充值请求失败，重试当前订单或处理下一笔订单
         */
        else if(message.what == 7)
        {
        	/*
        	 * 请求发送的次数小于最大次数，
        	 * 且尚未超出该卡所对应全部的订单
        	 */
            if((activity.attemptCount < activity.maxAttempts) && (activity.orderIndex < JxFailNoteActivity.orders.size()))
            {
                // This is the retry path: attempts remain and orderIndex is inside the list. With
                // maxAttempts 3, the initial startRecharge counts as 1, so two more requests are
                // sent from here before the skip branch is reached.
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {/* empty */}
                // The optype 01 URL is rebuilt from the card and session data already held,
                // together with the current order's id; unlike optype 02, it carries no posseq.
                JxFailNoteActivity.requestUrl = (new StringBuilder(String.valueOf(AppUtil2.hcCardServerUrl))).append("/api?optype=01&cardid=").append(JxFailNoteActivity.cardInfo.getCardId()).append("&cardseq=").append(HexUtils.padLeft(JxFailNoteActivity.cardSession.getCardSeq(), 6)).append("&amt=").append(HexUtils.padLeft(String.valueOf(Integer.parseInt(JxFailNoteActivity.cardInfo.getAmountHex(), 16)), 8)).append(HexUtils.padLeft(JxFailNoteActivity.amtExtraHead, 8)).append(HexUtils.padLeft(JxFailNoteActivity.amtExtraBody, 8)).append(JxFailNoteActivity.amtExtraTail).append("&ka=").append(JxFailNoteActivity.cardSession.getKeyPart1()).append(JxFailNoteActivity.cardSession.getKeyPart2()).append("&rand=").append(JxFailNoteActivity.cardSession.getRand()).append("&mac1=").append(JxFailNoteActivity.cardSession.getMac1()).append("&cardvaldate=").append(JxFailNoteActivity.cardInfo.getCardValDate()).append("&orderid=").append(((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getOrderId()).toString();
                // currentOrderId must name the order just sent, because the completion URLs in
                // case 1 read it.
                JxFailNoteActivity.currentOrderId = ((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getOrderId();
                activity.requestServer(JxFailNoteActivity.requestUrl, "1");
                activity.attemptCount = ((activity.attemptCount) + 1);
            }
            /*当请求次数已到最大次数，且该卡订单未全部充值完
	        */
            else if((activity.attemptCount == activity.maxAttempts) && (activity.orderIndex < JxFailNoteActivity.orders.size() - 1))
            {
                // This is the skip path: attempts are used up and a later order exists. debitCard
                // is called with fixed arguments before the cursor moves on.
                JxFailNoteActivity.debitCard("00000000","00000000");
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception1)
                {/* empty */}
                activity.attemptCount = 0;
                activity.orderIndex = ((activity.orderIndex) + 1);
                activity.startRecharge(((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getCost(), ((RechargeOrder)JxFailNoteActivity.orders.get(activity.orderIndex)).getOrderId());
                activity.attemptCount = ((activity.attemptCount) + 1);
            }else
            {
                // This is reached when attempts are used up on the last order or orderIndex has
                // passed the end. The alert shows the last stored errorMessage followed by a
                // second line.
                activity.dismissLoading();
                activity.showAlert((new StringBuilder(String.valueOf(activity.errorMessage))).append("\n\u8bf7\u7a0d\u540e\u91cd\u8bd5").toString(), "\u77e5\u9053\u4e86");
            }
        }
    }
}
