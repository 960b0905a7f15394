/*
 * Builds one greenDAO session over a single Database. For each entity DAO it copies the template
 * DaoConfig from the map it is given, gives the copy an identity scope of the requested type,
 * builds the DAO on that copy with this session as owner, and registers the DAO under its entity
 * class. Callers then reach the DAOs through the typed getters, or through the inherited generic
 * methods that look a DAO up by entity class. The cloned configs are the state the session shares
 * with its DAOs: clear() empties their identity scopes, dropping cached objects without touching
 * stored rows.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.service.network.model.BacklogBean;
import com.miveren.qixin.storage.db.entity.BacklogModuleVo;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.CompanySetting;
import com.miveren.qixin.storage.db.entity.CustomIconInfoEntity;
import com.miveren.qixin.storage.db.entity.CustomPageEntity;
import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.entity.FavoriteEntity;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.FileTransferConfig;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.MailAccountConfigEntity;
import com.miveren.qixin.storage.db.entity.MailAttachEntity;
import com.miveren.qixin.storage.db.entity.MailCatalogEntity;
import com.miveren.qixin.storage.db.entity.MailContactsEntity;
import com.miveren.qixin.storage.db.entity.MailInfoEntity;
import com.miveren.qixin.storage.db.entity.MissionEntity;
import com.miveren.qixin.storage.db.entity.MsgNotificationEntity;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.entity.PermissionRequestInfo;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.RuiXinCallContent;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.ScheduleEntity;
import com.miveren.qixin.storage.db.entity.ScheduleOAEntity;
import com.miveren.qixin.storage.db.entity.ShareContent;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.entity.SubApplicationRecent;
import com.miveren.qixin.storage.db.entity.SubApplicationStatistics;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.entity.TypeNumber;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.entity.VCardContent;
import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;
import com.miveren.qixin.storage.db.entity.WorkBenchEntity;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the template configs, one per entity type. Each copy holds this
     * session's identity scope for its type, so the same object is read by its DAO and emptied by
     * clear(). They are kept as fields because clear() must reach them after construction. The
     * DAOs themselves are not asked for their configs.
     */
    private final DaoConfig friendBeanDaoConfig;
    private final DaoConfig backlogBeanDaoConfig;
    private final DaoConfig backlogModuleVoDaoConfig;
    private final DaoConfig baseChatMessageDaoConfig;
    private final DaoConfig companySettingDaoConfig;
    private final DaoConfig customIconInfoEntityDaoConfig;
    private final DaoConfig customPageEntityDaoConfig;
    private final DaoConfig defaultDepartmentEntityDaoConfig;
    private final DaoConfig departmentsEntityDaoConfig;
    private final DaoConfig favoriteEntityDaoConfig;
    private final DaoConfig fileContentDaoConfig;
    private final DaoConfig fileEntityDaoConfig;
    private final DaoConfig fileTransferConfigDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig mailAccountConfigEntityDaoConfig;
    private final DaoConfig mailAttachEntityDaoConfig;
    private final DaoConfig mailCatalogEntityDaoConfig;
    private final DaoConfig mailContactsEntityDaoConfig;
    private final DaoConfig mailInfoEntityDaoConfig;
    private final DaoConfig msgNotificationEntityDaoConfig;
    private final DaoConfig mySubApplicationDaoConfig;
    private final DaoConfig permissionRequestInfoDaoConfig;
    private final DaoConfig pubSubAttentionDaoConfig;
    private final DaoConfig pubSubEntityDaoConfig;
    private final DaoConfig pubSubItemContentDaoConfig;
    private final DaoConfig recentMessageDaoConfig;
    private final DaoConfig rosterEntityDaoConfig;
    private final DaoConfig ruiXinCallContentDaoConfig;
    private final DaoConfig ruiXinStatisticReportDaoConfig;
    private final DaoConfig ruixinAccountDaoConfig;
    private final DaoConfig scheduleEntityDaoConfig;
    private final DaoConfig scheduleOAEntityDaoConfig;
    private final DaoConfig shareContentDaoConfig;
    private final DaoConfig statisticReportDaoConfig;
    private final DaoConfig stepCountEntityDaoConfig;
    private final DaoConfig subApplicationDaoConfig;
    private final DaoConfig subApplicationCategoryDaoConfig;
    private final DaoConfig subApplicationRecentDaoConfig;
    private final DaoConfig subApplicationStatisticsDaoConfig;
    private final DaoConfig subApplicationUnreadNumEntityDaoConfig;
    private final DaoConfig textContentDaoConfig;
    private final DaoConfig typeNumberDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userMultiCompanyDaoConfig;
    private final DaoConfig vCardContentDaoConfig;
    private final DaoConfig workBenchBannerEntityDaoConfig;
    private final DaoConfig workBenchEntityDaoConfig;
    private final DaoConfig missionEntityDaoConfig;
    private final DaoConfig backlogInfoDaoConfig;

    /**
     * One DAO per entity type, each built over the matching config above and returned by the
     * getters below. All are final and assigned only in the constructor, so each lives exactly as
     * long as the session and is never swapped for another instance.
     */
    private final FriendBeanDao friendBeanDao;
    private final BacklogBeanDao backlogBeanDao;
    private final BacklogModuleVoDao backlogModuleVoDao;
    private final BaseChatMessageDao baseChatMessageDao;
    private final CompanySettingDao companySettingDao;
    private final CustomIconInfoEntityDao customIconInfoEntityDao;
    private final CustomPageEntityDao customPageEntityDao;
    private final DefaultDepartmentEntityDao defaultDepartmentEntityDao;
    private final DepartmentsEntityDao departmentsEntityDao;
    private final FavoriteEntityDao favoriteEntityDao;
    private final FileContentDao fileContentDao;
    private final FileEntityDao fileEntityDao;
    private final FileTransferConfigDao fileTransferConfigDao;
    private final GroupInfoDao groupInfoDao;
    private final MailAccountConfigEntityDao mailAccountConfigEntityDao;
    private final MailAttachEntityDao mailAttachEntityDao;
    private final MailCatalogEntityDao mailCatalogEntityDao;
    private final MailContactsEntityDao mailContactsEntityDao;
    private final MailInfoEntityDao mailInfoEntityDao;
    private final MsgNotificationEntityDao msgNotificationEntityDao;
    private final MySubApplicationDao mySubApplicationDao;
    private final PermissionRequestInfoDao permissionRequestInfoDao;
    private final PubSubAttentionDao pubSubAttentionDao;
    private final PubSubEntityDao pubSubEntityDao;
    private final PubSubItemContentDao pubSubItemContentDao;
    private final RecentMessageDao recentMessageDao;
    private final RosterEntityDao rosterEntityDao;
    private final RuiXinCallContentDao ruiXinCallContentDao;
    private final RuiXinStatisticReportDao ruiXinStatisticReportDao;
    private final RuixinAccountDao ruixinAccountDao;
    private final ScheduleEntityDao scheduleEntityDao;
    private final ScheduleOAEntityDao scheduleOAEntityDao;
    private final ShareContentDao shareContentDao;
    private final StatisticReportDao statisticReportDao;
    private final StepCountEntityDao stepCountEntityDao;
    private final SubApplicationDao subApplicationDao;
    private final SubApplicationCategoryDao subApplicationCategoryDao;
    private final SubApplicationRecentDao subApplicationRecentDao;
    private final SubApplicationStatisticsDao subApplicationStatisticsDao;
    private final SubApplicationUnreadNumEntityDao subApplicationUnreadNumEntityDao;
    private final TextContentDao textContentDao;
    private final TypeNumberDao typeNumberDao;
    private final UserInfoDao userInfoDao;
    private final UserMultiCompanyDao userMultiCompanyDao;
    private final VCardContentDao vCardContentDao;
    private final WorkBenchBannerEntityDao workBenchBannerEntityDao;
    private final WorkBenchEntityDao workBenchEntityDao;
    private final MissionEntityDao missionEntityDao;
    private final BacklogInfoDao backlogInfoDao;

    /**
     * The map must hold an entry for every DAO class used below. A missing key makes get() return
     * null, and the chained clone() then throws NullPointerException, so no session is created at
     * all. The type argument decides caching. With IdentityScopeType.None no scope is made and
     * every load builds a fresh object. With Session each entity type gets its own map from key to
     * loaded object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // AbstractDaoSession keeps this database for session-level work that spans DAOs, such as
        // running a block inside one transaction through runInTx, and it also holds the
        // entity-class-to-DAO map filled further down.
        super(db);

        // Cloning is needed because the template in the map is shared by every session made from
        // it. Setting an identity scope on the template itself would let two sessions share, and
        // overwrite, one cache of entities. With the copy, this session's cache stays its own.
        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        // This must run before the DAO is constructed, because a greenDAO DAO takes the identity
        // scope from its config when it is built. A scope set on the config afterwards would be
        // emptied by clear() but never consulted by the DAO's loads.
        friendBeanDaoConfig.initIdentityScope(type);

        // Every later pair repeats the same two steps in the same order, clone and then
        // initIdentityScope, for one entity type at a time. Pairs are independent, so their order
        // among themselves does not matter. Each pair must precede the construction of its own
        // DAO.
        backlogBeanDaoConfig = daoConfigMap.get(BacklogBeanDao.class).clone();
        backlogBeanDaoConfig.initIdentityScope(type);

        backlogModuleVoDaoConfig = daoConfigMap.get(BacklogModuleVoDao.class).clone();
        backlogModuleVoDaoConfig.initIdentityScope(type);

        baseChatMessageDaoConfig = daoConfigMap.get(BaseChatMessageDao.class).clone();
        baseChatMessageDaoConfig.initIdentityScope(type);

        companySettingDaoConfig = daoConfigMap.get(CompanySettingDao.class).clone();
        companySettingDaoConfig.initIdentityScope(type);

        customIconInfoEntityDaoConfig = daoConfigMap.get(CustomIconInfoEntityDao.class).clone();
        customIconInfoEntityDaoConfig.initIdentityScope(type);

        customPageEntityDaoConfig = daoConfigMap.get(CustomPageEntityDao.class).clone();
        customPageEntityDaoConfig.initIdentityScope(type);

        defaultDepartmentEntityDaoConfig = daoConfigMap.get(DefaultDepartmentEntityDao.class).clone();
        defaultDepartmentEntityDaoConfig.initIdentityScope(type);

        departmentsEntityDaoConfig = daoConfigMap.get(DepartmentsEntityDao.class).clone();
        departmentsEntityDaoConfig.initIdentityScope(type);

        favoriteEntityDaoConfig = daoConfigMap.get(FavoriteEntityDao.class).clone();
        favoriteEntityDaoConfig.initIdentityScope(type);

        fileContentDaoConfig = daoConfigMap.get(FileContentDao.class).clone();
        fileContentDaoConfig.initIdentityScope(type);

        fileEntityDaoConfig = daoConfigMap.get(FileEntityDao.class).clone();
        fileEntityDaoConfig.initIdentityScope(type);

        fileTransferConfigDaoConfig = daoConfigMap.get(FileTransferConfigDao.class).clone();
        fileTransferConfigDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        mailAccountConfigEntityDaoConfig = daoConfigMap.get(MailAccountConfigEntityDao.class).clone();
        mailAccountConfigEntityDaoConfig.initIdentityScope(type);

        mailAttachEntityDaoConfig = daoConfigMap.get(MailAttachEntityDao.class).clone();
        mailAttachEntityDaoConfig.initIdentityScope(type);

        mailCatalogEntityDaoConfig = daoConfigMap.get(MailCatalogEntityDao.class).clone();
        mailCatalogEntityDaoConfig.initIdentityScope(type);

        mailContactsEntityDaoConfig = daoConfigMap.get(MailContactsEntityDao.class).clone();
        mailContactsEntityDaoConfig.initIdentityScope(type);

        mailInfoEntityDaoConfig = daoConfigMap.get(MailInfoEntityDao.class).clone();
        mailInfoEntityDaoConfig.initIdentityScope(type);

        msgNotificationEntityDaoConfig = daoConfigMap.get(MsgNotificationEntityDao.class).clone();
        msgNotificationEntityDaoConfig.initIdentityScope(type);

        mySubApplicationDaoConfig = daoConfigMap.get(MySubApplicationDao.class).clone();
        mySubApplicationDaoConfig.initIdentityScope(type);

        permissionRequestInfoDaoConfig = daoConfigMap.get(PermissionRequestInfoDao.class).clone();
        permissionRequestInfoDaoConfig.initIdentityScope(type);

        pubSubAttentionDaoConfig = daoConfigMap.get(PubSubAttentionDao.class).clone();
        pubSubAttentionDaoConfig.initIdentityScope(type);

        pubSubEntityDaoConfig = daoConfigMap.get(PubSubEntityDao.class).clone();
        pubSubEntityDaoConfig.initIdentityScope(type);

        pubSubItemContentDaoConfig = daoConfigMap.get(PubSubItemContentDao.class).clone();
        pubSubItemContentDaoConfig.initIdentityScope(type);

        recentMessageDaoConfig = daoConfigMap.get(RecentMessageDao.class).clone();
        recentMessageDaoConfig.initIdentityScope(type);

        rosterEntityDaoConfig = daoConfigMap.get(RosterEntityDao.class).clone();
        rosterEntityDaoConfig.initIdentityScope(type);

        ruiXinCallContentDaoConfig = daoConfigMap.get(RuiXinCallContentDao.class).clone();
        ruiXinCallContentDaoConfig.initIdentityScope(type);

        ruiXinStatisticReportDaoConfig = daoConfigMap.get(RuiXinStatisticReportDao.class).clone();
        ruiXinStatisticReportDaoConfig.initIdentityScope(type);

        ruixinAccountDaoConfig = daoConfigMap.get(RuixinAccountDao.class).clone();
        ruixinAccountDaoConfig.initIdentityScope(type);

        scheduleEntityDaoConfig = daoConfigMap.get(ScheduleEntityDao.class).clone();
        scheduleEntityDaoConfig.initIdentityScope(type);

        scheduleOAEntityDaoConfig = daoConfigMap.get(ScheduleOAEntityDao.class).clone();
        scheduleOAEntityDaoConfig.initIdentityScope(type);

        shareContentDaoConfig = daoConfigMap.get(ShareContentDao.class).clone();
        shareContentDaoConfig.initIdentityScope(type);

        statisticReportDaoConfig = daoConfigMap.get(StatisticReportDao.class).clone();
        statisticReportDaoConfig.initIdentityScope(type);

        stepCountEntityDaoConfig = daoConfigMap.get(StepCountEntityDao.class).clone();
        stepCountEntityDaoConfig.initIdentityScope(type);

        subApplicationDaoConfig = daoConfigMap.get(SubApplicationDao.class).clone();
        subApplicationDaoConfig.initIdentityScope(type);

        subApplicationCategoryDaoConfig = daoConfigMap.get(SubApplicationCategoryDao.class).clone();
        subApplicationCategoryDaoConfig.initIdentityScope(type);

        subApplicationRecentDaoConfig = daoConfigMap.get(SubApplicationRecentDao.class).clone();
        subApplicationRecentDaoConfig.initIdentityScope(type);

        subApplicationStatisticsDaoConfig = daoConfigMap.get(SubApplicationStatisticsDao.class).clone();
        subApplicationStatisticsDaoConfig.initIdentityScope(type);

        subApplicationUnreadNumEntityDaoConfig = daoConfigMap.get(SubApplicationUnreadNumEntityDao.class).clone();
        subApplicationUnreadNumEntityDaoConfig.initIdentityScope(type);

        textContentDaoConfig = daoConfigMap.get(TextContentDao.class).clone();
        textContentDaoConfig.initIdentityScope(type);

        typeNumberDaoConfig = daoConfigMap.get(TypeNumberDao.class).clone();
        typeNumberDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userMultiCompanyDaoConfig = daoConfigMap.get(UserMultiCompanyDao.class).clone();
        userMultiCompanyDaoConfig.initIdentityScope(type);

        vCardContentDaoConfig = daoConfigMap.get(VCardContentDao.class).clone();
        vCardContentDaoConfig.initIdentityScope(type);

        workBenchBannerEntityDaoConfig = daoConfigMap.get(WorkBenchBannerEntityDao.class).clone();
        workBenchBannerEntityDaoConfig.initIdentityScope(type);

        workBenchEntityDaoConfig = daoConfigMap.get(WorkBenchEntityDao.class).clone();
        workBenchEntityDaoConfig.initIdentityScope(type);

        missionEntityDaoConfig = daoConfigMap.get(MissionEntityDao.class).clone();
        missionEntityDaoConfig.initIdentityScope(type);

        // The last config is scoped here. From this point on, every config field is non-null and
        // scoped, which is what each DAO construction below relies on.
        backlogInfoDaoConfig = daoConfigMap.get(BacklogInfoDao.class).clone();
        backlogInfoDaoConfig.initIdentityScope(type);

        // Each DAO gets its own scoped config plus this session. Through the session it can reach
        // the session's other DAOs and shared database work. Passing a template config straight
        // from the map would bypass the per-session scope set up above.
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);
        backlogBeanDao = new BacklogBeanDao(backlogBeanDaoConfig, this);
        backlogModuleVoDao = new BacklogModuleVoDao(backlogModuleVoDaoConfig, this);
        baseChatMessageDao = new BaseChatMessageDao(baseChatMessageDaoConfig, this);
        companySettingDao = new CompanySettingDao(companySettingDaoConfig, this);
        customIconInfoEntityDao = new CustomIconInfoEntityDao(customIconInfoEntityDaoConfig, this);
        customPageEntityDao = new CustomPageEntityDao(customPageEntityDaoConfig, this);
        defaultDepartmentEntityDao = new DefaultDepartmentEntityDao(defaultDepartmentEntityDaoConfig, this);
        departmentsEntityDao = new DepartmentsEntityDao(departmentsEntityDaoConfig, this);
        favoriteEntityDao = new FavoriteEntityDao(favoriteEntityDaoConfig, this);
        fileContentDao = new FileContentDao(fileContentDaoConfig, this);
        fileEntityDao = new FileEntityDao(fileEntityDaoConfig, this);
        fileTransferConfigDao = new FileTransferConfigDao(fileTransferConfigDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        mailAccountConfigEntityDao = new MailAccountConfigEntityDao(mailAccountConfigEntityDaoConfig, this);
        mailAttachEntityDao = new MailAttachEntityDao(mailAttachEntityDaoConfig, this);
        mailCatalogEntityDao = new MailCatalogEntityDao(mailCatalogEntityDaoConfig, this);
        mailContactsEntityDao = new MailContactsEntityDao(mailContactsEntityDaoConfig, this);
        mailInfoEntityDao = new MailInfoEntityDao(mailInfoEntityDaoConfig, this);
        msgNotificationEntityDao = new MsgNotificationEntityDao(msgNotificationEntityDaoConfig, this);
        mySubApplicationDao = new MySubApplicationDao(mySubApplicationDaoConfig, this);
        permissionRequestInfoDao = new PermissionRequestInfoDao(permissionRequestInfoDaoConfig, this);
        pubSubAttentionDao = new PubSubAttentionDao(pubSubAttentionDaoConfig, this);
        pubSubEntityDao = new PubSubEntityDao(pubSubEntityDaoConfig, this);
        pubSubItemContentDao = new PubSubItemContentDao(pubSubItemContentDaoConfig, this);
        recentMessageDao = new RecentMessageDao(recentMessageDaoConfig, this);
        rosterEntityDao = new RosterEntityDao(rosterEntityDaoConfig, this);
        ruiXinCallContentDao = new RuiXinCallContentDao(ruiXinCallContentDaoConfig, this);
        ruiXinStatisticReportDao = new RuiXinStatisticReportDao(ruiXinStatisticReportDaoConfig, this);
        ruixinAccountDao = new RuixinAccountDao(ruixinAccountDaoConfig, this);
        scheduleEntityDao = new ScheduleEntityDao(scheduleEntityDaoConfig, this);
        scheduleOAEntityDao = new ScheduleOAEntityDao(scheduleOAEntityDaoConfig, this);
        shareContentDao = new ShareContentDao(shareContentDaoConfig, this);
        statisticReportDao = new StatisticReportDao(statisticReportDaoConfig, this);
        stepCountEntityDao = new StepCountEntityDao(stepCountEntityDaoConfig, this);
        subApplicationDao = new SubApplicationDao(subApplicationDaoConfig, this);
        subApplicationCategoryDao = new SubApplicationCategoryDao(subApplicationCategoryDaoConfig, this);
        subApplicationRecentDao = new SubApplicationRecentDao(subApplicationRecentDaoConfig, this);
        subApplicationStatisticsDao = new SubApplicationStatisticsDao(subApplicationStatisticsDaoConfig, this);
        // The call is only wrapped for width. It is built exactly like its neighbours: its scoped
        // config and this session.
        subApplicationUnreadNumEntityDao = new SubApplicationUnreadNumEntityDao
                (subApplicationUnreadNumEntityDaoConfig, this);
        textContentDao = new TextContentDao(textContentDaoConfig, this);
        typeNumberDao = new TypeNumberDao(typeNumberDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userMultiCompanyDao = new UserMultiCompanyDao(userMultiCompanyDaoConfig, this);
        vCardContentDao = new VCardContentDao(vCardContentDaoConfig, this);
        workBenchBannerEntityDao = new WorkBenchBannerEntityDao(workBenchBannerEntityDaoConfig, this);
        workBenchEntityDao = new WorkBenchEntityDao(workBenchEntityDaoConfig, this);
        missionEntityDao = new MissionEntityDao(missionEntityDaoConfig, this);
        // After this line all DAO fields are set. Registration must come after construction, since
        // registerDao stores these references and would otherwise store nulls.
        backlogInfoDao = new BacklogInfoDao(backlogInfoDaoConfig, this);

        // registerDao fills the inherited map from entity class to DAO. The session's generic
        // insert, update, delete, load and query methods use that map to pick a DAO from an
        // object's class. A class with no registration makes those calls fail for it. The key is
        // the entity class itself, so entity classes from other packages are served like those
        // from the entity package.
        registerDao(FriendBean.class, friendBeanDao);
        registerDao(BacklogBean.class, backlogBeanDao);
        registerDao(BacklogModuleVo.class, backlogModuleVoDao);
        registerDao(BaseChatMessage.class, baseChatMessageDao);
        registerDao(CompanySetting.class, companySettingDao);
        registerDao(CustomIconInfoEntity.class, customIconInfoEntityDao);
        registerDao(CustomPageEntity.class, customPageEntityDao);
        registerDao(DefaultDepartmentEntity.class, defaultDepartmentEntityDao);
        registerDao(DepartmentsEntity.class, departmentsEntityDao);
        registerDao(FavoriteEntity.class, favoriteEntityDao);
        registerDao(FileContent.class, fileContentDao);
        registerDao(FileEntity.class, fileEntityDao);
        registerDao(FileTransferConfig.class, fileTransferConfigDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(MailAccountConfigEntity.class, mailAccountConfigEntityDao);
        registerDao(MailAttachEntity.class, mailAttachEntityDao);
        registerDao(MailCatalogEntity.class, mailCatalogEntityDao);
        registerDao(MailContactsEntity.class, mailContactsEntityDao);
        registerDao(MailInfoEntity.class, mailInfoEntityDao);
        registerDao(MsgNotificationEntity.class, msgNotificationEntityDao);
        registerDao(MySubApplication.class, mySubApplicationDao);
        registerDao(PermissionRequestInfo.class, permissionRequestInfoDao);
        registerDao(PubSubAttention.class, pubSubAttentionDao);
        registerDao(PubSubEntity.class, pubSubEntityDao);
        registerDao(PubSubItemContent.class, pubSubItemContentDao);
        registerDao(RecentMessage.class, recentMessageDao);
        registerDao(RosterEntity.class, rosterEntityDao);
        registerDao(RuiXinCallContent.class, ruiXinCallContentDao);
        registerDao(RuiXinStatisticReport.class, ruiXinStatisticReportDao);
        registerDao(RuixinAccount.class, ruixinAccountDao);
        registerDao(ScheduleEntity.class, scheduleEntityDao);
        registerDao(ScheduleOAEntity.class, scheduleOAEntityDao);
        registerDao(ShareContent.class, shareContentDao);
        registerDao(StatisticReport.class, statisticReportDao);
        registerDao(StepCountEntity.class, stepCountEntityDao);
        registerDao(SubApplication.class, subApplicationDao);
        registerDao(SubApplicationCategory.class, subApplicationCategoryDao);
        registerDao(SubApplicationRecent.class, subApplicationRecentDao);
        registerDao(SubApplicationStatistics.class, subApplicationStatisticsDao);
        registerDao(SubApplicationUnreadNumEntity.class, subApplicationUnreadNumEntityDao);
        registerDao(TextContent.class, textContentDao);
        registerDao(TypeNumber.class, typeNumberDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(UserMultiCompany.class, userMultiCompanyDao);
        registerDao(VCardContent.class, vCardContentDao);
        registerDao(WorkBenchBannerEntity.class, workBenchBannerEntityDao);
        registerDao(WorkBenchEntity.class, workBenchEntityDao);
        registerDao(MissionEntity.class, missionEntityDao);
        // This is the last registration. The constructor ends here, and the session is complete
        // only once this runs. Until then, generic calls for classes not yet registered would find
        // no DAO.
        registerDao(BacklogInfo.class, backlogInfoDao);
    }
    
    /**
     * Empties every identity scope this session owns, so later loads build objects from current
     * rows instead of returning cached ones. Objects callers already hold stay untouched but are
     * no longer the cached instances. A later load of the same key therefore yields a different
     * object, and identity comparisons with older references fail. No database row is changed.
     * With IdentityScopeType.None each step is a no-op, since no scope exists.
     */
    public void clear() {
        // The scopes are separate, so types are cleared one after another and not as a single
        // step. Code on another thread reading through this session at the same time may meet some
        // types already cleared and others still cached.
        friendBeanDaoConfig.clearIdentityScope();
        backlogBeanDaoConfig.clearIdentityScope();
        backlogModuleVoDaoConfig.clearIdentityScope();
        baseChatMessageDaoConfig.clearIdentityScope();
        companySettingDaoConfig.clearIdentityScope();
        customIconInfoEntityDaoConfig.clearIdentityScope();
        customPageEntityDaoConfig.clearIdentityScope();
        defaultDepartmentEntityDaoConfig.clearIdentityScope();
        departmentsEntityDaoConfig.clearIdentityScope();
        favoriteEntityDaoConfig.clearIdentityScope();
        fileContentDaoConfig.clearIdentityScope();
        fileEntityDaoConfig.clearIdentityScope();
        fileTransferConfigDaoConfig.clearIdentityScope();
        groupInfoDaoConfig.clearIdentityScope();
        mailAccountConfigEntityDaoConfig.clearIdentityScope();
        mailAttachEntityDaoConfig.clearIdentityScope();
        mailCatalogEntityDaoConfig.clearIdentityScope();
        mailContactsEntityDaoConfig.clearIdentityScope();
        mailInfoEntityDaoConfig.clearIdentityScope();
        msgNotificationEntityDaoConfig.clearIdentityScope();
        mySubApplicationDaoConfig.clearIdentityScope();
        permissionRequestInfoDaoConfig.clearIdentityScope();
        pubSubAttentionDaoConfig.clearIdentityScope();
        pubSubEntityDaoConfig.clearIdentityScope();
        pubSubItemContentDaoConfig.clearIdentityScope();
        recentMessageDaoConfig.clearIdentityScope();
        rosterEntityDaoConfig.clearIdentityScope();
        ruiXinCallContentDaoConfig.clearIdentityScope();
        ruiXinStatisticReportDaoConfig.clearIdentityScope();
        ruixinAccountDaoConfig.clearIdentityScope();
        scheduleEntityDaoConfig.clearIdentityScope();
        scheduleOAEntityDaoConfig.clearIdentityScope();
        shareContentDaoConfig.clearIdentityScope();
        statisticReportDaoConfig.clearIdentityScope();
        stepCountEntityDaoConfig.clearIdentityScope();
        subApplicationDaoConfig.clearIdentityScope();
        subApplicationCategoryDaoConfig.clearIdentityScope();
        subApplicationRecentDaoConfig.clearIdentityScope();
        subApplicationStatisticsDaoConfig.clearIdentityScope();
        subApplicationUnreadNumEntityDaoConfig.clearIdentityScope();
        textContentDaoConfig.clearIdentityScope();
        typeNumberDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        userMultiCompanyDaoConfig.clearIdentityScope();
        vCardContentDaoConfig.clearIdentityScope();
        workBenchBannerEntityDaoConfig.clearIdentityScope();
        workBenchEntityDaoConfig.clearIdentityScope();
        missionEntityDaoConfig.clearIdentityScope();
        // The types cleared here are the same ones configured in the constructor. A type added
        // there but not here would keep its cached objects across clear(), and a later load of
        // that type would return a stale instance while the other types return fresh ones.
        backlogInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single FriendBeanDao built in the constructor; every call gives the same
     * instance. Its loads go through this session's scope for FriendBean, so cached friends are
     * dropped by clear().
     */
    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

    /**
     * The DAO returned here serves BacklogBean, whose class is the key it was registered under.
     * The generic session methods therefore reach this same instance when given a BacklogBean.
     */
    public BacklogBeanDao getBacklogBeanDao() {
        return backlogBeanDao;
    }

    public BacklogModuleVoDao getBacklogModuleVoDao() {
        return backlogModuleVoDao;
    }

    /**
     * Typed access skips the class lookup the generic session methods perform. It also gives the
     * full DAO, including its queryBuilder(), which the generic methods do not offer.
     */
    public BaseChatMessageDao getBaseChatMessageDao() {
        return baseChatMessageDao;
    }

    public CompanySettingDao getCompanySettingDao() {
        return companySettingDao;
    }

    public CustomIconInfoEntityDao getCustomIconInfoEntityDao() {
        return customIconInfoEntityDao;
    }

    public CustomPageEntityDao getCustomPageEntityDao() {
        return customPageEntityDao;
    }

    public DefaultDepartmentEntityDao getDefaultDepartmentEntityDao() {
        return defaultDepartmentEntityDao;
    }

    public DepartmentsEntityDao getDepartmentsEntityDao() {
        return departmentsEntityDao;
    }

    public FavoriteEntityDao getFavoriteEntityDao() {
        return favoriteEntityDao;
    }

    public FileContentDao getFileContentDao() {
        return fileContentDao;
    }

    public FileEntityDao getFileEntityDao() {
        return fileEntityDao;
    }

    public FileTransferConfigDao getFileTransferConfigDao() {
        return fileTransferConfigDao;
    }

    /**
     * Like every getter here, this cannot return null once the constructor has finished, because
     * the field is final and always assigned a freshly built DAO there.
     */
    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public MailAccountConfigEntityDao getMailAccountConfigEntityDao() {
        return mailAccountConfigEntityDao;
    }

    public MailAttachEntityDao getMailAttachEntityDao() {
        return mailAttachEntityDao;
    }

    public MailCatalogEntityDao getMailCatalogEntityDao() {
        return mailCatalogEntityDao;
    }

    public MailContactsEntityDao getMailContactsEntityDao() {
        return mailContactsEntityDao;
    }

    public MailInfoEntityDao getMailInfoEntityDao() {
        return mailInfoEntityDao;
    }

    public MsgNotificationEntityDao getMsgNotificationEntityDao() {
        return msgNotificationEntityDao;
    }

    public MySubApplicationDao getMySubApplicationDao() {
        return mySubApplicationDao;
    }

    public PermissionRequestInfoDao getPermissionRequestInfoDao() {
        return permissionRequestInfoDao;
    }

    public PubSubAttentionDao getPubSubAttentionDao() {
        return pubSubAttentionDao;
    }

    public PubSubEntityDao getPubSubEntityDao() {
        return pubSubEntityDao;
    }

    public PubSubItemContentDao getPubSubItemContentDao() {
        return pubSubItemContentDao;
    }

    /**
     * Under a Session scope, repeated loads of one key through this DAO return the same cached
     * object until clear() runs. A DAO taken from a different session keeps its own cache, so the
     * two can hold different objects for the same row.
     */
    public RecentMessageDao getRecentMessageDao() {
        return recentMessageDao;
    }

    public RosterEntityDao getRosterEntityDao() {
        return rosterEntityDao;
    }

    public RuiXinCallContentDao getRuiXinCallContentDao() {
        return ruiXinCallContentDao;
    }

    public RuiXinStatisticReportDao getRuiXinStatisticReportDao() {
        return ruiXinStatisticReportDao;
    }

    /**
     * The name is used as it stands. The getter returns the DAO registered for the RuixinAccount
     * class, which is distinct from the DAOs returned for RuiXinCallContent and
     * RuiXinStatisticReport.
     */
    public RuixinAccountDao getRuixinAccountDao() {
        return ruixinAccountDao;
    }

    public ScheduleEntityDao getScheduleEntityDao() {
        return scheduleEntityDao;
    }

    public ScheduleOAEntityDao getScheduleOAEntityDao() {
        return scheduleOAEntityDao;
    }

    public ShareContentDao getShareContentDao() {
        return shareContentDao;
    }

    public StatisticReportDao getStatisticReportDao() {
        return statisticReportDao;
    }

    public StepCountEntityDao getStepCountEntityDao() {
        return stepCountEntityDao;
    }

    /**
     * Callers should keep the DAO no longer than the session. The DAO was built with this session
     * and uses the session's scoped config, so it keeps serving the session's cache even after a
     * caller has switched to a newer session.
     */
    public SubApplicationDao getSubApplicationDao() {
        return subApplicationDao;
    }

    public SubApplicationCategoryDao getSubApplicationCategoryDao() {
        return subApplicationCategoryDao;
    }

    public SubApplicationRecentDao getSubApplicationRecentDao() {
        return subApplicationRecentDao;
    }

    public SubApplicationStatisticsDao getSubApplicationStatisticsDao() {
        return subApplicationStatisticsDao;
    }

    /**
     * The long class name changes nothing about access. The getter returns the final field set in
     * the constructor, bound to the same session as all the others.
     */
    public SubApplicationUnreadNumEntityDao getSubApplicationUnreadNumEntityDao() {
        return subApplicationUnreadNumEntityDao;
    }

    public TextContentDao getTextContentDao() {
        return textContentDao;
    }

    public TypeNumberDao getTypeNumberDao() {
        return typeNumberDao;
    }

    /**
     * Writes through this DAO go to the database the session's configs point at. Under a Session
     * scope, inserted or updated objects are also placed in the cache, so a later load in this
     * session returns that same object.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserMultiCompanyDao getUserMultiCompanyDao() {
        return userMultiCompanyDao;
    }

    public VCardContentDao getVCardContentDao() {
        return vCardContentDao;
    }

    public WorkBenchBannerEntityDao getWorkBenchBannerEntityDao() {
        return workBenchBannerEntityDao;
    }

    public WorkBenchEntityDao getWorkBenchEntityDao() {
        return workBenchEntityDao;
    }

    public MissionEntityDao getMissionEntityDao() {
        return missionEntityDao;
    }

    /**
     * This is the last getter. Adding an entity type takes a config field and a DAO field, a clone
     * and scope step, a construction, a registration, a clear line and a getter, all kept in step
     * with one another.
     */
    public BacklogInfoDao getBacklogInfoDao() {
        return backlogInfoDao;
    }

}
