package stubserver;

// Replacement server, account part: sign-in (password and IAM token), token refresh, version
// check, vCards, company settings, major company, account lookup, portal config, and the
// security-token app's question for a user's IAM token.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(StubServer s) {
        s.action("ruixin.authentication.user.login", r -> login(s, r.data));
        s.action("ruixin.authentication.token.refresh", r -> {
            StubServer.Session old = s.session(r.data.getString("token"));
            if (!old.user.uniqueName.equals(r.data.getString("unique_name"))) {
                throw new StubServer.Refused("401", "token 与用户不符");
            }
            s.sessions.remove(old.token);
            return sessionJson(s, s.issue(old.user));
        });
        s.action("ruixin.version.check", r -> {
            JSONObject v = new JSONObject(true);
            v.putAll(s.versionInfo);
            v.put("update", s.versionInfo.getIntValue("version_code") > r.data.getIntValue("version_code"));
            return v;
        });
        s.action("ruixin.vcard.get", r -> {
            s.session(r.data.getString("token"));
            StubServer.User u = s.userById(r.data.getString("jid"));
            if (u == null) {
                throw new StubServer.Refused("404", "用户不存在");
            }
            return u.vcard;
        });
        s.action("ruixin.company.config.get", r -> {
            StubServer.User u = s.session(r.data.getString("token")).user;
            JSONArray list = new JSONArray();
            for (String id : new ArrayList<>(u.companyIds)) {
                StubServer.Company c = s.companies.get(id);
                JSONObject o = new JSONObject(true);
                o.put("company_id", c.id);
                o.put("company_name", c.name);
                o.putAll(c.settings);
                list.add(o);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        s.action("ruixin.contact.primaryorg.set", r -> {
            StubServer.User u = s.session(r.data.getString("token")).user;
            String companyId = r.data.getString("company_id");
            if (!u.companyIds.contains(companyId)) {
                throw new StubServer.Refused("403", "不属于该单位");
            }
            u.majorCompanyId = companyId;
            JSONObject answer = new JSONObject();
            answer.put("company_id", companyId);
            return answer;
        });
        s.action("ruixin.contact.account.exists", r -> {
            String account = r.data.getString("account");
            String domain = r.data.getString("domain");
            boolean exists = s.userByLogin(account) != null
                    || (domain != null && s.userByLogin(account + domain) != null);
            JSONObject o = new JSONObject();
            o.put("exists", exists);
            return o;
        });
        s.action("ruixin.custom.config.get", r -> {
            s.session(r.data.getString("token"));
            return s.portalConfig;
        });
        // 安全令应用：GET /sso/iam?user=登录名，返回服务器为该用户保存的 IAM 令牌
        s.context("/sso/iam", exchange -> {
            StubServer.User u = s.userByLogin(StubServer.query(exchange.getRequestURI().getRawQuery()).get("user"));
            JSONObject answer = new JSONObject(true);
            if (u == null) {
                answer.put("code", "SSO-ERROR-002");
                answer.put("msg", "用户未开通安全令");
            } else {
                answer.put("code", "0");
                answer.put("data", u.iamToken);
            }
            StubServer.sendJson(exchange, answer);
        });
    }

    private static JSONObject login(StubServer s, JSONObject d) throws StubServer.Refused {
        StubServer.User u;
        if (d.containsKey("iam_token")) {
            u = s.userByIamToken(d.getString("iam_token"));
            if (u == null) {
                throw new StubServer.Refused("1003", "安全令令牌无效");
            }
        } else {
            u = s.userByLogin(d.getString("login_name"));
            if (u == null || !u.password.equals(d.getString("password"))) {
                throw new StubServer.Refused("1001", "用户名或密码错误");
            }
        }
        if (u.locked) {
            throw new StubServer.Refused("1002", "账号已锁定");
        }
        JSONObject o = sessionJson(s, s.issue(u));
        o.put("user_id", u.uniqueName);
        o.put("display_name", u.displayName);
        o.put("login_name", u.loginName);
        List<String> ids = new ArrayList<>(u.companyIds);
        JSONArray roots = new JSONArray();
        for (String id : ids) {
            StubServer.Company c = s.companies.get(id);
            JSONObject root = new JSONObject(true);
            root.put("company_id", c.id);
            root.put("company_name", c.name);
            root.put("major", id.equals(u.majorCompanyId) ? 1 : 0);
            roots.add(root);
        }
        o.put("root_list", roots);
        if (u.majorCompanyId != null) {
            o.put("root_org_id", u.majorCompanyId);
            o.put("company", s.companies.get(u.majorCompanyId).name);
        }
        return o;
    }

    private static JSONObject sessionJson(StubServer s, StubServer.Session session) {
        JSONObject o = new JSONObject(true);
        o.put("token", session.token);
        o.put("extend_token", session.extendToken);
        o.put("expire_time", session.expireSeconds);
        o.put("unique_name", session.user.uniqueName);
        return o;
    }
}
