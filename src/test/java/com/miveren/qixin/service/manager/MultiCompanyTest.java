/*
 * Checks what an SSO login stores about the user's companies: the company list, the major company
 * on the manager and in the account table, home-page indexes, and per-company settings. setUp
 * waits until the second company's settings row exists, so every test sees both companies'
 * settings. One test deletes the stored settings, strips the pictures on the server and
 * re-initialises to check for the default banner. Another test moves the major company and checks
 * that the server, the manager and the database agree.
 */
package com.miveren.qixin.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.manager.CompanySettingDBManager;
import com.miveren.qixin.storage.db.manager.RuixinAccountDBManager;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** 登录时保存多单位与单位配置，设置主单位。 */
@RunWith(RobolectricTestRunner.class)
public class MultiCompanyTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private UserMultiCompanyManager companies;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        AccountTestSupport.ssoLogin(server);
        companies = RuixinInstance.getInstance().getUserMultiCompanyManager();
        // The tests read settings for both companies, so setUp waits for the org-1002 row.
        AccountTestSupport.waitFor(() -> CompanySettingDBManager.getInstance(app).queryCompanySetting("zhangsan", "org-1002") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void companiesAndConfigStoredAtLogin() {
        assertEquals(2, companies.getCompanies().size());
        assertEquals("org-1001", companies.getMajorCompany().getCompanyId());
        assertEquals("org-1001", RuixinAccountDBManager.getInstance(app).queryLoginAccount("zhangsan").getCompanyId());
        // These indexes come from the stub server's company data, which differs between the two
        // companies.
        assertEquals(2, companies.getHomePageIndex("org-1002"));
        assertEquals(1, companies.getMajorHomePageIndex());
        assertTrue(companies.getLocalCompanySetting("org-1001").getPics().contains("ruixinintroduce"));
    }

    @Test
    public void configWithoutPicturesGetsTheDefaultBanner() throws Exception {
        // 重启后重新下载单位配置，服务器给的这一条不带图片
        CompanySettingDBManager.getInstance(app).deleteSettingsByUserId("zhangsan");
        // Removing "pics" from the server's org-1001 settings makes the next download return a
        // config without pictures.
        server.companies.get("org-1001").settings.remove("pics");
        // Re-initialising stands in for a restart. tokenOutDate returning false shows the stored
        // session is still valid, so the settings are fetched again.
        RuixinInstance.getInstance().init(app);
        assertFalse(RuixinInstance.getInstance().getRuixinAccountManager().tokenOutDate());
        AccountTestSupport.waitFor(() -> CompanySettingDBManager.getInstance(app).queryCompanySetting("zhangsan", "org-1001") != null);
        // The stored setting contains the default banner name even though the server sent no
        // pictures.
        assertTrue(CompanySettingDBManager.getInstance(app).queryCompanySetting("zhangsan", "org-1001").getPics().contains("ruixinintroduce"));
    }

    @Test
    public void setMajorCompany() throws Exception {
        // Index 1 is the company that is not major, which the assertions below show is org-1002.
        UserMultiCompany second = companies.getCompanies().get(1);
        // The value stays null until a callback fires. onError stores false, so an error ends the
        // wait and then fails the assertion.
        AtomicReference<Boolean> result = new AtomicReference<>();
        companies.setCompanyToMajor(second, new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                result.set(ok);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                result.set(false);
            }
        });
        AccountTestSupport.waitFor(() -> result.get() != null);
        assertTrue(result.get());
        // The change must reach the server's user record as well as local state.
        assertEquals("org-1002", server.userByLogin(AccountTestSupport.USER).majorCompanyId);
        assertEquals("org-1002", companies.getMajorCompany().getCompanyId());
        assertEquals("org-1002", RuixinAccountDBManager.getInstance(app).queryLoginAccount("zhangsan").getCompanyId());
    }
}
