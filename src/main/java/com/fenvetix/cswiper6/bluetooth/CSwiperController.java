/*
 * Wraps one Bluetooth payment terminal behind a single controller. It keeps the Bluetooth address,
 * initializes and connects a static SDK connection manager that every instance shares, and exposes
 * card reading, PIN entry, EMV, TLV parameter storage, device management, printing and OTA upgrade
 * as methods. Long operations such as card reads, PIN entry, AID selection and second issuance run
 * on their own threads. These threads report back by setting fields such as errorMessage,
 * swipeData or decodeResult and then posting a Runnable to uiHandler, which is bound to the main
 * looper. A card read expects initBluetoothAddress or connect to have set up the manager, then
 * optional putParam calls, then openCardReader, which consumes and clears the pending parameters.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceConnManager;
import com.newland.me.MESeriesDriver;
import com.newland.me.module.emv.level2.PbocTransLog;
import com.newland.me.module.security.GetDeviceInfo;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.module.common.healthmanage.HealthManage;
import com.newland.mtype.module.common.healthmanage.HealthParam;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.manage.DeviceBehavior;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.manage.RestoreType;
import com.newland.mtype.module.common.manage.UpdateAppOrFirmwareResult;
import com.newland.mtype.module.common.manage.UpdateAppState;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.module.common.tlvmsgmanage.PersonalParams;
import com.newland.mtype.module.common.tlvmsgmanage.StepLenght;
import com.newland.mtype.module.common.tlvmsgmanage.TLVMsgManage;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;
import com.xrz.lib.bluetooth.BTLinkerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the state for one terminal session. deviceConnManager is static, so every instance of this
 * class talks to the same connection.
 */
public final class CSwiperController {

    /**
     * Key in the map returned by takeSwipeResult for the service code from the last successful
     * swipe.
     */
    public static final String SERVICE_CODE_KEY = "serviceCode";

    /**
     * Key in the map returned by takeSwipeResult for the expiry date from the last successful
     * swipe.
     */
    public static final String EXPIRY_DATE_KEY = "expiryDate";

    /**
     * Driver class name handed to deviceConnManager.init by connect. initBluetoothAddress passes
     * the deviceDriver instance instead.
     */
    private static final String DRIVER_CLASS_NAME = "com.newland.me.MESeriesDriver";
    /**
     * find() succeeds when "btaddr:" is followed by at least one letter, digit, hyphen or colon
     * anywhere in the input. Only that presence is checked; initBluetoothAddress takes the address
     * itself by substring.
     */
    private static final Pattern BT_ADDRESS_PATTERN = Pattern.compile("btaddr:([A-Za-z0-9\\-\\:])");
    /**
     * Used as the timeout both for PIN entry and for opening the card reader in doOpenCardReader.
     */
    private static final Integer PIN_TIMEOUT_SECONDS = 60; // 60 seconds
    /**
     * Accepts a non-negative number without leading zeros and with at most two decimals. For
     * example "12.50", "0.5" and "7" pass, while "012", "1.234" and "-1" fail.
     */
    private static final String AMOUNT_REGEX = "^([1-9]\\d*|0)(\\.\\d{1,2})?$";
    /**
     * Single zero byte written as the value of a tag when clearing or resetting it through the TLV
     * write path.
     */
    private static final byte[] ZERO_BYTES = { 0x00 };
    /**
     * Rounding carry for getCalorie: ZERO_VALUE when the hundreds digit is 4 or less, ONE_VALUE
     * when it is 5 or more.
     */
    private static final int ZERO_VALUE=0;
    private static final int ONE_VALUE=1;


    /**
     * Keys for pendingParams, checked by type in putParam. doOpenCardReader compares boxed map
     * keys to these boxed constants with ==, which matches only because small Integer values come
     * from the Integer cache; keep the keys within -128..127.
     */
    private static final Integer KEY_SHOW_MSG_1 = 1;
    private static final Integer KEY_SHOW_MSG_2 = 2;
    private static final Integer KEY_FULLSCREEN_MSG = 3;
    private static final Integer KEY_TRANS_TYPE = 4;
    private static final Integer KEY_TRANS_FLAG = 5;
    private static final Integer KEY_FORCE_ONLINE = 6;

    /**
     * Moves to RECORDING and then DECODING inside doOpenCardReader. stopCurrentOperation is the
     * only place that sets it back to IDLE.
     */
    private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
    private String btAddress = null;
    private Context context;
    private Thread swiperThread;
    private Thread pinThread;
    /**
     * Seconds that bindDevice waits for the device to finish binding.
     */
    private long bindingTimeout = 20;
    /**
     * Driver instance passed to deviceConnManager.init by initBluetoothAddress.
     */
    private DeviceDriver deviceDriver = new MESeriesDriver();
    /**
     * Filled by putParam and read by the next doOpenCardReader, which clears it. The parameters
     * therefore apply to one card read only.
     */
    private Map<Integer, Object> pendingParams = new HashMap<Integer, Object>();
    SwiperListener swiperListener;
    EmvListener emvListener;
    /**
     * Reset to false at the start of every read, set to true once the IC-card branch is chosen,
     * and cleared by stopCurrentOperation.
     */
    Boolean iccCardInProgress = false;
    /**
     * transType, transFlag and forceOnline are copied from pendingParams on each read. The IC-card
     * branch starts EMV only when all three are non-null.
     */
    private Integer transType;
    private Integer transFlag;
    private Boolean forceOnline;

    /**
     * Set by a successful magnetic swipe. takeSwipeResult hands these values out and then nulls
     * them.
     */
    private String serviceCode;
    private String expiryDate;
    /**
     * Text read by errorRunnable. Every failure path sets it just before posting errorRunnable,
     * and a later write before the handler runs replaces it.
     */
    String errorMessage;
    private Thread secondIssuanceThread;
    private Thread selectAidThread;
    /**
     * Scratch map shared by the single-tag setters. Each of them clears it first, so only the one
     * tag it adds is packed and sent.
     */
    private Map<Integer, byte[]> tlvValues = new HashMap<Integer, byte[]>();
    private OtaListener otaListener;
    /**
     * Assigned only in the IC-card branch of doOpenCardReader. SelectAidThread,
     * SecondIssuanceThread and cancelEmv need it non-null.
     */
    EmvTransController emvTransController;

    SwipeData swipeData;
    DecodeResult decodeResult;

    BluetoothConnectListener connectListener;
    /**
     * Static, so it is created once per class load and shared by every controller instance and
     * every connect or initBluetoothAddress call.
     */
    private static DeviceConnManager deviceConnManager = ConnUtils
            .getDeviceManager();
    private BTLinkerUtils btLinkerUtils;

    /**
     * Numeric codes 1 to 4 describe why a swipe could not be decoded. In this class only
     * DECODE_SWIPE_FAIL is assigned, in doOpenCardReader.
     */
    public static enum DecodeResult {
        /**
         * 读卡失败
         */
        DECODE_SWIPE_FAIL(1),
        /**
         * 磁道数据校验错误
         */
        DECODE_CRC_ERROR(2),
        /**
         * 通讯失败
         */
        DECODE_COMM_ERROR(3),
        /**
         * 未知错误
         */
        DECODE_UNKNOWN_ERROR(4);

        private int decode;

        DecodeResult(int decode) {
            this.decode = decode;
        }

        public int getDecode() {
            return decode;
        }
    }

    /**
     * Coarse progress of a card read, exposed through getState. Each constant carries a code from
     * 1 to 4.
     */
    public static enum CSwiperControllerState {
        STATE_IDLE(1), STATE_WAITING_FOR_DEVICE(2), STATE_RECORDING(3), STATE_DECODING(
                4);
        private int state;
        private CSwiperControllerState(int state) {
            this.state = state;
        }
        public int getState() {
            return state;
        }
    }

    public static enum BTDeviceInnerState {
        /**
         * connected
         */
        STATE_CONNECTED,
        /**
         * disconnected
         */
        STATE_DISCONNECTED
    }

    /**
     * Does not connect. Field initializers, including the posted runnables and logger, run before
     * this body. The body registers a BTLinkerCallback with the linker and creates uiHandler on
     * the main looper, so every posted Runnable runs on the UI thread.
     */
    public CSwiperController(Context context, SwiperListener controllerListener,
                             EmvListener emvListener) throws Exception {
        this.context = context;
        this.swiperListener = controllerListener;
        this.emvListener = emvListener;
        btLinkerUtils = new BTLinkerUtils(context);
        btLinkerUtils.getBackCall(new BTLinkerCallback(this));

        uiHandler = new ControllerHandler(this, context.getMainLooper());
        swipeData = null;
        pendingParams.clear();
    }

    /**
     * Builds the filter for the three DFU broadcast actions (progress, error, log) that
     * startOtaUpdate registers otaReceiver for with LocalBroadcastManager.
     */
    private static IntentFilter createOtaIntentFilter() {
        final IntentFilter l_intentFilter = new IntentFilter();
        l_intentFilter
                .addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        l_intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        l_intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return l_intentFilter;
    }

    /**
     * Fetches the extended module named "EMV_LEVEL2" and calls initEmvModule on it every time.
     * Each caller therefore works with a freshly initialized module. The cast fails with
     * ClassCastException if the device returns another type.
     */
    private EmvModule getEmvModule() throws Exception {
        checkDeviceConnected();
        Device device = deviceConnManager.getDevice();
        EmvModule emvModule = (EmvModule) device
                .getExModule("EMV_LEVEL2");

        emvModule.initEmvModule(this.context);
        return emvModule;
    }

    /**
     * Connection-checked lookup of the standard IC-card module, used by unbundle.
     */
    private ICCardModule getIcCardModule() throws Exception {
        checkDeviceConnected();
        Device device = deviceConnManager.getDevice();
        ICCardModule icCardModule = (ICCardModule) device
                .getStandardModule(ModuleType.COMMON_ICCARD);
        return icCardModule;
    }

    /**
     * When there is no device it posts an error and throws IllegalStateException, so the caller
     * goes no further. A null manager is only logged.
     */
    private void checkDeviceConnected() {
        // connected starts true, so a null manager or an exception thrown while asking for the
        // device lets the caller continue. Only a confirmed null device throws.
        boolean connected = true;
        try {
            if (deviceConnManager == null) {
                logger.error("deviceManager is null...");
                return;
            }
            if (deviceConnManager.getDevice() == null) {
                errorMessage = "设备未连接！";
                uiHandler.post(errorRunnable);
                connected = false;
            }
        } catch (Exception e) {
            logger.error("here is null" + e.getMessage());
        }
        if (!connected) {
            throw new IllegalStateException("设备未连接！");
        }
    }

    /**
     * Runs on PinThread. pinStartRunnable is posted before the device check, so listeners see a
     * PIN start even when the error follows at once. The call is non-blocking: the entered PIN
     * reaches PinInputListener, and the catch only handles failures to start input.
     */
    private void startPinInput() {
        uiHandler.post(pinStartRunnable);
        Device device = deviceConnManager.getDevice();
        if (device == null) {
            errorMessage = "设备未连接！";
            uiHandler.post(errorRunnable);
            return;
        }
        PinInput pinInput = (PinInput) device
                .getStandardModule(ModuleType.COMMON_PININPUT);
        try {
            pinInput.startPinInputWithNonBlock(12, PIN_TIMEOUT_SECONDS,
                    TimeUnit.SECONDS, new PinInputListener(this));
        } catch (Exception e) {
            if (e instanceof ProcessTimeoutException) {
                uiHandler.post(timeoutRunnable);
            } else {
                errorMessage = "密码输入失败!";
                uiHandler.post(errorRunnable);
            }
        }
    }

    /**
     * The health helpers each check the connection and then pass straight through to the device's
     * health-management module. The overloads read all parameters, read a chosen tag set, or write
     * a HealthParam object or raw bytes.
     */
    private HealthParam getAllHealthParams() {
        checkDeviceConnected();
        HealthManage healthManage = (HealthManage) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
        return healthManage.getAllPersonalHealthParam();
    }

    private void setHealthParam(HealthParam healthParam) {
        checkDeviceConnected();
        HealthManage healthManage = (HealthManage) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
        healthManage.setPersonalHealthParam(healthParam);
    }

    private HealthParam getHealthParams(Set<Integer> tags) {
        checkDeviceConnected();
        HealthManage healthManage = (HealthManage) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
        return healthManage.getPersonalHealthParam(tags);
    }

    private void setHealthParamData(byte[] data) {
        checkDeviceConnected();
        HealthManage healthManage = (HealthManage) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_HEALTHMANAGE);
        healthManage.setPersonalHealthParam(data);
    }

    /**
     * Runs on swiperThread. It validates the amount, opens the card reader and blocks until the
     * reader reports which kind of card was presented. It then either reads magnetic tracks into
     * swipeData, or starts an EMV flow whose events go to EmvCallback. Every outcome is reported
     * by posting one of the runnables; a null device is the only case that throws.
     */
    private void doOpenCardReader(String amountString, ModuleType[] moduleTypes) {
        // 重置标志
        iccCardInProgress = false;
        BigDecimal amount = null;
        // A null or blank amount is allowed and leaves amount null. Otherwise it must match
        // AMOUNT_REGEX: "0.05" becomes BigDecimal 0.05, while "1.005" posts an error and ends the
        // read.
        if (amountString != null && !amountString.trim().equals("")) {
            Pattern regex = Pattern.compile(AMOUNT_REGEX);
            boolean amountVaild = regex.matcher(amountString).matches();
            if (!amountVaild) {
                errorMessage = "金额输入有误!";
                uiHandler.post(errorRunnable);
                return;
            } else {
                amount = new BigDecimal(amountString.trim());
            }
        }

        // Unlike the other failures this throws, and since it runs on swiperThread nothing is
        // posted to the UI.
        Device device = deviceConnManager.getDevice();
        if (device == null) {
            throw new NullPointerException("device is null!not connected?");
        }

        CardReader cardReader = (CardReader) device
                .getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
            errorMessage = "开启读卡器失败!";
            uiHandler.post(errorRunnable);
            return;
        }

        // The state changes and recordingRunnable is posted before the reader is opened, so the UI
        // sees recording even if the open fails.
        state = CSwiperControllerState.STATE_RECORDING;
        uiHandler.post(recordingRunnable);
        Object tempObj = null;
        SyncEventListener<OpenCardReaderEvent> listener = new SyncEventListener<OpenCardReaderEvent>();
        TradeShowMsg tradeShowMsg = TradeShowMsg.NO_MSG;
        String shoppingList = null;
        String messages = null;
        // Message codes "1", "2" and "3" are replaced with fixed display texts, and any other
        // string is shown as given. When both a short message and a full-screen list are pending,
        // the one iterated last decides tradeShowMsg.
        for (Integer key : pendingParams.keySet()) {
            if (key == KEY_SHOW_MSG_1 || key == KEY_SHOW_MSG_2) {
                tempObj = pendingParams.get(key);
                messages = (String) tempObj;
                if (messages.equals("1")) {
                    messages = "收款";
                } else if (messages.equals("2")) {
                    messages = "交易撤销";
                } else if (messages.equals("3")) {
                    messages = "余额查询";
                }
                tradeShowMsg = TradeShowMsg.DEFAULT_MSG;
                continue;
            }
            if (key == KEY_FULLSCREEN_MSG) {
                tempObj = pendingParams.get(key);
                shoppingList = (String) tempObj;
                tradeShowMsg = TradeShowMsg.FULLSCREEN_MSG;
            }
        }
        // These casts are safe because putParam only stores Integer and Boolean values under these
        // keys.
        transType = (Integer) pendingParams.get(KEY_TRANS_TYPE);
        transFlag = (Integer) pendingParams.get(KEY_TRANS_FLAG);
        forceOnline = (Boolean) pendingParams.get(KEY_FORCE_ONLINE);
        // Clearing here means a second read without new putParam calls shows no message and has no
        // transaction type for the IC-card branch.
        pendingParams.clear();
        try {
            // Registers the listener, then await blocks this thread until onEvent delivers the
            // result.
            cardReader.openCardReader(moduleTypes, PIN_TIMEOUT_SECONDS,
                    TimeUnit.SECONDS, tradeShowMsg, messages, amount,
                    shoppingList, listener);
            listener.await();
        } catch (Exception e) {
            // reset reader to idle state
            cardReader.cancelCardRead();
            // stopCurrentOperation interrupts swiperThread, which makes await throw
            // InterruptedException. That case is reported as a cancel rather than an error, after
            // the reader has been put back to idle.
            if (e instanceof ProcessTimeoutException) {
                uiHandler.post(timeoutRunnable);
            } else if (e instanceof InterruptedException) {
                uiHandler.post(cancelRunnable);
            } else {
                errorMessage = "打开读卡器失败!";
                uiHandler.post(errorRunnable);
            }
            return;
        }
        // A null result means the listener was woken without an event. An exception carried inside
        // the event is handled like one thrown by the call above.
        OpenCardReaderEvent openCardReaderEvent = listener.result;
        if (openCardReaderEvent == null) {
            errorMessage = "打开读卡器失败!";
            uiHandler.post(errorRunnable);
            return;
        } else if (openCardReaderEvent.getException() != null) {
            Exception e = openCardReaderEvent.getException();
            if (e instanceof ProcessTimeoutException) {
                uiHandler.post(timeoutRunnable);
            } else {
                errorMessage = "打开读卡器失败!";
                uiHandler.post(errorRunnable);
            }
            return;
        }
        ModuleType[] openedCardReaders = openCardReaderEvent.getOpenedCardReaders();
        boolean isCanceled = openCardReaderEvent.isUserCanceled();
        // A user cancel and an empty list of opened readers are both reported as cancel. The
        // success flag is only checked after this.
        if (isCanceled || openedCardReaders == null || openedCardReaders.length <= 0) {
            uiHandler.post(cancelRunnable);
            return;
        }
        boolean success = openCardReaderEvent.isSuccess();
        if (!success) {
            errorMessage = "打开读卡器失败!";
            uiHandler.post(errorRunnable);
            return;
        }
        uiHandler.post(cardReadStartRunnable);
        // Only the first opened reader is used. A card type other than swipe or IC posts an error.
        ModuleType openedType = openedCardReaders[0];
        switch (openedType) {
            case COMMON_SWIPER:
                Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
                ReadSwiperResult swiperResult = null;
                try {
                    // Requests all three tracks. A failure posts timeout or error and breaks out,
                    // so swiperResult is non-null past this point.
                    swiperResult = swiper
                            .readTrack(
                                    new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK,
                                            SwiperReadModel.READ_SECOND_TRACK,
                                            SwiperReadModel.READ_THIRD_TRACK},
                                            new byte[]{0x00, 0x00, 0x00,
                                                    (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                                                    (byte) 0xFF, (byte) 0xFF, 0x00, 0x00});
                } catch (Exception e) {
                    if (e instanceof ProcessTimeoutException) {
                        uiHandler.post(timeoutRunnable);
                    } else {
                        errorMessage = "读取磁条卡信息失败!";
                        uiHandler.post(errorRunnable);
                    }
                    break;
                }

                // start decode.
                state = CSwiperControllerState.STATE_DECODING;
                // A non-SUCCESS result code is reported as DECODE_SWIPE_FAIL through
                // decodeFailRunnable, and swipeData is left as it was.
                uiHandler.post(decodingRunnable);
                if (swiperResult.getResultCode() != SwipRespCode.SUCCESS) {
                    decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                    uiHandler.post(decodeFailRunnable);
                } else {
                    swipeData = new SwipeData();
                    // A missing KSN is stored as the literal text "null", and a missing first
                    // track as an empty string. The other byte fields are hex-encoded.
                    swipeData
                            .setKsn(swiperResult.getKsn() == null ? "null" : ISOUtils
                                    .hexString(swiperResult.getKsn()));
                    swipeData.setEncryptData(ISOUtils.hexString(swiperResult
                            .getSecondThirdTrackData()));
                    if (swiperResult.getFirstTrackData() != null) {
                        swipeData.setEncryptTk1Tk2Tk3(ISOUtils.hexString(swiperResult
                                .getFirstTrackData()));
                    } else {
                        swipeData.setEncryptTk1Tk2Tk3("");
                    }
                    swipeData.setTk1Length(swiperResult.getFistTrackLen());
                    swipeData.setTk2Length(swiperResult.getSecondTrackLen());
                    swipeData.setTk3Length(swiperResult.getThirdTrackLen());
                    swipeData
                            .setRandom(ISOUtils.hexString(swiperResult.getRandom()));
                    swipeData.setCardNumber(swiperResult.getPan());
                    swipeData.setCardExpire(swiperResult.getValidateDate());

                    // These two values stay only in fields until takeSwipeResult collects them.
                    serviceCode = swiperResult.getServiceCode();
                    expiryDate = swiperResult.getExpiryDate();
                    uiHandler.post(swipeSuccessRunnable);
                }
                break;
            case COMMON_ICCARD:
                // From here the EMV flow is asynchronous: startEmv returns, and the result arrives
                // through EmvCallback. emvTransController stays set for later AID selection,
                // second issuance or cancel.
                iccCardInProgress = true;
                com.newland.me.module.emv.e emvADPModule = (com.newland.me.module.emv.e) device.getStandardModule(ModuleType.COMMON_EMV);
                emvTransController =  emvADPModule.getEmvTransController(new EmvCallback(this));

                // For example, after putParam(4, 0) and putParam(5, 1) with no key 6, forceOnline
                // is null and the error is posted instead of starting EMV.
                if (transType != null && transFlag != null && forceOnline != null) {
                    emvTransController.startEmv(transType, transFlag, amount, forceOnline);
                } else {
                    errorMessage = "ic卡交易请先设置交易类型!";
                    uiHandler.post(errorRunnable);
                }
                break;
            default:
                errorMessage = "不支持的刷卡类型!";
                uiHandler.post(errorRunnable);
                break;
        }

    }

    /**
     * Created on the main looper in the constructor. Every status Runnable below is posted here.
     */
    Handler uiHandler;
    DeviceLogger logger = DeviceLoggerFactory
            .getLogger(CSwiperController.class);

    /**
     * Each Runnable is created once per controller with a reference to it and reposted as often as
     * needed. Posting the same instance twice runs it twice.
     */
    private Runnable resetRunnable = new ResetRunnable(this);

    private Runnable recordingRunnable = new RecordingRunnable(this);

    private Runnable pinStartRunnable = new PinStartRunnable(this);

    Runnable errorRunnable = new ErrorRunnable(this);

    Runnable cancelRunnable = new CancelRunnable(this);

    Runnable timeoutRunnable = new TimeoutRunnable(this);

    private Runnable swipeSuccessRunnable = new SwipeSuccessRunnable(this);

    Runnable decodeRunnable = new DecodeRunnable(this);

    private Runnable decodeFailRunnable = new DecodeFailRunnable(this);

    private Runnable decodingRunnable = new DecodingRunnable(this);

    private Runnable cardReadStartRunnable = new CardReadStartRunnable(this);

    private Runnable disconnectRunnable = new DisconnectRunnable(this);

    /**
     * Appends each entry in map iteration order and packs the result into one TLV byte array.
     */
    private byte[] packTlv(Map<Integer, byte[]> tlvDatas) {
        TLVPackage tlv = ISOUtils.newTlvPackage();
        for (Integer tag : tlvDatas.keySet()) {
            tlv.append(tag, tlvDatas.get(tag));
        }
        return tlv.pack();
    }

    /**
     * op 0 writes a packed TLV and returns null, op 1 reads and returns the device's TLV reply,
     * and any other op returns null. It does no connection check, so the device must already be
     * connected.
     */
    private byte[] accessTlvMsg(byte[] data,int op) {
        Device device = deviceConnManager.getDevice();
        TLVMsgManage tlvModule = (TLVMsgManage) device.getStandardModule(ModuleType.COMMON_TLVMSGMANAGE);
        switch (op){
            case 0:
                tlvModule.setTLVMsg(data);
                return null;
            case 1:
                return tlvModule.getTLVMsg(data);
            default:
                return null;
        }
    }

    /**
     * Concatenates the bytes of each tag in set iteration order to form the tag list for a read
     * request. A write failure of the in-memory stream is turned into a DeviceRTException with
     * code -100.
     */
    private static byte[] encodeTags(Set<Integer> tags) {
        ByteArrayOutputStream tagsBytes = new ByteArrayOutputStream();
        for (Integer tag : tags) {
            byte[] tagBytes = ISOUtils.intToBytes(tag, true);
            try {
                tagsBytes.write(tagBytes);
            } catch (IOException e) {
                throw new DeviceRTException(-100, "init trans context required tag failed!");
            }
        }
        return tagsBytes.toByteArray();
    }

    /**
     * Unpacks a TLV reply and returns the value for the one tag asked for.
     */
    private byte[]  unpackTlvValue(byte[] data, int tag) {
        TLVPackage tlv = ISOUtils.newTlvPackage();
        tlv.unpack(data);
        return tlv.getValue(tag);
    }

    /**
     * Turns the SDK's event callback into a blocking wait for the thread that calls await. It
     * holds a single result, so each instance serves one request.
     */
    private class SyncEventListener<T extends DeviceEvent> implements
            DeviceEventListener<T> {
        private final Object lock = new Object();
        private boolean ready = false;
        private T result;

        /**
         * Returns at once if the event already arrived, so an event that comes before await is not
         * lost. An interrupt while waiting throws InterruptedException.
         */
        void await() throws InterruptedException {
            synchronized (lock) {
                if (!ready) {
                    lock.wait();
                }
            }
        }

        @Override
        public void onEvent(T event, Handler handler) {
            // result is written before ready is set under the lock. A thread woken by notify
            // therefore reads the event.
            this.result = event;
            synchronized (lock) {
                this.ready = true;
                lock.notify();
            }
        }

        @Override
        public Handler getUIHandler() {
            return null;
        }

    }

    /**
     * Registered by initBluetoothAddress. It casts every event to ConnectionCloseEvent and posts
     * disconnectRunnable.
     */
    private class ConnectionCloseListener implements DeviceEventListener {

        public void onConnectionClose(ConnectionCloseEvent event, Handler handler) {
            uiHandler.post(disconnectRunnable);
        }

        @Override
        public Handler getUIHandler() {
            return null;
        }

        @Override
        public void onEvent(DeviceEvent event, Handler handler) {
            this.onConnectionClose((ConnectionCloseEvent) event, handler);
        }
    }

    /**
     * Checks the value type for the known keys and returns false without storing on a mismatch;
     * for example putParam(4, "x") returns false. Unknown keys are stored with any value. A
     * repeated key replaces the earlier value.
     */
    public boolean putParam(int key, Object value) {
        boolean result = false;
        if (key == KEY_SHOW_MSG_1 || key == KEY_SHOW_MSG_2
                || key == KEY_FULLSCREEN_MSG) {
            if (value instanceof String) {
                pendingParams.put(key, value);
                result = true;
            }
        } else if (key == KEY_TRANS_TYPE || key == KEY_TRANS_FLAG) {
            if (value instanceof Integer) {
                pendingParams.put(key, value);
                result = true;
            }
        } else if (key == KEY_FORCE_ONLINE) {
            if (value instanceof Boolean) {
                pendingParams.put(key, value);
                result = true;
            }
        } else {
            pendingParams.put(key, value);
            result = true;
        }
        return result;
    }

    /**
     *  格式：btaddr:xxxxxxxxxxxx
     */
    public boolean initBluetoothAddress(String[] loggerinfos) {
        // Takes exactly one string; any other array length throws. On a match the address is
        // everything after the first seven characters, so "btaddr:ABC" gives "ABC". It then
        // initializes the shared manager with the driver instance and a close listener, but does
        // not connect.
        if (loggerinfos.length != 1) {
            throw new IllegalArgumentException("params length should be 1!");
        }
        boolean result = false;
        String btaddrInfo = loggerinfos[0];
        Matcher m = BT_ADDRESS_PATTERN.matcher(btaddrInfo);
        if (!m.find()) {
            logger.error("illegal format:" + btaddrInfo);
            return false;
        } else {
            this.btAddress = btaddrInfo.substring(7);
            BlueToothBLEConnParams params = new BlueToothBLEConnParams(btAddress);
            deviceConnManager.init(context, deviceDriver, params,
                    new ConnectionCloseListener());
            result = true;
        }
        return result;
    }

    /**
     * Initializes the shared manager again, this time by driver class name with
     * DeviceInitListener. It then connects asynchronously, reporting through
     * ConnectListenerWrapper around the caller's listener. Exceptions from init or connect are
     * only printed.
     */
    public void connect(BluetoothConnectListener connlistener) {
        connectListener = connlistener;
        if (btAddress == null) {
            errorMessage = "请先设置蓝牙地址";
            uiHandler.post(errorRunnable);
        }
        try {
            BlueToothBLEConnParams connParams = new BlueToothBLEConnParams(this.btAddress);
            deviceConnManager.init(context, DRIVER_CLASS_NAME,
                    connParams, new DeviceInitListener(this));
            deviceConnManager.connect(new ConnectListenerWrapper(this, connlistener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 获取电量
    public Integer getBatteryLevel() {
        checkDeviceConnected();
        Device device = deviceConnManager.getDevice();
        Integer batteryLevel = 0;
        DeviceManager deviceManager = (DeviceManager) device
                .getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        // The battery bytes are read as text. "A0" means full and maps to 100; any other text is
        // parsed as a decimal, so "85" gives 85, and non-numeric text throws
        // NumberFormatException.
        byte[] battery = deviceManager.getBatteryInfo();
        // 如果返回“A0”则返回100
        String level = new String(battery);
        if ("A0".equals(level)) {
            batteryLevel = 100;
        } else {
            batteryLevel = Integer.valueOf(new String(battery));
        }
        return batteryLevel;
    }

    public boolean isConnected() {
        // Asks the shared manager for its connection state. It does not check that a device object
        // exists.
        if (DeviceConnManager.DeviceConnState.CONNECTED == deviceConnManager.getDeviceConnState()) {
            return true;
        }
        return false;
    }

    /**
     * 获取KSN
     */
    public String getKsnString() {
        // Same result as getDeviceKsn, including its connection check.
        return getDeviceKsn();
    }

    public void startPinThread() {
        // Each call starts a new thread and overwrites pinThread. stopCurrentOperation only
        // interrupts the most recent one.
        pinThread = new PinThread();
        pinThread.start();
    }


    public void openCardReader(final String amount, final ModuleType[] moduleTypes) {
        // Returns at once. The read runs on swiperThread, whose interrupt by stopCurrentOperation
        // turns a pending wait into a cancel.
        swiperThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doOpenCardReader(amount, moduleTypes);
            }
        });
        swiperThread.start();
    }

    /**
     * 重置刷卡器：此时会执行复位操作
     */
    public void resetCSwiper() {
        // Throws IllegalStateException when no device is connected, before anything is stopped.
        checkDeviceConnected();
        stopCurrentOperation();
    }

    /**
     * 停止正在进行的操作，复位刷卡器到空闲状态
     */
    public void stopCurrentOperation() {
        // Interrupting and nulling each worker thread makes a blocked await in doOpenCardReader
        // end with a cancel report. The state is then forced back to IDLE.
        if (swiperThread != null) {
            swiperThread.interrupt();
            swiperThread = null;
        }
        if (pinThread != null) {
            pinThread.interrupt();
            pinThread = null;
        }
        if (secondIssuanceThread != null) {
            secondIssuanceThread.interrupt();
            secondIssuanceThread = null;
        }
        // 重置状态到空闲状态
        state = CSwiperControllerState.STATE_IDLE;
        iccCardInProgress = false;

        Device device = deviceConnManager.getDevice();

        // A live device first has its current command cancelled and is then destroyed. Any failure
        // here is only logged at debug level.
        if (device != null && device.isAlive()) {
            //取消当前执行体操作
            try {
                device.cancelCurrentExecute();
                //销毁当前执行体
                device.destroy();
            } catch (Exception e) {
                logger.debug("reset command is unuseful!");
            }
        }
    }

    public CSwiperControllerState getState() {
        return state;
    }

    /**
     * Reads the device information block through the security module. getFirmwareVersion,
     * getProdAllocation2 and getDeviceKsn all go through the same call.
     */
    public GetDeviceInfo getDeviceInfo2() {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo();
    }

    public String getFirmwareVersion() {
        return getDeviceInfo2().getFirmwareVersion();
    }


    /**
     * Connection-checked random value from the device's security module.
     */
    public byte[] getSecurityRandom2() {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getSecurityRandom();
    }

    public byte[] getProdAllocation2() {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().getProdAllocation();
    }


    public void resetDevice() {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        // Passes straight to the device manager. No state of this controller is changed.
        deviceManager.reset();
    }

    public void restoreFactory(RestoreType[] restoreTypes) {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        deviceManager.restoreFactory(restoreTypes);
    }

    public void cancelPinInput2() {
        checkDeviceConnected();
        PinInput pinInput = (PinInput) deviceConnManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PININPUT);
        // Cancels PIN entry on the device itself, while pinThread keeps running until the SDK
        // reports back.
        pinInput.cancelPinInput();
    }

    public void cancelCardRead2() {
        checkDeviceConnected();
        CardReader cardReader = (CardReader) deviceConnManager.getDevice()
                .getStandardModule(ModuleType.COMMON_CARDREADER);
        // Cancels the card read on the device. A blocked doOpenCardReader then continues with
        // whatever event the reader sends.
        cardReader.cancelCardRead();
    }

    public void flushDeviceBalance() {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.flushBalance();
    }

    public void setDeviceDate2(Date date) {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        // setDeviceDate2, getDeviceDate2, shutdownDevice2 and setSysDormantTime2 all check the
        // connection and then pass straight to the device manager.
        deviceManager.setDeviceDate(date);
    }

    /**
     * 获取设备时间，连接成功后即可获取
     */
    public Date getDeviceDate2() {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        return deviceManager.getDeviceDate();
    }

    public void shutdownDevice2(DeviceBehavior deviceBehavior) {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        deviceManager.shutdownDevice(deviceBehavior);
    }

    public boolean bindDevice(byte[] encryptKsn) {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);

        // Blocks for up to bindingTimeout seconds (20) and returns the device manager's answer.
        return deviceManager.deviceBinding(encryptKsn, this.bindingTimeout,
                TimeUnit.SECONDS);
    }
    /**
     * 读取EMV交易日志
     */
    public List<TransLog> getTransLogs() throws Exception {
        // Reads the EMV log list through getEmvModule, which also checks the connection, and
        // converts each entry into a TransLog.
        List<PbocTransLog> pbocTransLogs = ((com.newland.me.module.emv.level2.e) getEmvModule())
                .e();
        List<TransLog> transLogs = new ArrayList<TransLog>();
        for (PbocTransLog log : pbocTransLogs) {
            TransLog transLog = new TransLog();
            // Date and time are kept as hex strings of the raw bytes.
            transLog.setTradeDate(ISOUtils.hexString(log.getTradeDate()));
            transLog.setTradeTime(ISOUtils.hexString(log.getTradeTime()));
            // The hex text of the amount bytes is read as a decimal number. For example bytes 00
            // 00 01 23 give "00000123" and the value 123.
            transLog.setTradeAmount(new BigDecimal(ISOUtils.hexString(log
                    .getTradeAmount())));
            transLog.setOtherAmount(new BigDecimal(ISOUtils.hexString(log
                    .getOtherAmount())));
            transLog.setCountryCode(ISOUtils.zeroUnPad(ISOUtils.hexString(log
                    .getCountryCode())));
            transLog.setCurrencyCode(ISOUtils.zeroUnPad(ISOUtils.hexString(log
                    .getCurrencyCode())));
            byte[] nameBytes = log.getMerchantName();
            byte[] tempName = null;
            // The merchant name is cut at the first zero byte. For example 41 42 00 20 keeps two
            // bytes. When there is no zero byte, or the first byte is zero, the whole array is
            // used.
            for (int i = 0; i < nameBytes.length; i++) {
                if (nameBytes[i] == (byte) 0x00) {
                    if (i != 0) {
                        tempName = new byte[i];
                        break;
                    } else {
                        // first byte is 0
                        tempName = null;
                        break;
                    }
                }
            }
            if (tempName == null) {
                tempName = nameBytes;
            } else {
                System.arraycopy(nameBytes, 0, tempName, 0, tempName.length);
            }
            // Decoded as GBK. The method declares throws Exception, which covers the checked
            // encoding exception.
            transLog.setMerchantName(new String(tempName, "GBK"));
            // The trade type byte is read as hex, so 0x31 becomes "31" and then 49.
            // getTransTypeName maps that value to a name.
            transLog.setTradeType(Integer.parseInt(ISOUtils.hexString(log
                    .getTradeType()), 16));
            transLogs.add(transLog);
        }
        return transLogs;
    }

    public void stop() {
        // Same as closeDevice.
        closeDevice();
    }

    public void closeSerialPort(boolean open) {
        // Connection-checked pass-through of the open flag to the security module.
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.closeSerialport(open);
    }

    /**
     * The finally block disconnects the shared manager and closes the linker even when
     * stopCurrentOperation throws. Errors from Close are ignored.
     */
    public void closeDevice() {
        try {
            stopCurrentOperation();
        } catch (Exception e) {
            logger.info("stopCSwiper failed", e);
        } finally {
            // 断开sdk连接
            deviceConnManager.disconnect();
            if (btLinkerUtils != null) {
                try {
                    btLinkerUtils.Close();
                } catch (Exception e) {
                }
            }
        }
    }

    public byte[] cycleTest2(byte[] data) {
        // Unlike most device methods this posts an error and returns null when no device is
        // present, rather than throwing.
        Device device = deviceConnManager.getDevice();
        if (device == null) {
            errorMessage = "设备未连接！";
            uiHandler.post(errorRunnable);
            return null;
        }
        SecurityModule securityModule = (SecurityModule) device
                .getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.cycleTest(data);
    }

    // 获得刷卡结果
    public Map<String, Object> takeSwipeResult() {
        // Hands out the last swipe's service code and expiry date and clears them, so a second
        // call returns a map whose two values are null.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put(SERVICE_CODE_KEY, serviceCode);
        result.put(EXPIRY_DATE_KEY, expiryDate);
        serviceCode = null;
        expiryDate = null;
        return result;
    }


    /**
     * 功能描述：读取TLV信息
     *
     * @param tag
     *            需要读取的TLV数据的标识
     * @return 读取到的TLV数据
     */
    public byte[] readTlvValue(int tag) {
        // Builds a one-tag read request, sends it through the read path and returns that tag's
        // value. queryTlvValue does exactly the same.
        Set<Integer> tagset = new HashSet<Integer>();
        tagset.add(tag);
        return unpackTlvValue(
                accessTlvMsg(encodeTags(tagset), 1),tag);
    }

    public byte[] queryTlvValue(int tag) {
        Set<Integer> tagset = new HashSet<Integer>();
        tagset.add(tag);
        return unpackTlvValue(
                accessTlvMsg(encodeTags(tagset), 1),tag);
    }

    public byte[] getTlvValue(int tag){
        // Only tags 0xDF21 through 0xDF3F, both inclusive, are accepted. For example 0xDF20 throws
        // and 0xDF3F passes.
        if(tag< 0xDF21 || tag >0xDF3F){
            throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF21 to 0xDF3F");
        }
        Set<Integer> tagset = new HashSet<Integer>();
        tagset.add(tag);
        return unpackTlvValue(
                accessTlvMsg(encodeTags(tagset), 1),tag);
    }

    /**
     * 功能描述：设置TLV信息
     *
     * @param tlvDatas
     *            需要设置的TLV信息
     */
    public void setTlvValues(Map<Integer, byte[]> tlvDatas) {
        // Packs all given tags into one write, so they reach the device in a single message.
        TLVPackage tlv = ISOUtils.newTlvPackage();
        for (int tag : tlvDatas.keySet()) {
            tlv.append(tag, tlvDatas.get(tag));
        }
        accessTlvMsg(tlv.pack(),0);
    }

    /**
     * 功能描述：清除设置的TLV信息
     *
     * @param tags
     *            需要清除的TLV的数据标识
     */
    public void clearTlvTags(Set<Integer> tags) {
        // Clears the tags by writing ZERO_BYTES as the value of each one in a single write.
        TLVPackage tlv = ISOUtils.newTlvPackage();
        for (int tag : tags) {
            tlv.append(tag, ZERO_BYTES);
        }
        accessTlvMsg(tlv.pack(),0);
    }

    /**
     * 功能描述：获取TLV信息
     *
     * @param tags
     *            需要获取的TLV数据的标识
     * @return 获取的TLV数据
     */
    public Map<Integer, byte[]> getTlvValues(Set<Integer> tags) {
        // Requests all tags in one read and returns a map with one entry for each requested tag,
        // holding whatever the reply has for it.
        Map<Integer, byte[]> result = new HashMap<Integer, byte[]>();
        byte[] data = accessTlvMsg( encodeTags(tags), 1);
        TLVPackage tlv = ISOUtils.newTlvPackage();
        tlv.unpack(data);
        for (int tag : tags) {
            result.put(tag, tlv.getValue(tag));
        }
        return result;
    }


    /**
     * 功能描述：设置低功耗工作模式的时间参数
     */
    public void setSysDormantTime2(int lowPowerModeTimeout,
                                  int lowPowerModeShutdownTimeOut, int lowPowerModeExitTimeout) {
        checkDeviceConnected();
        DeviceManager deviceManager = (DeviceManager) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        deviceManager.setSysDormantTime(lowPowerModeTimeout,
                lowPowerModeShutdownTimeOut, lowPowerModeExitTimeout);
    }

    /**
     *  功能描述：设置产品参数
     *
     * @param productCode
     *            指定设备的产品代码
     * @param commandCode
     *            指定的命令码
     */
    public void setProductParams2(byte commandCode, String productCode) {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        // Connection-checked pass-through to the security module.
        securityModule.setProductParams(commandCode, productCode);
    }

    /**
     * 功能描述：设置蓝牙参数.
     */
    public void setBlueToothParams2(byte authMode, byte oob) {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.setBlueToothParams(authMode, oob);
    }

    /**
     * 功能描述：切换蓝牙OTA模式.
     */
    public void enterOtaMode(byte open) {
        // Has no connection check, so a missing device fails when getDevice() returns null.
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.changeOTAMode(open);
        logger.info("in OTA mode...");
    }

    /**
     * 功能描述：更改蓝牙设备名称.
     *
     * @param name
     *            新的蓝牙名称
     */

    public void changeBtName(String name) {
        checkDeviceConnected();
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        securityModule.changeBTName(name);
    }

    public void deleteTlvDF07() {
        // Sends only the encoded tag bytes through the write path, without wrapping them in a TLV
        // package. deleteTlvDF09 does the same for 0xDF09.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xDF07);
        accessTlvMsg( encodeTags(tags), 0);
    }

    public void deleteTlvDF09() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xDF09);
        accessTlvMsg( encodeTags(tags), 0);
    }

    /**
     * 功能描述：设置单个TLV信息
     *
     */
    public void setTlvValue(int tag,byte[] data) {
        // setTlvValue and putTlvValue behave the same: they clear the shared scratch map, add one
        // tag and write it.
        tlvValues.clear();
        tlvValues.put(tag, data);
        accessTlvMsg(packTlv(tlvValues),0);

    }

    public void putTlvValue(int tag, byte[] data) {
        tlvValues.clear();
        tlvValues.put(tag, data);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    public void setTlvDF70(byte[] data) {
        // Each fixed-tag setter below writes only its own tag through the shared scratch map. A
        // call replaces that tag's value on the device and leaves other tags alone.
        tlvValues.clear();
        tlvValues.put(0xDF70, data);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    public void setTlvDF71(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF71, data);
        accessTlvMsg(packTlv(tlvValues), 0);
    }

    public void setTlvDF72(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF72, data);
        accessTlvMsg( packTlv(tlvValues),0);
    }

    public void setTlvDF73(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF73, data);
        accessTlvMsg( packTlv(tlvValues),0);
    }

    public void setTlvDF74(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF74, data);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    public void setTlvDF7F(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF7F, data);
        accessTlvMsg( packTlv(tlvValues),0);
    }

    public void setTlvDF10(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF10, data);
        accessTlvMsg( packTlv(tlvValues),0);
    }

    public void setTlvDF12(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF12, data);
        accessTlvMsg( packTlv(tlvValues),0);
    }

    public void setTlvDF06(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF06, data);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    public void setTlvDF08(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF08, data);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    public void setTlvDF0A(byte[] data) {
        tlvValues.clear();
        tlvValues.put(0xDF0A, data);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    //判断传递的tag值是否在0xDF21-0xDF3F之间，是则可删除
    public void resetTlvDF21Range(int tag)
    {
        // Accepts 0xDF21 through 0xDF3F inclusive and resets the tag by writing ZERO_BYTES.
        if(tag< 0xDF21 || tag >0xDF3F){
            throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF21 to 0xDF3F");
        }
        tlvValues.clear();
        tlvValues.put(tag, ZERO_BYTES);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    //判断传递的tag值是否在0xDF41-0xDF5F之间，是则可删除
    public void resetTlvDF41Range(int tag)
    {
        // The same reset for the second range, 0xDF41 through 0xDF5F inclusive; 0xDF40 and 0xDF60
        // throw.
        if(tag< 0xDF41 || tag >0xDF5F){
            throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF41 to 0xDF5F");
        }
        tlvValues.clear();
        tlvValues.put(tag, ZERO_BYTES);
        accessTlvMsg(packTlv(tlvValues),0);
    }

    public byte[] getTlvDF41Range(int tag)
    {
        // The read counterpart of resetTlvDF41Range, with the same inclusive range check.
        if(tag< 0xDF41 || tag >0xDF5F){
            throw new DeviceInvokeException("Unsupport tag...tags range from 0xDF41 to 0xDF5F");
        }
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(tag);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),tag);
    }

    public byte[] getTlvDF3F()
    {
        // Single-tag read, with no range check, of the tag that ends the 0xDF21 range.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xDF3F);
        return unpackTlvValue( accessTlvMsg( encodeTags(tags), 1),0xDF3F);
    }

    public void resetTlvDF11() {
        // Resets 0xDF11 by writing ZERO_BYTES. resetTlvDF40 and resetTlvDF20 do the same for their
        // tags.
        tlvValues.clear();
        tlvValues.put(0xDF11, ZERO_BYTES);
        accessTlvMsg( packTlv(tlvValues),0);
    }

    public byte[] getTlvDF06() {
        // The fixed-tag getters below each send a one-tag read request and unpack the reply for
        // that tag.
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf06);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf06);
    }

    public byte[] getTlvDF08() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf08);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf08);
    }

    public byte[] getTlvDF0A() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf0a);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf0a);
    }

    public byte[] getTlvDF10() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf10);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf10);
    }

    public byte[] getTlvDF11() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf11);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf11);
    }

    public byte[] getTlvDF12() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf12);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf12);
    }

    public byte[] getTlvDF5F()
    {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xDF5F);
        return unpackTlvValue( accessTlvMsg( encodeTags(tags), 1),0xDF5F);
    }

    public byte[] getTlvDF7F() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xDF7F);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xDF7F);
    }

    public void resetTlvDF40() {
        tlvValues.clear();
        tlvValues.put(0xDF40, ZERO_BYTES);
        accessTlvMsg( packTlv(tlvValues), 0);
    }

    public byte[] getTlvDF40() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf40);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf40);
    }

    public void resetTlvDF20() {
        tlvValues.clear();
        tlvValues.put(0xDF20, ZERO_BYTES);
        accessTlvMsg(packTlv(tlvValues), 0);
    }

    public byte[] getTlvDF20() {
        Set<Integer> tags = new HashSet<Integer>();
        tags.add(0xdf20);
        return unpackTlvValue(
                accessTlvMsg( encodeTags(tags), 1),0xdf20);
    }

    public void setMerchantName(String merchantName) throws Exception {
        // Sends a TerminalConfig in which only the merchant name is set.
        TerminalConfig tc = new TerminalConfig();
        tc.setMerchantName(merchantName);
        getEmvModule().setTrmnlParams(tc);
    }

    public void authorizeIcCard(String cardPin, String retryTimes,
                                String interval) {
        // Connection-checked pass-through of the PIN, retry count and interval strings to the
        // IC-card module.
        checkDeviceConnected();
        ICCardModule iccardModule = (ICCardModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_ICCARD);
        iccardModule.authority(cardPin, retryTimes, interval);
    }


    public EmvCardInfo getCardAccountInfo() throws Exception {
        // Passes null to the EMV module's account-info call.
        EmvCardInfo cardInfo = getEmvModule().getAccountInfo(null);
        return cardInfo;
    }

    public byte[] powerOnIcCard(ICCardSlot slot) {
        checkDeviceConnected();
        ICCardModule iccardModule = (ICCardModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_ICCARD);
        // Powers the card in the given slot as a CPU card and returns the device's reply bytes.
        return iccardModule.powerOn(slot,
                ICCardType.CPUCARD);
    }

    public void powerOffIcCard(ICCardSlot slot) {
        checkDeviceConnected();
        ICCardModule iccardModule = (ICCardModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_ICCARD);
        iccardModule.powerOff(slot,
                ICCardType.CPUCARD);
    }

    public byte[] callIcCard(ICCardSlot slot, byte[] ctrlCode) {
        checkDeviceConnected();
        ICCardModule iccardModule = (ICCardModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_ICCARD);
        // Sends a command to a CPU card with a 3-second timeout and returns the card's reply.
        return iccardModule.call(slot,
                ICCardType.CPUCARD, ctrlCode, 3, TimeUnit.SECONDS);
    }

    public void startSelectAid(byte[] aid) throws Exception {
        // Returns at once. Failures reach the UI through errorRunnable, and stopCurrentOperation
        // does not interrupt this thread.
        selectAidThread = new SelectAidThread(aid);
        selectAidThread.start();
    }

    private class SelectAidThread extends Thread {
        private byte[] aid;

        public SelectAidThread(byte[] aid) {
            this.aid = aid;
        }

        @Override
        public void run() {
            // Needs the controller from an IC-card read started by doOpenCardReader.
            // startEmvTransaction does not set this field.
            if (emvTransController == null) {
                errorMessage = "EmvTransController is null!";
                uiHandler.post(errorRunnable);
                return;
            }
            try {
                emvTransController.selectApplication(aid);
            } catch (Exception e) {
                errorMessage = "select aid failed!"+e.getMessage();
                uiHandler.post(errorRunnable);
            }
        }

    }

    public void startEmvTransaction(BigDecimal amount, int style, int paychannel, boolean onLinePin) throws Exception {
        // Builds its own EMV controller with EmvTransListener and keeps it local, so cancelEmv,
        // AID selection and second issuance cannot reach this flow through emvTransController.
        checkDeviceConnected();
        EmvTransController emvTrans = getEmvModule().getEmvTransController(new EmvTransListener(this));
        com.newland.me.module.emv.level2.b.a(emvTrans).a(ModuleType.COMMON_ICCARD);
        emvTrans.startEmv(style, paychannel, amount, onLinePin);
    }

    public void cancelEmv(boolean ask) {
        checkDeviceConnected();
        // Without an IC-card read from doOpenCardReader there is no controller to cancel, so an
        // error is posted.
        if (emvTransController == null) {
            errorMessage = "EmvTransController is null!";
            uiHandler.post(errorRunnable);
            return;
        }
        emvTransController.cancelEmv(ask);
    }

    public void addAid(AIDConfig config) throws Exception {
        // getEmvModule checks the connection again, so a disconnect between the two checks still
        // throws before any change.
        checkDeviceConnected();
        EmvModule emvModule = getEmvModule();
        emvModule.addAID(config);
    }

    public void deleteAid(byte[] aid) throws Exception {
        checkDeviceConnected();
        EmvModule emvModule = getEmvModule();
        emvModule.deleteAID(aid);
    }

    public void clearAllAids() throws Exception {
        checkDeviceConnected();
        EmvModule emvModule = getEmvModule();
        emvModule.clearAllAID();
    }

    public void deleteCaPublicKeyByIndex(byte[] rid, int index)
            throws Exception {
        // The CA key methods check the connection and then pass the RID and key data straight to a
        // freshly initialized EMV module.
        checkDeviceConnected();
        EmvModule emvModule = getEmvModule();
        emvModule.deleteCAPublicKey(rid, index);
    }

    public void clearAllCaPublicKeys(byte[] rid) throws Exception {
        checkDeviceConnected();
        EmvModule emvModule = getEmvModule();
        emvModule.clearAllCAPublicKey(rid);
    }

    public void addCaPublicKey(byte[] rid, CAPublicKey caPublicKey)
            throws Exception {
        checkDeviceConnected();
        EmvModule emvModule = getEmvModule();
        emvModule.addCAPublicKey(rid, caPublicKey);
    }


    public void startSecondIssuance(SecondIssuanceRequest request) throws Exception {
        // Returns at once. The call runs on its own thread, which stopCurrentOperation interrupts.
        secondIssuanceThread = new SecondIssuanceThread(request);
        secondIssuanceThread.start();
    }

    private class SecondIssuanceThread extends Thread {
        private SecondIssuanceRequest request;

        public SecondIssuanceThread(SecondIssuanceRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Same precondition as SelectAidThread: emvTransController must come from an earlier
            // IC-card read.
            if (emvTransController == null) {
                errorMessage = "EmvTransController is null!";
                uiHandler.post(errorRunnable);
                return;
            }
            try {
                emvTransController.secondIssuance(request);
            } catch (Exception e2) {
                errorMessage = "pboc second issuance failed!"+e2.getMessage();
                uiHandler.post(errorRunnable);
            }
        }

    }

    private class PinThread extends Thread {

        @Override
        public void run() {
            // Catches runtime exceptions that escape startPinInput's own handling, such as those
            // from the module lookup, and reports them as a PIN failure.
            try {
                startPinInput();
            } catch (Exception e) {
                errorMessage = "pin输入失败!";
                uiHandler.post(errorRunnable);
            }
        }
    }

    /**
     * Callbacks for the swipe and transaction flow. This class calls onError directly only from
     * unbundle; the other callbacks are presumably reached through the posted runnables and
     * callback helpers.
     */
    public static interface SwiperListener  {

        public void onTradeInfo(final String ksn,String emvTags, int tagscount);

        public void onTradeComplete(String batchNo, String traceNo, String bankNo, int count, int batchCount, int resultCode, String isPin, String bankName, String signType, String cardProperties);

        public void onSwipeStart();

        public void onPinStart();

        public void onCardDetected();

        public void onCardRemoved();

        public void onTimeout();

        public void onDecodeResult(DecodeResult decodeResult);

        public void onReadStart();

        public void onError(String errorInfo);

        public void onFailed();

        public void onCompleted();

        public void onNeedPin();

        public void onEmvStart();

        public void onCancelled();

        public void onFinished();
    }

    /**
     * Callbacks for the EMV steps: second issuance, card result, online request, application
     * selection, PIN requirement and end of transaction. Each may throw.
     */
    public static interface EmvListener {
        public void onSecondIssuance(EmvTransInfo info) throws Exception;

        public void onCardResult(boolean success, EmvTransInfo info) throws Exception;

        public void onOnlineRequest(EmvTransInfo info) throws Exception;

        public void onAppSelected(EmvTransInfo info) throws Exception;

        public void onPinRequired(EmvTransInfo info) throws Exception;

        public void onTransactionEnd(EmvTransInfo info) throws Exception;

    }

    public void setNotSupported(boolean unsupported){
        // Always throws UnsupportedOperationException, whatever the argument.
        throw new UnsupportedOperationException("not support this application yet!");
    }

    public boolean unsupportedOperation(){
        // Always throws UnsupportedOperationException and never returns a value.
        throw new UnsupportedOperationException("not support this application yet!");
    }



    /**
     * A single receiver per controller, registered by startOtaUpdate and unregistered by
     * stopOtaUpdate.
     */
    private final BroadcastReceiver otaReceiver = new OtaReceiver(this);

    public interface OtaListener {
        void onUpgradeProgress(int progressState, int remainTime, int percent);

        void onUpgradeFailed(int progressState);

        void onUpgradeSuccess();
    }

    public void startOtaUpdate(String bluetoothAddress, String filepath,
                               final OtaListener otamListener) {
        // The listener is stored before the context check, so it is replaced even when the method
        // throws.
        this.otaListener = otamListener;
        if (context == null) {
            throw new DeviceInvokeException("context should not be null...");
        }
        logger.info("start update in OTA mode...");
        // The receiver must be registered before startOTA so that early progress and error
        // broadcasts are not missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                otaReceiver, createOtaIntentFilter());
        logger.info("======context:" + context + " bluetoothadt:"
                + bluetoothAddress + " nldPath:" + filepath + "=======");
        btLinkerUtils.startOTA(context, bluetoothAddress, filepath);

    }

    public void stopOtaUpdate() {
        // Stops the transfer first and then unregisters the receiver. onOtaStatus calls this on
        // every terminal success or failure code except an out-of-range value.
        btLinkerUtils.stopOTA(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(otaReceiver);
    }
    /**
     * Maps one status code to listener calls. -6 is success, and -7, -4, 129 and 133 are failures;
     * all of these stop the update. -5, -3, -2 and -1 are only logged. Values 0 to 100 are
     * progress percentages, and anything else reports failure without stopping. otaListener must
     * already be set by startOtaUpdate.
     */
    final void onOtaStatus(int uploadSuccess, int error, int currentPart, int partsTotal, boolean isProgress){
        switch (uploadSuccess) {
            case -7:
                logger.info("升级失败，将上传以前版本:" + uploadSuccess);
                otaListener.onUpgradeFailed(uploadSuccess);
                stopOtaUpdate();
                return;
            case -6:
                logger.info("升级完成:" + uploadSuccess);
                otaListener.onUpgradeSuccess();
                stopOtaUpdate();
                return;
            case -5:
                logger.info("ota设备断开:" + uploadSuccess);
                return;
            case -4:
                logger.info("升级失败:" + uploadSuccess);
                otaListener.onUpgradeFailed(uploadSuccess);
                stopOtaUpdate();
                return;
            case -3:
                logger.info("等待当前传入mac设备进入ota模式，并等待连接:" + uploadSuccess);
                return;
            case -2:
                logger.info("开始升级:" + uploadSuccess);
                return;
            case -1:
                logger.info("正在连接ota设备:" +uploadSuccess);
                return;
            case 129:
                logger.info("升级失败:" + uploadSuccess);
                otaListener.onUpgradeFailed(uploadSuccess);
                stopOtaUpdate();
                return;
            case 133:
                logger.info("升级失败:" + uploadSuccess);
                otaListener.onUpgradeFailed(uploadSuccess);
                stopOtaUpdate();
                return;
            default:
                // 0~100 表示升级进度
                if (uploadSuccess > -1 && uploadSuccess < 101) {
                    logger.info("升级进度:" + uploadSuccess);
                    otaListener.onUpgradeProgress(uploadSuccess, error,uploadSuccess);
                    return;
                } else {
                    logger.error("升级失败:" + uploadSuccess);
                    otaListener.onUpgradeFailed(uploadSuccess);
                    return;
                }
        }
    }

    public int getCalorie(boolean male,  int age, int height, int weight, int steps, int runSteps){
        // Divides the linker's result by 1000, rounding half up on the hundreds digit. For example
        // 12560 gives 12 plus 1, which is 13, and 12499 gives 12.
        long ret =btLinkerUtils.getCalorie(male,  age,  height,  weight,  steps,  runSteps);
        long temp = ret;
        temp = temp/ 1000;
        // 四舍五入到千位
        int yes = (int)(ret % 1000)/ 100 > 4?ONE_VALUE:ZERO_VALUE;
        return (int)temp + yes;
    }

    public UpdateAppOrFirmwareResult updateAppOrFirmware(UpdateAppState state, byte[] data,int part, int parts){
        // Sends one part of an app or firmware image through the device manager and returns its
        // result. Ordering parts and states is the caller's job.
        checkDeviceConnected();
        Device device = deviceConnManager.getDevice();
        DeviceManager deviceManager = (DeviceManager)(device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER));
        UpdateAppOrFirmwareResult result =deviceManager.UpdateAppOrFirmware(state, data,part, parts);
        return result;
    }

    public String getTransTypeName(int type){
        // Unknown types return "未知". The cases mix hex and decimal: 96, 98 and 99 are 0x60, 0x62
        // and 0x63.
        String value = "未知";
        try {
            switch (type) {
                case 0x0:
                    value = "消费";
                    break;
                case 0x1:
                    value = "取现";
                    break;
                case 0x17:
                    value = "充值撤销";
                    break;
                case 0x31:
                    value = "查余";
                    break;
                case 0x40:
                    value = "转账";
                    break;
                case 96:
                    value = "圈存-指定账户";
                    break;
                case 98:
                    value = "圈存-非指定账户";
                    break;
                case 99:
                    value = "圈存-现金圈存";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public String  getErrorDescription(String errorCode){
        // Maps two-digit device error codes to fixed texts. Unknown codes such as "08" return
        // null, and a null code throws NullPointerException.
        String value = null;
        if(errorCode.equals("00")){
            value = "成功！";
            return value;
        }else if(errorCode.equals("01")){
            value = "指令码不支持！";
            return value;
        }else if(errorCode.equals("02")){
            value = "参数错误！";
            return value;
        }else if(errorCode.equals("03")){
            value = "可变数据域长度错误！";
            return value;
        }else if(errorCode.equals("04")){
            value = "帧格式错误！";
            return value;
        }else if(errorCode.equals("05")){
            value = "LRC交易失败！";
            return value;
        }else if(errorCode.equals("06")){
            value = "其他！";
            return value;
        }else if(errorCode.equals("07")){
            value = "超时！";
            return value;
        }else if(errorCode.equals("13")){
            value = "无IC卡权限！";
            return value;
        }else if(errorCode.equals("14")){
            value = "IC卡上电失败！";
            return value;
        }else if(errorCode.equals("15")){
            value = "IC卡读写失败！";
            return value;
        }else if(errorCode.equals("16")){
            value = "IC卡随机数失败！";
            return value;
        }else if(errorCode.equals("17")){
            value = "串口发送失败！";
            return value;
        }else if(errorCode.equals("18")){
            value = "刷卡失败！";
            return value;
        }else if(errorCode.equals("19")){
            value = "请使用IC卡交易！";
            return value;
        }else if(errorCode.equals("20")){
            value = "flash读失败！";
            return value;
        }else if(errorCode.equals("21")){
            value = "flash写失败！";
            return value;
        }else if(errorCode.equals("23")){
            value = "设置蓝牙失败！";
            return value;
        }else if(errorCode.equals("41")){
            value = "对比失败！";
            return value;
        }else if(errorCode.equals("42")){
            value = "示例支付SN卡对比失败！";
            return value;
        }else if(errorCode.equals("43")){
            value = "IMSI对比失败！";
            return value;
        }
        return value;
    }

    public PrinterStatus getPrinterStatus() {
        // Connection-checked read of the printer module's status.
        checkDeviceConnected();
        Printer print = (Printer) deviceConnManager.getDevice().getStandardModule(ModuleType.COMMON_PRINTER);
        return print.getStatus();

    }

    public PersonalParams getPersonalParams() {
        // Reads height, weight and sex in one request and takes the first byte of each value as
        // unsigned; a byte 0xAA gives 170. A null reply leaves the defaults, but each tag must be
        // present when a reply arrives.
        Set<Integer> tagset = new HashSet<Integer>();
        tagset.add(0xDF01);
        tagset.add(0xDF02);
        tagset.add(0xDF03);
        byte[] data = accessTlvMsg( encodeTags(tagset), 1);
        PersonalParams personalParams = new PersonalParams();
        if (data != null) {
            TLVPackage tlv = ISOUtils.newTlvPackage();
            tlv.unpack(data);
            personalParams.setHeight(tlv.getValue(0xDF01)[0] & 0xFF);
            personalParams.setWeight(tlv.getValue(0xDF02)[0] & 0xFF);
            personalParams.setSex(tlv.getValue(0xDF03)[0] & 0xFF);
        }
        return personalParams;
    }

    public StepLenght getStepLength() {
        // Same pattern for walking and running step length, using tags 0xDF04 and 0xDF05.
        Set<Integer> tagset = new HashSet<Integer>();
        tagset.add(0xDF04);
        tagset.add(0xDF05);
        byte[] data = accessTlvMsg( encodeTags(tagset), 1);
        StepLenght stepLength = new StepLenght();
        if (data != null) {
            TLVPackage tlv = ISOUtils.newTlvPackage();
            tlv.unpack(data);
            stepLength.setWalk(tlv.getValue(0xDF04)[0] & 0xFF);
            stepLength.setRun(tlv.getValue(0xDF05)[0] & 0xFF);
        }
        return stepLength;
    }

    public void setPersonalParams(PersonalParams personalParams) {
        // Height and weight are sent only when positive, and sex only when it is 0 or 1. When none
        // qualifies, an empty package is still written.
        tlvValues.clear();

        if (personalParams.getHeight() > 0) {
            tlvValues.put(0xDF01,
                    ISOUtils.intToBytes(personalParams.getHeight(), true));
        }
        if (personalParams.getWeight() > 0) {
            tlvValues.put(0xDF02,
                    ISOUtils.intToBytes(personalParams.getWeight(), true));
        }
        if(personalParams.getSex() == 0){
            tlvValues.put(0xDF03, new  byte[] { 0x00 });
        }else if(personalParams.getSex() == 1){
            tlvValues.put(0xDF03, new  byte[] { 0x01 });
        }

        accessTlvMsg( packTlv(tlvValues),0);
    }

    public void setStepLength(StepLenght stepLength) {
        // Walking and running lengths are sent only when positive, so zero leaves the device's
        // stored value unchanged.
        tlvValues.clear();
        if (stepLength.getWalk() > 0) {
            tlvValues.put(0xDF04,
                    ISOUtils.intToBytes(stepLength.getWalk(), true));
        }
        if (stepLength.getRun() > 0) {
            tlvValues.put(0xDF05,
                    ISOUtils.intToBytes(stepLength.getRun(), true));
        }
        accessTlvMsg( packTlv(tlvValues), 0);
    }

    public void printText(String text) {
        checkDeviceConnected();
        Printer print =(Printer) deviceConnManager.getDevice().getStandardModule(ModuleType.COMMON_PRINTER);
        // Initializes the printer before every print, then prints with a 60-second timeout.
        print.init();
        print.print(text,60,TimeUnit.SECONDS);
    }

    public String getDeviceKsn() {
        checkDeviceConnected();
        // Connection-checked KSN from the device information block.
        SecurityModule securityModule = (SecurityModule) deviceConnManager
                .getDevice().getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().getKsn();
    }

    public void unbundle() {
        checkDeviceConnected();
        // A DeviceInvokeException's native code is turned into text by getErrorDescription and
        // sent to onError, which can receive null for an unknown code. Other exceptions send their
        // localized message.
        try {
            ICCardModule icCardModule = this.getIcCardModule();
            icCardModule.unbundling();
        } catch(DeviceInvokeException e){
            String errorCode = e.getNativeCode();
            this.swiperListener.onError(getErrorDescription(errorCode));
            return;
        }catch (Exception e) {
            e.printStackTrace();
            this.swiperListener.onError(e.getLocalizedMessage());
        }
    }

}
