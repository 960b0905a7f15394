/*
 * Holds one calendar schedule item: times, title, type, repeat rules, reminder settings, organiser
 * and participants, response counts, tags and attached files. Most values are strings, with a few
 * int flags and counts. Several fields start with defaults ("UNSELECTED" for priority, empty
 * strings for location and the repeat fields). Only the no-arg constructor keeps those defaults.
 * The class is Serializable and is also a greenDAO entity: __setDaoSession caches the DAO that
 * delete, refresh and update use, and those methods throw DaoException until it is set. toString
 * renders the object as JSON through fastjson.
 */
package com.miveren.qixin.storage.db.entity;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.ScheduleOAEntityDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class ScheduleOAEntity implements Serializable{

    /**
     * Fixed at 1 so Java serialization accepts stored or passed copies across builds. Changing it
     * makes reading data written under the old value fail with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so it can be null, unlike the primitive schedule_id.
     */
    private Long tableId;
    //私人提醒时间
    private String remind_time ;
    //开始时间
    private String start_time ;
    //结束时间
    private String end_time ;
    //优先级
    private String priority = "UNSELECTED";  //默认值为不设置
    //标题
    private String title;
    //创建账号即账号
    private String create_user;
    //全天 或 会议
    private String type;
    //重复
    private String cycle;
    //提醒方式
    private String remind_way;
    //提醒人或会议组织人等姓名
    private String organiser_name;
    //全天标志 0 1
    private int all_day ;
    //创建人
    private String organiser_id;
    //地点
    private String location = "";
    //日程唯一id
    private long schedule_id ;
    //日程状态
    private String status ;
    //当前登录账号与日程的关系
    private int relation ;
    //保存接受或者拒绝列表
    private String acceptOrRefuse ;
    //文件列表
    private String file_list;
    //备注信息
    private String remark;
    //差距
    private int gap ;
    //私人提醒是否开启
    private int is_remind;
    //无响应数量
    private int no_response_num ;
    //接受数量 accept_num
    private int accept_num ;
    //拒绝数量 refuse_num
    private int refuse_num ;
    //周期创建时间 给服务器 用
    private String cycle_time ;

    //判断是否大会是否会议 ： 传入xmpp id
    private String jid ;

    //判断是否大会是否会议 ： 传入company Id
    private String companyId ;

    //选择的日期 便于按日期进行查询
    private String date;

    //添加重复结束单位
    private  String unit = "";
    //添加重复结束时间
    private String cycle_end_date = "";
    //添加重复状态
    private String repeat_type = "";
    //月重复方式
    private String month_type = "";
    //重复结束次数
    private int cycle_end_num;

    //传进来的原始时间
    private String original_date ;
    //分享的人 ，是以account 为key，name为value 的一个Json对象
    private String review_list ;
    //参与人，以account 为key，name为value 的一个Json对象
    private String participant_list ;

    //标签
    private String tag_list;

    /**
     * Keeps the field initialisers: priority "UNSELECTED", and empty strings for location, unit,
     * cycle_end_date, repeat_type and month_type. Other object fields stay null and numbers stay
     * 0.
     */
    public ScheduleOAEntity() {
    }

    /**
     * Parameter order differs from field order. After companyId come date, review_list,
     * participant_list and original_date, then unit through cycle_end_num, then tag_list. Many
     * neighbouring parameters are Strings, so swapped arguments still compile and land in the
     * wrong fields. Every value passed, null included, replaces the field defaults; for example,
     * passing null for location leaves null where the no-arg constructor would give "".
     */
    public ScheduleOAEntity(Long tableId, String remind_time, String start_time, String end_time, String priority,
                            String title, String create_user, String type, String cycle, String remind_way,
                            String organiser_name, int all_day, String organiser_id, String location, long schedule_id,
                            String status, int relation, String acceptOrRefuse, String file_list, String remark, int gap,
                            int is_remind, int no_response_num, int accept_num, int refuse_num, String cycle_time, String jid,
                            String companyId, String date, String review_list, String participant_list, String original_date,
                            String unit, String cycle_end_date, String repeat_type, String month_type, int cycle_end_num, String tag_list) {
        this.tableId = tableId;
        this.remind_time = remind_time;
        this.start_time = start_time;
        this.end_time = end_time;
        this.priority = priority;
        this.title = title;
        this.create_user = create_user;
        this.type = type;
        this.cycle = cycle;
        this.remind_way = remind_way;
        this.organiser_name = organiser_name;
        this.all_day = all_day;
        this.organiser_id = organiser_id;
        this.location = location;
        this.schedule_id = schedule_id;
        this.status = status;
        this.relation = relation;
        this.acceptOrRefuse = acceptOrRefuse;
        this.file_list = file_list;
        this.remark = remark;
        this.gap = gap;
        this.is_remind = is_remind;
        this.no_response_num = no_response_num;
        this.accept_num = accept_num;
        this.refuse_num = refuse_num;
        this.cycle_time = cycle_time;
        this.jid = jid;
        this.companyId = companyId;
        this.date = date;
        this.review_list = review_list;
        this.participant_list = participant_list;
        this.original_date = original_date;
        this.unit = unit;
        this.cycle_end_date = cycle_end_date;
        this.repeat_type = repeat_type;
        this.month_type = month_type;
        this.cycle_end_num = cycle_end_num;
        this.tag_list = tag_list;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Any value is accepted, including null, which replaces the "UNSELECTED" default.
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getRemind_way() {
        return remind_way;
    }

    public void setRemind_way(String remind_way) {
        this.remind_way = remind_way;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getOrganiser_name() {
        return organiser_name;
    }

    public void setOrganiser_name(String organiser_name) {
        this.organiser_name = organiser_name;
    }

    public int getAll_day() {
        return all_day;
    }

    public void setAll_day(int all_day) {
        this.all_day = all_day;
    }

    public String getOrganiser_id() {
        return organiser_id;
    }

    public void setOrganiser_id(String organiser_id) {
        this.organiser_id = organiser_id;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Accepts null, which replaces the empty-string default set by the initialiser.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCycle_time() {
        return cycle_time;
    }

    public void setCycle_time(String cycle_time) {
        this.cycle_time = cycle_time;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public Long getTableId() {
        return tableId;
    }

    public String getFile_list() {
        return file_list;
    }

    public void setFile_list(String file_list) {
        this.file_list = file_list;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public int getNo_response_num() {
        return no_response_num;
    }

    public void setNo_response_num(int no_response_num) {
        this.no_response_num = no_response_num;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public int getRefuse_num() {
        return refuse_num;
    }

    public void setRefuse_num(int refuse_num) {
        this.refuse_num = refuse_num;
    }

    public String getReview_list() {
        return review_list;
    }

    public void setReview_list(String review_list) {
        this.review_list = review_list;
    }

    public String getParticipant_list() {
        return participant_list;
    }

    public void setParticipant_list(String participant_list) {
        this.participant_list = participant_list;
    }

    @Override
    public String toString() {
        // fastjson builds the JSON from the public getter properties, so every field with a getter
        // appears, including tableId. daoSession and myDao have no getters and stay out.
        return JSON.toJSONString(this);
    }

    public long getSchedule_id() {
        return schedule_id;
    }

    /**
     * A primitive long, so an object that never had this set reports 0 rather than null.
     */
    public void setSchedule_id(long schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getOriginal_date() {
        return original_date;
    }

    public void setOriginal_date(String original_date) {
        this.original_date = original_date;
    }

    public String getAcceptOrRefuse() {
        return acceptOrRefuse;
    }

    public void setAcceptOrRefuse(String acceptOrRefuse) {
        this.acceptOrRefuse = acceptOrRefuse;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Like the other repeat fields, this can overwrite its empty-string default with null.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCycle_end_date() {
        return cycle_end_date;
    }

    public void setCycle_end_date(String cycle_end_date) {
        this.cycle_end_date = cycle_end_date;
    }

    public String getRepeat_type() {
        return repeat_type;
    }

    public void setRepeat_type(String repeat_type) {
        this.repeat_type = repeat_type;
    }

    public int getCycle_end_num() {
        return cycle_end_num;
    }

    public void setCycle_end_num(int cycle_end_num) {
        this.cycle_end_num = cycle_end_num;
    }

    public String getMonth_type() {
        return month_type;
    }

    public void setMonth_type(String month_type) {
        this.month_type = month_type;
    }

    public String getTag_list() {
        return tag_list;
    }

    public void setTag_list(String tag_list) {
        this.tag_list = tag_list;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ScheduleOAEntityDao myDao;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null on a new object, on a copy read back through Java serialization, and after
        // __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes this schedule's row through the cached DAO.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads fields from the stored row, replacing any unsaved in-memory changes.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values over the existing row for this schedule.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession and myDao are transient, so Java serialization skips them. A deserialized
        // copy must be passed through here again before delete, refresh or update will work.
        this.daoSession = daoSession;
        // Passing null detaches the entity, and later delete, refresh or update calls throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getScheduleOAEntityDao() : null;
    }
}
