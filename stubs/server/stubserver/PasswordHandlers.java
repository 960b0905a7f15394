package stubserver;

// Replacement server, account screens part: setting a password from the register / reset screen
// and changing it from the password-change screens. Answers from the users the server holds.

import com.alibaba.fastjson.JSONObject;

final class PasswordHandlers {

    private PasswordHandlers() {
    }

    static void register(StubServer s) {
        // {"account","domain"?,"password","old_password"?}：有 old_password 时须与现密码相同
        s.action("ruixin.authentication.password.set", r -> {
            String account = r.data.getString("account");
            String domain = r.data.getString("domain");
            StubServer.User u = s.userByLogin(account);
            if (u == null && domain != null) {
                u = s.userByLogin(account + domain);
            }
            if (u == null) {
                throw new StubServer.Refused("404", "用户不存在");
            }
            String password = r.data.getString("password");
            if (r.data.containsKey("old_password") && !u.password.equals(r.data.getString("old_password"))) {
                throw new StubServer.Refused("1001", "原密码错误");
            }
            u.password = password;
            JSONObject o = new JSONObject();
            o.put("login_name", u.loginName);
            return o;
        });
    }
}
