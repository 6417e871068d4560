package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.HexUtils;

import java.util.ArrayList;
import java.util.List;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

// 本机卡（SIM卡）交易记录：从安全元件读取最近10条记录
public class JxNotesActivity extends BaseActivity implements SEService.CallBack {
	List<TransactionRecord> records = new ArrayList<TransactionRecord>();
	private SEService seService;
	private NotesAdapter adapter;
	private String appAid = "031345465131"; // 软件应用AID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_ecard_notes);
		adapter = new NotesAdapter(this, (byte) 0);
		((ListView) findViewById(R.id.notes_list)).setAdapter(adapter);
		try {
			seService = new SEService(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void serviceConnected(SEService service) {
		records.clear();
		try {
			Reader[] readers = seService.getReaders();
			if (readers.length > 0) {
				Session session = readers[0].openSession();
				Channel channel = session.openLogicalChannel(HexUtils.hexStringToBytes(appAid));
				channel.transmit(HexUtils.hexStringToBytes("00A40000023F01"));
				for (int i = 1; i < 11; i++) {
					String record = HexUtils.bytesToHexString(channel.transmit(HexUtils.hexStringToBytes(
							"00B2" + (i <= 9 ? "0" + i : "0A") + "C400")));
					// 判断记录是否读完
					if ("6a83".equals(record) || "6a82".equals(record) || record.length() < 46) {
						break;
					}
					TransactionRecord tRecord = new TransactionRecord();
					tRecord.setTerminalId(record.substring(0, 4));
					tRecord.setTransSeq(record.substring(4, 10));
					tRecord.setAmountHex(record.substring(10, 18));
					tRecord.setTypeCode(record.substring(18, 20));
					tRecord.setBalance(record.substring(20, 32));
					tRecord.setDate(record.substring(32, 40));
					tRecord.setTime(record.substring(40, 46));
					records.add(tRecord);
				}
				channel.close();
				session.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (records.size() == 0) {
			Toast.makeText(this, getResources().getString(R.string.notsupport_nfcsim), Toast.LENGTH_LONG).show();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (seService != null && seService.isConnected()) {
			seService.shutdown();
		}
		super.onDestroy();
	}
}
