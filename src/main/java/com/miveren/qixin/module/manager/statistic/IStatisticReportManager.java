/*
 * Declares the statistics contract. report records one user action, optionally with extra JSON.
 * upload and uploadRX send a batch of stored reports and answer through a callback with whether it
 * was accepted. The constants are the action strings callers pass to report: a PB family and an RX
 * family that name the same screens and taps, plus a few shared ones.
 */
package com.miveren.qixin.module.manager.statistic;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

public interface IStatisticReportManager {

    /**
     * Shared action name that belongs to neither the PB nor the RX family.
     */
    public final static String LOGIN_SUCCESS = "LoginSuccess";

    public final static String NJ_OCRRecongnizeAction = "OCRRecongnizeAction";
    public final static String NJ_VideoPlayAction = "VideoPlayAction";


    public final static String NJ_liveRecongnizeAction = "liveRecongnizeAction";

    public final static String NJ_videoRecongnizeAction= "videoRecongnizeAction";


    /**
     * PB actions for entering a single chat, group, pubsub list or pubsub message, collecting a
     * message and opening a sub-app; the RX block below mirrors these six.
     */
    public final static String PB_CHAT = "EnterPBSingle";
    public final static String PB_GROUP = "EnterPBGroup";
    public final static String PB_PUBSUB = "EnterPBPubsub";
    public final static String PB_PUBSUB_DETAIL = "EnterPBPubsubMsg";
    public final static String PB_FAVORITE = "CollectPBPubsubMsg";
    public final static String PB_CLICK_SUBAPP="ClickPBSubApp";

    public final static String PB_TAB_FOUR = "ClickPBTab4";
    public final static String PB_TAB_ONE = "ClickPBTab1";
    public final static String PB_TAB_THREE = "ClickPBTab3";
    public final static String PB_TAB_TWO = "ClickPBTab2";
    public final static String PB_TAB_ZERO = "ClickPBTab0";

    /**
     * PB message clicks run from 0 to 6, while the RX block has only 0 to 4 and its strings read
     * ClickRXMenu, not ClickRXMessage.
     */
    public final static String PB_MSG_FIVE = "ClickPBMessage5";
    public final static String PB_MSG_FOUR = "ClickPBMessage4";
    public final static String PB_MSG_ONE = "ClickPBMessage1";
    public final static String PB_MSG_SIX = "ClickPBMessage6";
    public final static String PB_MSG_THREE = "ClickPBMessage3";
    public final static String PB_MSG_TWO = "ClickPBMessage2";
    public final static String PB_MSG_ZERO = "ClickPBMessage0";

    public final static String PB_MANAGE_ONE = "ClickPBManage1";
    public final static String PB_MANAGE_TWO = "ClickPBManage2";
    public final static String PB_MANAGE_ZERO = "ClickPBManage0";



    public final static String RX_CHAT = "EnterRXSingle";
    public final static String RX_GROUP = "EnterRXGroup";
    public final static String RX_PUBSUB = "EnterRXPubsub";
    public final static String RX_PUBSUB_DETAIL = "EnterRXPubsubMsg";
    public final static String RX_FAVORITE = "CollectRXPubsubMsg";
    public final static String RX_CLICK_SUBAPP="ClickRXSubApp";

    public final static String RX_TAB_FOUR = "ClickRXTab4";
    public final static String RX_TAB_ONE = "ClickRXTab1";
    public final static String RX_TAB_THREE = "ClickRXTab3";
    public final static String RX_TAB_TWO = "ClickRXTab2";
    public final static String RX_TAB_ZERO = "ClickRXTab0";

    public final static String RX_MSG_FOUR = "ClickRXMenu4";
    public final static String RX_MSG_ONE = "ClickRXMenu1";
    public final static String RX_MSG_THREE = "ClickRXMenu3";
    public final static String RX_MSG_TWO = "ClickRXMenu2";
    public final static String RX_MSG_ZERO = "ClickRXMenu0";

    public final static String APPLY_GROUP_CHAT = "ApplyGroupChat";

    /**
     * Records action with no extra data; StatisticReportManager records nothing while no user id
     * is set.
     */
    void report(String action);

    /**
     * Same as report(action), with jsonObject serialized into the stored record, so it must not be
     * null.
     */
    void report(String action, JSONObject jsonObject);

    /**
     * Sends stored PB reports; the callback gets true only when they were accepted, and the caller
     * then deletes them.
     */
    void upload(List<StatisticReport> reports, IResultCallback<Boolean> callback);

    /**
     * RX counterpart of upload, for RuiXinStatisticReport rows.
     */
    void uploadRX(List<RuiXinStatisticReport> reports, IResultCallback<Boolean> callback);
}
