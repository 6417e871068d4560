/*
 * Uses a secure-element service to read payment-application data from a card: account details with
 * field-55 data, the list of application AIDs, the SEID, one AID's select response, and storage
 * sizes. The constructor hands the configuration to Const and builds the ISEService. Each public
 * fetch method checks the connection, takes the first reader, opens one session and closes it in a
 * finally block. Responses are split into data and a trailing two-byte status word, then parsed as
 * TLV through ISOUtils.
 */
package com.chinamobile.bluetoothapi.icapdu;

import android.content.Context;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.ISession;
import com.chinamobile.bluetoothapi.impl.Const;
import com.chinamobile.bluetoothapi.impl.SeServiceType;
import com.chinamobile.nfc.SEServiceFactory;
import com.newland.me.ConnUtils;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.tlv.TLVMsg;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class DeviceController {
	/**
	 * Built by the constructor. isConnect treats a null value as not connected, and getIseService
	 * returns this same reference.
	 */
	public ISEService iseService ;
	
	private DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceController.class);//获取系统日志记录器
	
	/**
	 * No shown code assigns this map. While it is null, fetchSpecifiedStorageSize opens its
	 * channel with selector 00; otherwise it looks up the selector by the AID's hex string.
	 */
	private Map<String, String> aidKeyMap = null;
	
	/**
	 * fetchAidList clears this per-instance list at the start of each call and returns the list
	 * object itself, so a caller holding an earlier result sees it change.
	 */
	private List<byte[]> aidlist = new ArrayList<byte[]>();
	
	/**
	 * Response layouts fetchAidList tells apart: GB data starts at byte 0, while CMCC data follows
	 * a two-byte header. Inside each AID record, the length byte is byte 1 for GB and byte 0 for
	 * CMCC.
	 */
	private static final int GBStandard = 0;
	private static final int CMCCStandard = 1;
	
	
	/**
	 * fetchAidList tries these hex selectors in order on one session and skips any whose channel
	 * fails to open.
	 */
	private static List<String> ssdList = new ArrayList<String>();
	
	/**
	 * Raw list of Integer tags, passed to pack55Data's List<Integer> through an unchecked
	 * conversion.
	 */
	private static List L_55TAGS = new ArrayList();
	
	/**
	 * Hex command strings for fetchAidList: the first request, and the follow-up sent while the
	 * status word starts with 0x61.
	 */
	private static String default_getdata_apdu ;
	private static String default_getdataagain_apdu;
	
	//构造函数
	public DeviceController(SeServiceType type, Map<String,String> params, Context context, ISEService.CallBack callBack)
	{
		// Const.setParams is a static call, so the params are not tied to this instance; it runs
		// before the service is built.
		Const.setParams(params);
		// The SeServiceType argument is handed to SEServiceFactory; context and callBack are
		// passed on unchanged.
		iseService = SEServiceFactory.newInstance(type, context, callBack);
	}

	
	
	/**
	 * Runs once at class load. The lists are static and mutable, so every DeviceController shares
	 * them.
	 */
	static
	{//预置标签
		// Tags are written in decimal. pack55Data emits them in this listed order, skipping any
		// that the field-55 data lacks.
		L_55TAGS.add(Integer.valueOf(40742));
		L_55TAGS.add(Integer.valueOf(40743));
		L_55TAGS.add(Integer.valueOf(40720));
		L_55TAGS.add(Integer.valueOf(40759));
		L_55TAGS.add(Integer.valueOf(40758));
		L_55TAGS.add(Integer.valueOf(149));
		L_55TAGS.add(Integer.valueOf(154));
		L_55TAGS.add(Integer.valueOf(156));
		L_55TAGS.add(Integer.valueOf(40706));
		L_55TAGS.add(Integer.valueOf(24362));
		L_55TAGS.add(Integer.valueOf(130));
		L_55TAGS.add(Integer.valueOf(40730));
		L_55TAGS.add(Integer.valueOf(40707));
		L_55TAGS.add(Integer.valueOf(40755));
		L_55TAGS.add(Integer.valueOf(40820));
		L_55TAGS.add(Integer.valueOf(40756));
		L_55TAGS.add(Integer.valueOf(40757));
		L_55TAGS.add(Integer.valueOf(40734));
		L_55TAGS.add(Integer.valueOf(132));
		L_55TAGS.add(Integer.valueOf(40713));
		L_55TAGS.add(Integer.valueOf(40769));
		L_55TAGS.add(Integer.valueOf(145));
		L_55TAGS.add(Integer.valueOf(113));
		L_55TAGS.add(Integer.valueOf(114));
		L_55TAGS.add(Integer.valueOf(57137));
		L_55TAGS.add(Integer.valueOf(40803));
		L_55TAGS.add(Integer.valueOf(138));
		L_55TAGS.add(Integer.valueOf(57138));
		L_55TAGS.add(Integer.valueOf(57139));
		L_55TAGS.add(Integer.valueOf(57140));
		ssdList.add("00");
		ssdList.add("");
		ssdList.add("");
		ssdList.add("");
		default_getdata_apdu = "";
		default_getdataagain_apdu = "";
    }
	
	
	//追加响应数据
	private static byte[] appendResponse(byte[] newrBs,byte[] rbs,int len)
	{
		// Returns newrBs followed by the first len bytes of rbs. Callers pass the response length
		// minus 2, which drops the status word: 10 bytes held plus a 12-byte response give 20
		// bytes. A len larger than rbs.length throws.
		byte[] toBs = new byte[newrBs.length+len];  
		  
        System.arraycopy(newrBs, 0, toBs, 0, newrBs.length);  
        System.arraycopy(rbs, 0, toBs, newrBs.length, len); 
        return toBs;
	}
	/**
	 * Sends cmd, strips the last two bytes and parses the rest as TLV, then returns find's result
	 * for tag; callers null-check the result before using it.
	 */
	private TLVMsg fetchTlvMsg(IChannel csimChannel,byte[] cmd,int tag) throws IOException{
		//执行命令
		byte[] csimRsps = csimChannel.transmit(cmd);
		
		// Drops the status word: a 20-byte response leaves 18 bytes of TLV. A response shorter
		// than two bytes gives a negative size and throws NegativeArraySizeException.
		byte[] csimRespBcd = new byte[csimRsps.length-2];
		System.arraycopy(csimRsps,0, csimRespBcd, 0, csimRespBcd.length);
		
		TLVPackage pkg = ISOUtils.newTlvPackage();
		pkg.unpack(csimRespBcd);
		//获取TLV
		return pkg.find(tag);
	}


	
	
	
	
	
	
	
	/**
	 * 获取设备是否连接
	 * @return true：已连接
	 */
	private boolean isConnect(){
		// Because a null service counts as disconnected, callers never dereference a null
		// iseService here.
		return iseService == null? false:iseService.isConnected();
	}
	
	
	/**
	 * 获取55区信息
	 * @param 55区解析后的信息
	 * @param tags 55区标签
	 * @return byte[] 包含55区信息
	 */
	private byte[] pack55Data(TLVPackage _55area,List<Integer> tags){
		//取55区数据
		TLVPackage _55DataPkg = ISOUtils.newTlvPackage();
		// Output order follows the tags list, not the card's order. Tags with a null value, or
		// whose lookup throws, are left out without any error.
		for(Integer tag:tags){
			try{
				byte[] v = _55area.getValue(tag);
				if(v!=null){
					_55DataPkg.append(tag,v);
				}
			}catch(Exception e){
				
			}
		}
		
		return _55DataPkg.pack();
	}
	
	
	
	
	
	/**
	 * Prepends tag byte 0x60 so the input's own leading bytes act as that tag's length, which
	 * means in must already start with a length. After the outer parse, tlvp re-parses the 0x60
	 * value, and callers search those inner elements.
	 */
	private TLVPackage unpackData(byte[] in) {
		byte[] brs = new byte[in.length+1];  
		brs[0] = (byte) 0x60;  
        System.arraycopy(in, 0, brs, 1, in.length); 
		//解包   
		TLVPackage tlvp = ISOUtils.newTlvPackage();
		tlvp.unpack(brs);
		tlvp.unpack(tlvp.getValue(0x60));
		TLVPackage tlvp97 = ISOUtils.newTlvPackage();
		Enumeration enums= tlvp.elements();
		// This loop only prints each element's tag, length and value to standard output; it does
		// not change tlvp.
		while(enums.hasMoreElements()){
			TLVMsg message= (TLVMsg) enums.nextElement();
			if(message == null)
				continue;
			
			System.out.println("[tag]:0x"+Integer.toHexString(message.getTag())+",[len]:"+ISOUtils.hexString(message.getL())+
					",[value]:"+((message.getValue()==null)?"null":ISOUtils.hexString(message.getValue())));
		}
		return tlvp;
	}
    
	public void disconnectBluetooth() {
        // Uses ConnUtils' device manager directly, not iseService.
        ConnUtils.getDeviceManager().disconnect();
    }
	
	/**
	 * 获取账户信息
	 * @param aid	指定的AID
	 */
	public AccountInfo fetchAcctInfo(byte[] aid) throws IOException{
		System.out.println("--------fetchAcctInfo-------------");
		//结果
		AccountInfo accInfo = null;

		//判断是否连接
		if(!isConnect()){
			// Not connected throws DeviceRTException with code -102. No reader returns null, and
			// any later exception propagates after the session is closed.
			throw new DeviceRTException(-102, "iseService is not init!");
		}
		
		//获取读卡器
		IReader[] readers = iseService.getReaders();
		if(readers.length<1){
			return accInfo;
		}
		
		
		// Created before any card access, so fields the card does not return stay null.
		accInfo = new AccountInfo();
		{
			//打开一个session
			ISession session0 = null;
			// Five reads run in a fixed order on one channel: account details, balance, track 2,
			// sequence number, then field 55. The fourth read's bytes feed the fifth.
			try {
				//可以连续使用IReader上的openSession 打开多个通道
				session0 = readers[0].openSession();
				
				//可以连续使用session上的openLogicalChannel方法打开多个通道
				IChannel channel = session0.openLogicalChannel(aid);
				
				// Starts as an empty array rather than null. The sequence-number read replaces it
				// with that response's whole 0x70 value.
				byte[] seqNum = new byte[0];//EF CARD SEQUENCE NUMBER

				{
					TLVMsg file01Tlv = fetchTlvMsg(channel, new byte[]{}, 0x70);
					if(file01Tlv!=null){
						byte[] file01Tlv70 = file01Tlv.getValue();//内容
						TLVPackage file01Tlv70pkg = ISOUtils.newTlvPackage();
						// The 0x70 value is a nested TLV list, so it is unpacked again to reach
						// tags 5A, 9F08, 5F28 and 5F24.
						file01Tlv70pkg.unpack(file01Tlv70);
						
						//取账号
						accInfo.setAcctNo(file01Tlv70pkg.getString(0x5A));
						//取版本
						accInfo.setAppVer(file01Tlv70pkg.getString(0x9F08));
						//取货币代码
						accInfo.setCurrencyCode(file01Tlv70pkg.getString(0x5F28));
						//取到期日
						accInfo.setExpiredDate(file01Tlv70pkg.getString(0x5F24));
						
					}
					

				}
				
				{
					/******************************取余额**************************************/
					byte[] file02Rsps = channel.transmit(new byte[]{});
					// Same status-word trimming as fetchTlvMsg, but here tag 0x9F79 is read from
					// the flat response with no 0x70 wrapper.
					byte[] file02return = new byte[file02Rsps.length-2];
					System.arraycopy(file02Rsps, 0, file02return, 0, file02return.length);
					TLVPackage file02Dataunpkg = ISOUtils.newTlvPackage();
					file02Dataunpkg.unpack(file02return);
					String currectBalanceStr = file02Dataunpkg.getString(0x9F79);
					if(currectBalanceStr != null) {
						// BigDecimal parses the string from getString. If that string is not a
						// decimal number, NumberFormatException aborts the whole call.
						accInfo.setBalance(new BigDecimal(currectBalanceStr));
					}
				}
				
				{
					/************************取57************************/
					//取EF
					TLVMsg file03Tlv = fetchTlvMsg(channel, new byte[]{}, 0x70);
					if(file03Tlv!=null){
						byte[] file04Tlv70 = file03Tlv.getValue();//内容
						TLVPackage file04Tlv70pkg = ISOUtils.newTlvPackage();
						file04Tlv70pkg.unpack(file04Tlv70);
						
						//取二磁道
						accInfo.setSecondTrackData(file04Tlv70pkg.getValue(0x57));
					}
				}
				
				{
					/************************取EF CARD SEQUENCE NUMBER************************/
					//取EF 
					TLVMsg file05Tlv = fetchTlvMsg(channel, new byte[]{}, 0x70);
					if(file05Tlv!=null){
						// Keeps the whole 0x70 value, not just tag 5F34, so the field-55 step can
						// reuse every element in it.
						seqNum = file05Tlv.getValue();//内容
						TLVPackage seqPkg = ISOUtils.newTlvPackage();
						seqPkg.unpack(seqNum);
						
						//取卡序列号
						accInfo.setCardSequenceNumber(seqPkg.getString(0x5F34));
					}
				}
				
				{
					/************************取55区************************/
					//取EF
					byte[] _5fData = null;
					TLVMsg file06Tlv = fetchTlvMsg(channel, new byte[]{}, 0x70);
					if(file06Tlv!=null){
						_5fData = file06Tlv.getValue();//内容
						//存在卡序列号
						if(seqNum!=null){
							// Puts the sequence-number TLVs first, then the 0x70 value: 3 bytes of
							// seqNum and 40 bytes of data give a 43-byte buffer.
							byte[] _x5fData = new byte[_5fData.length+seqNum.length];
							System.arraycopy(seqNum,0, _x5fData, 0, seqNum.length);
							System.arraycopy(_5fData,0, _x5fData, seqNum.length, _5fData.length);
							_5fData = _x5fData;
						}
					}else{
						// With no 0x70 element in the fifth read, field 55 is built from the
						// sequence-number TLVs alone.
						_5fData = seqNum;
					}
					//解包
					TLVPackage pkg55 = ISOUtils.newTlvPackage();
					pkg55.unpack(_5fData);
					
					// Only tags listed in L_55TAGS reach area55Data.
					accInfo.setArea55Data(pack55Data(pkg55,L_55TAGS));
				}
				
			} finally{
				//不需要调用closeChannel方法，直接调用session的close，关闭所有通道
				if(session0!=null) {
					session0.close();
				}
			}
		}
		
		return accInfo;
	}

	
	/**
	 * Throws DeviceRTException -102 when not connected and returns null when there is no reader.
	 * Exceptions inside the session are printed and swallowed, so a failure returns whatever AIDs
	 * were gathered before it.
	 */
	public List<byte[]> fetchAidList() throws Exception
	{
		if(isConnect())
		{
			IReader[] readers = iseService.getReaders();
			if(readers.length<1){
				return null;
			}
			ISession session = null;
			try{
				
				aidlist.clear();
				// Reset from each selector's response header before it is used.
				int standard = CMCCStandard;

				session = readers[0].openSession();
				// Each selector gets its own logical channel on the shared session.
				for (String ssd : ssdList) {
					IChannel logicChannel = null;
					byte[] skrspbs = null;
					try {
						// 打开逻辑通道
				        logicChannel = session.openLogicalChannel(ISOUtils.hex2byte(ssd));
					} catch (Exception e) {
						continue;
					}
					try {
					    //获取SFI对应值
						byte[] skrsps = logicChannel.transmit(ISOUtils.hex2byte(default_getdata_apdu));
						//状态字
						byte[] rspbs = new byte[2];  
				        // The status word is the last two bytes. The first two bytes, copied next,
				        // decide which layout the response uses.
				        System.arraycopy(skrsps, skrsps.length-2, rspbs, 0, 2);
				        //报文头两个字节
				        byte[] rsps01 = new byte[2];  
				        System.arraycopy(skrsps, 0, rsps01, 0, rsps01.length);
			        		        
				        if(Arrays.equals(rsps01, new byte[]{}))  //判断报文所属标准
				        {
				        	//当前标准为CMCC标准
				        	standard = CMCCStandard;
				        	
				        	// CMCC layout drops the 2 header bytes and the 2 status bytes: 30
				        	// bytes leave 26.
				        	skrspbs = new byte[skrsps.length-4];  
				            System.arraycopy(skrsps, 2, skrspbs, 0, skrspbs.length);  
				        }else
				        {
				        	//当前标准为国标
				        	standard = GBStandard;
				        	// GB layout drops only the status word.
				        	skrspbs = new byte[skrsps.length-2];  
				            System.arraycopy(skrsps, 0, skrspbs, 0, skrspbs.length);  
				        }
				        //返回状态字为61 重复取数
				        while(rspbs[0] == 0x61|| Arrays.equals(rspbs, new byte[]{}))
				        {
				        	skrsps = logicChannel.transmit(ISOUtils.hex2byte(default_getdataagain_apdu));
				        	// 取状态字
				            System.arraycopy(skrsps, skrsps.length-2, rspbs, 0, 2);  
							// 拼接记录
				            if(!Arrays.equals(rspbs, new byte[]{})&&rspbs[0] != 0x61 && !Arrays.equals(rspbs,ISOUtils.hex2byte("9000")))
							{
				            	continue;
							}
							skrspbs = appendResponse(skrspbs,skrsps,skrsps.length-2);
				        }
						logicChannel.close();
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					logger.info("" +ISOUtils.hexString(skrspbs));
			        TLVPackage pkg = null;
			        
					if(standard == GBStandard)
					{
						//解包获取aid返回信息，长度按TLV规则编码：128字节起为0x81或0x82加长度字节
						int lenBytes = skrspbs.length < 0x80 ? 1 : (skrspbs.length < 0x100 ? 2 : 3);
						byte[] brs = new byte[skrspbs.length+lenBytes];  
						if(lenBytes > 1) brs[0] = (byte) (0x80 + lenBytes - 1);
						if(lenBytes == 3) brs[1] = (byte) (skrspbs.length >> 8);
						brs[lenBytes-1] = (byte) skrspbs.length;  
				        System.arraycopy(skrspbs, 0, brs, lenBytes, skrspbs.length);  
						pkg=unpackData(brs);
					}else if(standard == CMCCStandard)
					{
						// CMCC data goes in unchanged, so its first bytes serve as the 0x60
						// length.
						pkg=unpackData(skrspbs);
					}
					
			        // Starts at the first 0x61 element; findNextTLV then yields the following
			        // elements, each value holding one AID record.
			        byte[] file04Tlv61 = pkg.getValue(0x61);//内容
					TLVMsg message = null;
					//循环获取AID列表
					do {
						// Values of 5 bytes or fewer are skipped. The length byte is read through
						// hex into an unsigned count, so 0x07 copies the 7 bytes after it and 0x81
						// would ask for 129.
						if(file04Tlv61!=null&&file04Tlv61.length > 5){
							byte[] tempBs = null;
							if(standard == CMCCStandard)
							{
					            byte[] bs = new byte[Integer.parseInt(ISOUtils.hexString(new byte[]{file04Tlv61[0]}),16)];  
					            System.arraycopy(file04Tlv61, 1, bs, 0, bs.length);  
					            tempBs= bs;
							}else if(standard == GBStandard)
							{
								byte[] bs = new byte[Integer.parseInt(ISOUtils.hexString(new byte[]{file04Tlv61[1]}),16)];  
					            System.arraycopy(file04Tlv61, 2, bs, 0, bs.length);  
					            tempBs= bs;
							}
				            
							aidlist.add(tempBs);
							logger.info("" +ISOUtils.hexString(tempBs));
						}
						//获取下一条记录
						message= pkg.findNextTLV();
						if(message !=null)
							file04Tlv61 = message.getValue();
					} while (message !=null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				//不需要调用closeChannel方法，直接调用session的close，关闭所有通道
				if(session!=null) {
					session.close();
				}
			}
		}else{
			throw new DeviceRTException(-102,"iseService is not init!");
		}
		// The same field list is returned both on success and after a swallowed error.
		return aidlist;
		
	}
	
	
	
	
	/**
	 * 获取SEID
	 */
	public byte[] fetchSeid() throws IOException
		{
		System.out.println("--------fetchSeid-------------");
		//结果
		byte[] seidResp = null;
		
		//判断是否连接
		if(!isConnect()){
			throw new DeviceRTException(-102,"iseService is not init!");
		}

		//获取读卡器
		IReader[] readers = iseService.getReaders();
		if(readers.length<1){
			return seidResp;
		}
		
		{
			//打开一个session
			ISession session0 = null;
			try {
				//可以连续使用IReader上的openSession 打开多个通道
				session0 = readers[0].openSession();
				
				//可以连续使用session上的openLogicalChannel方法打开多个通道
				IChannel logicChannel0 = session0.openLogicalChannel(new byte[]{0x00});
				
				//执行命令
		        byte[] rsps =logicChannel0.transmit(new byte[]{});
		        
		        //状态字
		        byte[] rspbs = new byte[2];  
		        // Only status 9000 is accepted; any other status throws DeviceInvokeException, and
		        // finally still closes the session.
		        System.arraycopy(rsps, rsps.length-2, rspbs, 0, rspbs.length);  
		        	       
		        if(!Arrays.equals(rspbs,ISOUtils.hex2byte("9000")))
				{
		        	throw new DeviceInvokeException("");
				}
		        
		        //响应报文
		        byte[] rspbs2 = new byte[rsps.length-2];  
		        System.arraycopy(rsps, 0, rspbs2, 0, rspbs2.length);  
			    //解包
				TLVPackage cert2DataUnpkg = ISOUtils.newTlvPackage();
				// The data after the status word is parsed flat, and tag 0x44's value is returned
				// as the SEID.
				cert2DataUnpkg.unpack(rspbs2);
				//取SEID
				seidResp = cert2DataUnpkg.getValue(0x44);
				
			} finally{
				//不需要调用closeChannel方法，直接调用session的close，关闭所有通道
				if(session0!=null) {
					session0.close();
				}
			}
		}
		
		return seidResp;
	}
	
	
	/**
	 * 获取指定AID的数据
	 * @param aid
	 */
	public byte[] fetchSpecifiedAidDetail(byte[] aid) throws IOException{
		System.out.println("--------fetchSpecifiedAidDetail-------------");
		//指定AID的数据
		byte[] rspInfo= null;
		
		//判断是否连接
		if(isConnect()){
		

		
			//获取读卡器
			IReader[] readers = iseService.getReaders();
			if(readers.length<1){
				return rspInfo;
			}
			
			{
				//打开一个session
				ISession session0 = null;
				try {
					//可以连续使用IReader上的openSession 打开多个通道
					session0 = readers[0].openSession();
					
					//打开逻辑通道
					IChannel logicChannel0 = session0.openLogicalChannel(aid);
					//获取返回值
					rspInfo = logicChannel0.getSelectResponse();
				} finally{
					//不需要调用closeChannel方法，直接调用session的close，关闭所有通道
					if(session0!=null) {
						session0.close();
					}
				}
			}
		}
		
		//返回
		return rspInfo;
	}
	
	/**
	 * 获取指定AID的剩余存储空间
	 * @param aid
	 * @return
	 */
	public Integer fetchSpecifiedStorageSize(byte[] aid) throws IOException{
		// Declared outside the try so that finally can close it.
		ISession session = null;
		{
			System.out.println("--------fetchSpecifiedStorageSize-------------");
			//指定应用的剩余存储空间大小
			Integer size = null;
			
			//判断是否连接
			if(!isConnect())
			{
				throw new DeviceRTException(-102,"iseService is not init!");
			}
			
			//获取读卡器
			IReader[] readers = iseService.getReaders();
			if(readers.length<1){
				return null;
			}

			try{
				//可以连续使用IReader上的openSession 打开多个通道
				session = readers[0].openSession();
				IChannel channel = null;
				
				//打开逻辑通道
				if(aidKeyMap == null)
				{
					channel = session.openLogicalChannel(ISOUtils.hex2byte("00"));
				}else
				{
					channel = session.openLogicalChannel(ISOUtils.hex2byte(aidKeyMap.get(ISOUtils.hexString(aid))));
				}
				
				
				byte[] skrsps = channel.transmit(new byte[]{});
				//状态字
				byte[] rspbs = new byte[2];  
		        System.arraycopy(skrsps, skrsps.length-2, rspbs, 0, 2);  
		        
				// Assumes the CMCC layout: 2 header bytes and 2 status bytes are dropped.
				byte[] skrspbs = new byte[skrsps.length-4];  
	            System.arraycopy(skrsps, 2, skrspbs, 0, skrspbs.length);  
				//重复取数
				while(Arrays.equals(rspbs, new byte[]{}))
				{
					skrsps = channel.transmit(new byte[]{});
					// 取状态字
		            System.arraycopy(skrsps, skrsps.length-2, rspbs, 0, 2);  
					// 拼接记录
					if(!Arrays.equals(rspbs, new byte[]{})&&!Arrays.equals(rspbs,ISOUtils.hex2byte("9000")))
					{
						continue;
					}
					skrspbs = appendResponse(skrspbs,skrsps,skrsps.length-2);
				}
				TLVPackage pkg = unpackData(skrspbs);
				TLVMsg message = null;
				//定位
		        byte[] getAid = null;
		        byte[] getSizearr = null;
				message = pkg.find(0x61);
				// Each 0x61 value holds a length byte, the AID, then size bytes summed as
				// big-endian 16-bit pairs. For example, 05, five AID bytes, 01 00 00 20 gives 256
				// + 32 = 288. An odd trailing byte is ignored.
				do{
					//循环获取AID列表
					if(message != null && message.getValue().length > 5){
						byte[] file04Tlv61 = message.getValue();//内容
						byte[] bs = new byte[Integer.parseInt(ISOUtils.hexString(new byte[]{file04Tlv61[0]}),16)];  
			            System.arraycopy(file04Tlv61, 1, bs, 0, bs.length);  
			           
			            getAid= bs;
			            byte[] sizeBs   = new byte[file04Tlv61.length-1-getAid.length];  
			            System.arraycopy(file04Tlv61, getAid.length+1, sizeBs, 0, sizeBs.length);  
			            getSizearr = sizeBs;
			            
			            int sizeCount = 0;
			            for(int i = 0; i < getSizearr.length/2;i++)
			            {
			            	sizeCount += Integer.parseInt(ISOUtils.hexString(new byte[]{getSizearr[i * 2],getSizearr[i*2+1]}),16); 
			            }
			            // The first record whose AID equals the argument sets size; if none match,
			            // null is returned.
			            if(Arrays.equals(aid,getAid))
			            {
			            	size = sizeCount;
			            	break;
			            }
			            
					}
					//获取下一条记录
					message= pkg.findNextTLV();
				}while(message != null);
				
			} finally{
				//不需要调用closeChannel方法，直接调用session的close，关闭所有通道
				if(session != null) {
					session.close();
				}
			}
			
			//返回
			return size;
		}
	}
	
	/**
	 * 获取当前电子身份已用存储空间
	 * @return
	 * @throws IOException
	 */
	public Integer fetchTotalStorage() throws IOException{
		System.out.println("--------fetchTotalStorage-------------");
		//当前电子身份已使用的存储空间
		Integer size = null;
		
		//判断是否连接
		if(!isConnect())
		{
			throw new DeviceRTException(-102,"iseService is not init!");
		}
		
		//获取读卡器
		IReader[] readers = iseService.getReaders();
		if(readers.length<1){
			return null;
		}
		{
			//打开一个session
			ISession session0 = null;
			try {
				
				//可以连续使用IReader上的openSession 打开多个通道
				session0 = readers[0].openSession();
				
				//打开逻辑通道
				IChannel logicChannel0 = session0.openLogicalChannel(new byte[]{0x00});
				
				//获取返回值
				byte[] rspInfo = logicChannel0.transmit(new byte[]{});
				//状态字
				byte[] rspbs = new byte[2];  
		        System.arraycopy(rspInfo, rspInfo.length-2, rspbs, 0, 2);  
		        
		        // A status that fails this check throws DeviceInvokeException; the session is
		        // still closed by finally.
		        if(!Arrays.equals(rspbs, new byte[]{})&&!Arrays.equals(rspbs,ISOUtils.hex2byte("9000")))
				{
					throw new DeviceInvokeException("");
				}
				// Drops 2 header bytes and 2 status bytes before unpackData wraps the rest.
				byte[] skrspbs = new byte[rspInfo.length-4];  
	            System.arraycopy(rspInfo, 2, skrspbs, 0, skrspbs.length);  
				TLVPackage pkg = unpackData(skrspbs);
				TLVMsg message= pkg.find(0x82);
				//存在当前空间数据
				if(message!=null) {
					// The value bytes become one hex string read as an unsigned number, so 01 F4
					// gives 500. A value above 0x7FFFFFFF makes parseInt throw
					// NumberFormatException.
					String sizeStr = ISOUtils.hexString(message.getValue());
					//十六进制转10进制
					size = Integer.parseInt(sizeStr,16);
				}
				
				
			} finally{
				//不需要调用closeChannel方法，直接调用session的close，关闭所有通道
				if(session0!=null) {
					session0.close();
				}
			}
			
			//返回
			return size;
		}
	}
	
	public ISEService getIseService(){
		// Returns the same instance as the public iseService field.
		return this.iseService;
	}
}
