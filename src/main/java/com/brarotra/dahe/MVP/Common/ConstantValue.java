/*
 * Holds app-wide values: network-state markers, request and result codes, UI mode flags, server
 * base addresses, and relative REST paths for login, users, news, messages, the approval workflow,
 * car and meeting booking, and work logs. Many fields are non-final statics, so any code can
 * reassign them at run time, and a change reaches every later reader. OGTOLOGINCODE and goToLogin
 * are read by both callback base classes to detect a forced logout and to name the broadcast
 * action. ServerURL ends with a slash and the paths have no leading slash, so appending a path to
 * it yields a well-formed address.
 */
package com.brarotra.dahe.MVP.Common;

/**
 * 全局变量
 */
public class ConstantValue {



    //静态变量
    public static final boolean MULTY_PICK = false;
    /**
     * MULTY_PICK and SINGLE_PICK are opposite booleans, so a pick mode fits in one boolean flag.
     */
    public static final boolean SINGLE_PICK = true;
    /**
     * currentStage below starts at this same value, 3.
     */
    public static final int NO_CONNECTION = 3;//没有联网
    /**
     * The misspelling in the MOBLIE value is part of the string, so string comparisons must use it
     * exactly as written.
     */
    public static final String MOBLIE = "Moblie";
    public static final String WIFI = "Wifi";
    public static final String NONE = "NONE";
    /**
     * Not final, so it can be replaced at run time; both callback classes compare each response
     * code against its current value.
     */
    public static String OGTOLOGINCODE = "9999";//单设备登录状态

    /**
     * This is the action of the broadcast sent by logOut in both callback classes, so a receiver
     * must register for exactly this string.
     */
    public static String goToLogin = "com.itonyun.gotologin";//被迫退出登录
    public static String Main_CHANGE = "patient_change";//代理人切换

    /**
     * As a plain static, it starts at 0 in each new app process and keeps its value only while
     * that process lives.
     */
    public static int lunchCount = 0;//用于保存广告的时候时间判断


    /**
     * web缓存目录
     */

    public static final String APP_CACAHE_DIRNAME = "/webcache";


    /**
     * Starts at 0 and, like the other mutable statics here, is reset only when the process
     * restarts.
     */
    public static int isRunning = 0;
    public static String version_code = "2.0.4";//当前版本号

    public static int currentStage = 3;//当前是网络状态

    public final static int TO_OPENIMAGE = 1001;//点图片

    /**
     * Non-final, so reassigning it changes the page size for every later reader.
     */
    public static int pagesize = 10;//分页显示


    /**
     * ServerURL and BaseURL1 differ only by the trailing slash, BaseURL adds a cdn segment, and
     * Base is the host root with a trailing slash.
     */
    public static String ServerURL = "https://server.example/OA/";//服务器地址
    public static String BaseURL = "https://server.example/OA/cdn";//服务器地址
    public static String BaseURL1 = "https://server.example/OA";//服务器地址
    public static String Base = "https://server.example/";//服务器地址

    //1.1、输入手机号，获取验证码
    public static String GetConfirmcode = "rs/android/user/confirmcode";
    //修改密码或忘记密码
    public static String ChangePassword = "rs/android/user/changepassword";
    //修改手机号
    public static String ChangePhoneNum = "rs/android/user/changemobile";
    //登陆
    public static String Login = "rs/android/login";
    //个人信息
    public static String MineCard = "rs/android/user/profile";
    //资讯展示
    public static String Information = "rs/android/cms/newshomepage";
    //资讯详情
    public static String NewsDetial = "rs/android/cms/articledetail";
    //通讯录界面
    public static String Contract = "rs/android/pim/contract";
    //资讯列表展示
    public static String NewsListUrl = "rs/android/cms/articles";

    //模糊搜索通讯录
    public static String MailListSearch = "rs/android/pim/search";
    //获取消息列表
    public static String MsgList = "rs/android/msg/msg";
    //消息详情
    public static String MsgDetail = "rs/android/msg/msgdetail";
    //审批首页
    public static String ApprovalHome = "rs/android/workspace/workspace-processList";
    //更换头像
    public static String Avatar = "rs/android/user/avatar";
    //初始化
    public static String InitUrl = "rs/android/init";
    //审批详情
    public static String ApprovalDetial = "rs/android/task/viewform";
    //关于
    public static String about = "content/app/about.html";
    /**
     * Shares the rs/android/msg prefix with MsgList and MsgDetail and differs only in its last
     * segment.
     */
    public static String msgread = "rs/android/msg/msgread";
    //退出登录
    public static String LoginOut = "rs/android/logout";
    //oa证件上传
    public static String ReportVerify = "certPicUpload.json";
    //NT8-上传NT8图片
    public static String NTPic = "index/upload-img";
//----------------------------------车辆管理----------------------------------

    //输入车牌号列表
    public static String CarAppointList = "rs/android/car/car-info-list";
    //提交预约列表
    public static String CarAppointDetail = "rs/android/car/car-reservation-list";
    //输入车牌号详情
    public static String CarInfoDetail = "rs/android/car/car-info-input";
    //删除该车牌号
    public static String DeleteCarInfo = "rs/android/car/car-info-remove";
    //新建车牌号
    public static String AddOrUpdateCarInfo = "rs/android/car/car-info-save";
    //已预约的店里详情
    public static String HaveAppointedDetail = "rs/android/car/car-reservation-input";
    //保存预约的详情
    public static String SaveAppointDetail = "rs/android/car/car-reservation-save";
    //取消预约该车牌号
    public static String CancelAppointDetail = "rs/android/car/car-reservation-cancel";
    //删除该时段的预约
    public static String DeleteAppointPeriod = "rs/android/car/car-reservation-remove";


//----------------------------------会议管理----------------------------------

    //	会议室列表
    public static String GetMeettingList = "rs/android/meeting/meeting-room-list";
    //	新增/编辑输入
    public static String GetMeettingInfo = "rs/android/meeting/meeting-room-input";
    //	新增/编辑保存
    public static String SaveMeettingInfo = "rs/android/meeting/meeting-room-save";
    //	删除新增/编辑输入
    public static String DeleteMeettingInfo = "rs/android/meeting/meeting-room-remove";
    //	会议室预约列表
    public static String MeettingAppotintDetail = "rs/android/meeting/meeting-reservation-list";
    //	预约内容展示
    public static String HaveMeetingAppointedDetail = "rs/android/meeting/meeting-reservation-input";
    //	进行预约保存
    public static String SaveMeetingAppointDetail = "rs/android/meeting/meeting-reservation-save";
    //	取消预约
    public static String CancelMeetingAppointDetail = "rs/android/meeting/meeting-reservation-cancel";
    //	删除预约数据
    public static String DeleteMeetingAppointPeriod = "rs/android/meeting/meeting-reservation-remove";
    //	我的会议预约
    public static String EetingMyReservation = "rs/android/meeting/meeting-my-reservation";

//------------------------------------工作日志-----------------------

    //工作日志-----------------------------------------------
    //保存日程
    public static String DailyInfoSaveUrl = "rs/android/daily/daily-info-save";
    //日程列表
    public static String DailyInfoListUrl = "rs/android/daily/daily-info-list";
    //	删除附件
    public static String DailyRemoveAttachmentUrl = "rs/android/daily/daily-remove-attachment";
    //进行编辑
    public static String DailyInforInputUrl = "rs/android/daily/daily-info-input";
    //展示条数
    public static String DailyInforUnReadUrl = "rs/android/daily/daily-info-unread";
    //查询我的车辆预约
    public static String AndroidCarCarMyReservation = "rs/android/car/car-my-reservation";
    //功能模块列表
    public static String functions = "rs/android/cms/functions";
    //提交日志页面的人员头像
    public static String DailySubmitedUsers = "rs/android/daily/daily-info-new";
    /**
     * Workflow relation and assignee paths, under the same rs/android prefix as the other REST
     * paths.
     */
    public static String RELATED_GROUP_NAME_LIST = "rs/android/bpmRelation/getflowDefineId";
    public static String RELATED_NAME_LIST = "rs/android/bpmRelation/getflowId";
    public static String HANDLE_PERSON = "rs/android/workspace/assigneeList";
    //权限设置.
    public static String PERMISSION_SETTING_LIST = "rs/android/workspace/bpm-node-list";
    //流程草稿
    public static String LISTDRAFTS_URL = "rs/android/workspace/workspace-listDrafts";
    /**
     * Shares the workspace prefix with LISTDRAFTS_URL above; only the last segment differs.
     */
    public static String REMOVEDRAFT_URL = "rs/android/workspace/process-operation-removeDraft";
    //查看待办单据详情以及审批界面
    public static String VIEWTASKFORM = "rs/android/task/task-operation-viewTaskForm";
    public static String COMPLETETASK = "rs/android/task/task-operation-completeTask";
    public static String SETASSIGNEEUSERID = "rs/android/workspace/setAssigneeUserId";


    //流程的详情图
    public static final String FLOW_PIC = "kdnn/processRelation-graphHistoryProcessInstance.do";
    //通过menukey获取流程分类的id值
    public static final String BPMPROCESSCATEGORY_URL = "rs/android/workspace/workspace-bpmProcessCategory";
    //通过menukey和流程分类的id值值去请求获取具体页面的流程列表
    public static final String BPMPROCESS_URL = "rs/android/workspace/workspace-bpmProcess";
    //更新备注
    public static final String UPDATEREMARK = "rs/android/workspace/workspace-updateRemark";
    //保存/删除手势密码
    public static final String GUESTER_CREATE_DELETE = "rs/android/gesture/save-gesture";
    //忘记手势密码
    public static final String GUESTRE_FORGET = "rs/android/gesture/forget";

    /**
     * A lookup key, not a server path, so it is never joined to a base address.
     */
    public static String MESSAGE_BODY = "body";//推送消息体的键


    //启动流程
    public static String START_PROCESS = "rs/android/process/process-operation-viewStartForm";

    /**
     * Shares the rs/android/process/process-operation prefix with START_PROCESS and differs only
     * in its last segment.
     */
    public static String START_PROCESS_COMMIT = "rs/android/process/process-operation-startProcessInstance";

    /**
     * ********************相关常亮***************************
     */
    public final static int OTHER_PERSON = 1;//给其他人
    /**
     * OTHER_PERSON and MY_SELFE take the values 1 and 0, forming a two-valued target flag.
     */
    public final static int MY_SELFE = 0;//给自己

    /**
     * NOMAL_STATUS and PICK_STATUS are 1 and 2. SEARCH_MODE is also 1, so these values cannot be
     * told apart if stored in the same field.
     */
    public final static int NOMAL_STATUS = 1;//正常显示状态
    public final static int PICK_STATUS = 2;//选数据状态

    /**
     * An inclusive cap: up to 9 photos.
     */
    public final static int MAX_PICTURE_NUMBER = 9;//最大凭证照片张数

    /**
     * The value 301 differs from the request code TO_OPENIMAGE (1001), so the two codes cannot be
     * confused.
     */
    public final static int RESULT_DELETE = 301;//去大图页面 删除图片的Result码


    public final static int SEARCH_MODE = 1;//搜索模式

    /**
     * IS_WIFI and IS_MOBILE (1 and 2) differ from NO_CONNECTION (3), so one int can hold any of
     * the three network states without overlap.
     */
    public final static int IS_WIFI = 1;
    public final static int IS_MOBILE = 2;


    //爬数据的人员类型
    public final static int MAIL_LIST = 0;//爬数据的方式


}
