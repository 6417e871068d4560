/*
 * Keeps a static queue of download tasks and drives at most one current task, with a single
 * FileDownloader, while the service runs. Static entry points add tasks or post coded messages to
 * staticHandler, and the main-looper handler dispatches them. For most tasks in the status-1 path,
 * the status doubles as the message code: 0 deletes, 1 starts when idle, and 3 pauses. Starting a
 * task either resolves its URL on a worker thread, or goes through the login proxy and AuthHelp,
 * whose success callback process() launches the FileDownloader. The downloader reports back
 * through onStatusChange; on success or failure it clears the current task and picks the first
 * waiting task in queue order.
 */
package com.melvenia.android.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.biz.CommandBiz;
import com.melvenia.android.model.biz.DownloadingBiz;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.biz.SettingConfigBiz;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.purchase.AuthHelp;
import com.melvenia.business.purchase.IPurchasedProcess;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.PluginTypeDP;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesUtil;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本service管理的资源定义为“正在下载”资源 “等待下载”资源 “下载暂停”资源
 * <p/>
 * 资源加入下载服务时，默认置为“等待下载”状态 操作下载流程： 1.启动资源下载 2.暂停当前资源下载
 * 3.如果当前资源下载完成或暂停时，自动下一条资源（遵循先进先出），如果无下一条资源，则记录当前没有下载任务。
 */
public class DownloadService extends Service implements IDownloadInfomationChange, IInfoChanged, IPurchasedProcess {

    /**
     * Given a queued task, answers a yes/no question about its authentication, using the time
     * stored in lastAuthenticationTime.
     */
    public interface IAuthentication {
        /**
         * 判断资源的鉴权情况， 根据上一次鉴权时长来决策。
         * 
         * @param downloadDto
         *            待下载资源
         */
        boolean isNeedAuthentication(DownloadingListTableDto downloadDto);
    }

    /**
     * Returns true only when the task has been authenticated before (the time is nonzero) and at
     * most 8 whole hours have passed since then.
     */
    public static class DefaultAuthentication implements IAuthentication {

        @Override
        public boolean isNeedAuthentication(DownloadingListTableDto downloadDto) {
            // Integer division truncates the hour difference: 8 h 59 min gives 8 and returns true,
            // while 10 h (36,000,000 ms / 3,600,000) gives 10 and returns false.
            long now = System.currentTimeMillis();
            // 时差（小时）
            long modAuthentication = (now - downloadDto.lastAuthenticationTime) / 3600000L;
            // 8小时有效期
            boolean isNeedAuthentication = (downloadDto.lastAuthenticationTime != 0)
                    && (modAuthentication <= 8L);
            return isNeedAuthentication;
        }

    }

    public static final int EXIT = 9999;

    public static final String tag = "my3";
    /**
     * Shared queue of every task the service manages, in insertion order; the status lookups take
     * the first match, so waiting tasks start first-in-first-out. Copy-on-write lets the main
     * thread and worker threads iterate while others add or remove.
     */
    static CopyOnWriteArrayList<DownloadingListTableDto> taskList = new CopyOnWriteArrayList<DownloadingListTableDto>();
    private static boolean isServerStart = false;
    /**
     * Set when the service creates its handler and cleared when it is destroyed. The static
     * senders check it for null and drop messages if the service is not running.
     */
    static Handler staticHandler = null;
    /**
     * The no-arg constructor binds this to the looper of the thread that initializes the class; it
     * is used to run toasts, the login flow and listener callbacks off the calling thread.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Receives content size and title updates, forwarded by onContentInfoChange; it is set through
     * setContentInfochanged.
     */
    static IInfoChanged mInfochanged = null;

    /**
     * The service is only started, never bound, so no binder is offered.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /** 鉴权帮助 */
    AuthHelp authHelp;

    /**
     * @see Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DownloadService.isServerStart = true;
        // Until initHandler publishes staticHandler, static senders such as addDownload drop their
        // messages.
        initHandler();
    }

    /**
     * @see Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Stops the running downloader first, so no further status callbacks reach a service that
        // is going away.
        if (currentDownloadingListTableDto != null) {
            stopCurrent();
        }
        // Clears the static handler only if it still belongs to this instance, so a handler
        // published by a newer instance is kept.
        if (staticHandler == mHandler) {
            staticHandler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        // Tasks are not kept across service instances; anything queued is lost once the service is
        // destroyed.
        taskList.clear();
        super.onDestroy();
    }

    Handler mHandler = null;
    /**
     * The task being downloaded or awaiting login and authentication; null means idle, which is
     * what startDownloadIfIsfree checks before starting another.
     */
    DownloadingListTableDto currentDownloadingListTableDto = null;
    private FileDownloader fileDownloader = null;

    /**
     * Because the handler runs on the main looper, every message is handled one at a time on the
     * main thread, whatever thread sent it.
     */
    private void initHandler() {
        // 使用主线程的looper
        Looper mainLooper = Looper.getMainLooper();
        mHandler = new Handler(mainLooper) {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Codes 0, 1 and 3 arrive from sendDownloadMsg(dto) carrying a task; the others
                // carry their own payloads, described per case.
                switch (msg.what) {
                case 0: {
                    deleteDownloadingListTableDto((DownloadingListTableDto) msg.obj);
                    break;
                }
                case 1: {
                    DownloadingListTableDto downloadingListTableDto = (DownloadingListTableDto) msg.obj;
                    startDownloadIfIsfree(downloadingListTableDto);
                    break;
                }
                case 3: {
                    pauseDownloadingListTableDto((DownloadingListTableDto) msg.obj);
                    break;
                }
                case 8: {
                    // Payload is {opusName, contentName}. TextUtils.isEmpty also catches null, so
                    // missing names show as empty text. The toast is delayed by one second.
                    final String[] info = (String[]) msg.obj;
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 下载失败
                            ToastUtil.displayToast(String.format(
                                    getResources().getString(R.string.toast_opus_Single_download_fail),
                                    TextUtils.isEmpty(info[0]) ? "" : info[0], TextUtils.isEmpty(info[1]) ? ""
                                            : info[1]));
                        }
                    }, 1000);

                    break;
                }
                case 5: {
                    // 作品的某个资源下载成功
                    String[] params = (String[]) msg.obj;
                    if (!TextUtils.isEmpty(params[0])) {
                        int opusAble = 0;
                        for (DownloadingListTableDto taskDto : taskList) {
                            if (params[0].equals(taskDto.opusId)) {
                                opusAble++;
                            }
                        }
                        if (opusAble == 0) {
                            // 如果队列中已经没有了该opusId
                            // 直接提示作品已经下载成功
                            ToastUtil.displayToast(String.format(
                                    getResources().getString(R.string.toast_opus_download_computed),
                                    TextUtils.isEmpty(params[1]) ? "" : params[1]));
                        }
                    }

                    break;
                }
                // Stops the current download and marks every queued task paused (3) without
                // notifying the UI.
                case -101: {
                    stopCurrent();
                    for (DownloadingListTableDto downloadDto : taskList) {
                        changeStatus(downloadDto, 3, false);
                    }
                    break;
                }
                case -100: {
                    // Payload is the contentAutoId list passed to deleteAll.
                    ArrayList<String> ids = (ArrayList<String>) msg.obj;
                    deleteAllTask(ids);
                    break;
                }
                case 102: {
                    // 暂停免费资源，继续下载收费资源
                    stopCurrent();
                    for (DownloadingListTableDto taskInfo : taskList) {
                        if (taskInfo.isFree != 1) {
                            // 非免费的 不暂停下载
                            continue;
                        }
                        // 免费的非主题下载 不暂停下载
                        if (getIsNoThemeDownload(taskInfo)) {
                            continue;
                        }
                        changeStatus(taskInfo, 3, false);
                        PrintLog.e("down", "dto id:" + taskInfo.contentId + " pause");
                    }
                    findWaitToDownload(0);
                    break;
                }
                case 11: {// 免费的非主题下载中暂停下载
                    // Each task not flagged as a no-theme download is set straight to waiting (1)
                    // with no UI notice, then the first waiting task is started.
                    for (DownloadingListTableDto dto : taskList) {
                        // 免费的非主题下载 暂停下载
                        if (getIsNoThemeDownload(dto)) {
                            dto.status = 3;
                            changeStatus(dto, 3, false);
                            continue;
                        }
                        dto.status = 1;
                    }
                    findWaitToDownload();
                    break;
                }
                default:
                    break;
                }
            }
        };
        staticHandler = mHandler;
    }

    /**
     * 关闭下载线程
     */
    final void stopCurrent() {
        // Exits the downloader and clears the current task; after this, a start message will
        // launch the next task instead of queuing it.
        if (fileDownloader != null) {
            fileDownloader.exit();
            fileDownloader = null;
        }
        currentDownloadingListTableDto = null;
    }

    /**
     * 删除任务
     */
    final void deleteDownloadingListTableDto(DownloadingListTableDto dto) {
        // The dto's own status (0 when sent through deleteAll) is forwarded to the listener before
        // the task leaves the queue.
        changeStatus(dto, dto.status, true);
        taskList.remove(dto);

        // Only deleting the current task interrupts work: any purchase dialog is hidden, the
        // downloader stops and the next waiting task starts. Deleting a waiting task just removes
        // it.
        if (dto.equals(currentDownloadingListTableDto)) {
            // 隐藏购买流程
            if (authHelp != null) {
                authHelp.hidPurchaseDialog();
            }
            stopCurrent();
            findWaitToDownload();
        }
    }

    /**
     * 暂停下载
     * 
     * @param dto
     *            任务
     */
    final void pauseDownloadingListTableDto(DownloadingListTableDto dto) {
        // 记录用户暂停的资源的信息，统计用户下载情况
        BaseStaticstics.getInstance().setPauseForDownload(dto.contentAutoId);
        PrintLog.i("dwn", "content_name:" + dto.contentName + " changeStatus:pause");
        // Pushes the dto's current status (3 when sent through operatorDownloadingListTableDto) to
        // the UI; only pausing the current task stops it and advances the queue.
        changeStatus(dto, dto.status, true);
        if (dto.equals(currentDownloadingListTableDto)) {
            PrintLog.i("dwn", "content_name:" + dto.contentName + " pause");
            stopCurrent();
            findWaitToDownload();
        }
    }

    /**
     * 如果当前在下载什么都不做，否则后台开始下载
     * 
     * @param dto
     */
    final void startDownloadIfIsfree(DownloadingListTableDto dto) {
        // Null is ignored. The status is reported either way, but the task starts only when
        // nothing is current; otherwise it waits until findWaitToDownload picks it.
        if (dto != null) {
            changeStatus(dto, dto.status, true);
            if (currentDownloadingListTableDto == null) {
                startDownload(dto);
            }
        }
    }

    /**
     * 删除多个任务
     */
    final void deleteAllTask(ArrayList<String> ids) {
        // The first pass pauses every matched task. Then, when deleting the current one triggers
        // findWaitToDownload, the other tasks about to be deleted are not in status 1 and cannot
        // be started. Ids not in the queue are skipped.
        for (String contentAutoId : ids) {
            DownloadingListTableDto dto = getDownloadingListTableDtoById(contentAutoId);
            if (dto != null) {
                dto.status = 3;
            }
        }
        // The second pass marks each task 0 and removes it, notifying the UI.
        for (String contentAutoId : ids) {
            DownloadingListTableDto dto = getDownloadingListTableDtoById(contentAutoId);
            if (dto != null) {
                dto.status = 0;
                deleteDownloadingListTableDto(dto);
            }

        }
    }

    final void findWaitToDownload() {
        // Takes the first waiting task in queue order; when none is left, the
        // "is_have_downloading" preference is written false.
        DownloadingListTableDto dto = getDownloadingListTableDtoByStatus(1);
        if (dto != null) {
            startDownload(dto);
        } else {
            SharedPreferencesUtil.WriteSharedPreferences("is_have_downloading",
                    "is_have_downloading", false);
        }
    }

    final void findWaitToDownload(int isFree) {
        // Same as findWaitToDownload(), but only a task whose isFree equals the argument
        // qualifies; message 102 passes 0.
        DownloadingListTableDto dto = getDownloadingListTableDtoByStatus(1,
                isFree);
        if (dto != null) {
            startDownload(dto);
        } else {
            SharedPreferencesUtil.WriteSharedPreferences("is_have_downloading",
                    "is_have_downloading", false);
        }
    }

    /**
     * 开始下载
     * 
     * @param dto
     */
    private void startDownload(final DownloadingListTableDto dto) {
        // 使用新地址的插件类型在后台线程处理下载地址
        if (dto != null && PluginTypeDP.useNewUrl(dto.pluginType) && !TextUtils.isEmpty(dto.downloadUrl)) {
            // URL processing may do network work, so it runs on a worker thread.
            // currentDownloadingListTableDto is set before the worker starts on this path,
            // and no authentication is done.
            currentDownloadingListTableDto = dto;
            // This path neither logs in nor authenticates. The URL is resolved and the downloader
            // started on the executor thread, so realStartDownload runs off the main thread here.
            ExecutorServiceHelp.baseLogicEexecute(new Runnable() {

                @Override
                public void run() {
                    // 处理下载地址
                    processDownloadUrl(dto, dto.downloadUrl);
                    // 进行下载
                    realStartDownload(dto);
                }
            });
        } else {
            // Every other case, including a null dto (ignored there), goes through login and
            // authentication.
            startDownloadOld(dto);
        }
    }

    /** 是否是访客 */
    boolean mIsVistor = false;

    /**
     * 开始下载，重新进行鉴权
     * 
     * @param downloadDto
     */
    private void startDownloadOld(final DownloadingListTableDto downloadDto) {
        // Sets mIsVistor, which is passed to the login proxy. A free task that is not ordered, not
        // logged in and not status 5 gives false and stops the current task. Every other
        // combination gives true. Example: isFree 1, not ordered, logged out, status 1 gives
        // false; the same task when ordered gives true.
        if (downloadDto != null) {
            // 免费的非主题下载
            if (getIsNoThemeDownload(downloadDto)) {
                // 免费的非主题下载 在等待下载中 置为暂停下载 后期重启
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        operatorDownloadingListTableDto(3, downloadDto);
                    }
                });

            } else {

                if (downloadDto.isFree == 1) {
                    LocalBiz biz = new LocalBiz();
                    if (!biz.isContentOrdered(downloadDto.opusId, downloadDto.contentId)) {
                        if (downloadDto.status == 5
                                || UserInfoDP.getUserInfo().isUserLogin()) {
                            // 免费资源登陆继续下载
                            mIsVistor = true;
                        } else {
                            // 免费资源没登陆 不下载
                            mIsVistor = false;
                            stopCurrent();
                        }
                    } else {
                        // 已经订购 成为访客
                        mIsVistor = true;
                    }
                } else {
                    mIsVistor = true;
                }

                // Set before the login flow runs, so start messages that arrive during login or
                // authentication only queue their tasks.
                currentDownloadingListTableDto = downloadDto;
                PrintLog.e("down", "isFree:" + downloadDto.isFree);
                PrintLog.e("down", "mIsVistor:" + mIsVistor);
                // The login proxy needs the current activity context, so it is built and run on
                // mainHandler's thread.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ViewActionParam param = new ViewActionParam(null, mIsVistor);
                        IAction<Object, Object> getAction = LoginProxyAction.getInstance().getAction(
                                HdmManager.getCurrentActivityContext(), new IAction<Object, Object>() {

                                    @Override
                                    public int getActionId() {
                                        return 0;
                                    }

                                    // Runs when the login action proceeds. It marks the task
                                    // downloading (2) with a UI notice, then asks AuthHelp to
                                    // authenticate with this service as the callback. The result
                                    // comes back through process, errProcess or cancel.
                                    @Override
                                    public void action(Object params) {
                                        changeStatus(downloadDto, 2, true);

                                        // Kept in a field so that deleting the current task can
                                        // hide this helper's purchase dialog.
                                        authHelp = new AuthHelp(getApplicationContext());
                                        CartoonItem opusInfo = new CartoonItem();
                                        opusInfo.channelId = Integer.valueOf(downloadDto.channelId);
                                        opusInfo.opusId = downloadDto.opusId;
                                        opusInfo.opusName = downloadDto.opusName;
                                        opusInfo.opusUrl = downloadDto.opusUrl;
                                        opusInfo.opusWapUrl = "";
                                        opusInfo.lastContentName = "";
                                        opusInfo.sumCount = downloadDto.sumCount;

                                        CartoonCatalogueItem cartoonCatalogInfo = new CartoonCatalogueItem();
                                        cartoonCatalogInfo.contentId = downloadDto.contentId;
                                        cartoonCatalogInfo.contentName = downloadDto.contentName;
                                        cartoonCatalogInfo.quality = downloadDto.quality;
                                        // 下载鉴权
                                        authHelp.auth(opusInfo, cartoonCatalogInfo, DownloadService.this);
                                    }

                                    @Override
                                    public void actionBack(ResponseBean<Object> response) {
                                        // 暂停免费资源，继续下载收费资源
                                        if (staticHandler != null) {
                                            // Goes through staticHandler, so it is dropped if the
                                            // service has been destroyed meanwhile.
                                            Message msg = staticHandler.obtainMessage();
                                            msg.what = 102;
                                            staticHandler.sendMessage(msg);
                                        }
                                    }
                                }, null, param, false);
                        getAction.action(null);
                    }
                });
            }
        }
    }

    /**
     * 开始下载具体实现方法
     * 
     * @param dto
     */
    final void realStartDownload(DownloadingListTableDto dto) {
        // 用于用户下载过程统计
        BaseStaticstics.getInstance().setStartTimeForDownload(dto.contentAutoId, dto.contentId,
                dto.channelId + "");
        // Set directly, with no UI notice; callers such as the login action have already reported
        // status 2.
        dto.status = 2;

        // Exits any previous downloader, so only one FileDownloader exists. The new one uses
        // contentAutoId as its work id, which onStatusChange and onProgressChange receive back. It
        // resumes from the saved thread positions in downThreads.
        if (fileDownloader != null) {
            // 处理上一个任务
            fileDownloader.exit();
            fileDownloader = null;
        }
        // 创建下载任务
        fileDownloader = new FileDownloader(dto.contentAutoId, dto.realDownloadUrl, // 获取最新的下载地址
                dto.savePath, dto.checkIsOld(), true, false)
                .setDownLoadChange(this).setFileLength(dto.contentLength).setThreadPos(dto.downThreads)
                .setInfoChanged(this);
        // 开始下载
        fileDownloader.start();
        // The flag is cleared once a download has been started.
        if (HdmManager.sIsStartOneAction) {
            HdmManager.sIsStartOneAction = false;
        }
    }

    private void submit2Server(DownloadingListTableDto dto) {
        // Builds the update parameters from the task's channel, opus, content, save path, quality
        // and opus URL, and stores them as a command record through CommandBiz.
        String params = ParamConfig.updateDownloadInfoParams(dto.channelId, dto.opusId, dto.contentId,
                5, dto.savePath, dto.quality, dto.opusUrl);

        new CommandBiz().insertCommandInfo(5, 1, params);
    }

    /** 进度改变回调 */
    private static IDownloadInfomationChange mDownLoadStateChange;

    /**
     * There is one static listener; setting a new one replaces the old, and null stops UI status
     * and progress forwarding.
     */
    public static void setDownLoadingListererObserver(IDownloadInfomationChange change) {
        mDownLoadStateChange = change;
    }

    public static void setFindNewDownloadObserver() {
    }

    @Override
    public void onProgressChange(String workId, int rate) {

        // Progress is passed through unchanged, keyed by contentAutoId.
        if (mDownLoadStateChange != null) {
            mDownLoadStateChange.onProgressChange(workId, rate);
        }
    }

    /**
     * Called by the FileDownloader and by changeStatus, which passes -1 lengths and null threads.
     * Non-null thread positions are saved on the task, so a later restart resumes from them.
     */
    @Override
    public void onStatusChange(String workId, int status, long length, long downloadLength,
            HashMap<Integer, Long> downThreads, boolean notifyUi) {

        // 发生状态改变的的dto
        DownloadingListTableDto currentStatusDto = getDownloadingListTableDtoById(workId);

        if (currentStatusDto != null) {
            if (downThreads != null) {
                currentStatusDto.downThreads = downThreads;
            }
        }

        // Success is held back here and forwarded below, only when the task was not paused.
        if (mDownLoadStateChange != null && status != 5) {// 状态是下载成功的不由此向UI发送消息
            if (currentStatusDto != null) {
                PrintLog.i("downloadManager", "下载服务的状态回调---名字: " + currentStatusDto.contentName + " , 传入："
                        + status);
                PrintLog.i("downloadManager", "下载服务的状态回调---名字: " + currentStatusDto.contentName + " ,dto: "
                        + currentStatusDto.status);
            }
            mDownLoadStateChange.onStatusChange(workId, status, length, downloadLength, downThreads, notifyUi);
        }
        // Success (5) and the two failure codes (4, 6) all end the current task, stop the
        // downloader and start the next waiting one. Example: errProcess calls
        // changeStatus(current, 6); the task is stored as 4, the failure toast is queued, and the
        // queue advances.
        if (status == 5
                || status == 4 || status == 6) {
            if (status == 5 && currentStatusDto != null) {
                PrintLog.i("downloadManager", "下载服务的状态---名字: " + currentStatusDto.contentName + ", 完成时dto状态："
                        + currentStatusDto.status);
                // If the task was already paused when completion arrived, it stays queued and
                // success is not reported.
                if (currentStatusDto.status != 3) {
                    // Marks every entry with the same id, since a forced add can queue duplicates.
                    for (int i = 0; i < taskList.size(); i++) {
                        if (taskList.get(i).contentAutoId.equals(currentStatusDto.contentAutoId)) {
                            taskList.get(i).status = 5;
                        }
                    }
                    // 同步状态到UI
                    if (mDownLoadStateChange != null) {
                        mDownLoadStateChange.onStatusChange(workId, status, length, downloadLength, downThreads,
                                notifyUi);
                    }
                    // Removal comes before message 5, so the handler's count of the work's
                    // remaining tasks excludes this one.
                    submit2Server(currentStatusDto);

                    if (taskList != null) {
                        taskList.remove(currentStatusDto);
                    }

                    if (currentStatusDto != null) {
                        // 发哪个个资源下哪个成功的消息
                        operatorDownloadingListTableDto(5, new String[] {
                                currentStatusDto.opusId, currentStatusDto.opusName });
                    }

                }
            } else if ((status == 6 || status == 4)
                    && currentStatusDto != null) {
                // 发哪个个资源下哪个失败的消息
                operatorDownloadingListTableDto(8,
                        new String[] { currentStatusDto.opusName, currentStatusDto.contentName });
            }

            // Runs even when the id is no longer queued, so a deleted task's final callback still
            // frees the service.
            stopCurrent();
            findWaitToDownload();
        }
    }

    /**
     * 根据资源的状态
     * 
     * @param currentStatusDto
     * @param status
     * @param notifyUi
     */
    final void changeStatus(DownloadingListTableDto currentStatusDto, int status, boolean notifyUi) {
        // Null is ignored. Code 6 is stored on the task as 4, but 6 itself goes to onStatusChange,
        // so listeners and the failure path see it.
        if (currentStatusDto != null) {
            if (6 == status) {
                currentStatusDto.status = 4;
            } else {
                currentStatusDto.status = status;
            }
            // 更新资源状态
            onStatusChange(currentStatusDto.contentAutoId, status, -1, -1, null, notifyUi);
        }
    }

    /**
     * 根据ID检查该任务已存在
     */
    private static boolean checkDownloadingListTableDto(DownloadingListTableDto dto) {
        // Returns true only when dto is non-null and no queued task shares its contentAutoId; true
        // means it may be added.
        if (dto != null) {
            for (DownloadingListTableDto td : taskList) {
                if (td.contentAutoId.equals(dto.contentAutoId)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns the first task with this contentAutoId, or null when none is queued.
     */
    public synchronized static DownloadingListTableDto getDownloadingListTableDtoById(String contentAutoId) {
        DownloadingListTableDto dto = null;
        for (DownloadingListTableDto taskDto : taskList) {
            if (taskDto.contentAutoId.equals(contentAutoId)) {
                dto = taskDto;
                break;
            }
        }
        return dto;
    }

    /**
     * Matches on the opus and content id pair, which is all the purchase callback gets back.
     */
    private static DownloadingListTableDto getDownloadingListTableDtoById(String opusId, String contentId) {
        DownloadingListTableDto dto = null;
        for (DownloadingListTableDto taskDto : taskList) {
            if (taskDto.opusId.equals(opusId) && taskDto.contentId.equals(contentId)) {
                dto = taskDto;
                break;
            }
        }
        return dto;
    }

    /**
     * 根据状态寻找待下载任务
     */
    private DownloadingListTableDto getDownloadingListTableDtoByStatus(int status) {
        // First task with the given status in queue order, so waiting tasks are served
        // first-in-first-out.
        DownloadingListTableDto dto = null;
        for (DownloadingListTableDto taskDto : taskList) {
            if (taskDto.status == status) {
                if (getIsNoThemeDownload(taskDto)) {
                    // 免费的非主题下载 状态置为暂停 后期重启下载
                    taskDto.status = 3;
                    continue;
                }
                dto = taskDto;
                break;
            }
        }
        return dto;
    }

    /**
     * 获取需要下载的一条数据 先根据状态是等待下载 再根据是否免费
     * 
     * @param status
     *            任务状态
     * @param isFree
     *            免费或收费
     * @return
     */
    private DownloadingListTableDto getDownloadingListTableDtoByStatus(int status, int isFree) {
        // Like the single-argument lookup, but a status match is also skipped unless its isFree
        // equals the argument.
        DownloadingListTableDto dto = null;
        for (DownloadingListTableDto taskDto : taskList) {
            if (taskDto.status == status) {
                if (getIsNoThemeDownload(taskDto)) {
                    // 免费的非主题下载 状态置为暂停 后期重启下载
                    taskDto.status = 3;
                    continue;
                }
                if (taskDto.isFree == isFree) {
                    dto = taskDto;
                    break;
                }
            }
        }
        return dto;
    }

    /**
     * Without force, a task whose contentAutoId is already queued is rejected.
     */
    public static boolean addDownload(DownloadingListTableDto dto) {
        return addDownload(dto, false);
    }

    /**
     * 添加一个任务
     */
    public static boolean addDownload(DownloadingListTableDto dto, boolean force) {
        // Force skips the duplicate check. After adding, the task is dispatched by its own status,
        // so a task added with status 1 triggers a start message. Returns false only for a
        // rejected add.
        if (force || checkDownloadingListTableDto(dto)) {
            taskList.add(dto);
            operatorDownloadingListTableDto(dto.contentAutoId, dto.status);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 操作任务
     */
    public static void operatorDownloadingListTableDto(String contentAutoId, int Status) {
        DownloadingListTableDto dto = getDownloadingListTableDtoById(contentAutoId);
        // 如果dto等于空的话，也不用给handler发消息了

        if (dto != null) {
            PrintLog.i("downloadManager", "dto还在下载列表---名字： " + dto.contentName + " ,状态: " + dto.status);
            // The only request ignored is pausing (3) a task that has already succeeded (5). The
            // status is written before sending, so it becomes the message code. Example: (id, 3)
            // sets status 3 and sends message 3, which pauses the task.
            if (dto.status != 5 || Status != 3) {
                dto.status = Status;
                sendDownloadMsg(dto);
            }
        }
    }

    /**
     * 操作任务
     */
    public static void operatorDownloadingListTableDto(int Status, Object obj) {
        // Like sendDownloadMsg, the message is dropped if the service is not running.
        sendDownloadMsg(Status, obj);
    }

    /**
     * 删除所有任务
     */
    public static void deleteAll(ArrayList<String> ids) {
        // Deletion runs on the handler thread as message -100.
        sendDownloadMsg(-100, ids);
    }

    /**
     * 判断一个任务是否在下载列表中
     */
    public static Boolean contains(String contentAutoId) {
        // Matches by contentAutoId.
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).contentAutoId.equals(contentAutoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得下载列表
     */
    public static List<DownloadingListTableDto> getDownloadingList() {
        // Returns the shared queue itself, not a copy.
        return taskList;
    }

    private static void sendDownloadMsg(DownloadingListTableDto dto) {
        sendDownloadMsg(dto.status, dto);
    }

    /**
     * 发送消息
     */
    private static void sendDownloadMsg(int what, Object obj) {
        // Without a running service there is no handler, and the message is silently discarded.
        if (staticHandler != null) {
            Message msg = staticHandler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            staticHandler.sendMessage(msg);
        }
    }

    /**
     * @see IPurchasedProcess#process(int, String, String, String, int,
     *      AuthResult)
     */
    @Override
    public void process(int channelId, String opusId, String contentId, String contentName, int price,
            final AuthResult result) {

        // Authentication success callback: the task is found again by opus and content id.
        DownloadingListTableDto dto = getDownloadingListTableDtoById(opusId, contentId);

        if (dto == null) {
            // 鉴权前 下载任务已被删除
            return;
        }

        // A task paused or otherwise changed while authentication ran is not started.
        if (dto.status != 2) {
            // 鉴权前 下载状态已改变
            return;
        }

        // Code 7 is reported to the UI only, with no length or thread data.
        if (mDownLoadStateChange != null) {
            mDownLoadStateChange.onStatusChange(dto.contentAutoId, 7, -1, -1, null,
                    true);
        }
        dto.channelId = channelId;
        dto.contentName = contentName;
        // The stored URL is refreshed from DownloadingBiz, while the URL actually downloaded comes
        // from the authentication result.
        dto.downloadUrl = new DownloadingBiz().getDownloadUrl(dto.contentAutoId); // 重新请求下载地址
        dto.realDownloadUrl = result.url;

        // Stamps the time that DefaultAuthentication measures against, then starts the download on
        // the thread that delivered this callback.
        dto.lastAuthenticationTime = System.currentTimeMillis();
        // 开始下载
        realStartDownload(dto);
    }

    /**
     * 根据情况处理下载地址
     * 
     * @param dto
     *            下载实体
     * @param downloadUrl
     *            下载原地址
     */
    final void processDownloadUrl(DownloadingListTableDto dto, String downloadUrl) {
        // For plugin types on the new-URL path, realDownloadUrl is replaced with the redirect only
        // when the settings load succeeds; otherwise it keeps its previous value. Other types use
        // the given URL for both fields.
        SettingConfigBiz configBiz = null;
        if (PluginTypeDP.useNewUrl(dto.pluginType)) {
            configBiz = new SettingConfigBiz();
            boolean info = configBiz.getSettingConfig(false);
            if (info) {
                String downUrl = SettingConfigDP.getRedirectUrl(downloadUrl);
                dto.realDownloadUrl = downUrl;
            }

        } else {
            dto.realDownloadUrl = downloadUrl;
            dto.downloadUrl = downloadUrl;
        }
    }

    /**
     * A single static listener; a new call replaces the previous one.
     */
    public static void setContentInfochanged(IInfoChanged mInfochanged) {
        DownloadService.mInfochanged = mInfochanged;

    }

    @Override
    public void onContentInfoChange(final String contentAutoId, final long totaileSize, final String title) {
        // The listener is checked now, but is called later on mainHandler's thread.
        if (mInfochanged != null) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    mInfochanged.onContentInfoChange(contentAutoId, totaileSize, title);
                }
            });
        }
    }

    @Override
    public void errProcess(int errorCode, final String errMsg) {
        // 购买流程的错误提示
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ToastUtil.displayToast(errMsg);
                // Marking the current task 6 sends it down the failure path in onStatusChange:
                // toast, stop, and start the next task.
                if (currentDownloadingListTableDto != null) {
                    // 下载状态为购买错误
                    changeStatus(currentDownloadingListTableDto, 6, true);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Purchase cancelled: the task is marked paused at once, and the queued pause message
        // stops it and starts the next waiting task.
        if (currentDownloadingListTableDto != null && mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 3;
            msg.obj = currentDownloadingListTableDto;
            currentDownloadingListTableDto.status = 3;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * True when any task is downloading (2) or waiting (1).
     */
    public static boolean hasDownloadingOrWait() {
        boolean downloading = false;
        for (DownloadingListTableDto taskDto : taskList) {
            if (taskDto.status == 2
                    || taskDto.status == 1) {
                downloading = true;
                break;
            }
        }
        return downloading;
    }

    /**
     * Returns false for every task, so the callers' branches that pause or skip no-theme downloads
     * leave each task as a normal one.
     */
    final boolean getIsNoThemeDownload(DownloadingListTableDto dto) {
        // 没有非主题下载 直接返回false
        return false;
    }
}
